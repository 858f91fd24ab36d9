/*
 * Runs the app's start-up checks against the server: it fetches and stores an app token, syncs
 * server time, and shows terms dialogs for TNC entries that are not yet recorded. checkData is the
 * entry point for the time and TNC checks, and it runs them only when forced or when Application's
 * need-check flag is set; checkToken is called separately. Results are kept in the default SPUtils
 * store (token and last TNC check date) and in the "all_version" store (server time). The
 * in-memory isTimeSynced flag stops repeated time requests for the life of the singleton.
 */
package cn.pritanor.android.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.pritanor.android.action.Application;
import cn.pritanor.android.dialog.TncDialogFragment;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.notification.PushMessageService;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.listener.UpdateListener;
import cn.pritanor.android.retrofit.response.ServerTimeResponse;
import cn.pritanor.android.retrofit.response.restful.AppTokenResponse;
import cn.pritanor.android.retrofit.response.restful.TncListResponse;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.base.NormalCallback;
import cn.pritanor.android.retrofit.response.restful.bean.TncBean;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.util.DateUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Set;

/**
 * Checking Data Manager Class
 */
public class CheckingManager {

    /**
     * Set only by a successful checkServerTime response and never cleared, so once it is true
     * checkData stops requesting server time for the rest of the process.
     */
    private boolean isTimeSynced;

