/*
 * Displays its content turned 90 degrees. It measures with the width and height constraints
 * exchanged, rotates itself, and shifts so the rotated box stays centered over the original area.
 */
package com.evlerio.imadsdk.engage.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RotatedFrameLayout extends FrameLayout {

    public RotatedFrameLayout(final Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);  // width and height measure specs are swapped here
        int w = getWidth();
        int h = getHeight();

        // Before the first layout both sizes are zero, so the setSize bounds are used instead,
        // read with width and height exchanged.
        if (bounds != null && w == 0 && h == 0) {
            w = bounds.height();
            h = bounds.width();
        }

        setRotation(90);
        // Rotation happens about the center, so shifting by half the size difference realigns the
        // box. For example, w 1080 and h 1920 give translationX 420 and translationY -420.
        setTranslationX((h - w) / 2);
        setTranslationY((w - h) / 2);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The layout params are exchanged so the parent sizes this view as the rotated box.
        layoutParams.height = w;
        layoutParams.width = h;

        requestLayout();
    }

    public RotatedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fallback size, used only while the view has no laid-out size yet.
     */
    private Rect bounds;

    public void setSize(Rect bounds) {
        this.bounds = bounds;

    }
}
