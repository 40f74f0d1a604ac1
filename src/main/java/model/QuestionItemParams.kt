package model

/**
 * A chosen answer item sent with PraisePraiseApi.addPraise.
 */
class QuestionItemParams
