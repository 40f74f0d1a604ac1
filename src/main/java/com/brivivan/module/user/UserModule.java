/*
 * Fetches the user profile by handing the request built by UserApi to the base module's request
 * executor, then translating its callback for the module listener. On success only the unwrapped
 * User data is passed on; on failure the result's code and error message are forwarded.
 */
package com.brivivan.module.user;

import com.brivivan.data.api.UserApi;
import com.brivivan.data.model.User;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class UserModule extends BaseModule implements IUserModule {
	@Override
	public void userProfile(final ModuleListener<User> listener) {
		executeRequestTaskOnSync(UserApi.getUserProflie(), new RequestCallback<DataResult<User>>() {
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
}
