/*
 * Single-method callback for reacting to a login that is no longer valid.
 */
package module.common

interface ILoginInvalidListener {
    fun loginInvalid()
}
