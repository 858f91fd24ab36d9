/*
 * Base fragment that runs subclass setup hooks at most once per view lifetime. initView runs on
 * view creation. initData runs either then, when preloadData is true, or on the first resume.
 * initLazyEvent runs on the first resume. Boolean flags record which hooks have run; onDestroyView
 * clears them and stops mWorker, so the next view creation repeats the whole sequence.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritanor.android.log.AppLogger;

import java.util.concurrent.ScheduledExecutorService;

public abstract class LazyFragment extends BaseFragment {

    private static final String TAG_LAZY = "LazyFragment";

    /**
     * 是否预加载数据
     */
    protected boolean preloadData = true;

    /**
     * 视图已经加载
     */
    protected boolean isViewLoaded = false;
    /**
     * 数据已经加载
     */
    protected boolean isDataLoaded = false;
    /**
     * 延时事件已加载
     */
    protected boolean isLazyLoaded = false;

    /**
     * Executor that subclasses may create; onDestroyView calls shutdownNow on it, which interrupts
     * running tasks, and leaves the field set, so a new view needs a new executor.
     */
    protected ScheduledExecutorService mWorker;

    /**
     * 回调顺序 onCreateView() ——> initView() ——> initData() ——> initLazyEvent() ——> onDestroyView()
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLogger.v("%s: onCreateView, this = %s", TAG_LAZY, this);

        // The view is inflated on every call, but initView runs only while isViewLoaded is false;
        // because onDestroyView resets the flag, each new view is initialized exactly once.
        View view = inflater.inflate(getContentViewId(), container, false);
        if (!isViewLoaded) {
            initView(view);
            isViewLoaded = true;
        }

        if (preloadData && !isDataLoaded) {
            initData();
            isDataLoaded = true;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.v("%s: onResume, isLazyLoaded = %s, this = %s", TAG_LAZY, isLazyLoaded, this);
        // Covers preloadData set to false; with preloading on, initData has already run in
        // onCreateView and is skipped here.
        if (!isDataLoaded) {
            initData();
            isDataLoaded = true;
        }

        if (!isLazyLoaded) {
            initLazyEvent();
            isLazyLoaded = true;
        }
    }

    /**
     * Fragment数据初始化
     */
    protected void initData() {
        AppLogger.v("%s: initData, isViewVisible = %s, id = %s", TAG_LAZY, isVisible(), this);
    }

    /**
     * 延迟加载事件
     */
    protected void initLazyEvent() {
        AppLogger.v("%s: initEvent, isViewVisible = %s, id = %s", TAG_LAZY, isVisible(), this);
    }

    /**
     * Fragment布局初始化
     */
    protected void initView(View view) {
        AppLogger.v("%s: initView, isViewVisible = %s, id = %s", TAG_LAZY, isVisible(), this);
    }

    protected abstract int getContentViewId();

    @Override
    public void onPause() {
        AppLogger.v("%s: onPause, this = %s", TAG_LAZY, this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        AppLogger.v("%s: onDestroyView, this = %s", TAG_LAZY, this);
        if (mWorker != null) {
            mWorker.shutdownNow();
        }

        // Resetting these flags makes a recreated view go through initView, initData and
        // initLazyEvent again.
        isViewLoaded = false;
        isDataLoaded = false;
        isLazyLoaded = false;
        super.onDestroyView();
    }
}
