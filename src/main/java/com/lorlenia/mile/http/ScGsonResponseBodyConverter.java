/*
 * Turns a response body into the declared type. The text is read once, any sourceUrl values in it
 * are decrypted with AesUtils, and the result is parsed with the adapter that ScConverterFactory
 * supplies. After parsing, a Response result carrying a session-expiry code schedules a logout on
 * the application handler. A body that fails to parse reaches only String callers, as raw text;
 * every other caller gets an IOException.
 */
package com.lorlenia.mile.http;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.manage.AccountOptionManage;
import com.lorlenia.mile.utils.AesUtils;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 数据解密转换
 */

public class ScGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ScGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() consumes the stream, so the text is kept in resStr and used by every later
        // step.
        String resStr = value.string();
        T data;
        try {

            // A plain text check skips JSON parsing when no sourceUrl key can be present. When it
            // matches, the top level must be an object; otherwise getAsJsonObject throws and the
            // catch below handles it.
            if(resStr.contains("sourceUrl")){
                long time = System.currentTimeMillis();
                JsonObject jo = new JsonParser().parse(resStr).getAsJsonObject();

                processJsonDecrypt(jo);
                resStr = GsonAdapter.getGson().toJson(jo);
                LogUtils.i("process Decrypt time >> " + (System.currentTimeMillis() - time));
            }

            LogUtils.json(resStr);

            // Parses resStr, which is re-serialized JSON if decryption ran and the original text
            // otherwise.
            data = adapter.fromJson(resStr);

            processSessionOut(data);
        } catch (Exception e) {
            e.printStackTrace();
            // A body that is no JSON, e.g. a lyrics file for getLrc, is passed on as it is only to a
            // caller that asks for a String.
            if (adapter != gson.getAdapter(String.class)) {
                throw new IOException(e);
            }
            return (T) resStr;
        } finally {
            // Closing in finally frees the body on success, on the String fallback and on the
            // IOException path.
            value.close();  //关闭流
        }

        return data;
    }

    /**
     * Walks arrays and objects depth first and replaces every primitive sourceUrl value in place
     * with its decrypted text. For example, {"list":[{"sourceUrl":"X"}]} descends into list and
     * then into the inner object, where sourceUrl becomes AesUtils.decrypt("X").
     */
    private void processJsonDecrypt(JsonElement obj) {
        if(obj.isJsonArray()){
            for (JsonElement element : obj.getAsJsonArray()) {
                if(element != null) {
                    processJsonDecrypt(element);
                }
            }
        }else if(obj.isJsonObject()){

            JsonObject jb = obj.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = jb.entrySet();

            for (Map.Entry<String, JsonElement> entity : entries) {
                JsonElement ele = entity.getValue();
                if(ele.isJsonArray() || ele.isJsonObject()){
                    processJsonDecrypt(ele);
                }else if("sourceUrl".equals(entity.getKey())){
                    try {
                        // addProperty replaces the value under the existing key. If decryption
                        // fails, or the value is JSON null so that getAsString throws, the
                        // original value stays.
                        jb.addProperty("sourceUrl", AesUtils.decrypt(ele.getAsString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 处理服务器返回的会话失效
     *
     * @param data
     */
    private void processSessionOut(T data) {
        try {
            if (data instanceof Response) {
                Response response = (Response) data;
                // Only results of type Response are checked, and codes 9999 and 400 both count as
                // an expired session.
                if (response.code == 9999 || response.code == 400) {
                    //会话失效
                    JApplication.getInstance().getHandler().post(() -> {

                        // The login state is checked again when the posted task runs on the
                        // handler, not when the response arrived.
                        if (JApplication.getInstance().isLogined()) {

                            //会话过期处理
                            AccountOptionManage.getInstance().logout();
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
