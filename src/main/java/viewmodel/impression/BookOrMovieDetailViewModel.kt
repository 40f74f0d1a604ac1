/*
 * Loads the details of one book or movie by id and type and publishes them to
 * movieBookDataLiveData. The response is parsed as a DataResult wrapping MovieBookData. On success
 * the data is unwrapped; any failure shows the server message as a toast.
 */
package viewmodel.impression

import android.arch.lifecycle.MutableLiveData

import api.ApiExecutor
import api.DouBanSearchApi
import api.MovieBookData
import api.model.MovieBookType

import com.renrilin.library.api.json.type.JsonToken
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.widget.MyToast

import request.DataResult

class BookOrMovieDetailViewModel : KtViewModel() {
    val movieBookDataLiveData = MutableLiveData<MovieBookData>()

    fun loadBookOrMovieInfo(id: Long, type: MovieBookType?) {
        val build = ApiExecutor.executeOnAsync(DouBanSearchApi.loadMovieOrBookInfo(id, type), object : JsonToken<DataResult<MovieBookData>>() {}.getType())
        build.set_success { result ->
            if ((result as Any?) is MovieBookData) {
                movieBookDataLiveData.value = result as? MovieBookData
            } else if (result is DataResult<*>) {
                movieBookDataLiveData.value = result.data as? MovieBookData
            } else {
                movieBookDataLiveData.value = result as? MovieBookData
            }
        }
        build.set_failure { code, msg -> MyToast.showMsg(msg) }
    }
}
