/*
 * Empty event; NewMomentsFragment reloads its moments list on receiving it.
 */
package com.renrilin.pyyx.event;

public class RefreshMomentEvent {
}
