package com.renrilin.pyyx.api;

/**
 * Recommended tags of a person.
 */
public class APITagList {
}
