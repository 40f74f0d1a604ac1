// Stand-in for the ShareSDK Wechat platform (see Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
        public int shareType;
    }

    /** No WeChat app is installed here. */
    @Override
    protected Throwable clientMissing() {
        // Returned on every call here, while ShareSDK reports it only when WeChat is absent.
        return new WechatClientNotExistException();
    }
}
