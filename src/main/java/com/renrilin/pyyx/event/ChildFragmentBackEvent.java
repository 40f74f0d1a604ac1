/*
 * Empty marker message; its type alone is the signal, carrying no data.
 */
package com.renrilin.pyyx.event;

public class ChildFragmentBackEvent {
}
