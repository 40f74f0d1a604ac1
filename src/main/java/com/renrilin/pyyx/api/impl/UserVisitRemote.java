/*
 * Records one visit: add sends the source type and id, the duration, and the visit and leave times
 * to /uservisit/add through BaseRemote's get. The reply carries no content.
 */
package com.renrilin.pyyx.api.impl;

import com.alibaba.fastjson.TypeReference;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.EmptyContent;

import java.lang.reflect.Type;

public class UserVisitRemote extends BaseRemote {

    protected UserVisitRemote(String tag) {
        super(tag);
    }

    public static UserVisitRemote with(String tag){
        return new UserVisitRemote(tag);
    }

    /**
     * All three times go as given; duration is not derived from visitAt and leaveAt here.
     */
    public void add(String srcType, long srcId, long duration, long visitAt, long leaveAt, ResponseListener<APIResult<EmptyContent>> listener){
        String aciton = "/uservisit/add";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putString("src_type", srcType);
        params.putLong("src_id", srcId);
        params.putLong("duration", duration);
        params.putLong("visit_at", visitAt);
        params.putLong("leave_at", leaveAt);
        // Uses fastjson's TypeReference instead of Gson's TypeToken; the anonymous subclass
        // likewise keeps the full generic type for getType.
        Type type = new TypeReference<APIResult<EmptyContent>>(){}.getType();

        get(aciton, type, listener, params);
    }
}
