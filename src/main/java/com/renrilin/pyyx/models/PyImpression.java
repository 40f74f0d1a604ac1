/*
 * Holds one impression record that fastjson reads and writes through its getters and setters, and
 * builds display text from it. Several getters fill an empty field from a nested object and store
 * the result, so later calls return that stored value. The tag, person, user and writer ids come
 * from tag, person and writer when the id is 0, and the image comes from the attachments when it
 * is null. The like methods update like_num, self_like_num, like_person and like_person_num
 * together. The view and duration counters feed the formatted text getters.
 */
package com.renrilin.pyyx.models;

import android.text.format.DateUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivivan.data.model.Attachment;
import com.renrilin.pyyx.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.Comment;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PyImpression implements Serializable {
    /**
     * 印象
     */
    private int hide_comments;
    /**
     * Changed one at a time by increaseCommentNum and decreaseCommentNum, apart from the size of
     * the comments list.
     */
    private long comment_num;
    private List<Comment> comments;
    private List<Attachment> attachments;
    /**
     * 0 means unset: getTag_id then takes the id from tag.
     */
    private long tag_id;

    /**
     * getText replaces null with "" and stores it, so callers never get null.
     */
    private String text;
    /**
     * Image URL. null means not yet derived: getImage then fills it from the attachments.
     */
    private String image;
    private double lat;
    private double lng;
    private int type;
    private long id;
    private long user_id;
    private long writer_id;
    private long created_at;
    private long updated_at;

    /**
     * 0 means unset: getPerson_id then takes the id from person.
     */
    private long person_id;

    /**
     * Shown like total. increaseSelfLikeNum changes it together with self_like_num.
     */
    private long like_num;
    private int anonymous;
    private boolean liked;//是否被"我"点赞过
    private PyTag tag;
    private PyPerson person;
    private PyPerson writer;
    private boolean can_delete;
    private boolean can_edit;
    private PyShare.PyShareCategory share;
    private ImpressionSubject subject;
    private PyFriend friend;

    private int state;
    private String from;
    private String tagName;

    private long view_num;//查看人数

    /**
     * Passed to DateUtils.formatElapsedTime as elapsed seconds. tickDuration and
     * increaseAndGetDurationText add one.
     */
    private long user_duration; //长度
    /**
     * setSelf_like_num keeps this in 0..3 for non-negative input by taking it modulo 4.
     */
    private long self_like_num; // 本用户累计点击了三次

    /**
     * A separate list from like_person. getLikeDesc, addLikePerson and removeLikePerson use only
     * like_person.
     */
    private List<PyPerson> like_persons;
    /**
     * Kept in step with add/removeLikePerson, not recomputed from the list size.
     */
    private long like_person_num;
    private List<PyPerson> like_person;

    /**
     * 问题
     */
    private String desc;//问题描述

    /**
     * Cached picture attachment, filled by getImageAttachments.
     */
    private Attachment imageAttachments;
    public static final int IS_HIDE= -1;
    private static final int TYPE_ADD_NEW_USER_IMP = 2;
    private static final int TYPE_SHOW_MORE_IMP = 3;

    /**
     * Integer type codes that are compared against Attachment.getType() to find pictures.
     */
    public enum AttachmentType {
        PIC(1), VOICE(2), VIDEO(3);

        AttachmentType(int typeValue){
            this.typeValue =typeValue;
        }

        private int typeValue;

        public int getTypeValue() {
            return typeValue;
        }
    }

    /**
     * Sets the image to each PIC attachment's URL in turn, so the last picture wins. [VOICE, PIC
     * a, PIC b] gives b. A null or empty list, or a list with no picture, leaves the image as it
     * was.
     */
    public static void setImageFromAttachments(PyImpression impression) {
        if (impression.getAttachments() == null || impression.getAttachments().isEmpty()) {
            return;
        }

        for (Attachment attach : impression.getAttachments()) {
            if (attach.getType() == AttachmentType.PIC.getTypeValue()) {
                impression.setImage(attach.getUrl());
            }
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The id is stored only when it is nonzero in effect: if tag's id is 0, the field stays 0 and
     * the next call checks again.
     */
    public long getTag_id() {
        if (tag_id == 0 && tag != null) {
            tag_id = tag.getId();
        }
        return tag_id;
    }

    public void setTag_id(long tag_id) {
        this.tag_id = tag_id;
    }

    public long getPerson_id() {
        if (person_id == 0 && person != null) {
            person_id = person.getId();
        }
        return person_id;
    }

    public void setPerson_id(long person_id) {
        this.person_id = person_id;
    }

    /**
     * The empty string is stored, so later calls return the same instance.
     */
    public String getText() {
        if (text == null) {
            text = "";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getLike_num() {
        return like_num;
    }

    public void setLike_num(long like_num) {
        this.like_num = like_num;
    }

    public long getComment_num() {
        return comment_num;
    }

    public void setComment_num(long comment_num) {
        this.comment_num = comment_num;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike setImageFromAttachments, this takes the first attachment's URL whatever its type.
     * With no attachments it returns null without storing anything, so attachments set later are
     * still picked up.
     */
    public String getImage() {
        if (image == null) {
            if (getAttachments() == null || getAttachments().isEmpty()) {
                return null;
            }
            setImage(getAttachments().get(0).getUrl());
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public PyTag getTag() {
        return tag;
    }

    public void setTag(PyTag tag) {
        this.tag = tag;
    }

    public PyPerson getPerson() {
        return person;
    }

    public void setPerson(PyPerson person) {
        this.person = person;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public boolean isCan_edit() {
        return can_edit;
    }

    public void setCan_edit(boolean can_edit) {
        this.can_edit = can_edit;
    }

    public PyShare.PyShareCategory getShare() {
        return share;
    }

    public void setShare(PyShare.PyShareCategory share) {
        this.share = share;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public PyFriend getFriend() {
        return friend;
    }

    public void setFriend(PyFriend friend) {
        this.friend = friend;
    }

    /**
     * The tag name, or "" when there is no tag, is stored once. Calling setTag afterwards doesn't
     * change the stored name.
     */
    public String getTagName() {
        if (tagName == null) {
            if (tag != null) {
                tagName = tag.getName();
            } else {
                tagName = "";
            }
        }
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public PyPerson getWriter() {
        return writer;
    }

    public void setWriter(PyPerson writer) {
        this.writer = writer;
    }

    public long getLike_person_num() {
        return like_person_num;
    }

    public void setLike_person_num(long like_person_num) {
        this.like_person_num = like_person_num;
    }

    public List<PyPerson> getLike_person() {
        return like_person;
    }

    public void setLike_person(List<PyPerson> like_person) {
        this.like_person = like_person;
    }

    public long getUser_duration() {
        return user_duration;
    }

    public void setUser_duration(long user_duration) {
        this.user_duration = user_duration;
    }
    /**
     * Adds one second to the duration, as increaseAndGetDurationText does but without formatting.
     */
    public void tickDuration() {
        this.user_duration += 1;
    }

    public long getView_num() {
        return view_num;
    }
    /**
     * Above 9999, shows whole thousands with a "k", rounding down: 12345 / 1000 = 12, giving
     * "12k". 9999 stays "9999". Left out of JSON.
     */
    @JSONField(serialize = false)
    public String getViewNumText() {
        if (view_num > 9999) {
            long kViewNum = view_num / 1000;
            return String.format("%dk", kViewNum);
        }
        return String.valueOf(view_num);
    }

    public void setView_num(long view_num) {
        this.view_num = view_num;
    }

    public long getSelf_like_num() {
        return self_like_num;
    }

    /**
     * Modulo 4 is what wraps the fourth press back to 0 in increaseSelfLikeNum.
     */
    public void setSelf_like_num(long self_like_num) {
        this.self_like_num = self_like_num % 4;
    }

    /**
     * Each of the first three presses adds 1 to like_num. The fourth press reaches 4, takes 3 back
     * off like_num and wraps self_like_num to 0. With like_num 10 and self 2: the next press gives
     * 11 and self 3, and the one after gives 8 and self 0.
     */
    public void increaseSelfLikeNum() {
        long t = getSelf_like_num();
        t += 1;

        if (t == 4) {
            like_num -= 3;
        } else {
            like_num += 1;
        }

        setSelf_like_num(t);
    }

    public String getLikeAndCommentNum() {
        return getLike_num() + "    评论  " + getComment_num();
    }

    /**
     * A count of 0 or less shows the label text instead of a number.
     */
    public String getLikeNumText() {
        return like_num > 0? String.valueOf(like_num) : "赞";
    }

    /**
     * Joins the names in like_person in list order with a full-width comma, with none at the end:
     * [A, B, C] gives "A，B，C". A null or empty list gives the fixed placeholder message.
     */
    public String getLikeDesc() {
        String desc;
        if (like_person != null && like_person.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int index = 0;
            for (PyPerson p : like_person) {
                stringBuilder.append(p.getName());
                index++;
                if (index < like_person.size()) {
                    stringBuilder.append("，");
                }
            }

            desc = stringBuilder.toString();

        } else {
            desc = "还没有人点赞哦~";
        }

        return desc;
    }

    /**
     * Falls back to person.getUser_id(), not person.getId() as getPerson_id does.
     */
    public long getUser_id() {
        if (user_id == 0 && person != null) {
            user_id = person.getUser_id();
        }
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getWriter_id() {
        if (writer_id == 0 && writer != null) {
            writer_id = writer.getId();
        }
        return writer_id;
    }

    public void setWriter_id(long writer_id) {
        this.writer_id = writer_id;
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

    /**
     * Creates the list on first use and puts the newest liker first. Duplicates aren't checked, so
     * adding the same person twice lists and counts them twice.
     */
    public void addLikePerson(PyPerson me) {
        if (like_person == null) {
            like_person = new LinkedList<>();
        }
        // 总是放在第一个
        like_person.add(0, me);
        like_person_num += 1;
    }

    /**
     * Matches by id and removes only the first match, then lowers the count. The return right
     * after remove is needed because stepping the iterator after list.remove would throw
     * ConcurrentModificationException. A null list or no match changes nothing.
     */
    public void removeLikePerson(PyPerson me) {
        if (like_person == null) {
            return;
        }
        Iterator<PyPerson> iterator = like_person.iterator();
        while (iterator.hasNext()) {
            PyPerson p = iterator.next();
            if (me.getId() == p.getId()) {
                like_person.remove(p);
                like_person_num -= 1;
                return;
            }
        }
    }

    public CharSequence increaseAndGetDurationText() {
        user_duration += 1;
        return getDurationText();
    }

    /**
     * formatElapsedTime gives "MM:SS" under an hour and "H:MM:SS" from an hour on. In the short
     * form, 125 s gives "02:05", then "02m 05s". In the long form the seconds are dropped: 3725 s
     * gives "1:02:05", then "1:02", then "1h 02m". Left out of JSON both ways.
     */
    @JSONField(serialize = false, deserialize = false)
    public CharSequence getDurationText() {
        String dur = DateUtils.formatElapsedTime(getUser_duration());
        String lastShowTime;
        if (dur.length() <= 5) {
            String s = dur.replace(":", "m ");
            lastShowTime = s + "s";
        } else {
            lastShowTime = "00m00s";
            if (dur.lastIndexOf(":") != -1) {
                String s = dur.substring(0, dur.lastIndexOf(":")).replace(":", "h ");
                lastShowTime = s + "m";
            }
        }

        return lastShowTime;
    }

    public void increaseCommentNum() {
        comment_num += 1;
    }

    public void decreaseCommentNum() {
        comment_num -= 1;
    }

    public int getHide_comments() {
        return hide_comments;
    }

    public void setHide_comments(int hide_comments) {
        this.hide_comments = hide_comments;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Reads tag directly and returns -1 without a tag, whereas getTag_id returns the stored field,
     * 0 by default.
     */
    public long getTagId() {
        return tag == null? -1 : tag.getId();
    }

    /**
     * Writes into the tag object only. It does nothing without a tag and does not touch the tag_id
     * field.
     */
    public void setTagId(long id) {
        if (tag != null) {
            tag.setId(id);
        }
    }

    public String getTagText() {
        return tag == null? "" : tag.getName();
    }

    public String getWriterAvatar() {
        return writer == null? "" : writer.getAvatar();
    }

    public long getWriterId() {
        return writer == null? -1 : writer.getId();
    }

    public String getWriterName () {
        return writer == null? "" : writer.getName();
    }

    public List<PyPerson> getLike_persons() {
        return like_persons;
    }

    public void setLike_persons(List<PyPerson> like_persons) {
        this.like_persons = like_persons;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * The person's id, or -1 when there is no person.
     */
    public long getOwnerId(){
        return person == null? -1 : person.getId();
    }

    public String getOwnerName() {
        return person == null? "" : person.getName();
    }

    public String getOwnerAvatar() {
        return person == null? "" : person.getAvatar();
    }

    public ImpressionSubject getSubject() {
        return subject;
    }

    public void setSubject(ImpressionSubject subject) {
        this.subject = subject;
    }

    public long getSubjectId() {
        return subject == null? -1 : subject.getId();
    }

    public String getSubjectType() {
        return subject == null? "" : subject.getType();
    }

    /**
     * Stores the last PIC attachment found. With no pictures it returns null and scans again on
     * the next call.
     */
    public Attachment getImageAttachments() {
        if (imageAttachments == null) {
            if (attachments == null || attachments.size() == 0) {
                return null;
            }

            for (Attachment attach : attachments) {
                if (attach.getType() == PyImpression.AttachmentType.PIC.getTypeValue()) {
                    setImageAttachments(attach);
                }
            }
        }
        return imageAttachments;
    }

    public void setImageAttachments(Attachment imageAttachments) {
        this.imageAttachments = imageAttachments;
    }

    public Attachment getFirstAttachments() {
        if (attachments != null && !attachments.isEmpty()) {
            return attachments.get(0);
        } else {
            return null;
        }
    }

    /**
     * Compares the derived ids. When neither person nor writer is set, both are 0 and this returns
     * true.
     */
    public boolean isSelfWrite() {
        return getPerson_id() == getWriter_id();
    }
}
