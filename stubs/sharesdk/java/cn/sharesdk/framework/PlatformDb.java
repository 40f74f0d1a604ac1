// Stand-in for the ShareSDK stored authorization; sign-in is not rebuilt, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    String token;
    String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
