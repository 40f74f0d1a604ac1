/*
 * Describes one share card per platform as a ShareInfo, and groups the cards of one item in
 * PyShareCategory. The category picks the link to copy and sets one icon across several cards at
 * once. Any card may be null when the server omits that platform, so both methods skip null cards.
 */
package com.renrilin.pyyx.models;

import android.text.TextUtils;

import com.renrilin.pyyx.user.api.model.ShareInfo;

/**
 * One platform's share card; the fields and their JSON keys are those of ShareInfo.
 */
public class PyShare extends ShareInfo {

    /**
     * The share cards of one item, one per platform, as the server sends them.
     */
    public static class PyShareCategory {
        /**
         * The field name is kept exactly as it is, since its getter and setter use the same
         * spelling.
         */
        private PyShare wx_messsage;
        private PyShare wx_moment;
        private PyShare weibo;
        private PyShare qzone;
        private PyShare qq;
        private PyShare renren;
        private PyShare sms;
        private PyShare copy;

        public PyShare getWx_messsage() {
            return wx_messsage;
        }

        public void setWx_messsage(PyShare wx_messsage) {
            this.wx_messsage = wx_messsage;
        }

        public PyShare getWx_moment() {
            return wx_moment;
        }

        public void setWx_moment(PyShare wx_moment) {
            this.wx_moment = wx_moment;
        }

        public PyShare getWeibo() {
            return weibo;
        }

        public PyShare getQzone() {
            return qzone;
        }

        public PyShare getQq() {
            return qq;
        }

        public void setQq(PyShare qq) {
            this.qq = qq;
        }

        public PyShare getRenren() {
            return renren;
        }

        public PyShare getSms() {
            return sms;
        }

        public void setSms(PyShare sms) {
            this.sms = sms;
        }

        public void setCopy(PyShare copy) {
            this.copy = copy;
        }

        /**
         * The link to copy: the first non-empty url of copy, WeChat moment and WeChat message;
         * empty when none has one.
         */
        public String getShareUrl() {
            // Candidates are checked in priority order. If copy's url is empty and wx_moment's is
            // "u", the result is "u", and wx_messsage is not consulted.
            for (PyShare share : new PyShare[]{copy, wx_moment, wx_messsage}) {
                if (share != null && !TextUtils.isEmpty(share.getUrl())) {
                    return share.getUrl();
                }
            }
            // An empty string rather than null, so callers can use the result without a null
            // check.
            return "";
        }

        /**
         * Sets the icon of every card that shows one; sms and copy keep theirs.
         */
        public void setIcon(String icon) {
            // sms and copy are not in this list, so they keep their own icons; null cards are
            // skipped.
            for (PyShare share : new PyShare[]{qq, qzone, wx_messsage, wx_moment, renren, weibo}) {
                if (share != null) {
                    share.setIcon(icon);
                }
            }
        }
    }
}
