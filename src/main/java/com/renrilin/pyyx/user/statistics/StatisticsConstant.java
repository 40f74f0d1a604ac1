/*
 * Defines three enum vocabularies for usage statistics: Field names the id-valued parameters
 * attached to a statistic, UmengEvent pairs each tracked action with a short event id, and Event
 * names actions by a Chinese label alone. The outer class only groups them and has no state or
 * behaviour of its own. Field and Event override toString to return their label, so string
 * conversion yields that label instead of the constant name. UmengEvent exposes its id through
 * getId instead. Every label and id is fixed by each constant's constructor, and the shown code
 * has no setter that could change it later.
 */
package com.renrilin.pyyx.user.statistics;

import java.io.Serializable;

/**
 * Works only as a namespace: callers reach the nested enums as StatisticsConstant.Field.USER_ID
 * and similar, so no instance is needed for any use shown here.
 */
public class StatisticsConstant {
    /**
     * Java serializes an enum by its constant name only, so mValue is not written out; renaming a
     * constant breaks reading previously serialized values, while editing a label does not.
     */
    public enum Field implements Serializable {
        USER_ID("用户id"),
        ANSWER_ID("答案id"),
        QUESTION_CATEGORY_ID("问题分类id"),
        USER_1_ID("用户1的id"),
        USER_2_ID("用户2的id"),
        QUESTION_ID("问题id"),
        ROOM_ID("房间id");

        /**
         * Set once per constant by the constructor below; the Chinese text passed in each constant
         * declaration is what toString later returns.
         */
        private String mValue;

        Field(String value) {
            mValue = value;
        }

        /**
         * Returns the label rather than the constant name, so for USER_ID string concatenation or
         * logging yields 用户id while name() still returns USER_ID; code that needs the identifier
         * must call name(), not toString.
         */
        @Override
        public String toString() {
            return mValue;
        }
    }

