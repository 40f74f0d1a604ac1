/*
 * Character span that replaces the text paint's typeface with the icon-font typeface, so the
 * covered characters draw as icon glyphs.
 */
package span

import android.text.TextPaint
import android.text.style.CharacterStyle
import com.renrilin.pyyx.helper.ApplicationHelper
import com.brivivan.common.drawable.IconFontDrawableFactory

class IconFontSpan : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint?) {
        tp?.let {
            tp.typeface = IconFontDrawableFactory.createIconFontTypeface(ApplicationHelper.getContext())
        }
    }

}
