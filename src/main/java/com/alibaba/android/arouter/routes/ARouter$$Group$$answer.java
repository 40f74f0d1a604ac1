/*
 * Puts the three activity routes of the answer group into ARouter's path table when that group is
 * loaded. Each entry ties a path to its activity class and a map from extra names to ARouter type
 * codes, which autowired injection uses to read each extra back. The last two arguments are the
 * route priority and extras flags.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import activity.AnswerDetailActivity;
import activity.QuestionAnswerChatActivity;
import activity.QuestionShareActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "answer", as arouter-compiler writes them from the @Route classes.
 */
public class ARouter$$Group$$answer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path so a lookup by path string finds this entry; answerShare declares
    // two typed extras, question_id and answer_ids.
    atlas.put("/answer/answerShare", RouteMeta.build(RouteType.ACTIVITY, QuestionShareActivity.class, "/answer/answerShare", "answer", new HashMap<String, Integer>(){{put("question_id", 4); put("answer_ids", 11); }}, -1, -2147483648));
    // answerId is camel case, unlike the snake_case question_id of its sibling routes, so callers
    // must pass it under exactly that name.
    atlas.put("/answer/detail", RouteMeta.build(RouteType.ACTIVITY, AnswerDetailActivity.class, "/answer/detail", "answer", new HashMap<String, Integer>(){{put("answerId", 4); }}, -1, -2147483648));
    atlas.put("/answer/answerChatDetail", RouteMeta.build(RouteType.ACTIVITY, QuestionAnswerChatActivity.class, "/answer/answerChatDetail", "answer", new HashMap<String, Integer>(){{put("question_id", 4); put("question_title", 8); }}, -1, -2147483648));
  }
}
