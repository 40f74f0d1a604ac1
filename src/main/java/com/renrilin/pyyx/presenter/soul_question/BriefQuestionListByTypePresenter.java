/*
 * Loads soul questions of one type page by page and hands each page to a view. A caller stores the
 * type id through one of the two public loaders, which then start the inherited first-page or
 * next-page load. loadData reads that stored id to request the page through the module, and
 * bindData passes the page's list plus its first-page flag to the view.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class BriefQuestionListByTypePresenter extends PagePresenter<PageData<SoulQuestion>> {
  private ISoulQuestionModule mISoulQuestionModule;
  private IBindQuestionListView mIBindQuestionListView;
  private long mTypeId;

  public BriefQuestionListByTypePresenter(ISoulQuestionModule ISoulQuestionModule,
      IBindQuestionListView IBindQuestionListView) {
    super(ISoulQuestionModule, IBindQuestionListView);
    mIBindQuestionListView = IBindQuestionListView;
    mISoulQuestionModule = ISoulQuestionModule;
  }

  public void loadNextPagePage(long typeId) {
    // The id is stored before loading because loadData reads it to choose which type to request.
    mTypeId = typeId;
    loadNextData();
  }

  public void loadFirstPageDataByType(long typeId) {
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
