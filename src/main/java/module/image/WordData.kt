/*
 * Data class whose equality and hash depend only on word, ignoring wordState.
 */
package module.image

data class WordData(
        var word: String,
        var wordState: WordState = WordState.NORMAL
) {
    override fun equals(other: Any?): Boolean {
        if (other is WordData) {
            return this.word == other.word
        }
        // Any other type reaches Any's identity check, which returns false here.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return word.hashCode()
    }
}
