// Stand-in for the Getui command result message.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
