/*
 * Declares one callback interface with a single no-argument, void onBottom method.
 */
package com.brivivan.common.recyclerview;

public interface OnScrollToBottomListener {

    void onBottom();

}
