/*
 * Turns a string into an object of the given reflective type; each implementation decides the
 * input format.
 */
package com.brivivan.data.type;

import java.lang.reflect.Type;

public interface Converter {
    <T> T convertObject(String string, Type mType);
}
