// Stand-in for MagicIndicator (not served by the registry): what a MagicIndicator shows and forwards the pager's events to.
package net.lucode.hackware.magicindicator.abstracts;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
