/*
 * Models one notification that can point to a person, to an impression, or to both, plus a list of
 * Messages. The name, avatar, image and text getters read through the nested objects and return ""
 * when the object is null. The nested Messages class turns a writer name, a message and an
 * optional keyword into Android styled text.
 */
package com.renrilin.pyyx.models;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.io.Serializable;
import java.util.List;

public class PyNotification implements Serializable {

    private String type;
    private boolean read;
    private String title;
    private PyImpression imp;
    private PyPerson person;
    private List<Messages> messages;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PyImpression getImp() {
        return imp;
    }

    public void setImp(PyImpression imp) {
        this.imp = imp;
    }

    public PyPerson getPerson() {
        return person;
    }

    public void setPerson(PyPerson person) {
        this.person = person;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public void setMessages(List<Messages> messages) {
        this.messages = messages;
    }

    /**
     * Not exclusive of isImpressionNotification: both are true when person and imp are both set.
     */
    public boolean isPersonNotification() {
        return getPerson() != null;
    }

    public boolean isImpressionNotification() {
        return getImp() != null;
    }

    public String getPersonName() {
        return person == null? "" : person.getName();
    }

    public String getPersonAvatar() {
        return person == null? "" : person.getAvatar();
    }

    /**
     * When imp exists, the result follows PyImpression.getImage and may be null.
     */
    public String getImpImage() {
        return imp == null? "" : imp.getImage();
    }

    public String getImpText() {
        return imp == null? "" : imp.getText();
    }

    @Override
    public String toString() {
        return "PyNotification{" +
                "type='" + type + '\'' +
                ", read=" + read +
                ", title='" + title + '\'' +
                ", imp=" + imp +
                ", person=" + person +
                ", messages=" + messages +
                '}';
    }

    public static class Messages implements Serializable {
        private PyPerson writer;
        private String message;
        /**
         * Text to show in bold black. Only its first occurrence in the combined string is styled.
         */
        private String key_word;

        /**
         * Builds "name:message" and returns spannable text for display.
         */
        public SpannableStringBuilder getFormatMessage() {
            String str = getWriterName() + ":" + getMessage();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            // set span writer name part
            int s = str.indexOf(getWriterName());
            // The end index adds 1 so the colon is black as well: "Ann:hi" gets a span over 0..4.
            // With no writer the name is "", indexOf returns 0, and only the colon is coloured.
            if (s != -1) {
                int e = s + getWriterName().length() + 1;
                stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // set span bold text part
            if (!TextUtils.isEmpty(key_word)) {
                int keyS = str.indexOf(key_word);
                if (keyS > -1) {
                    int keyE = keyS + key_word.length();
                    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), keyS, keyE, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), keyS, keyE, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return stringBuilder;
        }

        public PyPerson getWriter() {
            return writer;
        }

        public void setWriter(PyPerson writer) {
            this.writer = writer;
        }

        /**
         * Replacing null with "" keeps the combined string from containing "null" for the message
         * part.
         */
        public String getMessage() {
            if (message == null) {
                message = "";
            }
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getKey_word() {
            return key_word;
        }

        public void setKey_word(String key_word) {
            this.key_word = key_word;
        }

        public String getAvatar() {
            return writer == null? "" : writer.getAvatar();
        }

        public String getWriterName() {
            return writer == null? "" : writer.getName();
        }

        @Override
        public String toString() {
            return "Messages{" +
                    "writer=" + writer +
                    ", message='" + message + '\'' +
                    ", key_word='" + key_word + '\'' +
                    '}';
        }
    }
}
