// Stand-in for the Unity Ads SDK (not served by Maven Central): MetaData.
package com.unity3d.ads.metadata;

import android.content.Context;

/** The stand-in shows no Unity ads, so set values have nothing to act on when committed. */
public class MetaData {
    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}
