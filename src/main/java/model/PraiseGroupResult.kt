package model

/**
 * One page of praise groups (PraisePraiseApi.getPraiseList).
 */
class PraiseGroupResult : KtPageData<PraiseGroup>()
