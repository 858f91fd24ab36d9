/*
 * Acts as one process-wide coordinator that creates, reuses and tracks banner and popup ad
 * controllers, and decides when each may request an ad. Every public static method delegates to
 * the single instance from getInstance. All callers therefore share the banners and popups lists,
 * the current activity and fragment records, and the flags for app activity, in-app browser, video
 * player and fullscreen overlay. start resets the lists and most flags and registers the local
 * broadcast receiver; that receiver is registered nowhere else, and its actions toggle the flags
 * or trigger banner and popup reloads. Controller events return through controllerListener, which
 * forwards them to each controller's own LorveraManagerListener and releases banners held back by
 * a resume popup.
 */
package com.lorvera.sdk.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvera.sdk.banner.LorveraBanner;
import com.lorvera.sdk.banner.LorveraBannerView;
import com.lorvera.sdk.core.browser.LorveraBrowserActivity;
import com.lorvera.sdk.core.controller.LorveraController;
import com.lorvera.sdk.core.controller.LorveraControllerListener;
import com.lorvera.sdk.core.location.LorveraLocationManager;
import com.lorvera.sdk.core.settings.LorveraSettingsManager;
import com.lorvera.sdk.core.util.LorveraConstant;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.datacollection.HMDataCollection;
import com.lorvera.sdk.network.LorveraNetworkManager;
import com.lorvera.sdk.popup.LorveraPopup;
import com.lorvera.sdk.video.LorveraVideoView;

import java.util.ArrayList;

public class LorveraManager {

	/******************************
	 * 			Getters 			
	 ******************************/
	
	public static boolean isDebug() {
		// Returns the flag written by setDebug; it starts false and resetManager does not touch
		// it, so start leaves it unchanged.
		return getInstance().debug;
	}
	
	public static int getScreenWidth(Activity activity) {
		int width;
    	// Chooses the dimension by orientation: portrait returns LorveraUtil.getScreenWidth, and
    	// any other orientation value, landscape or undefined, returns LorveraUtil.getScreenHeight
    	// instead.
    	int orientation =  activity.getResources().getConfiguration().orientation;
    	if (orientation == Configuration.ORIENTATION_PORTRAIT) {
    		width = LorveraUtil.getScreenWidth(activity);
    	} else {
    		width = LorveraUtil.getScreenHeight(activity);
    	}
    	
    	return width;
	}
	
	public static boolean isLorveraNeedOverrideBackPress() {
		LorveraManager manager = getInstance();
		LorveraLog.debug("isLorveraNeedOverrideBackPress() -" + "\n inAppBrowserShowing : "+ manager.inAppBrowserShowing
				+ "\n videoPlayerShowing : "+ manager.videoPlayerShowing
				+ "\n overlayViewShowing : "+ manager.overlayViewShowing);
		// True while any of the three flags is set. The broadcast handlers and the fullscreen
		// callback set them, and onResignActive clears all three. resetManager clears the browser
		// and overlay flags but leaves videoPlayerShowing as it was.
		return (manager.inAppBrowserShowing || manager.videoPlayerShowing || manager.overlayViewShowing);
	}
	
	public static String getAdCode(View banner) {
		// Searches banners linearly, comparing each controller's view to the argument with equals,
		// and returns the ad code of the first match or null when none matches.
		LorveraManager manager = getInstance();
		// Only views whose exact class is LorveraBannerView are matched, so a subclass instance
		// always yields null. The banner argument must not be null.
		if (banner.getClass().equals(LorveraBannerView.class)) {
			for (LorveraBanner _banner:manager.banners) {
				boolean isSame = _banner.getLorveraBannerView().equals(banner);
				if (isSame) {
					return _banner.getAdCode();
				}
			}
		}
		return null;
	}
	
	public static String getIdentifier(View banner) {
		// Same lookup as getAdCode, but returns the identifier the matching controller was created
		// or reused with.
		LorveraManager manager = getInstance();
		if (banner.getClass().equals(LorveraBannerView.class)) {
			for (LorveraBanner _banner:manager.banners) {
				boolean isSame = _banner.getLorveraBannerView().equals(banner);
				if (isSame) {
					return _banner.getIdentifier();
				}
			}
		}
		return null;
	}
    
    public static boolean getApplicationStats() {
    	// Reports appIsActive: true after construction, start and onBecomeActive, and false from
    	// onResignActive until the next onBecomeActive.
    	return getInstance().appIsActive;
    }
	
	/******************************
	 * 		Package Methods 			
	 ******************************/
	
	public static RootElementInfo getCurrentActivity() {
		// Returns the stored name-and-hash record, not the Activity itself; it is null until
		// setCurrentActivity, setCurrentFragment or createBanner fills it.
		return getInstance().currentActivity;
	}
	
	public static String getCurrentActivityClass() {
		// Requires a current activity record; with none recorded, reading className from null
		// throws NullPointerException.
		return getInstance().currentActivity.className;
	}
	
	public static RootElementInfo getCurrentFragment() {
		return getInstance().currentFragment;
	}
	
	/**
	 * Boxes the int to Integer so the Object overload can cast it; the auto-refresh and fade-out
	 * delay keys cast their value to Integer.
	 */
	public static void set(String name, int value, Object banner) {
		set(name, Integer.valueOf(value), banner);
	}
	
	public static void set(String name, double value, Object banner) {
		set(name, Double.valueOf(value), banner);
	}
	
	public static void set(String name, boolean value, Object banner) {
		set(name, Boolean.valueOf(value), banner);
	}
	
	/**
	 * Applies one named setting to every tracked banner whose view equals the banner argument;
	 * names that match no key are ignored. A value of the wrong type throws ClassCastException,
	 * which the catch logs per banner, so the loop goes on to later banners. Example:
	 * set(LorveraBannerSetFadeoutDelay, 3, view) boxes 3 to Integer and calls
	 * setLorveraBannerFadeoutDelay(3, 500) on the matching controller.
	 */
	public static void set(String name, Object value, Object banner) {
		LorveraManager manager = getInstance();
		for (LorveraBanner _banner:manager.banners) {
			// Null controllers and controllers without a view are skipped instead of compared.
			if (_banner != null && _banner.getLorveraBannerView() != null) {
				boolean isSame = _banner.getLorveraBannerView().equals(banner);
				if (isSame) {
					try {
						// The name comparison sits inside the try, so a null name throws
						// NullPointerException here and is caught and logged like a bad value.
						if (name.equals(LorveraBannerSetAutoRefreshDelay)) {
							_banner.setLorveraBannerAutoReload((Integer) value);
						} else if (name.equals(LorveraBannerSetFadeinDirection)) {
							_banner.setBannerFadeinPosition((LorveraBannerFadeinDirection) value);
						} else if (name.equals(LorveraBannerSetFadeoutDelay)) {
							// Only the delay comes from the caller; the second argument is fixed
							// at 500.
							_banner.setLorveraBannerFadeoutDelay((Integer) value, 500);
						} else if (name.equals(LorveraBannerSetFadeoutDirection)) {
							_banner.setLorveraBannerFadeoutPosition((LorveraBannerFadeoutDirection) value);
						} else if (name.equals(LorveraBannerSetEnableFadeinAnimation)) {
							_banner.setEnableFadeinAnimation((Boolean) value);
						}
					} catch (Exception exc) {
						LorveraLog.error(("set " + name), exc, getInstance());
					}
				}
			}
		}
	}
	
	public static void setDebug (boolean debug) {
		// Stored on the singleton, so the setting applies to every banner and popup log call that
		// passes the manager.
		getInstance().debug = debug;
    }

