/*
 * Footer state: whether to show the spinner, and its caption.
 */
package adapter.holder

class ChatFooterData(
        var isLoading: Boolean = true,
        var text: String = ""
)
