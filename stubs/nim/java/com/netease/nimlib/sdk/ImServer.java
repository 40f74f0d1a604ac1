// Stand-in for the server side of the NetEase NIM service (no IM server is rebuilt): what an app backend posts through
// the service's server API, and what one client sends to another account, is held here in memory, per account, until
// that account's client takes it (LocalIm does on login, and at once when told while that account is logged in). What
// clients send is also kept, as the service keeps its history for the app backend's queries. Plain Java, so the backend
// stand-in may post and query with no client in its process.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImServer {

    /** One message waiting for its account: a backend's text and remote extension, or a client's message. */
    static final class Mail {
        final String from;
        final String text;
        final Map<String, Object> ext;
        final IMMessage message;

        Mail(String from, String text, Map<String, Object> ext, IMMessage message) {
            this.from = from;
            this.text = text;
            this.ext = ext;
            this.message = message;
        }
    }

    interface Listener {
        void mailFor(String account);
    }

    /** A client's message as the service keeps it: its id on the service, who sent it to whom. */
    public static final class Kept {
        public final long id;
        public final String from;
        public final String to;
        public final IMMessage message;

        Kept(long id, String from, String to, IMMessage message) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.message = message;
        }
    }

    private static final Map<String, List<Mail>> BOXES = new HashMap<>();
    private static final List<Kept> HISTORY = new ArrayList<>();
    static volatile Listener listener;

    private ImServer() {
    }

    /** The backend's send: a text message with a remote extension, from one account to another. */
    public static void send(String from, String to, String text, Map<String, Object> ext) {
        post(to, new Mail(from, text, ext, null));
    }

    static void post(String to, Mail mail) {
        synchronized (BOXES) {
            List<Mail> box = BOXES.get(to);
            if (box == null) {
                box = new ArrayList<>();
                BOXES.put(to, box);
            }
            box.add(mail);
        }
        if (mail.message != null) {
            synchronized (HISTORY) {
                HISTORY.add(new Kept(HISTORY.size() + 1, mail.from, to, mail.message));
            }
        }
        Listener l = listener;
        if (l != null) {
            l.mailFor(to);
        }
    }

    /** The messages clients sent between two accounts, either way, oldest first. */
    public static List<Kept> history(String a, String b) {
        List<Kept> between = new ArrayList<>();
        synchronized (HISTORY) {
            for (Kept k : HISTORY) {
                if (k.from.equals(a) && k.to.equals(b) || k.from.equals(b) && k.to.equals(a)) {
                    between.add(k);
                }
            }
        }
        return between;
    }

    static List<Mail> take(String account) {
        synchronized (BOXES) {
            List<Mail> box = BOXES.remove(account);
            return box == null ? new ArrayList<Mail>() : box;
        }
    }
}
