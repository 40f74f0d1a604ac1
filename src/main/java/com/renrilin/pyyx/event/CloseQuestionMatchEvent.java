/*
 * Has no state; its type alone is the whole message.
 */
package com.renrilin.pyyx.event;

public class CloseQuestionMatchEvent {
}
