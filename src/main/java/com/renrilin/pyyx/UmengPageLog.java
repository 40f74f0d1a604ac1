package com.renrilin.pyyx;

public class UmengPageLog {
//    向下轮播，主页，我的聊天，我的消息列表，个人页面
    public static final String WELCOME_SLIDE = "WelcomeSlide";
    public static final String MAINPAGE = "Mainpage";
    public static final String CHAT = "Chat";
    public static final String MESSAGE = "Message";
    public static final String EXPLORE = "Explore";
    public static final String PERSON_PAGE = "PersonPage";
    public static final String ADD_TAG = "AddTag";
    public static final String SETTING = "Setting";
    public static final String ABOUT = "About";
    public static final String FAQ = "FAQ";

//    登录，注册1输入手机号，验证手机号，注册3完善个人信息
    public static final String LOGIN = "Login";
    /**
     * Registration steps carry their order 1 to 3 in the value, as listed above.
     */
    public static final String REGISTER1_PHONENO = "Register1-Phoneno";
    public static final String REGISTER2_VERIFY = "Register2-Verify";
    public static final String REGISTER3_PROFILE = "Register3-Profile";
    public static final String FORGOT_PASSWORD = "ForgotPassword";
    public static final String MODIFYPASSWORD = "ModifyPassword";
    public static final String REGISTER_PHONEREGION = "Register-PhoneRegion";

//    启事列表，查看启事，发布启事
    public static final String IMP_LIST = "IMP_LIST";
    public static final String VIEW_IMP = "ViewImp";
    public static final String POST_IMP = "PostImp";

//    查看其他用户
    public static final String VIEW_PERSON = "ViewPerson";
}