	public static void setCurrentActivity(Activity activity) {
		LorveraManager manager = getInstance();
		if (activity != null)
			LorveraLog.debug("setCurrentActivity(" + activity.getClass().getSimpleName() + ")", manager);
		else 
			LorveraLog.debug("setCurrentActivity to null!", manager);
		// A null activity clears the current activity.
		manager.currentActivity = (activity != null) ? new RootElementInfo(activity) : null;
		// A new activity always drops the fragment record. isCurrentRootElement then matches by
		// activity alone until setCurrentFragment runs again.
		manager.currentFragment = null;
	}
	
	public static void setCurrentFragment(Object fragment) {
		LorveraManager manager = getInstance();
		// Records the fragment and also its host activity, so banners rooted at either one count
		// as current.
		if (fragment != null) {
			LorveraLog.debug("setCurrentFragment(" + fragment.getClass().getSimpleName() + ")", manager);
			try {
				manager.currentFragment = new RootElementInfo(fragment);
				// When no host activity is found, the RootElementInfo constructor calls getClass
				// on null and throws NullPointerException. The fragment record was already
				// assigned on the line above, which is why the catch clears it as well.
				manager.currentActivity = new RootElementInfo(LorveraUtil.getActivityFromRootElement(fragment));
			} catch (NullPointerException exc) {
				LorveraLog.warning("Fragment is not attached to any Activity yet, this call is ineffective", exc, manager);
				manager.currentFragment = null;
				manager.currentActivity = null;
			}				
		} else {
			LorveraLog.debug("setCurrentFragment to null!", manager);
			// A null fragment clears both records, so no banner counts as current until a new
			// activity or fragment is set.
			manager.currentFragment = null;
			manager.currentActivity = null;
		}
	}
	
	/******************************
	 * 			Public API 			
	 ******************************/
	
	/**
	 * First call of Lorvera SDK.
	 * This will reset Manager
	 * @param activity 
	 */
	public static void start(Activity activity) {
		LorveraManager manager = getInstance();
		// Hides and destroys every tracked banner and destroys every popup, then starts with empty
		// lists. Views handed out before this call are no longer found by getAdCode, refreshBanner
		// or destroyBanner.
		manager.resetManager();
		
		// Registers with the first context passed. Later start calls skip this because
		// receiverRegistered is never set back to false.
		manager.registerBroadcastReceiver(activity);
		// Runs after the reset, so the settings start with empty controller lists.
		LorveraSettingsManager.getInstance().start(activity);
		
		LorveraLog.debug("start()", manager);
	}
	
	/**
	 * Return a banner view for display
	 * @param rootElement
	 * @param listener
	 * @param width
	 * @param identifier
	 * @param adCode
	 * @return LorveraBannerView
	 * This will always return LorveraBannerView, if failed, return null
	 */
	public static View getBanner(Object rootElement, LorveraManagerListener listener, int width, String identifier, String adCode) {
		// Defaults autoRefresh to false.
		return getBanner(rootElement, listener, width, identifier, adCode, false);
	}
	
	public static View getBanner(Object rootElement, LorveraManagerListener listener, int width, String identifier, String adCode, boolean autoRefresh) {
		// Returns null when no activity can be resolved from rootElement; otherwise returns the
		// view of a reused or newly created controller.
		return getInstance().createBanner(rootElement, listener, width, identifier, adCode, autoRefresh);
	}
	
	/**
	 * Create popup
	 * @param activity
	 * @param listener
	 * @param identifier
	 * @param adCode
	 * @param autoRefresh
	 */
	@Deprecated
	public static void getPopup(Activity activity, LorveraManagerListener listener, String identifier, String adCode, boolean autoRefresh, boolean cancelAutoShow) {
		// cancelAutoShow is not forwarded; this overload behaves exactly like the five-argument
		// one.
		getPopup(activity, listener, identifier, adCode, autoRefresh);
	}
	
	public static void getPopup(Activity activity, LorveraManagerListener listener, String identifier, String adCode, boolean autoRefresh) {
		// Nothing is returned; load results reach the listener through controllerListener
		// callbacks.
		getInstance().createPopup(activity, listener, identifier, adCode, autoRefresh);
	}
	
	/**
	 * True when View is recognize LorveraBannerView
	 * @param view
	 * @return
	 */
	public static boolean isLorveraBanner(View view) {
		// Exact-class test: a subclass of LorveraBannerView gives false, and a null view throws
		// NullPointerException.
		return view.getClass().equals(LorveraBannerView.class);
	}
	
	/**
	 * Check if Lorvera manager is active (resume)
	 * True = need to pause banner, will need to pause banner ad request
	 * False = app is active (resume), will be allowed to request ad
	 * @return boolean
	 */
	public static boolean shouldBlockBannerRequest() {
		// See isNeedToPauseBannerRequest for the order in which the conditions are checked.
		return getInstance().isNeedToPauseBannerRequest();
	}
	
	/**
	 * True = need to pause video player, will need to stop auto play video
	 * False = app is active (resume), allowed to play video
	 * @return boolean
	 */
	public static boolean shouldBlockVideoPlayerAutoPlaying() {
		return getInstance().isNeedToPauseVideoPlaying();
	}
	
	/**
	 * Check if banner is overlap on Activity
	 * @param activity
	 * @return boolean, true = is overlapped
	 */
	public static boolean isLorveraBannerOverlappedOnWindow(Activity activity) {
		// Not only a query: the search closes the first expanded video or expanded banner overlay
		// it finds in the activity's content tree, then returns true.
		return getInstance().isBannerOverlapped(activity);
	}
	
	/**
	 * Refresh specific banner (need to ask banner)
	 * @param banner
	 */
	public static void refreshBanner(View banner) {
		LorveraManager manager = getInstance();
		LorveraLog.debug("refreshBanner()", manager);
		if (banner != null && banner.getClass().equals(LorveraBannerView.class)) {
			// Refresh needs the app active and no in-app browser, plus either no popup waiting to
			// show or affiliate-handled refresh. Example: a popup is loading and affiliate refresh
			// is on; the refresh still proceeds if the app is active and no browser is up. The
			// browser check applies even with affiliate refresh.
			if ((manager.isPopupNeedToShow() == false || LorveraSettingsManager.isAffiliateHandleRefreshBanner()) && (manager.appIsActive) && (manager.inAppBrowserShowing == false)) {
					LorveraLog.debug("refreshBanner() - searching controller...", manager);
					for (LorveraBanner _banner:manager.banners) {
						boolean isSame = _banner.getLorveraBannerView().equals(banner);
						if (isSame) {
							LorveraLog.debug("refreshBanner() - controller found: " + _banner.getIdentifier(), manager);
							// The controller is hidden before loadAd, the same hide-then-load
							// order createBanner uses.
							_banner.hide();
							_banner.loadAd();
							// Stops at the first controller whose view matches, so only one
							// controller is refreshed.
							break;
						}
					}
			} else {
				// Each blocking reason is checked on its own, so one refusal can log two or three
				// errors.
				if (manager.isPopupNeedToShow()) {
					LorveraLog.error("refreshBanner() - Popup is loading or showing now.", manager);
				}
				if ((manager.appIsActive == false)) {
					LorveraLog.error("refreshBanner() - App is not active", manager);
				}
				if (manager.inAppBrowserShowing == true) {
					LorveraLog.error("refreshBanner() - In-app browser is showing now.", manager);
				}
			}						
		} else {
			LorveraLog.debug("banner is not the class of LorveraBannerView!", manager);
		}
	}
	
