/*
 * Empty marker message; unlike ShowOrHideCommentInputEvent it carries no Impression.
 */
package com.renrilin.pyyx.event;

public class ShowImpressionCommentInputEvent {
}
