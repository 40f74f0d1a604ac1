/*
 * Process-wide slot: apiConfig is null until init runs, and a later init replaces it.
 */
package api

/**
 * Holds the configuration every ApiRequest reads its host, headers and converter from.
 */
object Network {
    @JvmStatic
    var apiConfig: ApiConfig? = null

    @JvmStatic
    fun init(config: ApiConfig) {
        apiConfig = config
    }
}
