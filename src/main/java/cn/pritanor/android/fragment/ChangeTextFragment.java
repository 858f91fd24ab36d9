/*
 * Shows a slider for picking the news-content text size level, previews the size on a sample text
 * and saves the choice to the "all_version" preferences on every change. The level read in
 * onViewCreated indexes both CommonData.TEXT_SIZE_ARRAY for the size and a string-array resource
 * for its display name. The slider listener keeps mFontLevel, the preview, the accessibility
 * description and the stored values in step. When the view is destroyed after any change, the last
 * level is reported to analytics.
 */
package cn.pritanor.android.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritanor.android.action.databinding.FragmentChangeTextBinding;
import cn.pritanor.android.common.CommonData;
import cn.pritanor.android.tracking.GAHelper;
import cn.pritanor.android.util.AccessibilityUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.slider.LabelFormatter;

import java.util.Arrays;

public class ChangeTextFragment extends BannerAdBaseFragment {
    /**
     * Level index into TEXT_SIZE_ARRAY and the name array; 2 is the default both here and when no
     * preference is stored.
     */
    private int mFontLevel = 2;
    private String[] mTextSizeStringArr;
    private FragmentChangeTextBinding binding;
    /**
     * Last level chosen on the slider, reported as level plus one, so level 0 is sent as 1.
     */
    private int mGAText;
    /**
     * Set by the first slider change; without it, leaving the screen sends no text-size event.
     */
    private boolean isChanged;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isChanged) {
            GAHelper.trackEventSettingChangeTextSize(mGAText + 1);
        }
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            GAHelper.trackScreenTextSize();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChangeTextBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccessibilityUtils.requestAccessibilityFocus(getActivity(), binding.changeTextSizeTitleContainer);
        createBannerAd("YOUR_BANNER_AD_UNIT_ID");
        GAHelper.trackScreenTextSize();
        mFontLevel = SPUtils.getInstance("all_version").
                getInt("news_content_text_size_level", 2);
        mTextSizeStringArr = mActivity.getResources().getStringArray(2130903046);

        binding.textSample.setTextSize(CommonData.TEXT_SIZE_ARRAY[mFontLevel]);
        // Range 18 to 26 in steps of 2 gives five stops (18, 20, 22, 24 and 26), and the value set
        // below must fall on one of them.
        binding.textSizeSlider.setValueTo(26.0F);
        binding.textSizeSlider.setValueFrom(18.0F);
        binding.textSizeSlider.setStepSize(2);
        binding.textSizeSlider.setValue(CommonData.TEXT_SIZE_ARRAY[mFontLevel]);
        binding.textSizeSlider.setContentDescription(String.format(
                mActivity.getString(2131951689),
                mTextSizeStringArr[mFontLevel]));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.textSizeSlider.setLabelBehavior(LabelFormatter.LABEL_FLOATING);
            // The label ignores the numeric value and shows the name of the current level, which
            // the change listener keeps updated.
            binding.textSizeSlider.setLabelFormatter(value -> mTextSizeStringArr[mFontLevel]);
        } else {
            binding.textSizeSlider.setLabelBehavior(LabelFormatter.LABEL_GONE);
        }
        binding.textSizeSlider.addOnChangeListener((slider, value, fromUser) -> {
            // Looks the slider value up in TEXT_SIZE_ARRAY and takes the position found as the new
            // level; if 22 sits at index 2, the level becomes 2.
            int level = Arrays.asList(CommonData.TEXT_SIZE_ARRAY).indexOf((int)value);
            mFontLevel = level;
            updateTextSize(level);
        });
    }

    private void updateGAText(int size){
        mGAText = size;
    }

    private void updateTextSize(int size) {
        updateGAText(size);
        isChanged = true;
        binding.textSample.setTextSize(CommonData.TEXT_SIZE_ARRAY[size]);
        binding.textSizeSlider.setContentDescription(String.format(
                mActivity.getString(2131951689),
                mTextSizeStringArr[mFontLevel]));
        // Stores the level and, under a separate key, its display name.
        SPUtils.getInstance("all_version").
                put("news_content_text_size_level", size);
        SPUtils.getInstance("all_version").
                put("news_content_text_size_hint", mTextSizeStringArr[size]);
    }

    public static ChangeTextFragment newInstance() {
        return new ChangeTextFragment();
    }

    public void setBottomBanner(Boolean isShow) {
        showBannerView(isShow);
    }
}
