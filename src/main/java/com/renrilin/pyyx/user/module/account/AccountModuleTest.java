/*
 * Calls login with fixed sample credentials. The assertions run only inside the callbacks,
 * expecting a non-null user on success or a non-zero code on failure.
 */
package com.renrilin.pyyx.user.module.account;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import junit.framework.Assert;
import junit.framework.TestCase;

public class AccountModuleTest extends TestCase {
    public void testLogin() {
        AccountModule accountModule = new AccountModule();
        accountModule.login(86L, "1", "1", false, new ModuleListener<User>() {
            @Override
            public void onSuccess(User data) {
                Assert.assertNotNull(data);
            }

            @Override
            public void onFailure(int code, String message) {
                Assert.assertTrue(code != 0);
            }
        });
    }
}
