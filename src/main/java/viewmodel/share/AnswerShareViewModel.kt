/*
 * Shares an answer as a picture and loads that answer's QR code image, using the answer id given
 * at construction. Both build on the base share view model. A share goes through the base flow. An
 * event is recorded through DataCollectManager only after the share succeeds.
 */
package viewmodel.share

import android.app.Activity
import android.graphics.Bitmap
import com.renrilin.pyyx.user.datacollect.DataCollectManager
import com.renrilin.pyyx.user.datacollect.event.AnswerShareEvent
import com.renrilin.pyyx.user.datacollect.key.EventKey
import com.renrilin.pyyx.user.share.SharePlatform
import model.AnswerQrCode
import module.answer.IAnswerModule
import request.DataResult

class AnswerShareViewModel(private val answerId: Long, private val answerModule: IAnswerModule) : BaseShareViewModel() {

    fun sharePicture(activity: Activity, bitmap: Bitmap, sharePlatform: SharePlatform) {
        super.sharePicture(activity, bitmap, sharePlatform) {
            DataCollectManager.addEvent(EventKey.QUESTION_ANSWER_SHARE, AnswerShareEvent(answerId, sharePlatform.name))
        }
    }

    fun loadQrCode() {
        // The result may be a bare AnswerQrCode or a DataResult wrapping one. With any other
        // result, or a null qrCode, no bitmap load starts.
        answerModule.loadQrCode(answerId).set_func { `object` ->
            when (`object`) {
                is AnswerQrCode -> `object`.qrCode?.let { loadQrCodeBitmap(it) }
                is DataResult<*> -> (`object`.data as? AnswerQrCode)?.qrCode?.let { loadQrCodeBitmap(it) }
            }
        }
    }

}
