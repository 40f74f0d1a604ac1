/*
 * Returns a new GsonConverter on each call; no instance is shared.
 */
package com.brivivan.data.converter;

import com.brivivan.data.type.Converter;
import com.brivivan.data.type.GsonConverter;

public class ConverterFactory {

    public static Converter create(){
        return new GsonConverter();
    }
}
