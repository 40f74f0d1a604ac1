package com.renrilin.pyyx.models;

/**
 * A page of search hits.
 */
public class SearchResult<T> extends BasePage<T> {
}
