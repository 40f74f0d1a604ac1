/*
 * Holds the nullable qr_code JSON string, and the class is open for subclassing.
 */
package model

import com.google.gson.annotations.SerializedName

open class QrCode(@SerializedName("qr_code") val qrCode: String?)
