/*
 * Retrofit converter factory that looks up a Gson TypeAdapter for each declared body type and
 * wraps it in the Sc request or response converter, so every endpoint's bodies pass through those
 * converters. create() with no argument uses a plain Gson, while RetrofitConfig passes the shared
 * GsonAdapter instance.
 */
package com.lorlenia.mile.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 数据加解密转换工厂
 */

public class ScConverterFactory extends Converter.Factory {

    public static ScConverterFactory create() {
        return create(new Gson());
    }

    /**
     * A null Gson fails here at setup rather than at the first request.
     */
    public static ScConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new ScConverterFactory(gson);
    }

    private final Gson gson;

    private ScConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Called by Retrofit for each method's return type; the adapter for that type is handed on
        // so the converter can parse the text after decryption.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ScGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ScGsonRequestBodyConverter<>(gson, adapter);
    }
}
