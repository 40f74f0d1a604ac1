package model

/**
 * value matches the numeric code stored in PersonUGC.type.
 */
enum class UGCType(val value: Int) {
    IMPRESSION(0), //印象
    ANSWER(1), //问答
    ZANZAN(2) //赞赞
}
