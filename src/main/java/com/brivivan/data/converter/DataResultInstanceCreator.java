package com.brivivan.data.converter;

import com.google.gson.InstanceCreator;
import com.brivivan.data.result.DataResult;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * DataResult 指定类型的gson解析实例
 */
public class DataResultInstanceCreator implements InstanceCreator<DataResult<?>> {

    /**
     * Gson passes the full declared type. For DataResult<List<User>>, the raw class of the first
     * argument (List) goes to DataResult.instance.
     */
    @Override
    public DataResult<?> createInstance(Type type) {
        try {
            ParameterizedType p = (ParameterizedType) type;
            Type actual = p.getActualTypeArguments()[0];
            Class<?> rawType = getRawType(actual);
            return DataResult.instance(rawType);
        } catch (Exception e) {
            // A raw DataResult that is not a ParameterizedType, or any failure in instance, is
            // rethrown as IllegalArgumentException.
            e.printStackTrace();
            throw new IllegalArgumentException("DataResult parameter type error");
        }
    }

    private static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            // Type is a normal class.
            return (Class<?>) type;

        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;

            // getRawType() returns Type, so it is cast to Class here.
            Type rawType = parameterizedType.getRawType();
            return (Class<?>) rawType;

        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType)type).getGenericComponentType();
            // Builds an empty array only to get its class. For example, List<String>[] gives
            // List[].class.
            return Array.newInstance(getRawType(componentType), 0).getClass();

        } else if (type instanceof TypeVariable) {
            // We could use the variable's bounds, but that won't work if there are multiple. having a raw
            // type that's more general than necessary is okay.
            return Object.class;

        } else if (type instanceof WildcardType) {
            // Only the first upper bound is used. For ? super X, that bound is Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);

        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }
}