    /**
     * Each constant takes a description and then an id. Variants of one action differ by an id
     * suffix, for example OLD_HOME_AVATAR uses 250_touxiang and NEW_HOME_AVATAR uses
     * 250_touxiang2, so ids must stay distinct per constant for reports to separate them.
     */
    public enum UmengEvent implements Serializable {
        SWITCH_TO_REAL_NAME("通过匿名主页点击前往实名", "hpvisit6"),
        DELETE_FRIEND("实名主页取消好友", "cancelfriend"),
        CLICK_RECOMM_QUESTION("引导点击推荐问题（三选一）", "clickrecommend"),
        DISLIKE_FRIEND("推荐中发起不感兴趣（实名用户）", "dislike"),
        DISLIKE_ANONYMOUS_FRIEND("推荐中发起不感兴趣（匿名用户）", "dislike2"),
        SCREEN_NEAR("附近筛选用户", "nearscreen"),
        CHOOSE_CATEGORY("匿名问答选择分类", "questionchoose"),
        CHOOSE_MORE_CATEGORY("匿名问答筛选更多分类", "questionchoose2"),
        HOT_MOMENTS("进入热门印象分类", "hotmoments"),
        CREATE_ROOM("1V1TAB下点击【创建房间】", "creatroom"),
        ENTER_ROOM("1V1房间列表中点击任意房间", "intoroom"),
        SCREEN_LIVE("1V1TAB下点击右上角筛选", "nearscreen2"),
        OLD_HOME_COMMON_FEATURE("老版主页点击共同点tab", "250_gongtongdian"),
        NEW_HOME_COMMON_FEATURE("新版主页点击共同点tab", "250_gongtongdian2"),
        OLD_HOME_MATCH_IMPRESSION("老版主页点击共同点下命中的印象", "250_sameyinxiang"),
        NEW_HOME_MATCH_IMPRESSION("新版主页点击共同点下命中的印象", "250_sameyinxiang2"),
        OLD_HOME_AVATAR("老版主页点击头像", "250_touxiang"),
        NEW_HOME_AVATAR("新版主页点击头像", "250_touxiang2"),
        OLD_HOME_ZANZAN("老版主页点击任意一个赞赞", "250_zanzan"),
        OLD_HOME_IMPRESSION("老版主页点击印象", "250_yinxiang"),
        OLD_HOME_ADD_IMPRESSION("老版主页点击添加印象", "250_addyinxiang"),
        OLD_HOME_TAG("老版主页点击标签", "250_biaoqian"),
        NEW_HOME_TAG("新版主页点击标签", "250_biaoqian2"),
        HOME_IMPRESSION("点击印象头条tab", "toutiao"),
        TOUTIAO_HOT_TAB("点击推荐tab按钮", "toutiao-hotTab"),
        TOUTIAO_FRIEND_TAB("点击好友tab按钮", "toutiao-friendTab"),
        TOUTIAO_HOT_LABEL("点击热门标签", "toutiao-hotLabel"),
        TOUTIAO_YINXIANGAREA("点击印象内容块进入印象详情页", "toutiao-yinxiangArea"),
        TOUTIAO_YINXIANGPORTRAIT("点击头像进入个人信息页", "toutiao-yinxiangPortrait"),
        TOUTIAO_YINXIANGLABEL("点击内容块中的标签", "toutiao-yinxiangLabel"),
        TOUTIAO_YINXIANGENDORSE("点击内容块中的点赞icon", "toutiao-yinxiangEndorse"),
        TOUTIAO_YINXIANGCOMMENT("点击内容块中的评论icon", "toutiao-yinxiangComment"),
        TOUTIAO_YINXIANGSHARE("点击内容块中的转发icon", "toutiao-yinxiangShare"),
        NEWFRIEND_YES_SEND("新朋友下点击想认识她，并输入完信息后发出的", "newfriend-yes-send"),
        RECOMMEND_IMPRESSION_TIME("印象头条下推荐tab浏览时长", "toutiao-hotTabTime"),
        FRIEND_IMPRESSION_TIME("印象头条下好友tab浏览时长", "toutiao-friendTabTime"),
        YINXIANGDETAILS_ENDORSE("点击印象详情页的点赞按钮", "yinxiangDetails_Endorse"),
        YINXIANGDETAILS_SHARE("点击印象详情页的分享按钮", "yinxiangDetails_Share"),
        YINXIANGDETAILS_COMMENTPORTRAIT("在印象详情页的评论列表中，点击用户头像进入用户主页", "yinxiangDetails_CommentPortrait"),
        YINXIANGDETAILS_ADDFRIENDS("在印象详情页中，点击“加好友”按钮", "yinxiangDetails_addFriends"),
        YINXIANGDETAILS_BOOK("在印象详情页中，点击书籍信息入口", "yinxiangDetails_book"),
        YINXIANGDETAILS_MOVIE("在印象详情页中，点击电影信息入口", "yinxiangDetails_movie"),
        MATCHCHAT("点击走心群聊TAB", "matchchat"),
        MATCHCHAT_OLD_NO("老版走心速配左滑", "matchchat-old-no"),
        MATCHCHAT_OLD_YES("老版走心速配右滑", "matchchat-old-yes"),
        MATCHCHAT_OLD_ANSWER("老版走心速配点击回答", "matchchat-old-answer"),
        MATCHCHAT_OLD_ANSWER_SEND("老版走心速配发布一个回答", "matchchat-old-answer-send"),
        MATCHCHAT_QUESTION("新版走心群聊点击一个问题", "matchchat-question"),
        MATCHCHAT_QUESTION_ADD("新版走心群聊赞同一个回答", "matchchat-question-add"),
        MATCHCHAT_QUESTION_ANSWER("新版走心群聊点击回答", "matchchat-question-answer"),
        MATCHCHAT_QUESTION_ANSWER_SEND("新版走心群聊发布一个回答", "matchchat-question-answer-send"),
        HOME_PAGE("进入我的主页TAB", "homepage"),
        HOMEPAGE_VISITME("点击谁看过我（实名）", "homepage-visitme"),
        DISCOVERY("点击发现TAB", "discovery"),
        DISCOVERY_CLICK_ITEM("点击发现-某个小程序", "discovery-app"),
        DISCOVERY_ITEM_SHARE("点击发现-某个小程序下的分享按钮", "discovery-app-com.renrilin.pyyx.user.share"),
        DISCOVERY_MOMENTS("点击朋友圈", "discovery-moments"),
        DISCOVERY_SOUSOU("点击图片搜搜", "discovery-sousou"),
        DISCOVERY_TOUTIAO("点击印象头条", "discovery-toutiao"),
        DISCOVERY_ZANZAN("点击赞赞", "discovery-zanzan"),
        MESSAGE("点击消息TAB", "message"),
        MESSAGE_SEND("消息功能下发送一条消息", "message-send"),
        SMPROFILE("进入实名主页", "smprofile"),
        SMPROFILE_SMCHAT("实名主页发起实名聊天", "smprofile-smchat"),
        SMPROFILE_NMCHAT("实名主页发起匿名聊天", "smprofile-nmchat"),
        SMPROFILE_ADDFRIEND("实名主页发起加好友", "smprofile-addfriend"),
        SMPROFILE_ADDFRIEND_SEND("实名主页发起加好友", "smprofile-addfriend-send"),
        NMPROFILE("进入匿名主页", "nmprofile"),
        NMPROFILE_ADDFRIEND("匿名主页点击想认识TA", "nmprofile-addfriend"),
        NMPROFILE_ADDFRIEND_SEND("匿名主页点击想认识TA-发出消息", "nmprofile-addfriend-send");

