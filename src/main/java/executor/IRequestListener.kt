/*
 * A callback pair: success receives the converted object, and failure receives the code and
 * message.
 */
package executor

/**
 * Outcome of one request run by ApiRequestExecutor, on the main thread.
 */
interface IRequestListener<T> {
    fun success(obj: T)

    fun failure(code: Int, message: String)
}
