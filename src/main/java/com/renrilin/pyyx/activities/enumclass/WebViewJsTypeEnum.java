/*
 * Names each kind of web page JavaScript request and holds the type string it is known by.
 */
package com.renrilin.pyyx.activities.enumclass;

public enum  WebViewJsTypeEnum {

    SHARE_PANEL("SharePanel"),//分享面板
    WECHAT_MINI_PROGRAM("WeChatMiniProgram");//打开微信小程序

    private String jsTypename;

    WebViewJsTypeEnum(String name) {
        this.jsTypename = name;
    }

    public String getJsTypename(){
        return jsTypename;
    }
}
