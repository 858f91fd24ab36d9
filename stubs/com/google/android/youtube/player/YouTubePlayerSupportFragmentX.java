// Stand-in for YouTubePlayerSupportFragmentX (the AndroidX port of the YouTube Android Player API's support fragment; not served by Maven Central).
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A fragment that hosts the player. The player service (the YouTube app) is never present here,
 * so initialize reports SERVICE_MISSING to the listener and the view stays empty.
 */
public class YouTubePlayerSupportFragmentX extends Fragment {

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener != null) {
            // Reported at once, whatever the key; the real fragment first connects to the YouTube
            // service.
            listener.onInitializationFailure(new YouTubePlayer.Provider() {
            }, YouTubeInitializationResult.SERVICE_MISSING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
