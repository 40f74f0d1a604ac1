/*
 * Implements the account operations by turning each call into an AccountApi request and handing
 * it, with an anonymous RequestCallback, to the inherited executeRequestTaskOnSync. Every method
 * follows the same path. On success the callback forwards the response, or the data unwrapped from
 * it, to the caller's listener; on failure it forwards the result's code and error message. The
 * class has no fields, so calls share no state and need no order. The listener is dereferenced
 * only inside the callbacks, so a null listener fails when a result arrives rather than at the
 * call.
 */
package com.brivivan.module.account;

import com.brivivan.data.api.AccountApi;
import com.brivivan.data.api.VerifyCodeType;
import com.brivivan.data.model.BindData;
import com.brivivan.data.model.BindResult;
import com.brivivan.data.model.BindType;
import com.brivivan.data.model.ThirdPartyBindResult;
import com.brivivan.data.model.User;
import com.brivivan.data.model.VerifyCodeData;
import com.brivivan.data.model.account.CaptChaData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class AccountModule extends BaseModule implements IAccountModule {
  @Override
  public void bindThirdPartyAccount(BindType bindType, BindData bindData, boolean forceBind, final ModuleListener<BindResult> listener) {
    // forceBind is passed unchanged into the bind request; this module does not interpret it.
    executeRequestTaskOnSync(AccountApi.bindThirdPartyAccount(bindType, bindData, forceBind), new RequestCallback<DataResult<BindResult>>() {
      @Override
      public void onRequestSuccess(DataResult<BindResult> dataResult) {
        // Only the payload reaches the listener; if getData() yields null, onSuccess receives
        // null.
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void getBindThirdPartyInfo(final ModuleListener<ThirdPartyBindResult> listener) {
    executeRequestTaskOnSync(AccountApi.getBindThirdpartyAccount(), new RequestCallback<DataResult<ThirdPartyBindResult>>() {
      @Override
      public void onRequestSuccess(DataResult<ThirdPartyBindResult> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void unbindThirdPartyAccount(BindType bindType, final ModuleListener<Result> listener) {
    // Unbinding is typed on plain Result, so the listener gets the whole Result object instead of
    // an unwrapped payload.
    executeRequestTaskOnSync(AccountApi.unbindThirdpartyAccount(bindType), new RequestCallback<Result>() {
      @Override
      public void onRequestSuccess(Result dataResult) {
        listener.onSuccess(dataResult);
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void login(Long areaCode, String phone, String password, boolean isSmsLogin, final ModuleListener<User> listener) {
    // isSmsLogin is forwarded unchanged, along with the other credentials, to AccountApi.login.
    executeRequestTaskOnSync(AccountApi.login(areaCode, phone, password, isSmsLogin), new RequestCallback<DataResult<User>>() {
      @Override
      public void onRequestSuccess(DataResult<User> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void logout(final ModuleListener<Void> listener) {
    executeRequestTaskOnSync(AccountApi.logout(), new RequestCallback<Result>() {
      @Override
      public void onRequestSuccess(Result dataResult) {
        // The logout response body is discarded; the listener only learns that the request
        // succeeded, through a null Void.
        listener.onSuccess(null);
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void register(Long areaCode, String phone, String password, String verifyCode, final ModuleListener<User> listener) {
    executeRequestTaskOnSync(AccountApi.register(areaCode, phone, password, verifyCode), new RequestCallback<DataResult<User>>() {
      @Override
      public void onRequestSuccess(DataResult<User> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void resetPassword(Long areaCode, String phone, String verifyCode, String newPassword, final ModuleListener<Result> listener) {
    executeRequestTaskOnSync(AccountApi.resetPassword(areaCode, phone, verifyCode, newPassword), new RequestCallback<Result>() {
      @Override
      public void onRequestSuccess(Result dataResult) {
        // As with unbinding, the full Result is forwarded because the callback is typed on Result
        // and carries no separate data.
        listener.onSuccess(dataResult);
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void sendVerifyCode(Long areaCode, String phone, VerifyCodeType type, String password, String captcha, final SendVerifyCodeListener listener) {
    // password and captcha fill the fourth and fifth positions that IAccountModule names ticket
    // and rand; Java binds them by position, so callers must pass values in that order.
    executeRequestTaskOnSync(AccountApi.sendVerifyCode(areaCode, phone, type, password, captcha), new RequestCallback<DataResult<VerifyCodeData>>() {
      @Override
      public void onRequestSuccess(DataResult<VerifyCodeData> dataResult) {
        VerifyCodeData data = dataResult.getData();
        // A request that succeeds can still carry a failed verification: when the payload exists
        // and verifyFailed() is true, the data goes to onVerifyFailure so the caller can inspect
        // it.
        if(data != null && data.verifyFailed()){
          listener.onVerifyFailure(data);
        }else {
          // A null payload counts as success, as does a payload whose verifyFailed() is false.
          listener.onSuccess();
        }
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        // Request failures go to onRequestFailure, kept apart from onVerifyFailure so callers can
        // tell a failed request from a rejected verification.
        listener.onRequestFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }

  @Override
  public void getCaptCha(String phone, final ModuleListener<CaptChaData> listener) {
    executeRequestTaskOnSync(AccountApi.getCaptCha(phone), new RequestCallback<DataResult<CaptChaData>>() {
      @Override
      public void onRequestSuccess(DataResult<CaptChaData> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }
}
