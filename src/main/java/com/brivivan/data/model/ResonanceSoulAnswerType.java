/*
 * Two-value enum with no attached data; only its names and ordinals tell the constants apart.
 */
package com.brivivan.data.model;

public enum ResonanceSoulAnswerType {
    RESONANCE_BY_ME,
    RESONANCE_MY_ANSWER
}
