/*
 * Enum of image states with integer values; valueOf(Int) scans the constants and falls back to
 * NONE.
 */
package module.image

enum class ImageState(val value: Int) {
    NONE(0), NEGLECT(1), PRIVATE(2), PUBLIC(3);
    companion object {
        fun valueOf(id : Int): ImageState{
            for (state in values()) {
                if(id==state.value) return state;
            }
            return NONE
        }
    }
}
