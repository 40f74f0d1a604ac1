package com.renrilin.pyyx.people;

import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.RelationType;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.profile.ProfileModule;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import api.FriendApi;
import model.PersonHomePageDataNew;
import stubs.server.StubServer;
import viewmodel.person.PersonInfoViewModel;
import viewmodel.person.PersonsHomePageViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A person's home page (J28), what its buttons do (J29) and my profile edit (J32), through the home page's and the
 * edit screen's own view models and module, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {


    @After
    public void clearRouter() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    private PersonHomePageDataNew homePage(long personId) {
        PersonInfoViewModel viewModel = new PersonInfoViewModel(personId, "");
        viewModel.loadFirstData();
        Backend.await(() -> viewModel.getDataSourceLiveData().getValue() != null);
        return viewModel.getDataSourceLiveData().getValue();
    }

    @Test
    public void someonesHomePageShowsThatPerson() {
        User other = Users.signUp(server, "13900000011");
        Users.signUp(server, "13900000012");

        PersonHomePageDataNew page = homePage(other.getPersonId());

        assertEquals(other.getPersonId(), page.getPerson().getId());
    }

    @Test
    public void editedNameAndSexShowOnMyHomePage() {
        User me = Users.signUp(server, "13900000013");
        Person edit = UserPreferences.currentPerson();
        edit.setName("Lin");
        edit.setSex(2);
        AtomicReference<PersonResult> saved = new AtomicReference<>();
        new ProfileModule().updateProfile(edit, null, new ModuleListener<PersonResult>() {
            @Override
            public void onSuccess(PersonResult result) {
                saved.set(result);
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        Backend.await(() -> saved.get() != null);

        Person shown = homePage(me.getPersonId()).getPerson();
        assertEquals("Lin", shown.getName());
        assertEquals(2, shown.getSex());
        assertTrue(saved.get().getData().getName().equals("Lin"));
    }

    @Test
    public void friendRequestFromAHomePageAnswersTheirRequest() {
        User me = Users.signUp(server, "13900000014");
        User other = Users.signUp(server, "13900000015");
        FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(me.getPersonId()), "hi").executeOnJava();
        UserPreferences.updateCurrentUser(me);

        PersonsHomePageViewModel page = new PersonsHomePageViewModel(other.getPersonId(), "");
        page.bindPageData(homePage(other.getPersonId()));
        assertEquals(RelationType.FANS, page.getDataSourceLiveData().getValue().getPerson().getRelationType());
        page.isMyFriend().observeForever(friend -> { });
        page.onAddFriendClick();
        Backend.await(() -> Boolean.TRUE.equals(page.isMyFriend().getValue()));

        assertEquals(RelationType.FRIEND, homePage(other.getPersonId()).getPerson().getRelationType());
    }

    @Test
    public void aStrangersAddButtonOpensTheRequestDialog() {
        Users.signUp(server, "13900000016");
        User other = Users.signUp(server, "13900000017");
        Users.signUp(server, "13900000018");

        PersonsHomePageViewModel page = new PersonsHomePageViewModel(other.getPersonId(), "");
        page.bindPageData(homePage(other.getPersonId()));
        page.onAddFriendClick();

        assertEquals(Boolean.TRUE, page.getShowSendRequestDialog().getValue());
    }

    @Test
    public void blockThenUnblockFromAHomePage() {
        User other = Users.signUp(server, "13900000019");
        Users.signUp(server, "13900000020");

        PersonsHomePageViewModel page = new PersonsHomePageViewModel(other.getPersonId(), "");
        page.bindPageData(homePage(other.getPersonId()));
        page.block();
        Backend.await(() -> Integer.valueOf(1).equals(homePage(other.getPersonId()).getBlocking()));

        page.bindPageData(homePage(other.getPersonId()));
        page.unBlock();
        Backend.await(() -> Integer.valueOf(0).equals(homePage(other.getPersonId()).getBlocking()));
    }
}
