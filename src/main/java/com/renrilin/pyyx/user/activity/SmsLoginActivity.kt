package com.renrilin.pyyx.user.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.pyyx.activities.AddressActivity
import com.renrilin.common.router.goMainPage
import com.renrilin.pyyx.user.R
import com.renrilin.pyyx.user.api.model.Country
import com.renrilin.pyyx.user.api.model.VerifyCodeData
import com.renrilin.pyyx.user.helper.GlobalWarningDialogHelper
import com.renrilin.pyyx.user.module.account.AccountModule
import com.renrilin.pyyx.user.viewmodel.PageStatusHelper
import com.renrilin.pyyx.user.viewmodel.SmsLoginViewModel

import kotlinx.android.synthetic.main.layout_sms_login.*

class SmsLoginActivity : ActionBarActivity() {

    private lateinit var viewModel: SmsLoginViewModel

    companion object {
        const val REQUEST_CODE_CHOOSE_AREA = 11
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_sms_login)
        initView()
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val module = AccountModule()
                return SmsLoginViewModel(module) as T
            }
        }).get(SmsLoginViewModel::class.java)
        observes(viewModel)
        actionEvent(viewModel)
    }

    private fun initView() {
        setTitle(getString(R.string.sms_login))
        setShowBarLine(false)
    }

    private fun actionEvent(viewModel: SmsLoginViewModel) {
        textViewAreaCode.setOnClickListener {
            val intent = Intent(this@SmsLoginActivity, AddressActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_AREA)
        }

        textViewValidCode.setOnClickListener {
            viewModel.sendSmsValidCode(editPhoneNumber.text.toString())
        }

        buttonLogin.setOnClickListener {
            viewModel.smsLogin(editPhoneNumber.text.toString(), editPassword.text.toString())
        }

        textViewPasswordLogin.setOnClickListener {
            finish()
        }

        editPhoneNumber.addTextChangedListener(editTextWatcher)
        editPassword.addTextChangedListener(editTextWatcher)
    }

    private fun checkEditContentValid(): Boolean {
        return (editPassword.text.isNotEmpty() && editPhoneNumber.text.isNotEmpty())
    }

    private val editTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            buttonLogin.isEnabled = checkEditContentValid()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    private fun observes(viewModel: SmsLoginViewModel) {
        viewModel.areaName.observe(this, Observer { name ->
            // Mainland numbers are limited to 11 digits, others to 30
            val maxLength = if ("+86" == name) 11 else 30
            editPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            textViewAreaCode.text = name
        })

        viewModel.phoneNumber.observe(this, Observer {
            editPhoneNumber.setText(it)
            if (it != null) {
                editPhoneNumber.setSelection(it.length)
            }
        })

        viewModel.showSmsMessageTime.observe(this, Observer<Boolean> {
            if (it == true) {
                textViewValidCode.start()
            } else {
                textViewValidCode.cancel()
            }
        })

        viewModel.pageStatus.observe(this, Observer {
            PageStatusHelper.handlePageStatus(this, it)
        })

        viewModel.loginSuccess.observe(this, Observer {
            goMainPage()
            setResult(99)
            finish()
        })

        viewModel.registerUnComplete.observe(this, Observer {
            startActivityForResult(Intent(this, ProfileAddActivity::class.java), 3)
        })

        viewModel.needRegister.observe(this, Observer {
            showGotoRegisterDialog(viewModel.areaName.value!!, editPhoneNumber.text.toString())
        })

        viewModel.imageSmsVerify.observe(this, Observer { result: VerifyCodeData? ->
            result?.let {
                VerifyCodeActivity.startForSmsLogin(this, viewModel.areaCode, editPhoneNumber.text.toString(), editPassword.text.toString(), result.captcha)
            }
        })

        viewModel.showDisableAccount.observe(this, Observer {
            GlobalWarningDialogHelper.showAccountInvalidDialog(this)
        })
    }

    private fun showGotoRegisterDialog(areaName: String, phone: String?) {
        phone?.let {
            MaterialDialog.Builder(this@SmsLoginActivity)
                    .title("$areaName $phone")
                    .content(R.string.register_hint)
                    .titleColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.black_1))
                    .contentColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.black_2))
                    .negativeColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.title_2))
                    .positiveColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.colorPrimary))
                    .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                        startActivityForResult(SignupActivity.createIntent(this@SmsLoginActivity, areaName, editPhoneNumber.text.toString()), 2)
                    })
                    .positiveText(R.string.immediately_register)
                    .negativeText(R.string.back)
                    .build()
                    .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE_CHOOSE_AREA == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val country = data.getSerializableExtra("USER_COUNTRY") as Country
                viewModel.areaName.value = country.code
                textViewAreaCode.text = country.code
            }
        } else if (7 == requestCode && resultCode == Activity.RESULT_OK) {
            textViewValidCode.start()
        } else if (resultCode == 99) {
            this.setResult(resultCode)
            finish()
        }
    }
}
