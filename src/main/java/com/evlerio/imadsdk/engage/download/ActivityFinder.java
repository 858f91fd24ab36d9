/*
 * Walks a view's context chain to find its Activity, because a view's context may be a wrapper,
 * such as a themed context, around the activity.
 */
package com.evlerio.imadsdk.engage.download;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the activity a view lives in.
 */
public class ActivityFinder {

    /**
     * @return the activity behind the view's context, unwrapping context wrappers, or null.
     */
    public static Activity findActivity(View view) {
        if (view == null) return null;
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // When the chain reaches a Context that is not a wrapper and no Activity was found on
            // the way, the loop ends and the method returns null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
