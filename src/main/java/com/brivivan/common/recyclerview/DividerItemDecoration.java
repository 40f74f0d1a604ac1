/*
 * Adds no behaviour of its own. Both constructors pass their arguments straight to the parent
 * decoration, so divider drawing, orientation handling and the two inner horizontal margins all
 * come from the parent.
 */
package com.brivivan.common.recyclerview;

/**
 * The same divider as com.renrilin.widget.DividerItemDecoration, under this package's name.
 */
public class DividerItemDecoration extends com.renrilin.widget.DividerItemDecoration {

    public DividerItemDecoration(RecyclerView recyclerView, int orientation) {
        super(recyclerView, orientation);
    }

    public DividerItemDecoration(RecyclerView recyclerView, int orientation, int horizontalInnerStartMargin,
                                 int horizontalInnerEndMargin) {
        super(recyclerView, orientation, horizontalInnerStartMargin, horizontalInnerEndMargin);
    }
}
