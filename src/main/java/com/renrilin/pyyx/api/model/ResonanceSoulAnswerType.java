/*
 * Two-constant enum with no fields; the constants carry nothing beyond identity.
 */
package com.renrilin.pyyx.api.model;

public enum ResonanceSoulAnswerType {

    RESONANCE_BY_ME(), RESONANCE_MY_ANSWER();
}
