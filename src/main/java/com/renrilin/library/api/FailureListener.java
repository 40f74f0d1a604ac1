package com.renrilin.library.api;

public interface FailureListener {
    void failure(int code, String message);
}
