/*
 * Holds no fields; the event type by itself is the message.
 */
package com.renrilin.pyyx.event;

public class PersonHomeEvent {
}
