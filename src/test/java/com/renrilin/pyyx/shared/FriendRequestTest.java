/*
 * Sends a friend request and accepts it through the app's FriendApi against the backend from
 * Backend.start, calling executeOnJava directly with no activity involved. Which user a call acts
 * as is taken from UserPreferences, so the test switches the current user between the calls. The
 * current user persists across tests, so it is cleared both before and after.
 */
package com.renrilin.pyyx.shared;

import com.renrilin.pyyx.api.model.FriendRequest;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;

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


    /**
     * Named clearRouter, but all it does is clear the current user.
     */
    @After
    public void clearRouter() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void requestIsListedForTheReceiverAndAcceptedByARequestBack() {
        // Clears any user left by another test in the process before the sign-ups.
        UserPreferences.clearCurrentUser();
        StubServer server = Backend.start();
        User b = Users.signUp(server, "13900000201");
        // The request below is sent with no explicit switch of user, so it goes out under whatever
        // session the sign-ups left in UserPreferences.
        User a = Users.signUp(server, "13900000202");

        assertTrue(FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(b.getPersonId()), "hello")
                .executeOnJava().isSuccess());

        // From here on, calls act as b, so the list below is the requests b has received.
        UserPreferences.updateCurrentUser(b);
        // Page 1 of the list; the assertions expect exactly one request on it.
        List<FriendRequest> requests = FriendApi.friendRequestList(1).executeOnJava().getData().getDataList();
        assertEquals(1, requests.size());
        assertEquals("hello", requests.get(0).getText());
        // A request that has not been answered yet reads state 0.
        assertEquals(0, requests.get(0).getState());

        FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(a.getPersonId()), "").executeOnJava();
        // After b sends a request back to a, the same entry reads state 1.
        assertEquals(1, FriendApi.friendRequestList(1).executeOnJava().getData().getDataList().get(0).getState());
    }
}
