package com.evlerio.imadsdk.engage.view.overlay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evlerio.imadsdk.common.util.Logger;
import com.evlerio.imadsdk.engage.view.AdEventDispatcher;
import com.evlerio.imadsdk.engage.view.AdWebView;
import com.evlerio.imadsdk.engage.view.AdWebViewClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * URL handler which creates a calendar event intent, so that a calendar app on the device
 * can handle the event.
 *
 */
public class CalendarEventHandler implements AdWebViewClient.UriHandler {

    private Activity activity;
    private AdEventDispatcher listener;

    public CalendarEventHandler(Activity activity, AdEventDispatcher stateListener) {
        this.activity = activity;
        listener = stateListener;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "evlerio".equals(uri.getScheme()) &&
                "createCalendarEvent".equals(uri.getHost());
    }

    @Override
    public void destroy() {
        activity = null;
        listener = null;
    }

    @Override
    public boolean handle(Uri uri, AdWebView webView) {
        boolean result = true; //consume by default the event, unless parse error.
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("allDay", false);

            // The pattern expects a date, a literal T, a clock whose hour runs 1 to 24 (kk), and a
            // numeric zone offset such as +0100.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ssZ");
            String title = uri.getQueryParameter("description");
            String location = uri.getQueryParameter("location");
            String start = uri.getQueryParameter("start");
            String stop = uri.getQueryParameter("end");

            // A missing or empty start or end is left out of the intent rather than parsed. A
            // value that doesn't fit the pattern throws ParseException before startActivity, so
            // nothing is launched and false is returned, leaving the URI unconsumed.
            if (start != null && !"".equals(start)) {
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(format.parse(start));
                // The Calendar round trip yields the same epoch milliseconds as the parsed Date.
                intent.putExtra("beginTime", startTime.getTimeInMillis());
            }
            if (stop != null && !"".equals(stop)) {
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(format.parse(stop));
                intent.putExtra("endTime", endTime.getTimeInMillis());
            }
            // The title comes from the description parameter. An absent title or location is put
            // as a null extra.
            intent.putExtra("title", title);
            intent.putExtra("eventLocation", location);
            activity.startActivity(intent);
            if (listener != null) {
                listener.notifyActionWillBegin();
                listener.notifyActionWillLeaveApplication();
            }

        } catch (ParseException e) {
            Logger.log("CreateCalendar", "Error", e);
            result = false;
        }
        return result;

    }
}
