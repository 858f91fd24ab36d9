/*
 * Wrapper whose single field holds the settings returned by LorveraAPIService.getSettings.
 */
package com.lorvera.sdk.network.responsemodal;

import com.lorvera.sdk.core.modal.settings.LorveraSettings;

/**
 * Body of the settings request's answer.
 */
public class LorveraSettingResponse {
    public LorveraSettings setting;
}
