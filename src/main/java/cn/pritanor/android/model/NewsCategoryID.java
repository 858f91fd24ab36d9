/*
 * Maps numeric news category ids to localized menu titles. The int constants name the ids the app
 * recognises, and getCategoryTitle turns one of them into a string from the app's resources
 * through the given Context.
 */
package cn.pritanor.android.model;

import android.content.Context;

import cn.pritanor.android.action.R;

public class NewsCategoryID {

    //LATEST_NEWS
    public static final int LATEST_NEWS = 0;

    /**
     * The ids are spread far apart, from 0 up to 4000, so they cannot serve as list positions;
     * they are only compared by value in the switch below.
     */
    public static final int SOUND_COLUMN = 321;
    //NEWS_LOCAL
    public static final int NEWS_LOCAL = 341;
    //NEWS_WORLD
    public static final int NEWS_WORLD = 367;
    //NEWS_FINANCE
    public static final int NEWS_FINANCE = 368;
    //NEWS_SPORT
    public static final int NEWS_SPORT = 369;
    //CR_EVENT
    public static final int CR_EVENT = 801;
    //NEWS_TRAFFIC
    public static final int NEWS_TRAFFIC = 461;
    // NEWS_FOCUS
    public static final int NEWS_FOCUS = 901;
    //CR_INTERNET
    public static final int CR_INTERNET = 821;
    // NEWS_LEGCO
    public static final int NEWS_LEGCO = 4000;


    /**
     * Picks the string resource for the id with a switch over the constants above, then resolves
     * it through context. Any id not listed, for example 500, leaves resId at -1 and yields an
     * empty string rather than throwing, so callers get "" for unknown categories and context is
     * only touched when a match is found.
     */
    public static String getCategoryTitle(Context context, int id) {
        int resId;
        switch (id) {
            case LATEST_NEWS:
                resId = R.string.menu_news_live;
                break;
            case SOUND_COLUMN:
                resId = R.string.menu_cr_voice;
                break;
            case NEWS_LOCAL:
                resId = R.string.menu_news_local;
                break;
            case NEWS_WORLD:
                resId = R.string.menu_news_world;
                break;
            case NEWS_FINANCE:
                resId = R.string.menu_news_finance;
                break;
            case NEWS_SPORT:
                resId = R.string.menu_news_sport;
                break;
            case CR_EVENT:
                resId = R.string.menu_cr_event;
                break;
            case NEWS_TRAFFIC:
                resId = R.string.menu_news_traffic;
                break;
            case NEWS_FOCUS:
                resId = R.string.menu_news_focus;
                break;
            case CR_INTERNET:
                resId = R.string.menu_cr_internet;
                break;
            case NEWS_LEGCO:
                resId = R.string.menu_news_legco;
                break;
            default:
                // -1 marks "no match" for the check on the return line.
                resId = -1;
                break;
        }
        return (resId != -1) ? context.getString(resId) : "";
    }
}
