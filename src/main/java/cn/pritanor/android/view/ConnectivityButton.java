/*
 * Button that keeps an integer connectivity status and a running flag, and asks Android to rebuild
 * its drawable state whenever either one changes. Each setter stores its value and then calls
 * refreshDrawableState, which brings the framework back into onCreateDrawableState. That override
 * logs the current values and returns the inherited state array.
 */
package cn.pritanor.android.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;

import cn.pritanor.android.action.R;

public class ConnectivityButton extends AppCompatButton {

	protected static final String TAG = "ConnectivityButton";

	private int mConnectivityStatus = 0;
	private boolean mIsRunning = false;

    private static final int[] STATE_CONNECTIVITY_GOOD = {R.attr.state_connectivity_good};
    private static final int[] STATE_CONNECTIVITY_NORMAL = {R.attr.state_connectivity_normal};
    private static final int[] STATE_CONNECTIVITY_BAD = {R.attr.state_connectivity_bad};
    private static final int[] STATE_IS_RUNNING = {R.attr.state_is_running};

	public ConnectivityButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * No range is enforced on the status; any int is stored.
	 */
	public void setConnectivityStatus(int connectivityStatus) {
		mConnectivityStatus = connectivityStatus;
		
		refreshDrawableState();
	}
	
	public int getConnectivityStatus() {
		return mConnectivityStatus;
	}
	
	public boolean isRunning() {
		return mIsRunning;
	}

    public void setRunning(boolean isRunning) {
        mIsRunning = isRunning;

        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Requests four slots beyond extraSpace, room for one entry from each of the four custom
        // state arrays above.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 4);

        Log.d(TAG, "onCreateDrawableState; extraSpace=" + extraSpace + ", mConnectivityStatus=" + mConnectivityStatus + ", mIsRunning=" + mIsRunning + ", isPressed=" + isPressed() + ", isEnabled=" + isEnabled());

        return drawableState;
    }

}
