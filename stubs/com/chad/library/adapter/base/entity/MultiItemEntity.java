// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, not served by Maven Central): MultiItemEntity.
package com.chad.library.adapter.base.entity;

/** An item of a multi-type list: its type picks the layout it is shown with. */
public interface MultiItemEntity {
    int getItemType();
}
