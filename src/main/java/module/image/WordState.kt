/*
 * Enum of word states with integer values; valueOf(Int) returns the matching constant, else
 * NORMAL.
 */
package module.image

enum class WordState(val value: Int) {
    NORMAL(0), AUDIO(1), ADDRESS(2);

    companion object {
        fun valueOf(id: Int): WordState {
            for (state in values()) {
                if (id == state.value) return state;
            }
            return NORMAL
        }
    }
}
