/*
 * Shared view-type codes for a loading row and a list placeholder row.
 */
package com.renrilin.pyyx.adapters.empty;

public interface RecyclerViewTypeCode {
    public static final int TYPE_LOADING = 20000;
    public static final int TYPE_LIST_PLACE_HOLDER = 40000;
}
