/*
 * Groups several PushResult entries together: self, notification and friend request, plus the
 * friend and foaf lists. It also carries per-chat message entries, slide bar data and an
 * upload-contacts flag. Gson maps the snake_case keys named in the annotations onto the camelCase
 * fields. The nested ChatMessage holds one chat's id and count along with two int flags, which
 * getAnonymousType folds into a single code.
 */
package com.renrilin.pyyx.models;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.push.PushResult;

import java.io.Serializable;
import java.util.List;

public class PyRedPoint implements Serializable {
    private PushResult self;
    private PushResult notification;
    /**
     * friend and foaf are lists, while self, notification and friendRequest are single entries.
     * None of them has a default, so each stays null when absent.
     */
    private List<PushResult> friend;
    private List<PushResult> foaf;
    /**
     * Gson fills friendRequest from friend_request and chatMessages from chat_message; slide_bar
     * uses its own field name as the key.
     */
    @SerializedName("friend_request")
    private PushResult   friendRequest;

    @SerializedName("chat_message")
    private List<ChatMessage> chatMessages;
    private PySlide slide_bar;

    public PushResult getSelf() {
        return self;
    }

    public void setSelf(PushResult self) {
        this.self = self;
    }

    public PushResult getNotification() {
        return notification;
    }

    public void setNotification(PushResult notification) {
        this.notification = notification;
    }

    public List<PushResult> getFoaf() {
        return foaf;
    }

    public void setFoaf(List<PushResult> foaf) {
        this.foaf = foaf;
    }

    public List<PushResult> getFriend() {
        return friend;
    }

    public void setFriend(List<PushResult> friend) {
        this.friend = friend;
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public PySlide getSlide_bar() {
        return slide_bar;
    }

    public void setSlide_bar(PySlide slide_bar) {
        this.slide_bar = slide_bar;
    }

    public PushResult getFriendRequest() {
        return friendRequest;
    }

    public void setFriendRequest(PushResult friendRequest) {
        this.friendRequest = friendRequest;
    }

    /**
     * Declared after the accessors but mapped like the other fields, from upload_contacts_done. It
     * stays 0 when that key is absent.
     */
    @SerializedName("upload_contacts_done")
    private int uploadContactsDone;

    public int getUploadContactsDone() {
        return uploadContactsDone;
    }

    public void setUploadContactsDone(int uploadContactsDone) {
        this.uploadContactsDone = uploadContactsDone;
    }

    /**
     * One chat's entry: its id read from chat_id, a count in num, and the anonymous and stranger
     * flags.
     */
    public static class ChatMessage {
        @SerializedName("chat_id")
        private long chatId;

        private int anonymous;

        private long num;

        private int stranger;

        public long getChatId() {
            return chatId;
        }

        public void setChatId(long chatId) {
            this.chatId = chatId;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }

        public int getStranger() {
            return stranger;
        }

        public void setStranger(int stranger) {
            this.stranger = stranger;
        }

        /**
         * Returns 1 when anonymous is 1, else 2 when stranger is 1, else 0. anonymous takes
         * precedence, so anonymous 1 with stranger 1 gives 1, and anonymous 0 with stranger 1
         * gives 2.
         */
        public int getAnonymousType() {

            return anonymous == 1 ? 1: (stranger == 1 ? 2: 0) ;
        }
    }
}
