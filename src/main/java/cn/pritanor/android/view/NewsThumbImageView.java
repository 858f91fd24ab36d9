/*
 * Image view that sizes itself to a 4:3 box, deriving its height from the width it is given.
 */
package cn.pritanor.android.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class NewsThumbImageView extends AppCompatImageView {

    public NewsThumbImageView(Context context) {
        super(context);
    }

    public NewsThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height is fixed at 3/4 of the measured width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Because the width spec is passed twice, the parent's measurement depends on width alone.
        int width = getMeasuredWidth();
        // A width of 400 gives a height of 300; a width of 333 gives 249.75, rounded to 250.
        setMeasuredDimension(width, Math.round(width * 0.75f));
    }

}
