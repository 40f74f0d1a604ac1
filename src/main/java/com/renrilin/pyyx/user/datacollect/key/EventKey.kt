/*
 * Defines the analytics events, each with a fixed numeric id that eventId exposes through
 * IEventKey.
 */
package com.renrilin.pyyx.user.datacollect.key

enum class EventKey(val key: Long) : IEventKey {

    /**
     * 启动APP
     * */
    START_APP(10000061),

    /**
     * 问答分享
     * */
    QUESTION_ANSWER_SHARE(11020021),

    /**
     *
     * 浏览-问答详情
     * */
    IMPRESSION_BROWSER(12030011),

    /**
     * 曝光-分享
     * */
    IMPRESSION_SHARE(10000061),
    //推荐
    RECOMMEND(10010011),
    //用户活跃
    USER_ACTIVE(10000031);



    /**
     * Returns the constructor key, which is never null even though the interface allows null.
     */
    override fun eventId(): Long {
        return key
    }
}
