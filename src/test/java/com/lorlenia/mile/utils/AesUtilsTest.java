/*
 * Round-trips AesUtils through both HTTP paths. A JSON request body built by HttpRequest must
 * carry an encrypted "parm" that decrypts back to the original JSON. A response body whose
 * sourceUrl is encrypted, converted by ScConverterFactory's response converter, must come out with
 * the plain URL.
 */
package com.lorlenia.mile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.ScConverterFactory;
import com.lorlenia.publiclib.GsonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The request body's "parm" and a response's sourceUrl go through AesUtils both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    @Test
    public void requestEncryptedAndSourceUrlDecrypted() throws Exception {
        String json = "{\"id\":5}";
        Buffer sent = new Buffer();
        // Serializes the request body into an okio Buffer, so its bytes can be read back as text.
        HttpRequest.jsonToRequestBody(json).writeTo(sent);
        String parm = new JsonParser().parse(sent.readUtf8()).getAsJsonObject().get("parm").getAsString();
        // The encrypted value must not show the plain key "id".
        assertFalse(parm.contains("id"));
        assertEquals(json, AesUtils.decrypt(parm));

        // The response is built with AesUtils.encrypt, so the test only checks that the converter
        // reverses it.
        String body = "{\"code\":200,\"data\":{\"sourceUrl\":\"" + AesUtils.encrypt("http://host/a.mp3") + "\"}}";
        // The converter is obtained without Retrofit, passing no annotations and a null Retrofit,
        // and its result is cast to the type asked for.
        @SuppressWarnings("unchecked")
        Response<SongInfoBean> response = (Response<SongInfoBean>) ScConverterFactory.create(GsonAdapter.getGson())
                .responseBodyConverter(new TypeToken<Response<SongInfoBean>>() {
                }.getType(), new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), body));
        assertEquals("http://host/a.mp3", response.data.sourceUrl);
    }
}
