// Stand-in for the NetEase NIM SDK anti-spam option (a plain bean).
package com.netease.nimlib.sdk.msg.model;

/**
 * SDK has enable, content fields.
 */
public class NIMAntiSpamOption {
}
