// Backend stand-in (StubServer), accounts: verify codes, sign up, log in and out, passwords, third-party binding.
package stubs.server;

import java.util.Random;

import static stubs.server.Db.o;

final class Accounts {
    static final int PHONE_TAKEN = 10102;
    static final int WRONG_CODE = 10103;
    static final int WRONG_PASSWORD = 10104;
    static final int PHONE_UNREGISTERED = 10111;

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        com.google.gson.JsonArray names = StubServer.loadData("misc.json").getAsJsonObject().getAsJsonArray("rand_names");
        s.route("/v1/user/verifycode", r -> {
            String phone = r.need("phone");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            r.db().codes.put(phone, code);
            // The code is only printed to standard output here, where the real service texts it to
            // the phone.
            System.out.println("sms to " + phone + ": " + code);
            return o("status", 0, "captcha", "");
        });
        s.route("/v1/user/captcha", r -> o("captcha", ""));
        s.route("/v1/user/signup", r -> {
            String phone = r.need("phone");
            String password = r.need("password");
            checkCode(r, phone);
            if (r.db().byPhone(phone) != null) {
                throw new StubServer.Fail(PHONE_TAKEN, "phone already registered");
            }
            Db.User u = r.db().newUser(phone, r.num("area_code", 86), password);
            u.anonName = names.get(RANDOM.nextInt(names.size())).getAsString();
            r.db().session(u);
            return r.db().user(u);
        });
        s.route("/v1/user/login", r -> {
            String phone = r.need("phone");
            String password = r.need("password");
            Db.User u = r.db().byPhone(phone);
            if (u == null) {
                throw new StubServer.Fail(PHONE_UNREGISTERED, "phone not registered");
            }
            if ("sms".equals(r.str("login_type"))) {
                checkCode(r, phone);
            } else if (!u.password.equals(password)) {
                throw new StubServer.Fail(WRONG_PASSWORD, "wrong password");
            }
            r.db().session(u);
            return r.db().user(u);
        });
        s.route("/v1/user/logout", r -> {
            r.db().sessions.remove(r.me().token);
            return null;
        });
        s.route("/v1/user/resetpassword", r -> {
            String phone = r.need("phone");
            String password = r.need("password");
            Db.User u = r.db().byPhone(phone);
            if (u == null) {
                throw new StubServer.Fail(PHONE_UNREGISTERED, "phone not registered");
            }
            checkCode(r, phone);
            u.password = password;
            return null;
        });
        s.route("/v1/user/changepassword", r -> {
            Db.User u = r.me();
            if (!u.password.equals(r.str("password"))) {
                throw new StubServer.Fail(WRONG_PASSWORD, "wrong password");
            }
            u.password = r.need("new_password");
            return null;
        });
        s.route("/v1/external/bindinfo", r -> {
            r.me();
            return o("qq", 0, "weibo", 0, "weixin", 0);
        });
        s.route("/v1/external/bind", r -> {
            r.me();
            throw new StubServer.Fail(10603, "third-party binding is not available");
        });
        s.route("/v1/external/unbind", r -> {
            r.me();
            return null;
        });
        s.route("/v1/channel/activate", r -> null);
    }

    /** A verify code is good once, and only the last one issued to the phone. */
    private static void checkCode(StubServer.Req r, String phone) throws StubServer.Fail {
        String code = r.need(r.params.containsKey("verify_code") ? "verify_code" : "password");
        if (!code.equals(r.db().codes.get(phone))) {
            throw new StubServer.Fail(WRONG_CODE, "wrong verify code");
        }
        r.db().codes.remove(phone);
    }
}
