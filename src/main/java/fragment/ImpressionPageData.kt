/*
 * A page of Impression items with no fields of its own.
 */
package fragment

import com.renrilin.pyyx.user.api.model.Impression

import model.KtPageData

class ImpressionPageData : KtPageData<Impression>() {
}
