/*
 * Content kinds keyed by the integer codes that arrive as a feature's content type.
 */
package model

/**
 * Codes are not in declaration order, so lookups compare type and never ordinal.
 */
enum class CommonContentType(val type: Int) {
    /**
     * 第一个出现的人的头像，内容：共同印象内容（使用contentType放回的内容）
     */
    COMMON_IMPRESSION_CONTENT(1),
    /**
     * 第一个出现的人的头像，内容：共同回答内容（使用contentType放回的内容）
     */
    COMMON_ANSWER_CONTENT(2),
    /**
     * 聊天的"共同问题回答"PopWindow 显示用户的每日一问回答
     */
    COMMON_ANSWER(13),
    /**
     * 聊天的"共同好友"PopWindow 显示共同好友
     */
    COMMON_FRIEND(12),
}