        /**
         * Chinese description of the action, taken from the first constructor argument; getId does
         * not read it.
         */
        private String mName;
        /**
         * Short event key from the second constructor argument; changing a value here changes the
         * key that getId hands to callers.
         */
        private String mId;

        /**
         * Argument order matters: the description comes first and the id second, so swapping them
         * in a new constant would make getId return the description.
         */
        UmengEvent(String name, String id) {
            mName = name;
            mId = id;
        }

        /**
         * This enum does not override toString, so CREATE_ROOM.toString() gives CREATE_ROOM, not
         * creatroom; callers must use getId to obtain the event key.
         */
        public String getId() {
            return mId;
        }
    }

    /**
     * Constants are grouped by prefix: TAB_ for tab clicks, ANONYMOUS_ for the anonymous
     * question-and-answer flow and ONE_V_ONE_ for room creation, matching and calls. Each label
     * starts with a matching Chinese section name, such as 匿名问答- or 1v1-, and toString returns
     * that label.
     */
    public enum Event implements Serializable {
        TAB_RESONANCE("点击共鸣tab页"),
        TAB_CHAT("点击消息TAB页"),

        ANONYMOUS_RESONANCE_LEFT_SLIDE("匿名问答-左划"),
        ANONYMOUS_RESONANCE_RIGHT_SLIDE("匿名问答-右划"),
        ANONYMOUS_GENERATE_RESONANCE("匿名问题-发生共鸣"),
        ANONYMOUS_GENERATE_RESONANCE_CHAT("匿名问答-共鸣后打个招呼"),
        ANONYMOUS_GENERATE_RESONANCE_CLOSE("匿名问答-共鸣后继续探索"),
        ANONYMOUS_CHANGE_QUESTION("匿名问答-切换问题"),
        ANONYMOUS_CHOOSE_QUESTION_CATEGORY("匿名问答-选择问题分类"),
        ANONYMOUS_CHOOSE_QUESTION("匿名问答-选择问题"),
        ANONYMOUS_RESONANCE_WRITE_ANSWER("匿名问答-匿名写回答（共鸣页）"),
        ANONYMOUS_QUESTION_WRITE_ANSWER("匿名问答-匿名写回答（问题页）"),
        ANONYMOUS_RESONANCE_PUBLISH_ANSWER("匿名问答-发布答案（共鸣页）"),
        ANONYMOUS_QUESTION_PUBLISH_ANSWER("匿名问答-发布答案（问题列表页）"),
        ANONYMOUS_RESONANCE_PUBLISH_ANSWER_SUCCESS("匿名问答-发布答案成功（共鸣页）"),
        ANONYMOUS_QUESTION_PUBLISH_ANSWER_SUCCESS("匿名问答-发布答案成功（问题页）"),
        ANONYMOUS_CHOOSE_ANSWER_EDIT("匿名问答-选择编辑答案"),
        ANONYMOUS_CLICK_ANSWER_RIGHT_MENU("匿名问答-点击答案页面右上角菜单"),
        ANONYMOUS_EDIT_RESONANCE_ANSWER("匿名问答-用户选择编辑共鸣答案"),
        ANONYMOUS_EDIT_QUESTION_ANSWER("匿名问答-发布答案（编辑已有）"),
        ANONYMOUS_EDIT_QUESTION_SUCCESS("匿名问答-发布答案成功（编辑）"),
        ANONYMOUS_CLICK_ALREADY_RESONANCE("匿名问答-点击已共鸣按钮"),
        ANONYMOUS_QUERY_RESONANCE_ME("匿名问答-查看共鸣我的"),
        ANONYMOUS_QUERY_MY_RESONANCE("匿名问答-查看我共鸣的"),
        ANONYMOUS_RESONANCE_COMMENT_LIST("匿名问答-查看共鸣评论列表"),
        ANONYMOUS_RESONANCE_COMMENT_DETAIL("匿名问答-查看共鸣评论详情"),
        ANONYMOUS_SEND_COMMENT("匿名问答-用户发评论"),
        ANONYMOUS_REPLY_COMMENT("匿名问答-用户回复评论"),
        ANONYMOUS_QUERY_MY_ANSWER_QUESTION("匿名问答-查看我回答过的问题"),
        ANONYMOUS_CHANGE_MY_ANSWER_QUESTION("匿名问答-切换到我回答过的问题"),
        ANONYMOUS_MAKE_FRIEND_ANSWER_DETAIL("匿名问答-查看答案详情页（交友）"),
        ANONYMOUS_READY_ANSWER_DETAIL("匿名问答-查看答案详情页（阅读）"),
        ANONYMOUS_CHANGE_READY("匿名问答-切换到阅读模式"),
        ANONYMOUS_CHANGE_MAKE_FRIEND("匿名问答-切换到交友模式"),
        ANONYMOUS_READY_CHANGE_QUESTION("匿名问答-切换到某问题阅读"),
        ANONYMOUS_CHANGE_QUESTION_CATEGORY("匿名问答-切换问题分类"),
        ANONYMOUS_CHOOSE_CATEGORY("匿名问答-选择分类"),
        ANONYMOUS_CHOOSE_CATEGORY_SUCCESS("匿名问答-选择分类（成功）"),

