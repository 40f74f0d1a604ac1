/*
 * Runs a paged impression search. setSearchKey stores the query, and each loadData call sends the
 * page number with that stored key to the impression module. Results come back through
 * PagePresenter's paging listener to bindData. The key should be set before loading, because
 * loadData reads whatever the field holds at that moment.
 */
package com.renrilin.pyyx.presenter.impression;

import com.brivivan.data.model.Impression;
import com.brivivan.data.model.SearchData;
import com.brivivan.module.impression.IImpressionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class ImpressionSearchPresenter extends PagePresenter<SearchData<Impression>> {
	
	private IImpressionSearchView mImpressionSearchView;
	private IImpressionModule mImpressionModule;
	private String mSearchKey;


	public ImpressionSearchPresenter(IImpressionModule impressionModule, IImpressionSearchView impressionSearchView) {
		super(impressionModule, impressionSearchView);
		mImpressionModule = impressionModule;
		mImpressionSearchView = impressionSearchView;
	}
	
	public void setSearchKey(String key) {
		mSearchKey = key;
	}

	@Override
	public void loadData(int page) {
		mImpressionModule.search(page, mSearchKey, getPageModuleListener());
	}

	@Override
	public void bindData(SearchData<Impression> data) {
		mImpressionSearchView.bindSearchData(data);
	}

}
