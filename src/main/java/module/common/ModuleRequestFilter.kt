package module.common

object ModuleRequestFilter {


    var requestFilter: IRequestFilter? = null

    fun requestCommonFailure(message: String): Unit? {
        return requestFilter?.requestCommonFailure(message)
    }


}
