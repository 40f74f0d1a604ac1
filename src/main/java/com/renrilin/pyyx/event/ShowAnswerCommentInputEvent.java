/*
 * Empty marker message; no answer or target travels with it.
 */
package com.renrilin.pyyx.event;

public class ShowAnswerCommentInputEvent {
}
