/*
 * Hand-built ParameterizedType whose raw class and type arguments are fixed at construction, so a
 * generic type such as Response<T> can be described at run time; it has no owner type.
 */
package com.lorlenia.mile.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 运行时泛型类型, e.g. Response<T> for Gson.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        // A null array becomes empty, so getActualTypeArguments never returns null; any other
        // array is kept and returned as is.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
