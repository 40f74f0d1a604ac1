/*
 * Holds one chat conversation between two parties, me and with, along with timestamps, the last
 * message and integer flags for blocking, anonymity and stranger state. The integer flags are
 * stored as received and read through boolean helpers: blocked and blocking count as set when
 * above zero, anonymous only when equal to 1. ChatUser is a nested holder for each party's name,
 * avatar, im_accid and ids. Apart from those helpers and toString, both classes only get and set
 * fields.
 */
package com.renrilin.pyyx.models;

import java.io.Serializable;

public class PyConversation implements Serializable {

    /**
     * Values for the anonymous field; isAnonymous compares against the literal 1, which matches
     * ANONYMOUS.
     */
    public static final int NOT_ANONYMOUS = 0;//非匿名
    public static final int ANONYMOUS = 1;//匿名

    private long id;
    private ChatUser me;
    private ChatUser with;
    private long created_at;
    private long updated_at;
    /**
     * Read through isBlocked, where any positive value, not just 1, means set.
     */
    private int blocked;

    private int blocking;
    private int anonymous;
    private PyMessage last_message;

    private int stranger;//是否是陌生人
    private int am_i_stranger;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ChatUser getMe() {
        return me;
    }

    public void setMe(ChatUser me) {
        this.me = me;
    }

    public ChatUser getWith() {
        return with;
    }

    public void setWith(ChatUser with) {
        this.with = with;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public int getBlocking() {
        return blocking;
    }

    public void setBlocking(int blocking) {
        this.blocking = blocking;
    }

    public boolean isBlocked() {
        // Example: 2 gives true, while 0 or a negative value gives false; isBlocking applies the
        // same rule to blocking.
        return blocked > 0;
    }

    public boolean isBlocking() {
        return blocking > 0;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        // Unlike isBlocked, this needs exactly 1, so a value of 2 reads as not anonymous.
        return this.anonymous == 1;
    }

    public PyMessage getLast_message() {
        return last_message;
    }

    public void setLast_message(PyMessage last_message) {
        this.last_message = last_message;
    }

    public int getStranger() {
        return stranger;
    }

    public void setStranger(int stranger) {
        this.stranger = stranger;
    }

    public int getAm_i_stranger() {
        return am_i_stranger;
    }

    public void setAm_i_stranger(int am_i_stranger) {
        this.am_i_stranger = am_i_stranger;
    }

    @Override
    public String toString() {
        // Leaves out blocked, blocking, last_message and both stranger flags.
        return "PyConversation{" +
                "id=" + id +
                ", anonymous=" + anonymous +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", me=" + me +
                ", with=" + with +
                '}';
    }

    /**
     * Per-party data; its own anonymous flag is stored separately from the conversation's and is
     * not read by isAnonymous.
     */
    public static class ChatUser {
        private String name;
        private String avatar;
        private String im_accid;
        private long person_id;
        private int anonymous;
        private long user_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIm_accid() {
            return im_accid;
        }

        public void setIm_accid(String im_accid) {
            this.im_accid = im_accid;
        }

        public long getPerson_id() {
            return person_id;
        }

        public void setPerson_id(long person_id) {
            this.person_id = person_id;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            // Prints only name, avatar and im_accid, not the ids or the anonymous flag.
            return "ChatUser{" +
                    "name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", im_accid ='" + im_accid + '\'' +
                    '}';
        }
    }
}
