/*
 * Holds one push payload: a command string, the source it points to with that source's id, and
 * extra fields such as chat id, text, title, user and person ids, unread count and description,
 * all set and read through plain accessors. Callers compare getCmd against the public CMD_
 * constants to pick the kind of push, and use the isOpen methods to test src against the private
 * SRC_ values. getAnonymous folds the anonymous and stranger flags into a single code.
 */
package com.renrilin.pyyx.push;

import java.io.Serializable;

public class PushResult implements Serializable {

    /**
     * Values that callers compare with cmd; nothing in this class checks cmd against them, so any
     * string can be set.
     */
    public static final String CMD_OPEN = "open";
    public static final String CMD_CHAT_MESSAGE = "chat_message";
    public static final String CMD_RED_SPOT = "redspot";
    public static final String CMD_REQUEST_FRIEND = "request_friend";
    public static final String CMD_ACCEPT_FRIEND = "accept_friend";
    private String cmd;
    private String src;
    private long src_id;
    private long updated_at;
    private long value;
    private long chat_id;
    private String text;
    private String title;
    private long user_id;
    private long person_id;
    /**
     * These flags count as set only when equal to 1; any other value, including the default 0,
     * counts as unset in getAnonymous.
     */
    private int anonymous;
    private int stranger;

    private long unread_num;
    private String desc;

    /**
     * Private source tags, matched only by the isOpen methods below; src itself is stored without
     * any check.
     */
    private static final String SRC_IMP = "imp";
    private static final String SRC_PERSON = "person";
    private static final String SRC_WEB = "web";
    private static final String SRC_MAIN = "main";
    // 话题的对象
    private static final String SRC_TAG = "tag";
    private static final String SRC_QUESTION = "question";
    private static final String SRC_CHAT = "chat";

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public long getSrc_id() {
        return src_id;
    }

    public void setSrc_id(long src_id) {
        this.src_id = src_id;
    }

    public boolean isOpenPerson() {
        // Calling equals on the constant means a null src returns false rather than throwing;
        // every isOpen method works the same way.
        return SRC_PERSON.equals(src);
    }

    public boolean isOpenImp() {
        return SRC_IMP.equals(src);
    }

    public boolean isOpenWeb() {
        return SRC_WEB.equals(src);
    }

    public boolean isOpenMain() {
        return SRC_MAIN.equals(src);
    }

    public boolean isOpenTag() {
        return SRC_TAG.equals(src);
    }

    public boolean isOpenQuestion() {
        return SRC_QUESTION.equals(src);
    }

    public boolean isOpenChat() {
        return SRC_CHAT.equals(src);
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * 带value的push
     */
    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * 新聊天消息的push，有chat_id和text字段
     */
    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getPerson_id() {
        return person_id;
    }

    public void setPerson_id(long person_id) {
        this.person_id = person_id;
    }

    public int getAnonymous() {
        // Anonymous takes priority over stranger: anonymous=1 gives 1 whatever stranger is,
        // anonymous=0 with stranger=1 gives 2, and anything else gives 0, so the result can differ
        // from the raw value passed to setAnonymous.
        return this.anonymous == 1 ? 1 :
                (this.stranger == 1 ? 2 : 0);
    }


    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getStranger() {
        return stranger;
    }

    public void setStranger(int stranger) {
        this.stranger = stranger;
    }

    public long getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(long unread_num) {
        this.unread_num = unread_num;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Lists cmd through title only; the user and person ids, the two flags, unread_num and
        // desc do not appear in the output.
        return "PushResult{" +
                "cmd='" + cmd + '\'' +
                ", src='" + src + '\'' +
                ", src_id=" + src_id +
                ", updated_at=" + updated_at +
                ", value=" + value +
                ", chat_id=" + chat_id +
                ", text='" + text + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
