/*
 * Empty marker message; no target list or offset accompanies it.
 */
package com.renrilin.pyyx.event;

public class SlideToTopEvent {
}
