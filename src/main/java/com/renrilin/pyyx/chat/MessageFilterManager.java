package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the filters that hand messages on to registered listeners (live video, topics, home
 * visits, resonance counts). A message is claimed when any of them claims it, and is then
 * dispatched to every one that does, since more than one may listen for the same type.
 */
public class MessageFilterManager implements IMessageFilter {

    private static MessageFilterManager mInstance;

    public static MessageFilterManager getInstance() {
        if (mInstance == null) {
            mInstance = new MessageFilterManager();
        }
        return mInstance;
    }

    /**
     * Read on every call, because each manager drops its singleton on destroy.
     */
    private List<IMessageFilter> getFilters() {
        List<IMessageFilter> filters = new ArrayList<>();
        filters.add(VideoMessageManager.getInstance());
        filters.add(TopicMessageManager.getInstance());
        filters.add(ImpressionHomeMessageManager.getInstance());
        filters.add(ResonanceMyAnswerNumberMessageManager.getInstance());
        filters.add(ResonanceMySoulAnswerNumMessageManager.getInstance());
        return filters;
    }

    @Override
    public boolean isFilterMessage(IMMessage message) {
        for (IMessageFilter filter : getFilters()) {
            if (filter.isFilterMessage(message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        for (IMessageFilter filter : getFilters()) {
            if (filter.isFilterMessage(message)) {
                filter.dispatchMessage(message);
            }
        }
    }

    @Override
    public void destroy() {
        for (IMessageFilter filter : getFilters()) {
            filter.destroy();
        }
        mInstance = null;
    }
}
