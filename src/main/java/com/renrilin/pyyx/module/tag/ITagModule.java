/*
 * Declares the tag operations a caller can run: recommending, adding, updating and deleting a
 * user's tags, and reading a person's tags and moment data. It also pages through hot impressions,
 * tag visitors and a tag's impressions. Each method returns nothing and reports its outcome
 * through its ModuleListener.
 */
package com.renrilin.pyyx.module.tag;

import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.api.model.MomentsPageData;
import com.renrilin.pyyx.api.model.PersonTag;
import com.renrilin.pyyx.api.model.TagList;
import com.renrilin.pyyx.api.model.TagVisitorsPageData;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public interface ITagModule extends IModule {
    void recommendTags(final long userId,final  ModuleListener<TagList> listener);
    /**
     * Here userId is a String while the other methods take a long, and tags is a single long.
     */
    void batchAddTag(final String userId,final long tags,final  ModuleListener<Void> listener);

    void updateTag(final long userId,final long tagsId,final String newTag,final  ModuleListener<ImpressionTag> listener);

    void deleteTag(final long userId,final long tagsId,final  ModuleListener<Void> listener);

    void getPersonTags(final long userId, final ModuleListener<PersonTag> listener);

    void loadMomentsData(final int targetId,final ModuleListener<MomentsPageData> listener);

    void hotImpressions(final int userId,final long page,ModuleListener<ImpressionPageData> listener);

    void tagVisitors(final int userId,final long page,ModuleListener<TagVisitorsPageData> listener);

    /**
     * Unlike the other paged calls, the page comes before the id here.
     */
    void tagImpressions(int page, long tagId, ModuleListener<ImpressionListPageData> listener);
}
