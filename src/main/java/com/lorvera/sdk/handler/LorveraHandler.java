package com.lorvera.sdk.handler;

import android.content.Context;
import android.os.Handler;

import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.manager.LorveraManager;

public class LorveraHandler
{
    private static LorveraHandler instance;
    /**
     * Static, so it counts started activities across the whole app whichever context the handler
     * was made with.
     */
    private static int activeCount;
    private boolean wasPaused = false;
    private Context context;

    private LorveraHandler(Context context)
    {
        if (context == null)
        {
            throw new NullPointerException("context cannot be null.");
        }
        this.context = context;
    }

    /**
     * Handler constructor
     *
     * @param context Context
     *
     * @return Object LorveraHandler
     */
    public static LorveraHandler getInstance(Context context)
    {
        // Later calls return the same instance, which then uses the context they pass.
        if (instance == null)
        {
            instance = new LorveraHandler(context);
        }
        else if (context != null)
        {
            instance.context = context;
        }
        return instance;
    }

    /**
     * onStart should be included in onStart of activity life cycle
     */
    public void onStart()
    {
        LorveraLog.debug("onStart()", this);
        LorveraLog.info("onStart active:" + activeCount, this);

        int currentActiveCount = activeCount;

        activeCount++;

        // Active now
        if (currentActiveCount == 0)
        {
            LorveraLog.info("applicationWillEnterForeground", this);
            LorveraManager.notifyApplicationBecomeActive(context);
        }
    }

    /**
     * onStop should be included in onStop of activity life cycle
     */
    public void onStop()
    {
        LorveraLog.debug("onStop()", this);
        LorveraLog.info("onStop active:" + activeCount, this);

        // A stop without a matching start drives the count below zero, and each such stop reports
        // background again because of the <= test.
        activeCount--;

        // Background now
        if(activeCount <= 0)
        {
            LorveraLog.info("applicationDidEnterBackground", this);
            LorveraManager.notifyApplicationResignActive(context);
        }
    }

    /**
     * onBackPressed should be included in onBackPressed of activity to handle back event.
     */
    public void onBackPressed()
    {
        LorveraLog.debug("onBackPressed()", this);
    }

    /**
     * lorveraBackButtonPressed should be the first one in the logic to handle back event.
     * Then activity's back event should be called if return is false.
     *
     * @return isEventHandledByLorvera Should be true if the SDK needs to handle 'Back' event
     */
    public boolean lorveraBackButtonPressed()
    {
        LorveraLog.debug("lorveraBackButtonPressed()", this);

        // back event is consumed by the SDK
        if (LorveraManager.isLorveraNeedOverrideBackPress())
        {
            LorveraManager.notifyBackButtonDidPress(context);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * onResume should be included in onResume of activity life cycle
     */
    public void onResume()
    {
        LorveraLog.debug("onResume()", this);
        LorveraLog.info("onResume", this);

        // The Handler binds to the calling thread's looper, so onResume must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                activityDidChange();
            }
        }, 1000);

        // The banner reload runs only after a pause has been seen; wasPaused is never reset, so
        // every later resume reloads too.
        if (wasPaused)
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    reloadBanner();
                }
            }, 1000);
        }
    }

    /**
     * onPause should be included in onPause of activity life cycle
     */
    public void onPause()
    {
        LorveraLog.debug("onPause()");
        LorveraLog.info("onPause", this);

        if (!wasPaused)
            wasPaused = true;

    }

    /**
     * activityDidChange should be called when Activity was changed
     */
    private void activityDidChange()
    {
        LorveraLog.debug("activityDidChange()", this);
        LorveraLog.info("activityDidChange", this);

        LorveraManager.notifyActivityFocusChanged(context);
    }

    /**
     * Asks banners to reload
     */
    private void reloadBanner()
    {
        LorveraLog.debug("reloadBanner()");
        LorveraLog.info("reloadBanner", this);

        LorveraManager.notifyBannerReload(context);
    }

    /**
     * The method should be included in onViewCreated method in Fragment
     * By calling the method will tell Banner to render ads.
     */
    public void onFragmentViewCreated()
    {
        LorveraLog.debug("onFragmentViewCreated()", this);
        LorveraLog.info("onFragmentViewCreated", this);

        reloadBanner();
    }
}
