/*
 * RecyclerView asks getItemOffsets for each item's space and calls onDraw before drawing the
 * children. Both go through hasDivider, so an item that gets no space gets no divider either. The
 * space sits below a row or right of a column and equals the drawable's intrinsic size, which
 * onDraw fills.
 */
package cn.pritanor.android.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between the rows of a list (orientation VERTICAL, 1) or its columns
 * (HORIZONTAL, 0); after the last one only when asked.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        // Reads the list divider from the context's theme, and the TypedArray is recycled once
        // read, as it must be.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // A theme without a list divider gives null, and then hasDivider is false for every item:
        // no space and nothing drawn.
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mShowLastDivider = showLastDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (mDivider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items the last position is 4, and 4 < 4 fails, so only positions 0 to 3 get a
        // divider unless mShowLastDivider is set. With no adapter every item gets one, and a view
        // being removed has position -1 and gets one too.
        return mShowLastDivider || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // Any orientation other than VERTICAL is laid out as HORIZONTAL.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
