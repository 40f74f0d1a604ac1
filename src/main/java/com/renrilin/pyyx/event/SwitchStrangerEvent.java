/*
 * Carries no data; receiving an instance is itself the signal.
 */
package com.renrilin.pyyx.event;

public class SwitchStrangerEvent {

    public SwitchStrangerEvent() {

    }

}
