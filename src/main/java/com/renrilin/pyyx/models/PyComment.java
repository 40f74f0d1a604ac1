/*
 * Holds one comment identified by id and imp_id, with its writer, an optional at_user it replies
 * to, and like counters, and derives the strings a list row shows. Like state changes only through
 * updateLiked and increaseSelfLikeNum, which move like_num in step with liked or self_like_num.
 * The display helpers read writer and at_user and fall back to empty text when either is null.
 * Methods marked @JSONField(serialize = false) are derived values that fastjson leaves out of the
 * JSON it writes.
 */
package com.renrilin.pyyx.models;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.user.UserPreferences;

import java.io.Serializable;

@Deprecated
public class PyComment implements Serializable{

    private long id;
    private long imp_id;
    private long user_id;
    private String text;
    private long like_num;
    private long self_like_num;//只保留0~3，第四次点赞后归零
    private long created_at;
    private boolean liked;
    private PyPerson writer;
    private PyPerson at_user;
    private int     anonymous;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getImp_id() {
        return imp_id;
    }

    public void setImp_id(long imp_id) {
        this.imp_id = imp_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getText() {
        // Never returns null, so getCommentContent and isEmpty can treat an unset text as "".
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getLike_num() {
        return like_num;
    }

    public void setLike_num(long like_num) {
        this.like_num = like_num;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public long getSelf_like_num() {
        return self_like_num;
    }

    public void setSelf_like_num(long self_like_num) {
        // The remainder keeps the stored value in 0..3 for non-negative input: 4 becomes 0 and 5
        // becomes 1; Java's % keeps the sign, so -1 stays -1.
        this.self_like_num = self_like_num%4;
    }

    /**
     * 该评论被当前用户赞(-)状态，同步点赞数(-)
     */
    public void updateLiked(boolean liked) {
        this.liked = liked;
        // The change is applied unconditionally, so callers must only call this when the liked
        // state actually flips; two calls with true add 2.
        int input = liked?1:-1;
        like_num += input;
    }

    /**
     * 当前用户给该评论多点一次赞，同步点赞数
     */
    public void increaseSelfLikeNum() {
        // Worked trace from like_num 10, self 0: three calls give 13 and self 3; the fourth sees
        // 4, subtracts 3 back to 10, and setSelf_like_num(4) stores 0.
        long selfLikeCount = getSelf_like_num()+1;
        if (selfLikeCount == 4) //点满四次后自身点赞数归零，点赞数回退之前多加的三次
            like_num -= 3;
        else
            like_num += 1;
        setSelf_like_num(selfLikeCount);
    }

    @JSONField(serialize = false)
    public String getDisplayUserName(){
        String displayUserName = "";
        // With both people set the result is "writer 回复 at_user"; an at_user without a writer
        // yields "".
        if (at_user != null && writer !=null)
            displayUserName = String.format("%s 回复 %s", writer.getName(),at_user.getName());
        else if (writer != null)
            displayUserName = writer.getName();
        return displayUserName;
    }

    @JSONField(serialize = false)
    public String getWriterName(){
        String writerName = "";
        if (writer != null)
            writerName = writer.getName();
        return writerName;
    }

    @JSONField(serialize = false)
    public Spanned getCommentContent(){
        Spanned content ;
        if (at_user != null) {
            // Both the name and the text are HTML-encoded before they go into the template, so
            // characters such as < or & show literally instead of being read as markup;
            // String.valueOf turns a null name into the text "null".
            String template = "回复<font color=\"#576b95\">%s</font>： %s";
            content = Html.fromHtml(String.format(template, TextUtils.htmlEncode(String.valueOf(at_user.getName())), TextUtils.htmlEncode(getText())));
        }else{
            // Without a reply target the text is wrapped as plain, unstyled Spanned.
            content = new SpannedString(getText());
        }
        return content;
    }

    public PyPerson getWriter() {
        return writer;
    }

    public String getWriterAvatar() {
        return writer == null ? "" : writer.getAvatar();
    }

    public PyPerson getAt_user() {
        return at_user;
    }

    public void setAt_user(PyPerson at_user) {
        this.at_user = at_user;
    }

    public void setWriter(PyPerson writer) {
        this.writer = writer;
    }

    public String getCommentPublishTimeAndLikeNum(int adapterPosition) {
        StringBuilder builder = new StringBuilder();
        if (getLike_num() > 0)
            builder.append(getLike_num()).append("赞").append("  ").append("·").append("  ");
        // created_at is multiplied by 1000 before formatting, so it is expected in seconds. The
        // floor is position + 1, e.g. like_num 5 at position 2 gives "5赞  ·  <time>  ·  3楼"; with
        // zero likes the first part is omitted.
        builder.append(DateTimeUtils.formatTime(getCreated_at() * 1000)).append("  ").append("·").append("  ").append(adapterPosition+1).append("楼");
        return builder.toString();
    }

    /**
     * 获取是否匿名评论
     * @return 1:表示匿名；0：表示不是匿名
     */
    public int getAnonymous() {
        return anonymous;
    }
    public boolean anonymous() {
        // Only exactly 1 counts as anonymous; any other value reads as not anonymous.
        return this.anonymous == 1;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isEmpty(){
        // True only when there is no text and no writer; either one alone keeps the comment
        // non-empty.
        return TextUtils.isEmpty(getText()) && getWriter() == null;
    }

    public long getWriterUserId() {
        // -1 stands for "no writer", which lets isAuthor compare without a null check.
        return writer == null?-1:writer.getUser_id();
    }

    @JSONField(deserialize = false,serialize = false)
    public boolean isAuthor() {
        // Excluded from both reading and writing JSON, so it is always recomputed against the
        // current user id from UserPreferences.
        return getWriterUserId() == UserPreferences.getCurrentUserId();
    }

    @Override
    public String toString() {
        // Leaves out at_user, self_like_num and anonymous.
        return "PyComment{" +
                "id=" + id +
                ", imp_id=" + imp_id +
                ", user_id=" + user_id +
                ", text='" + text + '\'' +
                ", like_num=" + like_num +
                ", created_at=" + created_at +
                ", liked=" + liked +
                ", writer=" + writer +
                '}';
    }
}
