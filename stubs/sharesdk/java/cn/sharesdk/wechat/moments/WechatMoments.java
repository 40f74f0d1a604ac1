// Stand-in for the ShareSDK WechatMoments platform (see Platform).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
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
