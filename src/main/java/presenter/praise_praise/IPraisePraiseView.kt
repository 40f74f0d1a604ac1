/*
 * Defines the callbacks a paged praise screen receives: a loaded group page, or a network error
 * view.
 */
package presenter.praise_praise

import com.renrilin.pyyx.presenter.IPageView

import model.PraiseGroupResult

interface IPraisePraiseView : IPageView {

    fun bindPraiseGroupList(pageData: PraiseGroupResult)

    fun showNetworkErrorView()

}
