/*
 * Converts network Impression models into stored dao Impression rows. Nested data is flattened
 * into plain columns where one value suffices, and into JSON strings for lists and objects. The
 * caller's dataType is copied onto every row.
 */
package com.renrilin.pyyx.dao.factory;

import com.brivivan.data.model.Attachment;
import com.brivivan.data.model.Impression;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImpressionFactory {

    /**
     * A null input gives an empty list, and every element gets the same dataType.
     */
    public static List<com.renrilin.pyyx.dao.Impression> toImpressionList(List<Impression> imps,int type){
        List<com.renrilin.pyyx.dao.Impression> result = new ArrayList<>();
        if(imps !=null){
            for(Impression imp :imps){
                com.renrilin.pyyx.dao.Impression impression =toImpression(imp,type);
                result.add(impression);
            }
        }
        return result;
    }

    /**
     * The impression itself and its owner and writer must be non-null, because their getters are
     * called without checks.
     */
    public static com.renrilin.pyyx.dao.Impression toImpression(Impression impression,int dataType){
        com.renrilin.pyyx.dao.Impression imp =new com.renrilin.pyyx.dao.Impression();
        imp.setId(impression.getId());
        imp.setDesc(impression.getDescription());
        imp.setLikeCount(impression.getLikeCount());
        imp.setPersonId(impression.getPersonId());
        List<Attachment> attachmentsList=impression.getAttachments();
        // Only the first attachment fills the type, url, width and height columns, while the whole
        // list is kept as JSON. An empty or null list leaves all five unset.
        if (!Utils.isEmpty(attachmentsList)) {
            Attachment attach=attachmentsList.get(0);
            imp.setSourceType(attach.getType());
            imp.setSourceUrl(attach.getUrl());
            imp.setImageWidth(attach.getWidth());
            imp.setImageHeight(attach.getHeight());
            imp.setAttachments(JSONUtils.toJson(attachmentsList));
        }
        imp.setTagId(impression.getTagId());
        imp.setTagName(impression.getTagName());
        imp.setText(impression.getText());
        imp.setUserId(impression.getUserId());
        imp.setCommentCount(impression.getCommentCount());
        // Null likers or comments leave their columns unset rather than storing serialized null;
        // share is handled the same way below.
        if(impression.getLikePersons()!=null)
        imp.setLikers(JSONUtils.toJson(impression.getLikePersons()));
        if(impression.getComments()!=null)
        imp.setComments(JSONUtils.toJson(impression.getComments()));
        imp.setPersonName(impression.getOwner().getName());
        imp.setPersonAvatar(impression.getOwner().getAvatar());
        imp.setOwnerId(impression.getOwner().getId());

        // dataType comes from the caller, not the network model, and lets rows of different origin
        // share one table.
        imp.setDataType(dataType);
        imp.setSelfLikeNum(impression.getSelfLikeCount());
        imp.setWriterId(impression.getWriter().getId());
        imp.setWriterName(impression.getWriter().getName());
        imp.setWriterAvatar(impression.getWriter().getAvatar());
        if(impression.getShare()!=null) {
            imp.setShare(JSONUtils.toJson(impression.getShare()));
        }
        return imp;
    }
}
