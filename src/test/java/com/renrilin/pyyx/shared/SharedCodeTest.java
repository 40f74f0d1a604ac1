package com.renrilin.pyyx.shared;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.greendao.dao.DaoSession;
import com.renrilin.pyyx.greendao.RedPoint;
import com.renrilin.pyyx.greendao.dao.RedPointDao;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.RouterReset;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.AccountApi;
import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.api.UserDataResult;
import com.renrilin.pyyx.user.api.model.VerifyCodeType;
import com.renrilin.pyyx.user.manager.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The request envelope, the session a request carries, and greenDAO, as PyApplication's start sets them up. */
@RunWith(RobolectricTestRunner.class)
public class SharedCodeTest {

    @BeforeClass
    public static void freshRouter() {
        RouterReset.clear();
    }

    @After
    public void clearRouter() {
        RouterReset.clear();
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    private static final String PASSWORD = "pw123456";
    private StubServer server;
    private DaoSession daoSession;

    @Before
    public void setUp() {
        UserPreferences.clearCurrentUser(); // a fresh start: no user from another test in this process
        daoSession = PyApplication.daoSession;
        server = Backend.start();
    }

    private UserDataResult signUp(String phone, String code) {
        return AccountApi.register(86L, phone, PASSWORD, code).executeOnJava();
    }

    @Test
    public void envelopeCodeAndMessageReachTheResult() {
        String phone = "13900000101";
        assertTrue(AccountApi.sendVerifyCode(86L, phone, VerifyCodeType.REGISTER, null, null).executeOnJava().isSuccess());
        UserDataResult wrong = signUp(phone, "0000");
        assertFalse(wrong.isSuccess());
        assertEquals(10103, (int) wrong.getCode());
        assertFalse(wrong.getErrorMessage().isEmpty());
        UserDataResult ok = signUp(phone, server.lastCode(phone));
        assertTrue(ok.isSuccess());
        assertFalse(ok.getData().getToken().isEmpty());
    }

    @Test
    public void requestsCarryTheSessionOnceLoggedIn() {
        String phone = "13900000102";
        AccountApi.sendVerifyCode(86L, phone, VerifyCodeType.REGISTER, null, null).executeOnJava();
        signUp(phone, server.lastCode(phone));
        assertEquals(10106, (int) UserApi.getUserProfile().executeOnJava().getCode());

        UserDataResult login = AccountApi.login(86L, phone, PASSWORD, false).executeOnJava();
        UserPreferences.updateCurrentUser(login.getData());
        assertEquals(login.getData().getToken(), RequestManager.getInstance().getRequestHeader(null).get("PYYX-SESSID"));
        assertTrue(UserApi.getUserProfile().executeOnJava().isSuccess());
    }

    @Test
    public void greenDaoWritesThenReads() {
        RedPointDao dao = daoSession.getRedPointDao();
        dao.insert(new RedPoint(null, 7L, 3L, 2, 100L, 200L, 5L, 1L));
        List<RedPoint> found = dao.queryBuilder().where(RedPointDao.Properties.SourceId.eq(7L)).list();
        assertEquals(1, found.size());
        assertEquals(Long.valueOf(5L), found.get(0).getCount());
        assertEquals(Long.valueOf(3L), found.get(0).getPSourceId());
    }
}
