// Stand-in for ConvenientBanner 2.0 (not served by the registry): called with the data position of the tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
