/*
 * Carries a single message string, exposed through a getter only.
 */
package com.renrilin.pyyx.models;

public class FriendRelationResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
