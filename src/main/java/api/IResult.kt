package api

/**
 * What ApiExecutor needs of any parsed response: the server code and message, and the raw HTTP
 * record it came from.
 */
interface IResult : ResultStatus {
    /**
     * The code and the message may be absent; ApiExecuteAsyncTask substitutes its defaults for
     * them.
     */
    var code: Int?
    var errorMessage: String?
    var httpResult: HttpResult?
}
