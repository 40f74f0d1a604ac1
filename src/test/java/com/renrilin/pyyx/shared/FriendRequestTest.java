package com.renrilin.pyyx.shared;

import com.renrilin.pyyx.api.model.FriendRequest;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.RouterReset;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.AccountApi;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import api.FriendApi;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A friend request sent, then accepted by a request back, through the app's own FriendApi against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    @BeforeClass
    public static void freshRouter() {
        RouterReset.clear();
    }

    @After
    public void clearRouter() {
        RouterReset.clear();
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    private static User signUpAndLogIn(StubServer server, String phone) {
        AccountApi.sendVerifyCode(86L, phone, VerifyCodeType.REGISTER, null, null).executeOnJava();
        AccountApi.register(86L, phone, "pw123456", server.lastCode(phone)).executeOnJava();
        User user = AccountApi.login(86L, phone, "pw123456", false).executeOnJava().getData();
        UserPreferences.updateCurrentUser(user);
        return user;
    }

    @Test
    public void requestIsListedForTheReceiverAndAcceptedByARequestBack() {
        UserPreferences.clearCurrentUser();
        StubServer server = Backend.start();
        User b = signUpAndLogIn(server, "13900000201");
        User a = signUpAndLogIn(server, "13900000202");

        assertTrue(FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(b.getPersonId()), "hello")
                .executeOnJava().isSuccess());

        UserPreferences.updateCurrentUser(b);
        List<FriendRequest> requests = FriendApi.friendRequestList(1).executeOnJava().getData().getDataList();
        assertEquals(1, requests.size());
        assertEquals("hello", requests.get(0).getText());
        assertEquals(0, requests.get(0).getState());

        FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(a.getPersonId()), "").executeOnJava();
        assertEquals(1, FriendApi.friendRequestList(1).executeOnJava().getData().getDataList().get(0).getState());
    }
}
