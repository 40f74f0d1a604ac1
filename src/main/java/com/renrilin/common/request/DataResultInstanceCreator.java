package com.renrilin.common.request;

import com.google.gson.InstanceCreator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import request.DataResult;

/**
 * Creates a DataResult whose data is already an empty instance of the declared type argument
 * (left null when that type has no no-argument constructor).
 */
public class DataResultInstanceCreator implements InstanceCreator<DataResult<?>> {

    @Override
    public DataResult<?> createInstance(Type type) {
        DataResult<Object> result = new DataResult<>();
        if (type instanceof ParameterizedType) {
            Type actual = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (actual instanceof ParameterizedType) {
                actual = ((ParameterizedType) actual).getRawType();
            }
            if (actual instanceof Class && !((Class<?>) actual).isInterface()) {
                try {
                    result.setData(((Class<?>) actual).newInstance());
                } catch (Exception e) {
                    result.setData(null);
                }
            }
        }
        return result;
    }
}
