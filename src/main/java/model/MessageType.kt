/*
 * Pairs the two message filters with integer codes: ALL is 1 and MINE is 2.
 */
package model

enum class MessageType(val type: Int) {
    ALL(1), MINE(2)
}