	/**
	 * Destroy the specific banner (need to ask banner)
	 * Remove it from Manager to maintain Lorvera
	 * @param banner
	 */
	public static void destroyBanner(View banner) {
		LorveraManager manager = getInstance();
		LorveraLog.debug("destroyBanner()", manager);
		LorveraLog.debug("destroyBanner() - array before remove count: " + manager.banners.size(), manager);
		if (banner != null && banner.getClass().equals(LorveraBannerView.class)) {
			for (LorveraBanner _banner:manager.banners) {
				LorveraLog.debug("destroyBanner() - searching controller...", manager);
				boolean isSame = _banner.getLorveraBannerView().equals(banner);
				if (isSame) {
					LorveraLog.debug("destroyBanner() - controller found: " + _banner.getIdentifier(), manager);
					_banner.destroy();
					// Removing from banners inside the for-each is safe only because break follows
					// at once; continuing to iterate after the removal would throw
					// ConcurrentModificationException.
					manager.banners.remove(_banner);
					break;
				} 
			}
			LorveraLog.debug("destroyBanner() - array after remove count: " + manager.banners.size(), manager);
		} else {
			LorveraLog.debug("banner is not the class of LorveraBannerView!", manager);
		}
	}
	
	/**
	 * Update fullscreen video position
	 * @param activity
	 */
	@Deprecated
	public static void updateBannerPosition(Activity activity) {
		
		// The activity argument is ignored.
		updateBannerPosition();
	}
	
	public static void updateBannerPosition() {
		LorveraManager manager = getInstance();
		manager.updateCounter++;
		// Throttles the scan to every tenth call. Calls one to nine only raise the counter; the
		// tenth passes, sets it back to 0 and scans. The eleventh call starts a new count.
		if (getInstance().updateCounter < 10) return;
		
		manager.updateCounter =0;
		
		try {
			
			for (LorveraBanner banner:manager.banners) {
				Object rootElement =  banner.getRootElement();
				// Only video-campaign banners that have a banner view and a video view, are in the
				// SHOWING status and belong to the current activity or fragment get a position
				// update.
				if((banner.getRootElement()!=null) && (banner.getCampaignType() == LorveraConstant.LorveraBannerCampaignType.LORVERA_CAMPAIGN_TYPE_VIDEO) && (banner.getLorveraBannerView() != null) && (banner.getLorveraBannerView().getVideoView() != null) && (banner.getBannerStatus().equals(LorveraConstant.LorveraBannerStatus.LORVERA_STATUS_SHOWING)) && (manager.isCurrentRootElement(rootElement))) {
					LorveraLog.debug("updateBannerPosition() video Banner find: " + banner.getIdentifier(), manager);
					banner.getLorveraBannerView().getVideoView().bannerPositionUpdate();
				}
			}
			
		} catch (Exception exc) {
			LorveraLog.error("updateBannerPosition()", exc, getInstance());
		}
	}
	
	/**
	 * Notice Lorvera manager that the hardware back button pressed
	 * Close overlay view if needed
	 */
	public static void notifyBackButtonDidPress(Context context) {
		LorveraManager manager = getInstance();
		// The context is unused. Overlay restore happens only while overlayViewShowing is set.
		manager.backButtonDidPress();
	}
	
	public static void notifyApplicationBecomeActive(Context context) {
		// Only this notifier passes its context on, which the location getter needs.
		getInstance().onBecomeActive(context);
	}
	
	public static void notifyApplicationResignActive(Context context) {
		getInstance().onResignActive();
	}
	
	public static void notifyActivityFocusChanged(Context context) {
		getInstance().handleActivityChange();
	}
	
	public static void notifyBannerReload(Context context) {
		getInstance().handleReloadBanner();
	}
	
	/**
	 * Handle in-app browser close
	 * @param activity 
	 */
	public static void handleCloseInAppBrowser(Activity activity) {
		// The in-app browser flag is cleared only when the activity is exactly
		// LorveraBrowserActivity; any other activity, or null, does nothing.
		if (activity != null && activity.getClass().equals(LorveraBrowserActivity.class)) {
			getInstance().handleCloseInAppBrowserNotification();
		}
		
	}
	
	public static void skipComingPopupResume() {
		// Read and cleared by the next onBecomeActive, so it suppresses one resume-popup reload.
		getInstance().skipPopupResume = true;
	}
	
	public static void uploadData(Context context, String path, String params) {
		// A timestamp of 0L is passed when the caller gives none.
		uploadData(context, path, params, 0L);
	}
	
	public static void uploadData(Context context, String path, String params, long timestamp) {
		// A null path or params is logged and dropped before any network call.
		if (path == null || params == null) {
			LorveraLog.error("event or param is null. This event will not be fired", HMDataCollection.class);
			return;
		}
		
		LorveraNetworkManager networkManager = LorveraNetworkManager.getInstance(context);
		// The data track request is handed to LorveraNetworkManager along with the caller's
		// timestamp.
		networkManager.dataTrack(context, path, params, timestamp);
	}
	
	/******************************
	 * 			Variables 			
	 ******************************/
	
	public  static	final String 	LorveraVideoPlayerUnmuteNotification 						= "LorveraVideoPlayerUnmuteNotification";
	public  static	final String	LorveraVideoPlayerMuteNotification 							= "LorveraVideoPlayerMuteNotification";
	public  static	final String	LorveraVideoPlayerCollapseFullscreenNotification 			= "LorveraVideoPlayerCollapseFullscreenNotification";  
	public  static	final String	LorveraVideoPlayerExpandFullscreenNotification  				= "LorveraVideoPlayerExpandFullscreenNotification";   
	public  static	final String	LorveraVideoPlayerBannerPositionNotification 				= "LorveraVideoPlayerBannerPositionNotification";
	/**
	 * The five LorveraBannerSet names are the keys that set recognizes; each key's value is its
	 * own name.
	 */
	public  static	final String 	LorveraBannerSetAutoRefreshDelay 							= "LorveraBannerSetAutoRefreshDelay";
	public  static	final String 	LorveraBannerSetFadeoutDelay 								= "LorveraBannerSetFadeoutDelay";
	public  static	final String	LorveraBannerSetEnableFadeinAnimation 						= "LorveraBannerSetEnableFadeinAnimation";
	public  static	final String	LorveraBannerSetFadeinDirection 								= "LorveraBannerSetFadeinDirection";
	public  static	final String 	LorveraBannerSetFadeoutDirection 							= "LorveraBannerSetFadeoutDirection";
	
	/**
	 * Passed as the value for the LorveraBannerSetFadeinDirection key of set.
	 */
	public  enum	LorveraBannerFadeinDirection
	{
	    LorveraBannerFadeinDirectionNone,
	    LorveraBannerFadeinDirectionFromTop,
	    LorveraBannerFadeinDirectionFromBottom,
	}
	
	/**
	 * Passed as the value for the LorveraBannerSetFadeoutDirection key of set.
	 */
	public  enum	LorveraBannerFadeoutDirection
	{
	    LorveraBannerFadeoutDirectionNone,
	    LorveraBannerFadeoutDirectionToTop,
	    LorveraBannerFadeoutDirectionToBottom,
	}
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no lazy
	 * check.
	 */
	private	static LorveraManager instance = new LorveraManager();
	
	/**
	 * Forwards each controller callback to that controller's own LorveraManagerListener, passing
	 * the banner view. For popups the view passed is null, because only LorveraBanner has a banner
	 * view.
	 */
	private	LorveraControllerListener	controllerListener = new LorveraControllerListener() {
		@Override
		public void didLoadBanner(LorveraController controller) {
			super.didLoadBanner(controller);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().didLoadBanner(bannerView);
			}
		};
		
