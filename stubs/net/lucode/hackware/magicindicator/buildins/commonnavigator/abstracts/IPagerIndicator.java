// Stand-in for MagicIndicator (not served by the registry): the mark under the selected title, moved as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' positions, in page order, once the strip has been laid out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
