/*
 * Loads soul questions of one type page by page for the reading-mode view. A caller stores the
 * type id through one of the two public loaders, which then start the inherited first-page or
 * next-page load. loadData reads that stored id to ask the module for the page, and bindData gives
 * the view the page's list together with whether it is the first page, so the view can tell a
 * first page from a later one.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class ReadingModeQuestionListByTypePresenter extends PagePresenter<PageData<SoulQuestion>> {
  private ISoulQuestionModule mISoulQuestionModule;
  private IBindQuestionListView mIBindQuestionListView;
  private long mTypeId;

  public ReadingModeQuestionListByTypePresenter(ISoulQuestionModule ISoulQuestionModule,
      IBindQuestionListView IBindQuestionListView) {
    super(ISoulQuestionModule, IBindQuestionListView);

    mISoulQuestionModule = ISoulQuestionModule;
    mIBindQuestionListView = IBindQuestionListView;
  }

  public void loadNextPagePage(long typeId) {
    mTypeId = typeId;
    loadNextData();
  }

  public void loadFirstPageDataByType(long typeId) {
    // Stored first so that loadData, reached through the inherited loader, requests this type.
    mTypeId = typeId;
    loadFirstData();
  }

  @Override public void loadData(int page) {
    mISoulQuestionModule.getQuestionList(mTypeId, page, getPageModuleListener());
  }

  @Override public void bindData(PageData<SoulQuestion> soulQuestionPageData) {
    mIBindQuestionListView.bindQuestionList(soulQuestionPageData.getDataList(),
        soulQuestionPageData.isFirstPage());
  }
}
