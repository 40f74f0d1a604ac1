/*
 * Wraps JSON text as Figure rows for the current user, each labelled with a type string;
 * impression tags are serialized one by one into rows of type TYPE_TAGS.
 */
package com.renrilin.pyyx.dao.factory;

import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.dao.Figure;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class FigureFactory {

    //标识
    public static final String TYPE_TAGS = "tags";
    public static final String TYPE_WECHAT_TOOLS = "wechat_tools";

    /**
     * The user id is read from UserPreferences each time this is called.
     */
    public static Figure toFigure(String data, String type){
        Figure figure =new  Figure();
        figure.setUserId(UserPreferences.getCurrentUserId());
        figure.setData(data);
        figure.setType(type);
        return figure;
    }

    /**
     * A null list gives an empty list. Each tag becomes its own Figure holding that tag's JSON.
     */
    public static List<Figure > TagListToFigureList(List<ImpressionTag> tag){
        List<Figure> figures = new ArrayList<>();
        if(tag!=null){
            for(ImpressionTag t : tag){
                Figure figure =toFigure(JSONUtils.toJson(t),TYPE_TAGS);
                figures.add(figure);
            }
        }
        return figures;
    }
}
