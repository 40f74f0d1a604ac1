package model

import com.google.gson.annotations.SerializedName

/**
 * The praise QR code; saveImageUrl is the image the achievement and praise pages download and save.
 */
open class PraiseQrcodeData(@SerializedName("save_image_url") val saveImageUrl: String? = null)
