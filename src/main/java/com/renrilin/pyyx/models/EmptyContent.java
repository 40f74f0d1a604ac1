/*
 * Type with no members, usable where a typed result carries no content.
 */
package com.renrilin.pyyx.models;

public class EmptyContent {
}
