/*
 * Empty marker event that carries no data; only its type matters.
 */
package com.renrilin.pyyx.event;

public class ImpAddBtnBlinkChangeEvent {
}
