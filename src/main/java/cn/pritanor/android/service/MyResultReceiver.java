/*
 * Forwards results delivered to this ResultReceiver to a replaceable callback, so a screen can
 * attach and detach a listener.
 */
package cn.pritanor.android.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class MyResultReceiver extends ResultReceiver {

    private Receiver mReceiver;

    /**
     * A non-null handler decides which thread onReceiveResult runs on.
     */
    public MyResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive while no receiver is set are dropped.
        if (mReceiver != null) mReceiver.onReceiveResult(resultCode, resultData);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
