/*
 * Single-method callback for reacting to an account that is no longer valid.
 */
package module.common

interface IAccountInvalidListener {
    fun accountInvalid()
}
