package com.renrilin.pyyx.api.model;

/**
 * A JSON {"list":[...]}: the same shape and members as com.brivivan.data.model.ListData.
 */
public class ListData<T> extends com.brivivan.data.model.ListData<T> {
}
