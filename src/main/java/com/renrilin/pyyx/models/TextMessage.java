/*
 * An empty class with no fields and no methods, so it carries no data.
 */
package com.renrilin.pyyx.models;

public class TextMessage {
}
