/*
 * Deserializes JSON into the generic Response wrapper without losing its type argument. Each
 * method builds a ParameterizedTypeImpl, such as Response<User> or Response<List<User>>, and
 * passes it to the shared Gson from GsonAdapter. Without it, Gson could not tell what type to
 * create for the wrapped data.
 */
package com.lorlenia.mile.helper;

import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.http.ParameterizedTypeImpl;
import com.lorlenia.publiclib.GsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * GSON工具类
 */
public class GsonHelper {

    public static <T> Response<T> fromJsonObject(String json, Class<T> clazz) {
        // Describes Response<clazz>; passing plain Response.class would leave the data field's
        // element type unknown to Gson.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(Response.class, new Class[]{clazz});
        Response<T> res = GsonAdapter.getGson().fromJson(json, type);

        return res;
    }

    public static <T> Response<ArrayList<T>> fromJsonArray(String json, Class<T> clazz) {
        ParameterizedTypeImpl listType = new ParameterizedTypeImpl(List.class, new Class[]{clazz});
        // Nests the list type inside Response, giving Response<List<clazz>>. Gson's default
        // collection handling builds a List as an ArrayList, which fits the declared return type.
        ParameterizedTypeImpl respType = new ParameterizedTypeImpl(Response.class, new Type[]{listType});
        Response<ArrayList<T>> res = GsonAdapter.getGson().fromJson(json, respType);

        return res;
    }

}
