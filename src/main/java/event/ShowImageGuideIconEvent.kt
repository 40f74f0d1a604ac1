/*
 * Holds a mutable isShow flag that is false unless set at construction.
 */
package event

data class ShowImageGuideIconEvent(var isShow: Boolean = false)
