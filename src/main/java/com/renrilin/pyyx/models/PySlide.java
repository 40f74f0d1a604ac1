/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.renrilin.pyyx.models;

public class PySlide {
}
