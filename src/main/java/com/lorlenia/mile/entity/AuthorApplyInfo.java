/*
 * Pairs an isApply flag with the applicant's details. The constructor creates an empty
 * ApplyStep2Info, so userInfo starts non-null.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class AuthorApplyInfo implements Serializable {

    public int isApply;
    public ApplyStep2Info userInfo;

    public AuthorApplyInfo() {
        userInfo = new ApplyStep2Info();
    }
}
