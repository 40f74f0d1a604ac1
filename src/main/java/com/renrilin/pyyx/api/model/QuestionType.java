package com.renrilin.pyyx.api.model;

/**
 * A question category; the same shape and members as com.brivivan.data.model.QuestionType.
 */
public class QuestionType extends com.brivivan.data.model.QuestionType {
}
