/*
 * Has no fields or methods; only its type conveys meaning.
 */
package com.renrilin.pyyx.event;

public class ShowSearchLoadingEvent {
}
