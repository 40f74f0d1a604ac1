package com.brivivan.module.tag;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.model.tag.search.TagSearchResult;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

/**
 * Tag lookup and tagging another person; every method reports its result only through the
 * listener.
 */
public interface ITagSearchModule extends IModule {

    /**
     * This overload returns the whole DataResult. The key-and-page overload below unwraps to
     * SearchData.
     */
    void search(long personId, String key, ModuleListener<DataResult<TagSearchResult>> listener);

    /**
     * 为别人贴标签
     *
     * @param personId 被贴标签的人
     * @param keys     标签的key（可以是多个，用英文逗号连接的字符串）
     * @param listener
     */
    void addTag(long personId, String keys, ModuleListener<DataResult<ImpressionTag>> listener);

    /**
     * 模糊搜索标签
     *
     * @param key  标签名
     * @param page 页码
     * @param listener
     */
    void search(String key, int page, ModuleListener<SearchData<ImpressionTag>> listener);
}
