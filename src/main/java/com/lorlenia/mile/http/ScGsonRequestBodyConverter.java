/*
 * Retrofit converter that serializes a request value through the given Gson TypeAdapter and wraps
 * the JSON text in an OkHttp body typed application/json with UTF-8.
 */
package com.lorlenia.mile.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 请求体转换: writes the object as JSON.
 */
public class ScGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * Package-private, so instances can only be made from within this package.
     */
    ScGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // OkHttp encodes the string with the charset named in MEDIA_TYPE, here UTF-8.
        return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
    }
}
