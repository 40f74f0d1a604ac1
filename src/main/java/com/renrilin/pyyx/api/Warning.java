/*
 * Holds a message shown to the user together with an op code for what the message leads to. The
 * static factories build the fixed warnings, and the is*Op predicates let a caller branch on op.
 * Each predicate compares constant-first, so a null op matches none of them instead of throwing.
 */
package com.renrilin.pyyx.api;

public class Warning {
    /**
     * These op strings are compared against the op field. No factory below sets OP_HOME, so isHome
     * can only become true through setOp.
     */
    private static final String OP_CONTACT_PERMISSION = "setting_contacts";
    private static final String OP_LOCATION = "setting_location";
    private static final String OP_REFRESH = "refresh";
    private static final String OP_NOTHING = "nothing";
    private static final String OP_HOME = "home";

    private String text;
    private String op;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRefreshOp() {
        return OP_REFRESH.equals(op);
    }

    public boolean isLocationOp() {
        return OP_LOCATION.equals(op);
    }

    public boolean isHome() {
        return OP_HOME.equals(op);
    }

    public boolean isContactPermissionOp() {
        return OP_CONTACT_PERMISSION.equals(op);
    }

    public static Warning contactPermissionWarning() {
        Warning w = new Warning();
        // The text wraps its last clause in HTML markup, so the link only appears where the string
        // is rendered as HTML.
        w.setText("需要打开通讯录权限，才能看到更多朋友。<a href=\"1\"><u><font color='#08CF4E'>点击这里去设置 > </font></u></a>");
        w.setOp(OP_CONTACT_PERMISSION);
        return w;
    }

    public static Warning locationWarning() {
        Warning w = new Warning();
        w.setText("需要打开GPS地理位置开关才能看到附近的人哦");
        w.setOp(OP_LOCATION);
        return w;
    }

    public static Warning emptyWarning(String text) {
        Warning w = new Warning();
        w.setText(text);
        // OP_NOTHING matches none of the predicates, so this warning carries only the caller's
        // text.
        w.setOp(OP_NOTHING);
        return w;
    }

    public static Warning executingContactWarning() {
        Warning w = new Warning();
        w.setText("处理通讯录联系人更新ing，可能有部分信息不完整，请稍后刷新看看~");
        w.setOp(OP_REFRESH);
        return w;
    }
}
