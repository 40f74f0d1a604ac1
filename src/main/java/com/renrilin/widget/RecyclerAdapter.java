package com.renrilin.widget;

/**
 * The adapter of com.brivivan.common.recyclerview under this package's name.
 */
public abstract class RecyclerAdapter extends com.brivivan.common.recyclerview.RecyclerAdapter {
}
