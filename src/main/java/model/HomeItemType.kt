/*
 * Names the integer codes stored in HomeItem.type.
 */
package model

enum class HomeItemType(val id: Int) {
    NONE(-1),
    ZANZAN(2),
    IMPRESSION_TAG(0),
    ANSWER(1);

    companion object {
        fun valueOf(id: Int): HomeItemType {
            // Scans every case, so an unmatched id such as 5 yields NONE instead of throwing.
            return HomeItemType.values().find { id == it.id } ?: NONE
        }
    }

}
