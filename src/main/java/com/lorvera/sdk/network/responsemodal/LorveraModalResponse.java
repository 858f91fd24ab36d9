/*
 * Wrapper whose single field holds the ad returned by LorveraAPIService.getAds.
 */
package com.lorvera.sdk.network.responsemodal;

import com.lorvera.sdk.core.modal.ad.LorveraModal;

/**
 * Body of the ad request's answer.
 */
public class LorveraModalResponse {
    public LorveraModal modal;
}
