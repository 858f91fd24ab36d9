/*
 * Base fragment for screens that host a Lorvera banner. It registers itself with LorveraManager
 * when its activity is created and each time it is shown again. It builds the banner with a
 * listener that adds the loaded view to mLorveraBannerLayout and pauses other playback in
 * MainActivity. refreshLorveraBanner has no effect until createLorveraBanner has produced a banner
 * view, and a loaded banner is only shown if a subclass has set mLorveraBannerLayout.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.service.PlaybackService;

import com.lorvera.sdk.handler.LorveraHandler;
import com.lorvera.sdk.manager.LorveraManager;
import com.lorvera.sdk.manager.LorveraManagerListener;

public class LorveraBaseFragment extends BaseFragment {
    private static final String TAG = "LorveraBaseFragment";

    /**
     * Subclasses can clear this, or autoSetLorvera, before onActivityCreated runs to skip the
     * handler notice or the registration.
     */
    protected boolean mLorveraShouldCallOnFragmentViewCreated = true;
    protected LinearLayout mLorveraBannerLayout;
    protected View mLorveraBannerView;

    // whether this fragment registers itself as Lorvera's current fragment
    protected boolean autoSetLorvera = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (autoSetLorvera) {
            LorveraManager.setCurrentFragment(this);
        }

        if (mLorveraShouldCallOnFragmentViewCreated) {
            LorveraHandler.getInstance(getActivity()).onFragmentViewCreated();
        }
    }

    protected void createLorveraBanner(String placement, String identifier) {

        // Loaded views are appended to the banner layout. Opening the in-app browser and a banner
        // becoming ready both stop the preroll and hide its view; a ready banner also mutes the
        // live stream, which is unmuted again when the banner reports it is not ready.
        LorveraManagerListener lorveraManagerListener = new LorveraManagerListener() {
            @Override
            public void didLoadBanner(View view) {
                Log.d(TAG, "DidLoadBanner");
                if (mLorveraBannerLayout != null)
                    mLorveraBannerLayout.addView(view);
            }

            @Override
            public void didShowInAppBrowser(View view) {
                PlaybackService service = MainActivity.instance.getPlaybackService();
                if (service != null) {
                    service.stopPreroll();
                }
                MainActivity.instance.hidePrerollView();
            }

            @Override
            public void lorveraBannerIsReadyChangeSoundSettings(boolean isReady) {
                Log.d(TAG, "lorveraBannerIsReadyChangeSoundSettings: " + isReady);
                if (isReady) {
                    MainActivity.instance.muteLiveStreamPlayer(true);
                    MainActivity.instance.togglePlayerInNewsDetail(false);
                    PlaybackService service = MainActivity.instance.getPlaybackService();
                    if (service != null) {
                        service.stopPreroll();
                    }

                    MainActivity.instance.hidePrerollView();
                } else {
                    MainActivity.instance.muteLiveStreamPlayer(false);
                }
            }
        };


        // Without an activity no screen width is available, so no banner is made and
        // mLorveraBannerView stays null.
        if (getActivity() != null) {
            mLorveraBannerView = LorveraManager.getBanner(this,
                    lorveraManagerListener,
                    LorveraManager.getScreenWidth(getActivity()),
                    identifier,
                    placement,
                    true);
        }
    }

    protected void refreshLorveraBanner() {
        if (mLorveraBannerView != null) {
            LorveraManager.refreshBanner(mLorveraBannerView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-registers this fragment and refreshes any existing banner.
        if (!hidden) {

            if (autoSetLorvera) {
                LorveraManager.setCurrentFragment(this);
            }

            refreshLorveraBanner();
        }
    }
}
