/*
 * Builds a tab strip for a ViewPager: a CommonNavigator whose titles and count come from the
 * PagerAdapter, a line indicator under the selected tab, and a binding that keeps the strip in
 * step with the pager. Tapping a title both switches the page and calls func with that index, if
 * func is given.
 */
package helper

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R
import com.renrilin.pyyx.views.IconFontSimplePagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

fun initMagicIndicator(context: Context, viewPage: ViewPager, adapter: PagerAdapter, tabIndicator: MagicIndicator, func: ((Int) -> Unit)?) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.scrollPivotX = 0.35f
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return adapter.count
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = IconFontSimplePagerTitleView(context)
            titleView.text = adapter.getPageTitle(index)
            titleView.setTextSize(14f)
            titleView.setNormalColor(ContextCompat.getColor(context, R.color.colorSubTitle))
            titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary))
            // setCurrentItem runs before func, so func is invoked after the page change has been
            // requested.
            titleView.setOnClickListener {
                viewPage.setCurrentItem(index)
                func?.invoke(index)
            }
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // Two dp converted to pixels gives the line's thickness.
            indicator.lineHeight = DisplayHelper.dp2px(2).toFloat()
            indicator.mode = 1
            indicator.setColors(  ContextCompat.getColor(context, R.color.colorPrimary))
            return indicator
        }
    }
    // Adjust mode spreads the titles across the full strip width rather than letting them scroll.
    commonNavigator.isAdjustMode = true
    tabIndicator.navigator = commonNavigator
    // Binding forwards the pager's scroll and selection events, so the indicator also follows
    // swipes, not only title taps.
    ViewPagerHelper.bind(tabIndicator, viewPage)
}
