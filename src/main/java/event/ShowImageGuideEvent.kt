/*
 * An immutable data class with one flag, showLastGuide, which defaults to false.
 */
package event

data class ShowImageGuideEvent(val showLastGuide: Boolean = false)
