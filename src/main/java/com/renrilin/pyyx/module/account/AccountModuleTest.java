/*
 * Calls login on a new AccountModule with area 86, phone "1" and password "1", and asserts inside
 * the callbacks: a non-null User on success, or a non-zero code on failure.
 */
package com.renrilin.pyyx.module.account;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.module.ModuleListener;

import junit.framework.Assert;
import junit.framework.TestCase;

public class AccountModuleTest extends TestCase {

    public void testLogin(){
        IAccountModule module = new AccountModule();
        // The assertions run only if a callback is invoked; if none is, no assertion fails.
        module.login(86L, "1", "1", false, new ModuleListener<User>() {
            @Override
            public void onSuccess(User user) {
                Assert.assertNotNull(user);
            }

            @Override
            public void onFailure(int code, String message) {
                Assert.assertTrue(code != 0);
            }
        });
    }
}
