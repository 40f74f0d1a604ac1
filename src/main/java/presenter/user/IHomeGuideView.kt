/*
 * Receives the recommended tag list, which may arrive as null.
 */
package presenter.user

import model.RecommentTagListData

interface IHomeGuideView {

    fun bindGuideTags(data: RecommentTagListData?)

}
