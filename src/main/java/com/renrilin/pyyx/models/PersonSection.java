/*
 * Declares an empty model type with no fields or methods.
 */
package com.renrilin.pyyx.models;

public class PersonSection {
}
