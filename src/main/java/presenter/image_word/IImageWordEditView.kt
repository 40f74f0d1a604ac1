/*
 * Declares the view callbacks that receive an image's hash or key once marking succeeds.
 */
package presenter.image_word

import com.renrilin.pyyx.presenter.IToastView

interface IImageWordEditView : IToastView {

    fun bindMarkImage(clientPhotoId: Long, imageHash: String)

    fun updateImageKey(imageId: Long, imageHash: String)
}
