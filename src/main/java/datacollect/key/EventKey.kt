/*
 * Enum constants each carry a numeric key, which eventId returns to satisfy IEventKey.
 */
package datacollect.key

enum class EventKey(val key: Long) : IEventKey {
    START_APP(10000061),
    QUESTION_ANSWER_SHARE(11020021),
    IMPRESSION_BROWSER(12030011),

    IMPRESSION_SHARE(10000061),
    RECOMMEND(10010011),
    USER_ACTIVE(10000031);

    override fun eventId(): Long {
        return key
    }
}