		@Override
		public void willShowBanner(LorveraController controller) {
			super.willShowBanner(controller);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().willShowBanner(bannerView);
			}
		};
		
		@Override
		public void didShowBanner(LorveraController controller) {
			super.didShowBanner(controller);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().didShowBanner(bannerView);
			}
		};
		
		@Override
		public void willHideBanner(LorveraController controller) {
			super.willHideBanner(controller);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().willHideBanner(bannerView);
			}
		};
		
		@Override
		public void didHideBanner(LorveraController controller) {
			super.didHideBanner(controller);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().didHideBanner(bannerView);
			}
			// When a resume popup hides, needToWaitPopup is cleared, which removes one of the
			// conditions that stops createBanner from loading a new banner.
			if (controller instanceof LorveraPopup) {
				if (((LorveraPopup)controller).isShowWhenResume()) {
					needToWaitPopup = false;
				}
			}
		};
		
		@Override
		public void openNoAdCallback(LorveraController controller) {
			super.openNoAdCallback(controller);
			// A resume popup that gets no ad releases banners at once. reloadBanners still returns
			// early if another popup reports that it needs to show.
			if (controller instanceof LorveraPopup) {
				if (((LorveraPopup)controller).isShowWhenResume()) {
					needToWaitPopup = false;
					reloadBanners();
				}
			}
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().openNoAdCallback(bannerView);
			}
		}
		
		@Override
		public void didLoadFailed(LorveraController controller) {
			super.didLoadFailed(controller);
			if (controller instanceof LorveraPopup) {
				if (((LorveraPopup)controller).isShowWhenResume()) {
					// A failed load of a resume popup releases banners the same way as the no-ad
					// case above.
					needToWaitPopup = false;
					reloadBanners();
				}
			}
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().didLoadFailed(bannerView);
			}
		};
		
		@Override
		public void didClick(LorveraController controller) {
			super.didClick(controller);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().didClick(bannerView);
			}
		};
		
		@Override
		public void willShowInAppBrowser(LorveraController controller, String LorveraManagerId) {
			super.willShowInAppBrowser(controller, LorveraManagerId);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().willShowInAppBrowser(bannerView);
			}
		};
		
		@Override
		public void didShowInAppBrowser(LorveraController controller, String LorveraManagerId) {
			super.didShowInAppBrowser(controller, LorveraManagerId);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().didShowInAppBrowser(bannerView);
			}
		};
		
		@Override
		public void willCloseInAppBrowser(LorveraController controller, String LorveraManagerId) {
			super.willCloseInAppBrowser(controller, LorveraManagerId);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().wilLCloseInAppBrowser(bannerView);
			}
		};
		
		@Override
		public void didCloseInAppBrowser(LorveraController controller, String LorveraManagerId) {
			super.didCloseInAppBrowser(controller, LorveraManagerId);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().didCloseInAppBrowser(bannerView);
			}
		};
		
		@Override
		public void openInAppCallback(LorveraController controller, String intercepted_url) {
			super.openInAppCallback(controller, intercepted_url);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				// The intercepted URL is forwarded to the listener's openInternalCallback along
				// with the banner view.
				controller.getLorveraManagerListener().openInternalCallback(bannerView, intercepted_url);
			}
		}
		
		@Override
		public void onResizeBanner(LorveraController controller) {
			super.onResizeBanner(controller);
			LorveraBannerView bannerView = null;
			if (controller instanceof LorveraBanner) {
				bannerView = ((LorveraBanner)controller).getLorveraBannerView();
			}
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().onResizeBanner(bannerView);
			}
		}
		
		@Override
		public void didVideoPlayerMuteStatusChanged(
				LorveraController controller, boolean isMutedVideo) {
			LorveraLog.debug("[LorveraManager] didVideoPlayerMuteStatusChanged: " + isMutedVideo);
			super.didVideoPlayerMuteStatusChanged(controller, isMutedVideo);
			if (controller.getLorveraManagerListener() != null) {
				// The mute flag is inverted for the listener. Example: isMutedVideo false passes
				// true, meaning sound is on.
				controller.getLorveraManagerListener().lorveraBannerIsReadyChangeSoundSettings(!isMutedVideo);
			}
		}
		
		@Override
		public void willShowingTheFullScreenLayout(
				LorveraController controller, boolean isFullscreen) {
			super.willShowingTheFullScreenLayout(controller, isFullscreen);
			// Mirrors the fullscreen state into overlayViewShowing, which back-press handling,
			// isLorveraNeedOverrideBackPress and both pause checks read.
			overlayViewShowing = isFullscreen;
		}
		
		@Override
		public void lorveraBannerIsChangeToFullscreenMode(LorveraController controller, boolean isFullscreen) {
			super.lorveraBannerIsChangeToFullscreenMode(controller, isFullscreen);
			if (controller.getLorveraManagerListener() != null) {
				controller.getLorveraManagerListener().lorveraBannerIsChangeToFullscreenMode(isFullscreen);
			}
		}
	};

	private boolean debug = false;

	/**
	 * Set true in the constructor and again in resetManager, so it reads false only between
	 * onResignActive and the next onBecomeActive.
	 */
	private boolean appIsActive = false;
	/**
	 * These three flags default to false and block banner loads and video autoplay while any is
	 * set.
	 */
	private	boolean	inAppBrowserShowing;
	private	boolean	videoPlayerShowing;
	private	boolean overlayViewShowing;
	
	/**
	 * Records, not objects: only class names and hash codes are kept, never the Activity or
	 * fragment instance.
	 */
	private RootElementInfo	currentActivity;
	private RootElementInfo currentFragment;
	
	/**
	 * createBanner inserts new controllers at index 0, so the list runs from newest to oldest.
	 */
	private	ArrayList<LorveraBanner>	banners = new ArrayList<LorveraBanner>();
	/**
	 * createPopup appends new controllers, so the list runs from oldest to newest.
	 */
	private	ArrayList<LorveraPopup>	popups = new ArrayList<LorveraPopup>();
	
	/**
	 * Defaults to false. The listener clears it when a resume popup hides, gets no ad or fails,
	 * and createBanner will not load a new banner while it is true.
	 */
	private	boolean 				needToWaitPopup;
	/**
	 * Set by skipComingPopupResume and cleared by the else branch of onBecomeActive.
	 */
	private	boolean	skipPopupResume = false;
	/**
	 * Set before registration and never cleared, so at most one receiver is registered for the
	 * life of the process.
	 */
	private	boolean	receiverRegistered = false;
	
	/**
	 * Counts calls to updateBannerPosition and is reset to 0 every tenth call.
	 */
	private	int	updateCounter = 0;
	
	/**
	 * Identifies an activity or fragment by class name and hashCode without holding a reference to
	 * the object.
	 */
	private static class RootElementInfo {
		
		String		simpleName;
		String		className;
		/**
		 * Holds obj.hashCode(), which is the identity hash for any class that does not override
		 * hashCode.
		 */
		int			identityHash;
		
		RootElementInfo (Object obj) {
			this.simpleName = obj.getClass().getSimpleName();
			this.className = obj.getClass().getName();
			this.identityHash = obj.hashCode();
		}
		
		public String describe() {
			// Renders the identifier as simple name, "@", then hash code, for log lines only.
			return this.simpleName + "@" + this.identityHash;
		}
		
		@Override
		public boolean equals(Object o) {
			// Compared against the raw activity or fragment, not against another RootElementInfo.
			// Example: info.equals(activity) is true when activity.hashCode() equals identityHash
			// and its class name equals className. A null argument throws NullPointerException.
			return (this.identityHash == o.hashCode() && o.getClass().getName().equals(this.className));
		}
	}
	
	private LorveraManager() {
		// Starts as active, so banners may load before any lifecycle notification arrives.
		appIsActive = true;
		inAppBrowserShowing = false;
		receiverRegistered = false;
		overlayViewShowing = false;
	}
	
	private static LorveraManager getInstance() {
		return instance;
	}
	
	/**
	 * Leaves debug, videoPlayerShowing, needToWaitPopup, skipPopupResume and the current activity
	 * and fragment records as they were.
	 */
	private void resetManager() {
		LorveraLog.debug("resetManager()", this);
		if (banners != null) {
			// removeBanners hides and then destroys each banner, while removePopups only destroys;
			// afterwards both lists are dropped and replaced with new empty ones.
			removeBanners(banners);
			banners.clear();
			banners = null;
		}
		if (popups != null) {
			removePopups(popups);
			popups.clear();
			popups = null;
		}
		banners = new ArrayList<LorveraBanner>();
		popups = new ArrayList<LorveraPopup>();
		appIsActive = true;
		inAppBrowserShowing = false;
		overlayViewShowing = false;
	}
	
	private boolean isCurrentRootElement(Object rootObj) {
		// Returns false for a null root element.
		if (rootObj == null) return false;
		
		RootElementInfo rootActivity = getCurrentActivity();
		RootElementInfo rootFragment = getCurrentFragment();
		// The fragment record can match any root. The activity record is tried only for Activity
		// roots, so a fragment-rooted banner counts as current only when that fragment is the
		// recorded one.
		if (rootFragment != null && rootFragment.equals(rootObj)) {
			return true;
		}
		if (rootObj instanceof Activity) {
			if (rootActivity != null && rootActivity.equals(rootObj)) {
				return true;
			}
		}
		return false;
	}
	
	private View createBanner(Object rootObj, LorveraManagerListener listener, int width, String identifer, String adCode, boolean autoRefresh) {
		LorveraLog.reloadDebug("/-LorveraManager createBanner()-----------------------------------", this);
		// rootObj must be non-null; getClass on null throws before any other check runs.
		LorveraLog.reloadDebug("| Request Root: " + rootObj.getClass().getSimpleName(), this);
		LorveraLog.reloadDebug("| Listener: " + ((listener == null) ? "null":listener), this);
		LorveraLog.reloadDebug("| Width: " + width + ", ID: " + identifer, this);
		LorveraLog.reloadDebug("| adCode: " + adCode + ", autoRefresh: " + autoRefresh, this);
		
		// Resolves the host activity; with none, nothing is created or changed, and the method
		// returns null.
		Activity rootActivity = LorveraUtil.getActivityFromRootElement(rootObj);
		LorveraBanner returnController = null;
		ArrayList<LorveraBanner> removeArray = new ArrayList<LorveraBanner>();
		
		if (rootActivity == null) {
			LorveraLog.reloadDebug("| rootActivity == null", this);
			LorveraLog.reloadDebug("\\------------------------------------------------------------", this);
			return null;
		}
		
		if (banners == null) {
			banners = new ArrayList<LorveraBanner>();
		}
		
		RootElementInfo currentActivity = getCurrentActivity();
		RootElementInfo currentFragment = getCurrentFragment();
		// With no activity recorded, the requesting activity becomes current. Banners rooted at
		// that activity then count as current in the loop below.
		if (currentActivity == null) {
			this.currentActivity = new RootElementInfo(rootActivity);
			currentActivity = this.currentActivity;
		}
		
		LorveraLog.reloadDebug("| Current Activity: " + currentActivity.describe(), this);
		if (currentFragment != null)
			LorveraLog.reloadDebug("| Current Fragment: " + currentFragment.describe(), this);
		
		LorveraLog.reloadDebug("| Loop Banner: ", this);
		// Each tracked controller is destroyed, reused or hidden. Destroyed controllers are only
		// queued here and removed after the loop.
		for (LorveraBanner controller:banners) {
			if (controller == null) continue;
			
			Object bannerRootElement = controller.getRootElement();
			
			// Controllers with no root element, or whose root no longer resolves to an activity,
			// cannot be matched and are destroyed.
			if (bannerRootElement == null || LorveraUtil.getActivityFromRootElement(bannerRootElement) == null) {
				LorveraLog.debug("| = " + controller.getIdentifier(), this);
				LorveraLog.debug("|   Cannot be identified. Will be destroyed.", this);
				removeArray.add(controller);
				controller.hide();
				controller.destroy();
				continue;
			}
			
			Boolean isActivityFinishing = LorveraUtil.getActivityFromRootElement(bannerRootElement).isFinishing();
			LorveraLog.reloadDebug("| = " + controller.getIdentifier() + " - " + bannerRootElement.getClass().getSimpleName() + "@" + bannerRootElement.hashCode(), this);
			
			// Remove the controller whose root activity is finishing
			if (isCurrentRootElement(bannerRootElement) && isActivityFinishing) {
				LorveraLog.reloadDebug("|   Banner root activity is finished. Will be destroyed.", this);
				removeArray.add(controller);
				controller.hide();
				controller.destroy();
				continue;
			}
			
			// controller found
			if (isCurrentRootElement(bannerRootElement) && !isActivityFinishing && controller.getIdentifier() != null && controller.getIdentifier().equals(identifer)) {
				LorveraLog.reloadDebug("|   Controller found.", this);
				// The ad code is updated even when the reload below is skipped.
				controller.setAdCode(adCode);
				// Affiliate-handled refresh reloads without checking popups, app state or the
				// in-app browser.
				if (LorveraSettingsManager.isAffiliateHandleRefreshBanner()) {
					LorveraLog.reloadDebug("|   Is Affiliate Handle RefreshBanner, refresh now!", this);
					controller.setLorveraManagerListener(listener);
					controller.hide();
					controller.loadAd();					
				}
				// Only load banner when no popup showing
				else if (!isPopupNeedToShow() && appIsActive) {
					if (inAppBrowserShowing)
						LorveraLog.reloadDebug("|   Showing in-app browser. No reload.", this);
					else {
						LorveraLog.reloadDebug("|   Reload now.", this);
						controller.setLorveraManagerListener(listener);							
						controller.hide();
						controller.loadAd();
					}				
				} else {
					LorveraLog.reloadDebug("|   Showing popup or app resign active. No reload.", this);
				}
				returnController = controller;
				continue;
			}
			
			// Banner belongs to another root element
			if (!isCurrentRootElement(bannerRootElement)){
				LorveraLog.reloadDebug("|   Not in the current root element. Hide it.", this);
				controller.hide();
			}
		}
		
		if (returnController == null) {
			LorveraLog.reloadDebug("| No controller found. Create new.", this);
			// The new controller gets the caller's width and the root activity's screen height.
			returnController = new LorveraBanner(controllerListener, rootActivity, rootObj, identifer, adCode, width, LorveraUtil.getScreenHeight(rootActivity), autoRefresh);
			returnController.setLorveraManagerListener(listener);
			banners.add(0, returnController);
			
			if (LorveraSettingsManager.isAffiliateHandleRefreshBanner()) {
				LorveraLog.reloadDebug("| Is Affiliate Handle RefreshBanner, reload now.", this);
				returnController.hide();
				returnController.loadAd();	
			} else if (!isPopupNeedToShow() && appIsActive && needToWaitPopup == false && inAppBrowserShowing == false && videoPlayerShowing == false) {
				LorveraLog.reloadDebug("| No popup nor browser is showing. loadAd() now.", this);
				returnController.hide();
				returnController.loadAd();
			} else {
				LorveraLog.reloadDebug("| Popup is showing. No banner request.", this);
				LorveraLog.debug("| Track !isPopupReadyToShown(): "  + (!isPopupNeedToShow()) + " appIsActive: " +  appIsActive + " !needToWaitPopup: " + (!needToWaitPopup) + " !inAppBrowserShowing: " + (!inAppBrowserShowing) + " !videoPlayerShowing: " + (!videoPlayerShowing), this);
			}
		}
		
		LorveraBannerView banner = returnController.getLorveraBannerView();

		// Removal runs after the loop because changing banners during the for-each would throw
		// ConcurrentModificationException.
		removeBanners(removeArray);
		LorveraLog.reloadDebug("\\-END------------------------------------------------------------", this);
		return banner;
	}
	
	private void createPopup(Activity activity, LorveraManagerListener listener, String identifier, String adCode, boolean autoRefresh) {
		LorveraLog.reloadDebug("/-LorveraManager createPopup()------------------------------------", this);
		// activity must be non-null; it is used for logging here and for creating the controller
		// later.
		LorveraLog.reloadDebug("| Request Activity: " + activity.getClass().getSimpleName(), this);
		LorveraLog.reloadDebug("| Listener: " + ((listener == null) ? "null":listener), this);
		LorveraLog.reloadDebug("| ID: " + identifier, this);
		LorveraLog.reloadDebug("| adCode: " + adCode, this);
		
		LorveraPopup returnController = null;
		boolean hasLaunchPopup = false;
		
		// While any popup needs to show, this request is dropped: nothing is created, updated or
		// loaded, and the listener is not stored.
		if (hasOtherPopupNeedToShow(null)) {
			LorveraLog.reloadDebug("| Other popup is loading. This Popup will be skipped.", this);
			LorveraLog.reloadDebug("\\------------------------------------------------------------", this);
			return;
		}
		
		if (popups == null) {
			popups = new ArrayList<LorveraPopup>();
		}
		
		// If several popups match, the last one in list order wins, since the loop does not break.
		for (LorveraPopup controller:popups) {
			if (controller == null) continue;
			
			Object rootElement = controller.getRootElement();
			// Every stored popup must have a root element, or building this log line throws
			// NullPointerException.
			LorveraLog.reloadDebug("| = " + controller.getIdentifier() + " - " + rootElement.getClass().getSimpleName() + "@" + rootElement.hashCode(), this);
			
			// A resume popup matches by identifier alone, whatever the current root. If a launch
			// popup is already showing, the loop skips this popup and it is not returned.
			if (controller.isShowWhenResume() && controller.getIdentifier() != null && controller.getIdentifier().equals(identifier)) {
				LorveraLog.reloadDebug("|   Launch Popup found.", this);
				hasLaunchPopup = true;
				if (isLaunchPopupShowing()) {
					LorveraLog.reloadDebug("|   Launch Popup is already showing.", this);
					continue;
				}
			} else {
				// Other popups must belong to the current activity or fragment and have the same
				// identifier.
				if (!isCurrentRootElement(rootElement)) continue;
				if (controller.getIdentifier() == null) continue;
				if (!controller.getIdentifier().equals(identifier)) continue;
				LorveraLog.reloadDebug("|   Popup found.", this);
			}
			
			returnController = controller;
		}
		
		if (returnController == null) {
			// No new controller is made when a launch popup with this identifier exists, even when
			// that popup was skipped as showing; returnController then stays null.
			if (hasLaunchPopup == false) {
				LorveraLog.reloadDebug("| No controller found. Create new.", this);
				returnController = new LorveraPopup(controllerListener, activity, identifier, adCode, autoRefresh);
				returnController.setLorveraManagerListener(listener);
				popups.add(returnController);
			}
		} else {
			// A reused popup takes the caller's ad code and listener, replacing the earlier ones.
			returnController.setAdCode(adCode);
			returnController.setLorveraManagerListener(listener);
		}

		// Resume popups never load from here; they load only through reloadResumePopup when the
		// app becomes active.
		if (hasLaunchPopup == false && !hasOtherPopupNeedToShow(returnController)) {
			LorveraLog.reloadDebug("| No Popup showing. loadAd now.", this);
			// returnController is non-null here. With no launch popup found, the block above
			// created one if none matched.
			returnController.loadAd();
		} else {
			LorveraLog.reloadDebug("| Other Popup showing. Skip load.", this);
		}
		LorveraLog.reloadDebug("\\-END------------------------------------------------------------", this);
	}
	
	private void reloadBanners() {
		// Checks run in a fixed order and the first blocking condition returns: affiliate refresh,
		// a popup waiting to show, app inactive, in-app browser, video player, then no recorded
		// activity.
		if (LorveraSettingsManager.isAffiliateHandleRefreshBanner()) {
			LorveraLog.reloadDebug("reloadBanner() - Blocked, Affiliate handle refresh.", this);
			return;
		}
		
		// Only load banner when no popup showing
		if (isPopupNeedToShow()) {
			LorveraLog.reloadDebug("reloadBanner() - Blocked. Popup is loading.", this);
			return;
		}
		
		if (appIsActive == false) {
			LorveraLog.reloadDebug("reloadBanner() - Blocked. App is not active.", this);
			return;
		}
		
		if (inAppBrowserShowing) {
			LorveraLog.reloadDebug("reloadBanner() - Blocked. In-app browser showing.", this);
			return;
		}
		
		if (videoPlayerShowing) {
			LorveraLog.reloadDebug("reloadBanner() - Blocked. Video Player showing.", this);
			return;
		}
		
		RootElementInfo currentActivity = getCurrentActivity();
		if (currentActivity == null) {
			LorveraLog.reloadDebug("reloadBanner() - Blocked, current activity == null", this);
			return;
		}
		
		RootElementInfo currentFragment = getCurrentFragment();
		ArrayList<LorveraBanner> removeArray = new ArrayList<LorveraBanner>();
		
		LorveraLog.reloadDebug("/-LorveraManager reloadBanner()-----------------------------------", this);
		LorveraLog.reloadDebug("| Current Activity: " + currentActivity.describe(), this);
		if (currentFragment != null)
			LorveraLog.reloadDebug("| Current Fragment: " + currentFragment.describe(), this);
		
		LorveraLog.reloadDebug("| Loop Banners: ", this);
		// Unlike createBanner, this pass reloads every current banner regardless of identifier,
		// and it calls loadAd without hiding first.
		for (LorveraBanner controller:banners) {
			if (controller == null) continue;
			
			Object controllerRootElement = controller.getRootElement();
			if (controllerRootElement == null) {
				LorveraLog.debug("| = " + controller.getIdentifier(), this);
				LorveraLog.debug("|   Cannot be identified. Will be destroyed.", this);
				removeArray.add(controller);
				controller.hide();
				controller.destroy();
				continue;
			}
			
			LorveraLog.reloadDebug("| = " + controller.getIdentifier() + " - " + controllerRootElement.getClass().getSimpleName() + "@" + controllerRootElement.hashCode(), this);
			
			// A banner whose root has no activity is skipped but kept, unlike in createBanner,
			// which destroys it.
			if (LorveraUtil.getActivityFromRootElement(controllerRootElement) == null) {
				LorveraLog.reloadDebug("|   Banner is not attached to any Activity", this);
				continue;
			}
			
			Boolean isActivityFinishing = LorveraUtil.getActivityFromRootElement(controllerRootElement).isFinishing();
			// Any finishing root is queued for removal, whether or not it is current; createBanner
			// removes only current finishing roots.
			if (isActivityFinishing) {
				LorveraLog.reloadDebug("|   Banner root activity is finished. Will be destroyed.", this);
				removeArray.add(controller);
				continue;
			}
			
			if (isCurrentRootElement(controllerRootElement)) {
				// Banners whose auto refresh has started are left alone so they are not loaded
				// twice.
				if (controller.isAutoRefreshStarted()) {
					LorveraLog.reloadDebug("|   Auto-reload banner. No need to do reloading", this);
				} else {
					LorveraLog.reloadDebug("|   Banner showing on screen. reload now.", this);
					controller.loadAd();
				}
			} else {
				LorveraLog.reloadDebug("|   Banner not in current View, hide it", this);
				controller.hide();
			}
		}
		
		// removeBanners hides and destroys the queued controllers, then removes them from banners.
		removeBanners(removeArray);
		
		LorveraLog.reloadDebug("\\-END------------------------------------------------------------", this);
	}
	
	private	void reloadResumePopup() {
		LorveraLog.reloadDebug("/-LorveraManager reloadResumePopup()------------------------------", this);
		LorveraLog.reloadDebug("| Loop Popups: ", this);
		for (LorveraPopup popup:popups) {
			LorveraLog.reloadDebug("| Find " + popup.getIdentifier(), this);
			// Loads at most one resume popup, the first in list order. Nothing loads if any popup
			// already needs to show.
			if(popup.isShowWhenResume() && !isPopupNeedToShow()) {
				LorveraLog.reloadDebug("| Is Resume Popup, loadAd", this);
				popup.loadAd();
				break;
			}
		}
		LorveraLog.reloadDebug("\\-END------------------------------------------------------------", this);
	}
	
	private	void removeBanners(ArrayList<LorveraBanner> removeArray) {
		// Each controller is hidden and destroyed before removal. resetManager passes banners
		// itself, so the whole list is emptied.
		LorveraLog.debug("| Need to remove: " + removeArray, this);
		for (LorveraBanner controller:removeArray) {
			LorveraLog.debug("| Removing: " + controller.getIdentifier(), this);
			controller.hide();
			controller.destroy();
		}
		banners.removeAll(removeArray);
	}
	
	private	void removePopups(ArrayList<LorveraPopup> removeArray) {
		// Popups are destroyed without a hide call, unlike banners.
		LorveraLog.debug("| Need to remove: " + removeArray, this);
		for (LorveraPopup controller:removeArray) {
			LorveraLog.debug("| Removing: " + controller.getIdentifier(), this);
			controller.destroy();
		}
		popups.removeAll(removeArray);
	}
	
	private void hideAllBanners(){
		// Hidden banners stay in the list and can be reloaded later.
		LorveraLog.debug("hideAllBanner() - hide banner " + banners, this);
		for (LorveraBanner controller:banners) {
			controller.hide();
		}
	}
	
	private	void backButtonDidPress() {
		LorveraLog.debug("backButtonDidPress()", this);
		// Every banner view is asked to restore its overlay. The flag itself changes only through
		// willShowingTheFullScreenLayout or onResignActive.
		if (overlayViewShowing) {
			for (LorveraBanner controller:banners) {
				controller.getLorveraBannerView().resumeTheOverlayView();
			}
		}
	}
	
	/**
	 * Call this to tell if banners should be requested at the moment.
	 * @return shouldWaitForRequest
	 */
	private boolean isNeedToPauseBannerRequest() {
		// Order matters: a closing popup is checked before a popup that needs to show. Example: a
		// popup that is closing and still reports it needs to show gives false, so requests may
		// start.
		LorveraLog.debug("isNeedToPauseBannerRequest()", this);
		
		if (inAppBrowserShowing == true) {
			LorveraLog.debug("in-app browser showing. The request will be stopped.", this);
			return true;
		} else if (videoPlayerShowing == true) {
			LorveraLog.debug("Video Player showing. The request will be stopped.", this);
			return true;
		} else if (overlayViewShowing == true) {
			LorveraLog.debug("overlay view showing. The request will be stopped.", this);
			return true;
		} else if (isPopupClosing()) {
			// A popup that is closing lets requests start even if another popup still needs to
			// show.
			LorveraLog.debug("popup closing. The request will be started.", this);
			return false;
		} else if (isPopupNeedToShow()) {
			LorveraLog.debug("popup showing. The request will be stopped.", this);
			return true;
		}
			
		LorveraLog.debug("No interrupt progress. The request will be started.", this);
		return false;
	}
	
	/**
	 * Call this to tell if video playing should be paused at the moment.
	 * @return shouldPauseVideo
	 */
	private boolean isNeedToPauseVideoPlaying() {
		// Same order as the banner check, but the last popup test uses isPopupShowing rather than
		// isPopupNeedToShow, so a popup that is loading but not yet showing does not pause video.
		LorveraLog.debug("isNeedToPauseVideoPlaying()");
		
		if (inAppBrowserShowing == true) {
			LorveraLog.debug("in-app browser showing. The request will be stopped.", this);
			return true;
		} else if (videoPlayerShowing == true) {
			LorveraLog.debug("Video Player showing. The request will be stopped.", this);
			return true;
		} else if (overlayViewShowing == true) {
			LorveraLog.debug("overlay view showing. The request will be stopped.", this);
			return true;
		} else if (isPopupClosing()) {
			LorveraLog.debug("popup closing. The request will be started.", this);
			return false;
		} else if (isPopupShowing()) {
			LorveraLog.debug("popup showing. The request will be stopped.", this);
			return true;
		}
			
		LorveraLog.debug("No interrupt progress. The request will be started.", this);
		return false;
	}
	
	private boolean closeOverlayView(View contentView) {
		try {
			// Exact class names are resolved with Class.forName. Any exception, including
			// ClassNotFoundException or a cast failure, is caught, logged, and gives false.
			if (contentView.getClass().equals(Class.forName("com.lorvera.sdk.video.LorveraVideoView"))) {
				// view state 2: video expanded
				if (((LorveraVideoView)contentView).getViewState() == 2) {
					((LorveraVideoView)contentView).didClickCloseButton();
					LorveraLog.debug("isLorveraBannerView() " + contentView.getClass().getName(), this);
					return true;
				}
			} else if (contentView.getClass().equals(Class.forName("com.lorvera.sdk.banner.LorveraBannerView"))) {
				// A non-null expandedView means the banner has an expanded overlay; it is restored
				// and the method reports that an overlay was closed.
				if (((LorveraBannerView)contentView).expandedView != null) {
					((LorveraBannerView)contentView).resumeTheOverlayView();
					LorveraLog.debug("isLorveraBannerView() " + contentView.getClass().getName(), this);
					return true;
				}
			}
		} catch (Exception e) {
			LorveraLog.error("isLorveraBannerView()", e, this);
		}
		return false;
	}
	
	private boolean isOverlappedOnView(View view) {
		// Depth-first over the view tree: the first view whose overlay is closed stops the search,
		// so at most one overlay closes per call.
		if (closeOverlayView(view)) return true;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				boolean needToReferenceOnSuperView = isOverlappedOnView(((ViewGroup)view).getChildAt(i));
				if (needToReferenceOnSuperView) return true;
			}
		}
		return false;
	}
	
	private boolean isBannerOverlapped(Activity activity) {
		LorveraLog.debug("isLorveraBannerOverlappedOnApplication() " + activity.getClass().getName(), this);
		// The content view is cast to FrameLayout; a different root type throws
		// ClassCastException.
		FrameLayout parentView = (FrameLayout) activity.getWindow().findViewById(android.R.id.content);
		return isOverlappedOnView(parentView);
	}
	
	private	void registerBroadcastReceiver(Context context) {
		// The flag is set before registering, so a second call, even from another context, returns
		// immediately.
		if (receiverRegistered == true) return;
		
		receiverRegistered = true;
		LorveraLog.debug("createBroadcastReceiver()", this);
		IntentFilter filter = new IntentFilter("kLorveraCloseInAppBrowserNotification");
		filter.addAction("kLorveraShowInAppbrowserNotification");
		filter.addAction("kLorveraClosePopupNotification");
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("kLorveraShowVideoPlayerNotification");
		filter.addAction("kLorveraCloseVideoPlayerNotification");
		filter.addAction("kLorveraResumeAppNotification");
		filter.addAction("kLorveraResignActiveNotification");
		filter.addAction("kLorveraActivityFocusDidChange");
		filter.addAction("kLorveraReloadBanner");

		// Dispatches on the action string. The close-popup and screen on and off actions are only
		// logged.
		BroadcastReceiver receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("kLorveraCloseInAppBrowserNotification")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_CLOSE_INAPPBROWSER", this);
					handleCloseInAppBrowserNotification();
				} else if (action.equals("kLorveraShowInAppbrowserNotification")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_SHOW_INAPPBROWSER", this);
					handleShowInAppBrowser();
				} else if (action.equals("kLorveraClosePopupNotification")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_CLOSE_POPUP",this);
				} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
					LorveraLog.debug("onReceive(): Intent.ACTION_SCREEN_ON", this);
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					LorveraLog.debug("onReceive(): Intent.ACTION_SCREEN_OFF", this);
				} else if (action.equals("kLorveraShowVideoPlayerNotification")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_SHOW_VIDEOPLAYER", this);
					handleShowVideoPlayer();
				} else if (action.equals("kLorveraCloseVideoPlayerNotification")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_CLOSE_VIDEOPLAYER", this);
					handleCloseVideoPlayer();
				} else if (action.equals("kLorveraResumeAppNotification")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_RESUME_APPLICATION_FROM_BACKGROUND", this);
					// The context received with the broadcast is the one forwarded to
					// onBecomeActive.
					onBecomeActive(context);
				} else if (action.equals("kLorveraResignActiveNotification")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_RESIGN_ACTIVE", this);
					onResignActive();
				} else if (action.equals("kLorveraActivityFocusDidChange")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_ACTIVITY_CHANGE", this);
					handleActivityChange();
				} else if (action.equals("kLorveraReloadBanner")) {
					LorveraLog.debug("onReceive(): LORVERA_NOTIFICATION_REFRESH_BANNER", this);
					handleReloadBanner();
				}
			}
		};
		// Registered through LocalBroadcastManager, so it receives only broadcasts sent through
		// that same local manager in this process.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}
	
	private void handleCloseInAppBrowserNotification() {
		LorveraLog.debug("handleCloseInAppBrowserNotification()", this);
		// Clears the flag only; banners are not reloaded here.
		if (inAppBrowserShowing) {
			inAppBrowserShowing = false;
		}
	}
	
	private void handleShowInAppBrowser() {
		LorveraLog.debug("handleShowInAppBrowserNotification()", this);
		if (!inAppBrowserShowing) {
			inAppBrowserShowing = true;
			// Banners are hidden unless a popup needs to show and affiliate refresh is on.
			// Example: browser opens with no popup pending, so the banners hide.
			if (!isPopupNeedToShow() || !LorveraSettingsManager.isAffiliateHandleRefreshBanner())
				hideAllBanners();
		}
	}
	
	private void handleActivityChange() {
		// Only logs; the current activity and fragment are changed through setCurrentActivity and
		// setCurrentFragment.
		LorveraLog.debug("handleActivityChangeNotification()", this);
	}
	
	private void handleReloadBanner() {
		// Subject to every blocking check at the start of reloadBanners.
		LorveraLog.debug("handleReloadBannerNotification()", this);
		reloadBanners();
	}
	
	private void onResignActive() {
		LorveraLog.debug("applicationWillResignActive()", this);
		// Clears all overlay flags along with appIsActive, so a later onBecomeActive starts with
		// none set.
		appIsActive = false;
		inAppBrowserShowing = false;
		overlayViewShowing = false;
		videoPlayerShowing = false;
		LorveraLog.debug("hide all banner & popup", this);
		hideAllBanners();
		// Stops location updates; onBecomeActive starts them again when settings enable location.
		LorveraLocationManager.getInstance().removeLocationGetter();
	}
	
	private void onBecomeActive(Context context) {
		LorveraLog.debug("applicationDidBecomeActive(): appIsActive: " + appIsActive, this);
		// appIsActive is read before it is set true at the end. Example: after
		// skipComingPopupResume and a resign, the next resume skips the popup and resets the flag,
		// and the resume after that loads the popup again.
		if (appIsActive == false && !isLaunchPopupShowing() && skipPopupResume == false)
		{
			LorveraLog.debug("start reload resume Popup", this);
			reloadResumePopup();
		} else {
			// Also runs when the app was already active, so a pending skip can be consumed without
			// a popup reload.
			skipPopupResume = false;
		}
		if ((LorveraSettingsManager.enableLocation())) {
			LorveraLocationManager.getInstance().setLocationGetter(context);
		}
		// A new data collection session starts on every call, including when the app was already
		// active.
		HMDataCollection.startNewSession();
		
		// Set last so the check above sees whether the app had resigned.
		appIsActive = true;
	}
	
	private void handleCloseVideoPlayer() {
		LorveraLog.debug("handleCloseVideoPlayerNotification()", this);
		if (videoPlayerShowing) {
			videoPlayerShowing = false;
		}
	}
	
	private void handleShowVideoPlayer() {
		LorveraLog.debug("handleShowVideoPlayerNotification()", this);
		if (!videoPlayerShowing) {
			videoPlayerShowing = true;
			// Banners are hidden only on the change from not showing to showing.
			hideAllBanners();
		}
	}
	
	private	boolean	isLaunchPopupShowing() {
		// True when a resume popup needs to show; createPopup and onBecomeActive use it to avoid
		// loading a second launch popup.
		for (LorveraPopup popup:popups) {
			if (popup.isShowWhenResume() && popup.isPopupNeedToShow())
				return true;
		}
		return false;
	}
	
	private	boolean hasOtherPopupNeedToShow(LorveraController popup) {
		// createPopup first passes null so any popup counts, then passes the chosen controller so
		// that controller does not count itself.
		for (LorveraPopup thisPopup:popups) {
			if (!thisPopup.equals(popup) && thisPopup.isPopupNeedToShow())
				return true;
		}
		
		return false;
	}
	
	private boolean isPopupNeedToShow() {
		// True when any popup needs to show; the banner reload and refresh paths use this as their
		// popup check.
		for (LorveraPopup popup:popups) {
			if (popup.isPopupNeedToShow())
				return true;
		}
		
		return false;
	}
	
	private boolean isPopupShowing() {
		// A narrower state than isPopupNeedToShow; only isNeedToPauseVideoPlaying uses it.
		for (LorveraPopup popup:popups) {
			if (popup.isPopupShowing())
				return true;
		}
		
		return false;
	}
	
	private boolean isPopupClosing() {
		// A closing popup lets both pause checks return false before their other popup tests run.
		for (LorveraPopup popup:popups) {
			if (popup.isPopupClosing())
				return true;
		}
		
		return false;
	}
	
	private boolean isResumePopupClosing() {
		// Like isPopupClosing, but only resume popups are considered.
		for (LorveraPopup popup:popups) {
			if (popup.isShowWhenResume() && popup.isPopupClosing())
				return true;
		}
		
		return false;
	}
}