        ONE_V_ONE_CHANGE_FRIEND("1v1-切换到新朋友Tab"),
        ONE_V_ONE_CHANGE_LIVE("1v1-切换到1v1Tab"),
        ONE_V_ONE_ENTRY_ROOM("1v1-进入房间"),
        ONE_V_ONE_ENTRY_ROOM_SUCCESS("1v1-进入房间成功"),
        ONE_V_ONE_CREATE_ROOM("1v1-创建房间"),
        ONE_V_ONE_CREATE_ROOM_INPUT("1v1-创建房间-输入房间名称"),
        ONE_V_ONE_CREATE_ROOM_CHOOSE_TYPE("1v1-创建房间-选择房间类型"),
        ONE_V_ONE_CREATE_ROOM_SUCCESS("1v1-创建房间成功"),
        ONE_V_ONE_CREATE_EDIT_ROOM("1v1-编辑房间"),
        ONE_V_ONE_CREATE_EXIT_ROOM("1v1-退出房间"),
        ONE_V_ONE_RANDOM_MATCH("1v1-随机匹配"),
        ONE_V_ONE_RANDOM_MATCH_SUCCESS("1v1-随机匹配成功"),
        ONE_V_ONE_LIVE_CONNECTION_SUCCESS("1v1-通话建立成功"),
        ONE_V_ONE_LIVE_ADD_FRIEND("1v1-加好友"),

        /**
         * NONE is the only constant with an empty label, so its toString returns an empty string;
         * the semicolon here ends the constant list before the field and constructor.
         */
        NONE("");
        /**
         * Holds the Chinese label and is assigned only in the constructor.
         */
        private String mValue;

        Event(String value) {
            mValue = value;
        }

        /**
         * Behaves like Field.toString: it returns the label, so ONE_V_ONE_ENTRY_ROOM prints as
         * 1v1-进入房间, and name() is needed to get the identifier.
         */
        @Override
        public String toString() {
            return mValue;
        }
    }


}
