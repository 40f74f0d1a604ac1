/*
 * Loads a person's share info by id through the person module. It publishes that info and a
 * loading flag as LiveData, then starts the QR bitmap load when the info carries a QR URL.
 */
package viewmodel.share

import android.arch.lifecycle.MutableLiveData
import com.renrilin.pyyx.user.viewmodel.person.IPersonModule
import model.PersonShare
import request.DataResult

class PersonShareViewModel(private val personId: Long, private val personModule: IPersonModule) : BaseShareViewModel() {

    val personShareInfo = MutableLiveData<PersonShare>()
    val showLoading = MutableLiveData<Boolean>()

    fun loadPersonShareInfo() {
        showLoading.value = true
        // The result may be a bare PersonShare or a DataResult wrapping one. Any other result
        // publishes null. Every branch, and the failure callback, clears showLoading.
        personModule.loadPersonShare(personId).set_func { `object` ->
            when (`object`) {
                is PersonShare -> {
                    showLoading.value = false
                    personShareInfo.value = `object`
                    `object`.qrCode?.let { loadQrCodeBitmap(it) }
                }
                is DataResult<*> -> {
                    // If data isn't a PersonShare, null is published and no QR load starts.
                    val share = `object`.data as? PersonShare
                    showLoading.value = false
                    personShareInfo.value = share
                    share?.qrCode?.let { loadQrCodeBitmap(it) }
                }
                else -> {
                    showLoading.value = false
                    personShareInfo.value = null
                }
            }
        }.failureCallback { showLoading.value = false }
    }

}
