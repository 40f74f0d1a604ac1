/*
 * Captures a full generic Result type through TypeToken; because the constructor is protected,
 * callers create an anonymous subclass.
 */
package com.brivivan.data.type;

import com.google.gson.reflect.TypeToken;
import com.brivivan.data.result.Result;

public class ResultType<T extends Result> extends TypeToken<T> {
    protected ResultType() {
        super();
    }
}
