// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by the registry): an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
