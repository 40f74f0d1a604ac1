/*
 * Three states of a load: in progress, succeeded or failed.
 */
package viewmodel.question

enum class LoaderState {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILURE
}
