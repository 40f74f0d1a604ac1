package model

/**
 * A praise question or a praise's detail (PraisePraiseApi.getPraiseQuestion, getPraiseDetail).
 */
open class PraiseQuestionResult
