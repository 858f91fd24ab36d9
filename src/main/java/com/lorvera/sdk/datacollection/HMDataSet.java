/*
 * Collects event parameters and records its creation time, so HMDataCollection can report how long
 * the event took.
 */
package com.lorvera.sdk.datacollection;

import java.util.HashMap;

public class HMDataSet
{

    private long startTime;
    private HashMap<String,Object> data;

    public HMDataSet()
    {
        // Set once here; there is no way to restart the timer on an existing set.
        startTime = System.currentTimeMillis();
        data = new HashMap<>();
    }

    public long getStartTime()
    {
        return startTime;
    }

    public HashMap<String,Object> getData()
    {
        return data;
    }

    public void add(String key, Object value)
    {
        // A key that is already present has its value replaced.
        data.put(key, value);
    }
}