    /**
     * check TNC message
     */
    private void checkTNC(final AppCompatActivity activity) {
        // The request is made only when no check date is stored, or when DateUtils.isAfter returns
        // true for the stored date against today's date.
        if (needShowTNC()) {
            ApiUtils.getApiInterface().getTnc(2001)
                    .enqueue(new BaseCallback<TncListResponse>() {
                        @Override
                        protected void onSuccess(TncListResponse data) {
                            // The check date is stored before the list is inspected, so an empty
                            // or absent list still counts as a completed check.
                            setRecordTime(DateUtils.getCurrentDate());

                            List<TncBean> list = data.getTncList();
                            if (CollectionUtils.isEmpty(list)) {
                                return;
                            }

                            // Stored ids are strings, so each bean id is converted with
                            // String.valueOf before the lookup below.
                            Set<String> stringSet = SPUtils.getInstance().getStringSet("sp_tnc_id");

                            DialogFragment fragment;
                            for (TncBean bean : list) {
                                // An entry gets a dialog only if its id is not stored, its URL is
                                // non-empty and the activity is not finishing; each entry that
                                // qualifies gets its own dialog, and all of them use the same tag.
                                if (!stringSet.contains(String.valueOf(bean.getTncId())) && !TextUtils.isEmpty(bean.getUrl()) && !activity.isFinishing()) {
                                    fragment = TncDialogFragment.newInstance(
                                            bean.getTncId(),
                                            bean.getUrl(),
                                            bean.needReply());

                                    FragmentManager fm = activity.getSupportFragmentManager();
                                    try {
                                        // After the fragment manager has saved its state,
                                        // DialogFragment.show would throw IllegalStateException,
                                        // so the fragment is added with commitAllowingStateLoss
                                        // instead; the dialog can then be lost if the activity is
                                        // recreated.
                                        if (fm.isStateSaved()) {
                                            fm.beginTransaction().add(fragment, "TncDialogFragment").commitAllowingStateLoss();
                                        } else {
                                            fragment.show(fm, "TncDialogFragment");
                                        }
                                    } catch (Exception e) {
                                        // An exception while showing one entry is logged, and the
                                        // loop continues with the next entry.
                                        AppLogger.e(e, "CheckingManager");
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void getAppToken(final AppCompatActivity activity, final UpdateListener updateListener) {
        ApiUtils.getApiInterface()
                .getAppToken(2001)
                .enqueue(new BaseCallback<AppTokenResponse>() {
                    @Override
                    protected void onFailure(RetrofitException error) {
                        super.onFailure(error);
                        // The listener hears about the failure before any retry dialog appears;
                        // each retry that fails calls onFailure and onFinal(false) again.
                        if (null != updateListener) {
                            updateListener.onFailure(error);
                            updateListener.onFinal(false);
                        }
                        // An expired SSL certificate ends handling here, with no retry dialog.
                        if (error.isSslCertExpired()) {
                            return;
                        }

                        if (!activity.isFinishing()) {
                            // The dialog cannot be cancelled, and its positive button calls
                            // getAppToken again with the same activity and listener, so the only
                            // way out is to retry.
                            new MaterialDialog.Builder(activity)
                                    .title(2131951814)
                                    .content(2131951812)
                                    .positiveText(2131951813)
                                    .onPositive((dialog, which) -> getAppToken(activity, updateListener))
                                    .cancelable(false)
                                    .show();
                        }
                    }

                    @Override
                    protected void onSuccess(AppTokenResponse data) {
                        // The listener is notified before the token is saved, so calling
                        // getAppToken() from inside onResponse still returns the previously stored
                        // value.
                        if (null != updateListener) {
                            updateListener.onResponse();
                            updateListener.onFinal(true);
                        }

                        setAppToken(data.getAppToken());
                        // The token also becomes the Crashlytics user id, and the push token check
                        // runs only after a token has been received.
                        FirebaseCrashlytics.getInstance().setUserId(data.getAppToken());
                        PushMessageService.checkPushToken();

                    }
                });
    }

    /**
     * Holder-class idiom: INSTANCE is created when SingletonInstance is first loaded by this call,
     * and class initialization guarantees that creation happens only once.
     */
    public static CheckingManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private String getRecordTime() {
        return SPUtils.getInstance().getString("sp_tnc_record_time");
    }

    private boolean needShowTNC() {
        if (TextUtils.isEmpty(getRecordTime())) {
            return true;
        }
        return DateUtils.isAfter(getRecordTime(), DateUtils.getCurrentDate());
    }

    private void setAppToken(String token) {
        SPUtils.getInstance().put("sp_app_token", token);
    }

    private void setRecordTime(String date) {
        SPUtils.getInstance().put("sp_tnc_record_time", date);
    }

    public void checkData(final AppCompatActivity activity, final boolean forceCheck) {
        if (forceCheck || Application.getInstance().isNeedCheckData()) {
            // The flag is cleared before the requests start, so later non-forced calls do nothing
            // until something sets it again, even if these requests fail.
            Application.getInstance().setNeedCheckData(false);
            if (!isTimeSynced()) {
                checkServerTime();
            }
            checkTNC(activity);
        }
    }

    public void checkServerTime() {
        ApiUtils.getApiInterface(true)
                .getServerTime()
                .enqueue(new NormalCallback<ServerTimeResponse>() {
                    @Override
                    protected void onSuccess(ServerTimeResponse data) {
                        isTimeSynced = true;
                        // The server time is saved together with SystemClock.elapsedRealtime at
                        // the moment the response arrives; elapsedRealtime counts from boot and is
                        // not affected by wall-clock changes.
                        SPUtils.getInstance("all_version").put("server_time", data.getTime());
                        SPUtils.getInstance("all_version").put("elapsed_time_ms", SystemClock.elapsedRealtime());
                        // The calendar check runs only after the server time has been stored.
                        TimeTableManager.getInstance().checkCalendar();
                    }
                });
    }

    /**
     * check User Token
     *
     * @param activity AppCompatActivity
     */
    public void checkToken(final AppCompatActivity activity, final UpdateListener updateListener) {
        // An empty or absent stored token triggers a fetch; otherwise the listener is told of
        // success at once, with no network call.
        if (TextUtils.isEmpty(getAppToken())) {
            getAppToken(activity, updateListener);
        } else {
            if (null != updateListener) {
                updateListener.onResponse();
                updateListener.onFinal(true);
            }
            PushMessageService.checkPushToken();
        }
    }

    /**
     * Get User Token
     *
     * @return String Token
     */
    public String getAppToken() {
        return SPUtils.getInstance().getString("sp_app_token");
    }

    public boolean isTimeSynced() {
        return isTimeSynced;
    }

    private CheckingManager() {
    }

    private static class SingletonInstance {
        private static final CheckingManager INSTANCE = new CheckingManager();
    }
}
