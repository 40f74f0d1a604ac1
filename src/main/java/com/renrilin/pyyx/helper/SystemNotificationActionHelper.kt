/*
 * Opens the screen a system notification points to. action first offers the notification's scheme
 * to SchemeManager and stops if that call returns true. Otherwise it chooses by type: a web page
 * for WEB_VIEW with a non-empty link, answer or impression details when the id is positive, or the
 * answer edit flow. Other types, or missing data, open nothing. goEditAnswer loads the question
 * and answer through the shared SoulAnswerModule, with a loading dialog shown until the result
 * arrives; destroy cancels the module's tasks.
 */
package com.renrilin.pyyx.helper

import activity.AnswerDetailActivity
import android.content.Context
import com.renrilin.pyyx.activities.PyyxWebViewActivity
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity
import com.renrilin.pyyx.activities.answer.QuestionAnswerActivity
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity
import com.renrilin.pyyx.api.model.Notification
import com.renrilin.pyyx.api.model.NotificationExt
import com.renrilin.pyyx.api.model.NotificationExt.Type
import com.renrilin.pyyx.api.model.QuestionAnswer
import com.renrilin.pyyx.module.soul_answer.SoulAnswerModule
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.scheme.SchemeManager
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast
import scheme.AppStartAction

object SystemNotificationActionHelper {

    /**
     * One instance serves every call, since the holder is an object, so destroy affects loads
     * started by any caller.
     */
    private val soulAnswerModule = SoulAnswerModule()


    /**
     * The default OTHER type matches no branch, so with it only a scheme can open anything.
     */
    fun action(context: Context, type: Type = Type.OTHER, data : Notification) {

        val notificationExt = data.notificationExt

        if (notificationExt != null && notificationExt.scheme != null) {
            if (SchemeManager.schemeAction(notificationExt.scheme, AppStartAction(context))) {
                return
            }
        }

        if (type == Type.WEB_VIEW && notificationExt != null && notificationExt.link != null && notificationExt.link.isNotEmpty()) {
            context.startActivity(PyyxWebViewActivity.build(context, notificationExt.link))
            return
        }

        if (type == Type.ANSWER_DETAIL) {
            if (notificationExt != null && notificationExt.id > 0) {
                context.startActivity(AnswerDetailActivity.createIntent(context, notificationExt.id))
                return
            }
        }

        if (type == Type.IMPRESSION_DETAIL) {
            if (notificationExt != null && notificationExt.id > 0) {
                SingleImpressionDetailActivity.start(context, notificationExt.getId())
                return
            }
        }

        if (type == Type.ANSWER_EDIT) {
            if (notificationExt != null && notificationExt.id > 0) {
                // Being the last branch, it needs no return; a missing ext or non-positive id
                // opens nothing.
                goEditAnswer(context, notificationExt)
            }
        }


    }

    private fun goEditAnswer(context: Context, ext: NotificationExt) {
        LoadingProgressDialog.show(context)
        // Passes the question id from ext.other together with ext.id; the result arrives later
        // through the listener.
        soulAnswerModule.loadQuestionAnswer(ext.other.questionId, ext.id, object : ModuleListener<QuestionAnswer>{
            override fun onSuccess(data: QuestionAnswer?) {
                LoadingProgressDialog.dismissDialog()
                // The dialog is closed first in every case; a null result or a missing question
                // then ends without opening a screen.
                if (data == null || data.soulQuestion == null) {
                    return
                }
                if (data.soulAnswer != null) {
                    // 编辑
                    context.startActivity(QuestionAnswerEditActivity.createIntent(context, data.soulAnswer, data.soulQuestion))
                } else {
                    // 发表
                    context.startActivity(QuestionAnswerActivity.createPublishIntent(context, data.soulQuestion))
                }
            }

            // Closes the loading dialog and shows the failure message as a toast.
            override fun onFailure(code: Int, message: String?) {
                LoadingProgressDialog.dismissDialog()
                MyToast.showMsg(message)
            }

        })
    }

    fun destroy() {
        soulAnswerModule.cancelAllExecuteTask()
    }


}
