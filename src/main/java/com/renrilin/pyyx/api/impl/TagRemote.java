/*
 * Client calls for tags tied to a person: suggesting, adding, renaming, reordering, deleting,
 * listing and searching them. Each method copies its arguments into a RequestParamBuilder and
 * captures the expected APIResult payload type with a Gson TypeToken. It then forwards path, type,
 * listener and parameters to BaseRemote's get for reads or post for changes. Replies reach the
 * caller only through the ResponseListener, and the class keeps no fields of its own.
 */
package com.renrilin.pyyx.api.impl;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APITagList;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.ImpressionListResult;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.models.ImpSearchResult;
import com.renrilin.pyyx.api.model.PersonTag;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyTag;
import com.renrilin.pyyx.models.SearchResult;

import java.lang.reflect.Type;
import java.util.List;

public class TagRemote extends BaseRemote {

    protected TagRemote(String tag) {
        super(tag);
    }

    public static TagRemote with(String tag) {
        return new TagRemote(tag);
    }


    /**
     * This method and firstRecommendTags differ only in path; both send person_id and expect an
     * APITagList.
     */
    public void recommendTags(long personId, ResponseListener<APIResult<APITagList>> responseListener) {

        String action = "/tag/suggests";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putLong("person_id", personId);

        Type type = new TypeToken<APIResult<APITagList>>() {
        }.getType();

        get(action, type, responseListener, params);

    }

    public void firstRecommendTags(long personId, ResponseListener<APIResult<APITagList>> responseListener) {

        String action = "/tag/first_suggests";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putLong("person_id", personId);

        Type type = new TypeToken<APIResult<APITagList>>() {
        }.getType();

        get(action, type, responseListener, params);

    }

    /**
     * type is always sent as 0 here, so callers cannot choose it through this method.
     */
    public void addTag(String tagName, long personId, ResponseListener<APIResult<PyTag>> responseListener) {
        String action = "/tag/add";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putString("name", tagName)
                .putLong("person_id", personId)
                .putInt("type", 0);

        Type type = new TypeToken<APIResult<PyTag>>() {
        }.getType();

        post(action, type, responseListener, params);
    }

    /**
     * Renames a person's tag; the new name goes under tag_name, whereas addTag sends it under
     * name.
     */
    public void updateTag(long personId, long tagId, String tagName, ResponseListener<APIResult<PyTag>> responseListener) {
        String action = "/tag/change_person_tag";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putString("tag_name", tagName)
                .putLong("person_id", personId)
                .putLong("tag_id", tagId);

        Type type = new TypeToken<APIResult<PyTag>>() {
        }.getType();

        post(action, type, responseListener, params);
    }


    /**
     * Sends the whole list under names in one request, so adding three tags is one post rather
     * than three; the reply carries no data.
     */
    public void batchAddTag(List<String> tagName, long personId, ResponseListener<APIResult<EmptyContent>> responseListener) {
        String action = "/tag/batch_add";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putArray("names", tagName)
                .putLong("person_id", personId);
        Type type = new TypeToken<APIResult<EmptyContent>>() {
        }.getType();

        post(action, type, responseListener, params);
    }

    /**
     * Both tagId and personId are sent together; the reply carries no content.
     */
    public void delete(long tagId, long personId, ResponseListener<APIResult<EmptyContent>> responseListener) {
        String action = "/tag/delete";
        RequestParamBuilder params = RequestParamBuilder.newInstance()
                .putLong("tag_id", tagId)
                .putLong("person_id", personId);
        Type type = new TypeToken<APIResult<EmptyContent>>() {
        }.getType();

        post(action, type, responseListener, params);
    }

    /**
     * Reads from the /person path rather than /tag and parses into PersonTag from the api.model
     * package.
     */
    public void personTags(long personId, ResponseListener<APIResult<PersonTag>> listener) {
        String action = "/person/tags";
        RequestParamBuilder builder = RequestParamBuilder.newInstance();
        builder.putLong("person_id", personId);
        Type type = new TypeToken<APIResult<PersonTag>>() {
        }.getType();

        get(action, type, listener, builder);
    }

    /**
     * tagId goes under id and position under pos, e.g. move(7, 0, l) posts id=7 and pos=0; no
     * bounds are checked on position here.
     */
    public void move(long tagId, int position, ResponseListener<APIResult<EmptyContent>> listener) {

        String action = "/tag/move";

        RequestParamBuilder builder = RequestParamBuilder.newInstance();

        builder.putLong("id", tagId);
        builder.putInt("pos", position);

        Type type = new TypeToken<APIResult<EmptyContent>>() {
        }.getType();
        post(action, type, listener, builder);
    }


    /**
     * The index argument is sent as list_id together with the page number; entries come back as a
     * BasePage of PyTag.
     */
    public void tagList(long index, int page, ResponseListener<APIResult<BasePage<PyTag>>> listener) {
        String action = "/tag/list";
        RequestParamBuilder builder = RequestParamBuilder.newInstance();
        builder.putLong("list_id", index);
        builder.putInt("page", page);
        Type type = new TypeToken<APIResult<BasePage<PyTag>>>() {
        }.getType();
        get(action, type, listener, builder);
    }


    /**
     * Same paging pattern as tagList, but the id goes under plain id and the entries are
     * PyImpression.
     */
    public void tagCategory(long categoryId, int page, ResponseListener<APIResult<BasePage<PyImpression>>> listener) {

        String action = "/tag/category";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putLong("id", categoryId);
        params.putInt("page", page);

        Type type = new TypeToken<APIResult<BasePage<PyImpression>>>() {
        }.getType();

        get(action, type, listener, params);
    }

    /**
     * Pages impressions for one tag; the reply type is ImpressionListResult rather than a
     * BasePage.
     */
    public void tagImps(long tagId, int page, ResponseListener<APIResult<ImpressionListResult>> listener) {
        String action = "/tag/imps";
        Type type = new TypeToken<APIResult<ImpressionListResult>>() {
        }.getType();
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putLong("tag_id", tagId);
        params.putInt("page", page);
        get(action, type, listener, params);
    }

    /**
     * Sends both person_id and tag_name in one get; the reply is an ImpSearchResult.
     */
    public void searchPerson(long personId, String tagName, ResponseListener<APIResult<ImpSearchResult>> listener) {

        String action = "/tag/search_person";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putLong("person_id", personId);
        params.putString("tag_name", tagName);


        Type type = new TypeToken<APIResult<ImpSearchResult>>() {
        }.getType();

        get(action, type, listener, params);
    }

    /**
     * The keyword goes under key and is paged by page; each hit is a PyTag inside a SearchResult.
     */
    public void search(int page, String keyword, ResponseListener<APIResult<SearchResult<PyTag>>> listener) {

        String action = "/tag/search";
        RequestParamBuilder params = RequestParamBuilder.newInstance();
        params.putString("key", keyword);
        params.putInt("page", page);

        Type type = new TypeToken<APIResult<SearchResult<PyTag>>>() {
        }.getType();

        get(action, type, listener, params);
    }
}
