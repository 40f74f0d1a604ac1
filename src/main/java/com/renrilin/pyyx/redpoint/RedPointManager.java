/*
 * Declares an empty class with no fields or methods.
 */
package com.renrilin.pyyx.redpoint;

public class RedPointManager {
}
