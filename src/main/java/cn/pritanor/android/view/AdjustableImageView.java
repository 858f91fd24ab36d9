/*
 * An image view that keeps the drawable's aspect ratio. When adjustViewBounds is on, a drawable is
 * set and the parent fixes exactly one dimension, it derives the other dimension from that ratio.
 * Every other case defers to the standard ImageView measurement.
 */
package cn.pritanor.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AdjustableImageView extends AppCompatImageView {
    public AdjustableImageView(Context context) {
        super(context);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!getAdjustViewBounds()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int dw = drawable.getIntrinsicWidth();
        final int dh = drawable.getIntrinsicHeight();

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY){
            // The width is fixed and the height is scaled from it: a 400 px width with a 200x100
            // drawable gives 400 * 100 / 200 = 200 px, and integer division truncates any
            // fraction.
            setMeasuredDimension(widthSize, widthSize * dh / dw);
        } else if(heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY){
            setMeasuredDimension(heightSize * dw / dh, heightSize);
        } else {
            // Reached when both dimensions are exact or neither is, so the parent's constraints or
            // the drawable's own size apply unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec); //Snap to dw, dh
        }
    }
}
