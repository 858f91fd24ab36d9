/*
 * Gathers ad consent through Google's User Messaging Platform and reports the outcome through a
 * callback. It then exposes whether ads may be requested and whether a privacy options form must
 * be offered. checkConsentInfo must run first, because until it stores the consent information
 * both checks return false. Consent state is also pushed to several mediation ad networks, mostly
 * with fixed values.
 */
package cn.pritanor.android.manager

import android.app.Activity
import android.content.Context

import com.applovin.sdk.AppLovinPrivacySettings
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class UserConsentManager {
    /**
     * Assigned on each checkConsentInfo call; readers check isInitialized before using it.
     */
    private lateinit var consentInformation: ConsentInformation

    interface Callback {
        fun onConsentCheck(isSuccess: Boolean)
    }

    fun checkConsentInfo(activity: Activity, callback: Callback) {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // On a form error this reports false, and it then also reports true if ads can still be
        // requested, so one dismissal can call back twice.
        val loadAndShowError: OnConsentFormDismissedListener? = OnConsentFormDismissedListener { loadAndShowError ->
            if (loadAndShowError != null) {
                Timber.e("  >> OnConsentFormDismissedListener loadAndShowError[${loadAndShowError.errorCode}:${loadAndShowError.message}]")
                callback.onConsentCheck(false)
            }
            if (consentInformation.canRequestAds()) {
                callback.onConsentCheck(true)
            }
        }
        // On success the form is loaded and shown only if the platform says it is needed; on
        // failure the callback receives false.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError)
            },
            { requestConsentError ->
                Timber.e("  >> onConsentInfoUpdateFailureListener, requestConsentError[${requestConsentError.errorCode}:${requestConsentError.message}]")
                callback.onConsentCheck(false)
            }
        )
        // This runs right after the asynchronous request starts and uses consent already stored,
        // so the callback may fire here and again later from the listeners above.
        if (consentInformation.canRequestAds()) {
            Timber.d(">> checkConsentInfo() Consent is already gathered.")
            callback.onConsentCheck(true)
        }
    }

    val canRequestAds: Boolean
        get() {
            if (!this::consentInformation.isInitialized) return false
            return consentInformation.canRequestAds()
        }
    // 是否需要提供隐私选项表单
    fun isPrivacyOptionsRequired(): Boolean {
        if (!this::consentInformation.isInitialized) return false
        return consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }
    // 撤销同意
    fun revokeConsent(activity: Activity) {
        // Nothing is shown unless privacy options are reported as required, which is never the
        // case before checkConsentInfo has run.
        if (!isPrivacyOptionsRequired()) return
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            if (formError != null) {
                Timber.e("  >> revokeConsent() showPrivacyOptionsForm, formError[ ${formError.errorCode}:${formError.message}]")
            }
        }
    }
    // 管理 GDPR / CCPA 的 mediation 广告平台
    fun syncAllConsentInfoForSdkBidding(context: Context) {
        // The same flag drives the Vungle GDPR status and InMobi's "gdpr" value, "1" when required
        // and "0" otherwise.
        val isConsentRequired = isPrivacyOptionsRequired()

        // 1. Vungle
        VunglePrivacySettings.setGDPRStatus(isConsentRequired, "v1.0.0")

        // 2. InMobi
        val gdprString = if (isConsentRequired) "1" else "0"
        // put can throw JSONException; the error is printed and the possibly partial object is
        // still sent to InMobi.
        val consent = JSONObject().apply {
            try {
                put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                put("gdpr", gdprString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // After this call, the AppLovin, Vungle CCPA, IronSource and Unity settings use fixed
        // values that do not depend on the consent state.
        InMobiConsent.updateGDPRConsent(consent)

        // 3. AppLovin
        AppLovinPrivacySettings.setDoNotSell(true, context)

        // 4. Vungle CCPA
        VunglePrivacySettings.setCCPAStatus(true)

        // 5. IronSource
        IronSource.setMetaData("do_not_sell", "true")

        // 6. MetaData (Unity Ads GDPR)
        MetaData(context).apply {
            set("gdpr.consent", true)
            // Each MetaData instance is committed separately, so the GDPR and privacy flags go out
            // as two commits.
            commit()
        }

        // 7. Privacy Consent
        MetaData(context).apply {
            set("privacy.consent", true)
            commit()
        }
    }
}
