/*
 * Drives the settings screen: the fragment inflates its layout and gets a SettingViewModel from a
 * custom factory. It wires click handlers for other screens, log upload and logout, and turns view
 * model state into toasts, a progress dialog and a login reset. Logout flows one way: the confirm
 * dialog calls viewModel.logout, and the fragment reacts only when logoutSuccess later emits true.
 */
package com.renrilin.pyyx.setting.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.common.fragments.BaseFragment
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.router.UserRouter
import com.renrilin.pyyx.setting.R
import com.renrilin.pyyx.setting.activity.AboutActivity
import com.renrilin.pyyx.setting.activity.QuestionActivity
import com.renrilin.pyyx.setting.helper.LogHelper
import com.renrilin.pyyx.setting.module.SettingModule
import com.renrilin.pyyx.setting.viewmodel.SettingViewModel
import com.renrilin.pyyx.user.helper.UserLogoutHelper
import com.renrilin.pyyx.user.module.account.AccountModule
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast

class SettingFragment : BaseFragment() {
    /**
     * Read once in initView to show or hide the upload log row, so it has effect only when set
     * before the view is created.
     */
    var mEnableUploadLog = true
    private lateinit var viewModel:SettingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders calls this factory only when no SettingViewModel is stored for this
        // fragment yet. The modules are therefore created once, and the same instance survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return SettingViewModel(SettingModule(), AccountModule()) as T
            }
        })[SettingViewModel::class.java]
        // These steps read view, which exists by now. observeModel comes last and needs viewModel
        // assigned above.
        initView()
        setUpEventBinding()
        observeModel(viewModel)
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.textAbout)!!.text = getString(R.string.about_app_text)
        view!!.findViewById<TextView>(R.id.textUploadLog)!!.visibility = if (mEnableUploadLog) View.VISIBLE else View.GONE
        // The cast holds only while the logout row's parent is a LinearLayout. The existing params
        // object is changed in place to give the row a 25dp bottom margin, converted to pixels.
        val textLogout  = view!!.findViewById<RelativeLayout>(R.id.textLogout)!!
        val layoutParams  = textLogout.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin= DisplayHelper.dp2px(25)
    }

    private fun observeModel(viewModel: SettingViewModel){
        viewModel.showToast.observe(this, Observer {  msg-> MyToast.showMsg(msg) })
        // t is a nullable Boolean, so comparing it with true sends both false and null to the
        // dismiss branch.
        viewModel.showProgressBar.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                when {
                    true==t-> LoadingProgressDialog.show(activity)
                    else-> LoadingProgressDialog.dismissDialog()
                }
            }

        })
        // Only a true value resets the login through the hosting activity; false and null do
        // nothing.
        viewModel.logoutSuccess.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                when {
                    true==t-> UserLogoutHelper.resetLogin(activity)
                }
            }
        })
    }

    private fun setUpEventBinding(){
        view!!.findViewById<TextView>(R.id.textQuestion)!!.setOnClickListener {
            val intent = Intent(context, QuestionActivity::class.java)
            startActivity(intent)
        }

        view!!.findViewById<TextView>(R.id.textAbout)!!.setOnClickListener {
            val intent = Intent(context, AboutActivity::class.java)
            startActivity(intent)
        }
        view!!.findViewById<TextView>(R.id.textBlackList)!!.setOnClickListener {
            UserRouter.goBlackListPage()
        }
        view!!.findViewById<TextView>(R.id.texthangePassword)!!.setOnClickListener {
            UserRouter.goChangePassWordPage()
        }
        view!!.findViewById<TextView>(R.id.textUploadLog)!!.setOnClickListener {
            // The two fixed strings are passed as LogHelper's first arguments. The callback
            // reports each stage with a toast.
            LogHelper.uploadLog("上传android日志", "跟踪1v1直播日志", object : LogHelper.UploadCallback {
                override fun startUpload() {
                    MyToast.showMsg("开始上传请耐心等待")
                }

                override fun uploadFailure(message: String?) {
                    // The progress dialog is dismissed only while the fragment is visible, but the
                    // failure message is always shown.
                    if (isVisible) {
                        LoadingProgressDialog.dismissDialog()
                    }
                    MyToast.showMsg(message)
                }

                override fun uploadSuccess() {
                    MyToast.showMsg("上传成功")
                }
            })
        }
        // Logout needs confirmation: only the positive button calls viewModel.logout, and the
        // result returns through the logoutSuccess observer.
        view!!.findViewById<RelativeLayout>(R.id.textLogout)!!.setOnClickListener {
           MaterialDialog
                   .Builder(mContext)
                   .content(R.string.logout_confirm)
                   .positiveText(R.string.confirm)
                   .negativeText(R.string.cancel)
                   .negativeColorRes(R.color.text_color_gray)
                   .positiveColorRes(R.color.colorPrimary)
                   .callback(object : MaterialDialog.ButtonCallback(){
                       override fun onPositive(dialog: MaterialDialog) {
                           super.onPositive(dialog)
                           viewModel.logout()
                       }
                   }).show()

        }
    }

    companion object{
        /**
         * Takes no arguments, so the fragment needs no Bundle to be restored after recreation.
         */
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }

}
