/*
 * Binds one SDK instance to a publisher id and starts Engage ad loads by zone. Each load passes
 * the SDK's per-zone rate limit check, records the request, and hands a new EngageAdExecution to
 * the SDK's ad executor. The execution is returned so the caller can hold on to it.
 */
package com.evlerio.imadsdk.engage;

import android.app.Activity;

import com.evlerio.imadsdk.internal.exception.RateLimitException;
import com.evlerio.imadsdk.core.ad.TargetProperties;
import com.evlerio.imadsdk.core.sdk.IMAdSdk;
import com.evlerio.imadsdk.core.task.AdExecutor;
import com.evlerio.imadsdk.engage.ad.EngageAd;
import com.evlerio.imadsdk.engage.ad.EngageAdExecution;

public class IMAdEngage {
	/**
	 * Events are delivered through the AdEventDispatcher that each EngageAdExecution builds from
	 * this callback.
	 */
	public interface AdEventCallback {
		// life cycle
		void adDidBeginPreview(EngageAd ad);
		void adDidEndPreview(EngageAd ad);

		void adDidExpand(EngageAd ad);
		void adDidCancelExpand(EngageAd ad);
		void adDidCloseExpanded(EngageAd ad);
		void adDidUnload(EngageAd ad);

		// user actions
		void adWasClicked(EngageAd ad);
		void adActionWillBegin(EngageAd ad);
		void adActionWillLeaveApplication(EngageAd ad);
	}

	public interface EngageExtraCallback {
    }

	private IMAdSdk sdk = null;
	private String publisherId = null;

	public IMAdEngage(IMAdSdk sdk, String publisherId) {
		this.sdk = sdk;
		this.publisherId = publisherId;
	}

	public static IMAdEngage with(final IMAdSdk sdk, final String publisherId) {
		return new IMAdEngage(sdk, publisherId);
	}

	/**
	 * When the zone is rate limited, nothing is submitted and this returns null, after reporting a
	 * RateLimitException if a callback was given, so callers must check the result for null.
	 */
	public AdExecutor.AdExecution load(Activity activity, String zone, TargetProperties targetProperties,
			AdExecutor.AdLoadCallback callback, AdEventCallback eventCallback, EngageAdConfiguration configuration) {
		if (sdk.getRateLimitController().isRateLimited(zone)) {
			if (callback != null) {
				callback.adFailed(zone, new RateLimitException());
			}
			return null;
		}
		// The request is counted before the execution is built or run, so a load that fails later
		// still counts toward the zone's limit.
		sdk.getRateLimitController().recordRequest(zone);

        // On this path adMode is always 0 and no extra callback is supplied.
        EngageAdExecution adExecution = new EngageAdExecution(activity, zone, publisherId, 0, targetProperties,
                eventCallback, null, configuration, sdk.getConfiguration());

		// The callback is set before submission, so it is already in place when the executor runs
		// the execution.
		adExecution.setCallback(callback);
		sdk.getAdExecutor().submitAd(adExecution);
		return adExecution;
	}
}
