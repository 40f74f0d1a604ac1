/*
 * Maps the server strings for film and book subjects to enum constants and back. The lookup
 * matches exactly and is case-sensitive, so null or any other string gives null.
 */
package api.model

/**
 * The kind of a book or film subject, sent to the server as its value ("movie" or "book").
 */
enum class MovieBookType(val value: String) {
    MOVIE("movie"),
    BOOK("book");

    companion object {
        /**
         * The type whose value is [type], or null for any other value.
         */
        @JvmStatic
        fun getAttachmentType(type: String?): MovieBookType? = values().firstOrNull { it.value == type }
    }
}
