/*
 * Payment parameters returned for an order; Gson maps the JSON key "package", a Java keyword, onto
 * packageValue.
 */
package com.lorlenia.mile.entity;

import com.google.gson.annotations.SerializedName;

public class PayInfo {
   public String status;
   public String appid;
   public String nonceStr;
   public String mch_id;
   @SerializedName("package")
   public String packageValue;
   public String prepayid;
   public String timeStamp;
   public String paySign;
   public String orderNo;
   public String orderstr;
}
