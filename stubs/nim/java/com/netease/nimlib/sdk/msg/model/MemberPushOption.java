// Stand-in for the NetEase NIM SDK team push option (a plain bean).
package com.netease.nimlib.sdk.msg.model;

/**
 * SDK has forcePush fields.
 */
public class MemberPushOption {
}
