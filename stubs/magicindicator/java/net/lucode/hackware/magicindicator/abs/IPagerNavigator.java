// Stand-in for MagicIndicator's IPagerNavigator.
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks onDetachFromMagicIndicator and notifyDataSetChanged, which MagicIndicator's interface
 * declares.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
