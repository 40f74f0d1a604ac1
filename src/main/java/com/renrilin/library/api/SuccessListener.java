package com.renrilin.library.api;

public interface SuccessListener<T> {
    void success(T result);
}
