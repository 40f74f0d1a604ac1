/*
 * Adds nothing of its own and relies on the inherited share, save and QR loading.
 */
package viewmodel.share

class ImpressionShareViewModel : BaseShareViewModel() {
}
