package com.renrilin.pyyx.soul;

import com.google.gson.JsonObject;
import com.renrilin.pyyx.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.presenter.soul_question.IRecentQuestionView;
import com.renrilin.pyyx.presenter.soul_question.RecentQuestionPresenter;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.api.model.VerifyCodeData;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.module.account.AccountModule;
import com.renrilin.pyyx.user.module.account.SendVerifyCodeListener;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * J13's question picker, "recent" tab: the questions a new user has answered, newest first, from questions another
 * user asked on the backend stand-in; a lost session reaches the page as a failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPickerTest {


    private StubServer server;
    private People people;
    private JsonObject asker;

    @Before
    public void setUp() {
        server = Backend.start();
        people = new People(server);
        asker = people.signUp();
    }

    @Test
    public void recentListsTheQuestionsIAnsweredNewestFirst() {
        long first = people.ask(asker, "What did you eat today?");
        long second = people.ask(asker, "Where would you travel?");
        people.ask(asker, "Which book changed you?");
        String myToken = signUpInApp("13700000001");
        people.answer(tokenUser(myToken), first, "Noodles");
        people.answer(tokenUser(myToken), second, "Iceland");

        Page page = load();
        Backend.await(() -> page.questions != null || page.toast != null);
        List<Long> ids = new ArrayList<>();
        for (SoulQuestion q : page.questions) {
            ids.add(q.getId());
        }
        assertEquals(java.util.Arrays.asList(second, first), ids);
    }

    @Test
    public void aLostSessionIsReportedToThePage() {
        people.ask(asker, "What did you eat today?");
        String myToken = signUpInApp("13700000002");
        people.call("/v1/user/logout", myToken);

        Page page = load();
        Backend.await(() -> page.questions != null || page.toast != null);
        assertNotNull(page.toast);
    }

    private Page load() {
        Page page = new Page();
        new RecentQuestionPresenter(new SoulQuestionModule(), page).loadFirstData();
        return page;
    }

    private static JsonObject tokenUser(String token) {
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        return user;
    }

    /** Signs up through the app's account module, storing the user as the app's sign-up does. */
    private String signUpInApp(String phone) {
        AccountModule accounts = new AccountModule();
        boolean[] sent = new boolean[1];
        accounts.sendVerifyCode(86L, phone, VerifyCodeType.REGISTER, null, null, new SendVerifyCodeListener() {
            @Override
            public void onRequestFailure(int code, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onSuccess() {
                sent[0] = true;
            }

            @Override
            public void onVerifyFailure(VerifyCodeData data) {
                throw new AssertionError("verify code refused");
            }
        });
        Backend.await(() -> sent[0]);
        User[] user = new User[1];
        accounts.register(86L, phone, server.lastCode(phone), "secret1", new ModuleListener<User>() {
            @Override
            public void onSuccess(User data) {
                user[0] = data;
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        });
        Backend.await(() -> user[0] != null);
        UserPreferences.updateCurrentUser(user[0]);
        return user[0].getToken();
    }

    private static final class Page implements IRecentQuestionView {
        List<SoulQuestion> questions;
        String toast;

        @Override
        public void bindQuestions(List<SoulQuestion> list) {
            questions = list;
        }

        @Override
        public void loadComplete(int currentPage, boolean hasNextPage) {
        }

        @Override
        public void showToast(String message) {
            toast = message;
        }
    }
}
