/*
 * Empty marker message; no scroll offset or position travels with it.
 */
package com.renrilin.pyyx.event;

public class PersonHomeRecyclerViewScrollEvent {
}
