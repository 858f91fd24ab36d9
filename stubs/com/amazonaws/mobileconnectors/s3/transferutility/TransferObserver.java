// Stand-in for the AWS Mobile SDK for Android (aws-android-sdk-s3, not served by Maven Central): TransferObserver.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows one transfer. Its events reach the listener on the main thread, in order; events that
 * come before a listener is set are kept and given to it when it is set.
 */
public class TransferObserver {
    private interface Event {
        void deliver(TransferListener listener);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int id;
    private final List<Event> pending = new ArrayList<>();
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener transferListener) {
        List<Event> held;
        synchronized (this) {
            listener = transferListener;
            held = new ArrayList<>(pending);
            pending.clear();
        }
        for (Event event : held) {
            MAIN.post(() -> event.deliver(transferListener));
        }
    }

    void stateChanged(TransferState state) {
        dispatch(l -> l.onStateChanged(id, state));
    }

    void progressChanged(long bytesCurrent, long bytesTotal) {
        dispatch(l -> l.onProgressChanged(id, bytesCurrent, bytesTotal));
    }

    void error(Exception ex) {
        dispatch(l -> l.onError(id, ex));
    }

    private void dispatch(Event event) {
        MAIN.post(() -> {
            TransferListener current;
            synchronized (this) {
                current = listener;
                if (current == null) {
                    pending.add(event);
                    return;
                }
            }
            event.deliver(current);
        });
    }
}
