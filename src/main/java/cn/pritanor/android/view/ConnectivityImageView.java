/*
 * An image view that exposes an integer connectivity status as a custom drawable state, so a
 * state-list drawable can choose an image per status. setConnectivityStatus stores the value and
 * calls refreshDrawableState, which calls back into onCreateDrawableState to merge the matching
 * attribute.
 */
package cn.pritanor.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.pritanor.android.R;

public class ConnectivityImageView extends AppCompatImageView {

    private int mConnectivityStatus = 0;

    public ConnectivityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves spare slots beyond the caller's request so the custom state can be merged in;
        // each status adds one attribute.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);

        // Statuses 1 to 4 each map to one custom attribute; 0, the initial value, and any other
        // number add nothing.
        switch (mConnectivityStatus) {
            case 1:
                mergeDrawableStates(drawableState, new int[]{R.attr.cstate_streaming});
                break;

            case 2:
                mergeDrawableStates(drawableState, new int[]{R.attr.cstate_download});
                break;

            case 3:
                mergeDrawableStates(drawableState, new int[]{R.attr.cstate_queue});
                break;

            case 4:
                mergeDrawableStates(drawableState, new int[]{R.attr.cstate_nonoffline});
                break;

            default:
                break;
        }
        return drawableState;
    }

    public void setConnectivityStatus(int status) {
        this.mConnectivityStatus = status;
        refreshDrawableState();
    }

    public int getConnectivityStatus() {
        return mConnectivityStatus;
    }
}
