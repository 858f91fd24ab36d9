/*
 * Lifecycle observer for moving between foreground and background. On start it sets the LREC flag
 * and starts tracking-event auto dispatch. On stop it sets the data-check and interstitial flags,
 * clears the LREC flag, and stops dispatch unless playback is running.
 */
package cn.pritanor.android.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.TrackingEventManager;
import cn.pritanor.android.service.PlaybackManager;

public class AppLifecycleListener implements DefaultLifecycleObserver {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        AppLogger.i("App moved to Foreground");
        Application.getInstance().setShouldShowLREC(true);
        TrackingEventManager.getInstance().startAutoDispatch();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        AppLogger.i("App moved to Background");
        Application.getInstance().setNeedCheckData(true);
        Application.getInstance().setShouldShowInterstitial(true);
        Application.getInstance().setShouldShowLREC(false);
        // While PlaybackManager reports playback, dispatch keeps running in the background.
        if (!PlaybackManager.getInstance().isPlaying()) {
            TrackingEventManager.getInstance().stopAutoDispatch();
        }
    }

}
