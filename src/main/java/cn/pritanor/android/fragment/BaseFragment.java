/*
 * Gives fragments shared helpers for removing and finding child fragments, showing toasts and
 * showing one loading dialog at a time. It keeps the host activity in mActivity only between
 * attach and detach, and the dialog helpers use that field to decide whether a dialog can be
 * shown.
 */
package cn.pritanor.android.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pritanor.android.action.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so null means not attached.
     */
    protected FragmentActivity mActivity;

    /**
     * At most one dialog is held; dismissLoadingDialog clears it.
     */
    private MaterialDialog mLoadingDialog;

    /**
     * Commits allowing state loss, so the removal may be lost if the host state was already saved.
     */
    protected void destroyFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Returns null for a null or empty tag without asking the child fragment manager.
     */
    @Nullable
    protected Fragment getChildFragment(String tag) {
        if (TextUtils.isEmpty(tag))
            return null;

        return getChildFragmentManager().findFragmentByTag(tag);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    protected void showToastLong(int textRes) {
        ToastUtils.showLong(textRes);
    }

    protected void showToastShort(int textRes) {
        ToastUtils.showShort(textRes);
    }

    protected void showToastLong(String message) {
        ToastUtils.showLong(message);
    }

    protected void showToastShort(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Shows a spinner dialog while the screen loads; nothing happens when detached or already
     * showing.
     */
    protected void showLoadingDialog() {
        if (mActivity == null || (mLoadingDialog != null && mLoadingDialog.isShowing())) {
            return;
        }
        mLoadingDialog = new MaterialDialog.Builder(mActivity)
                .content(R.string.audio_now_loading)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    /**
     * Always clears the reference, even when the dialog was already hidden, so the next
     * showLoadingDialog builds a new one.
     */
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Reports a load failure with a short toast.
     */
    protected void showLoadingFailure() {
        showToastShort(R.string.loading_failure);
    }
}
