/*
 * Shared view-type codes for a list placeholder row and a loading row.
 */
package com.renrilin.common.adapters.empty;

public interface RecyclerViewTypeCode {
    int TYPE_LIST_PLACE_HOLDER = 40000;
    int TYPE_LOADING = 20000;
}
