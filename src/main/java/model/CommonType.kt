/*
 * Integer codes that tell common features apart from common answers.
 */
package model

enum class CommonType(val type: Int) {
    COMMON_FEATURE(0),
    COMMON_ANSWER(1),
}
