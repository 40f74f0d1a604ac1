/*
 * Lists the upgrade kinds, each with the integer id that UpgradeData stores in its type field.
 */
package model

enum class UpgradeType(val id: Int) {

    /**
     * 普通升级
     */
    NORMAL(0),

    /**
     * 强制升级
     */
    FORCE(1)
}
