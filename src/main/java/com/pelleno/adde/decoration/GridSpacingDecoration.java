/*
 * Computes per-item offsets for a grid RecyclerView so columns get equal gaps and rows below the
 * first are pushed down by a fixed amount.
 */
package com.pelleno.adde.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;

    /**
     * The arguments come in the order span count, top gap, then horizontal gap. spanCount must be
     * non-zero because every offset divides by it.
     */
    public GridSpacingDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    // Splits the horizontal spacing evenly between columns; rows after the first get a top gap
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // With spanCount 2 and spacing 10, column 0 gets left 0 and right 5, and column 1 gets
        // left 5 and right 0. The two items meet with a 10-pixel gap and the outer edges stay
        // flush.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
