package com.renrilin.library.api.json.type;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures T from an anonymous subclass ({@code object : JsonToken<X>() {}}). The token is itself
 * a Type equal in shape to T, so it may be handed to a converter directly or through getType().
 */
public abstract class JsonToken<T> implements ParameterizedType {
    private final Type type;

    protected JsonToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("JsonToken needs a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
    }

    @Override
    public Type getRawType() {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
    }

    @Override
    public Type getOwnerType() {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getOwnerType();
        }
        return type instanceof Class ? ((Class<?>) type).getDeclaringClass() : null;
    }

    @Override
    public String toString() {
        return type.getTypeName();
    }
}
