package model

/**
 * One answer choice of a praise question (PraisePraiseApi.getPraiseQuestionItem, addPraise).
 */
class PraiseQuestionItem
