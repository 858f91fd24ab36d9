/*
 * Bridges JavaScript in an ad WebView to native layout code through the @JavascriptInterface
 * methods that the page can call. Script stores resize and expand settings as JSON through the
 * setters, reads them back as JSON strings, and requests resize, expand, close or unload, which
 * are forwarded to the AdCallback registered with setCallback. Size queries report the screen in
 * dp, or the configuration's available area when one is set. resizeProperties is shared state read
 * by resize, close and both expand methods, while expandProperties is only stored and returned.
 */
package com.evlerio.imadsdk.engage.view;

import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.evlerio.imadsdk.common.util.DisplayUtils;
import com.evlerio.imadsdk.common.util.JsonUtil;
import com.evlerio.imadsdk.engage.EngageAdConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS Bridge
 */
public class EngageAdJsInterface {
    // 调整大小属性
    private ResizeProperties resizeProperties = null;
    // 展开属性
    private ExpandProperties expandProperties = null;
    /**
     * getScreenSize and fireTouchConsumed call it without a null check, so setCallback must run
     * before script can reach them; the other methods skip the call while it is null.
     */
    private AdCallback callback = null;
    // config
    private EngageAdConfiguration configuration;
    private DisplayMetrics displayMetrics;


    public EngageAdJsInterface(DisplayMetrics metrics, EngageAdConfiguration config) {
        displayMetrics = metrics;
        configuration = config;
    }

    @JavascriptInterface
    public String getScreenSize() {
        // 获取屏幕尺寸
        float currentDpcHeight = DisplayUtils.getScreenWidthDp(displayMetrics);
        // The default height comes from the callback in pixels and is converted with the same
        // metrics as the width.
        float height = DisplayUtils.pxToDp(callback.getScreenHeight(), displayMetrics);

        // When an available area is set, both values are replaced by its size: a Rect from left 0
        // to right 1080 and top 0 to bottom 1920 sends 1080 and 1920 px to pxToDp, and
        // currentDpcHeight, which is written out as "width", takes the first result.
        if (configuration != null && configuration.getAvailableArea() != null) {
            height = DisplayUtils.pxToDp(configuration.getAvailableArea().bottom - configuration.getAvailableArea().top, displayMetrics);
            currentDpcHeight = DisplayUtils.pxToDp(configuration.getAvailableArea().right - configuration.getAvailableArea().left, displayMetrics);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("width", currentDpcHeight);
            jsonObject.put("height", height);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsonUtil.stringify(jsonObject);
    }

    @JavascriptInterface
    public boolean checkNotch() {
        // Always reports that there is no notch.
        return false;
    }

    @JavascriptInterface
    public void adLoaded() {
        // 广告加载完毕
        if (callback != null) callback.adLoaded();
    }

    @JavascriptInterface
    public void setResizeProperties(String json) {
        // 设置调整大小属性
        JSONObject jsonObject = JsonUtil.parse(json);
        // Input for which JsonUtil.parse returns null is ignored and leaves the stored properties
        // untouched.
        if (jsonObject == null) return;
        // The properties object is created on first use and then merged across calls, so keys
        // missing from later JSON keep their earlier values.
        if (resizeProperties == null)
            resizeProperties = new ResizeProperties();
        resizeProperties.applyJson(jsonObject);
    }

    @JavascriptInterface
    public String getResizeProperties() {
        // 获取调整大小属性
        if (resizeProperties == null) return "";
        // Reached only after a successful setResizeProperties; before that, script gets an empty
        // string.
        return JsonUtil.stringify(resizeProperties.toJson());
    }

    @JavascriptInterface
    public void resize() {
        // 调整大小
        if (resizeProperties == null) return;
        // All four values start at -1, so resize does nothing until script has set width, height,
        // offsetX and offsetY to non-negative numbers; sending only {"width":300,"height":250}
        // leaves both offsets at -1, and the call is dropped.
        if (resizeProperties.resizeWidth < 0 || resizeProperties.resizeHeight < 0 || resizeProperties.offsetX < 0 || resizeProperties.offsetY < 0)
            return;
        if (callback != null)
            callback.resize(resizeProperties.resizeWidth, resizeProperties.resizeHeight, resizeProperties.offsetX, resizeProperties.offsetY);
    }

    @JavascriptInterface
    public void setExpandProperties(String json) {
        // 设置展开属性
        JSONObject jsonObject = JsonUtil.parse(json);
        if (jsonObject == null) return;
        if (expandProperties == null) expandProperties = new ExpandProperties();
        expandProperties.applyJson(jsonObject);
    }

    @JavascriptInterface
    public String getExpandProperties() {
        // 获取展开属性
        if (expandProperties == null) return "";
        return JsonUtil.stringify(expandProperties.toJson());
    }

    @JavascriptInterface
    public void expand() {
        // 展开
        double width = 0, height = 0;
        // Expand sizes come from resizeProperties, not expandProperties: with none stored, 0 by 0
        // is passed, and a width or height that was never set is passed as -1.
        if (resizeProperties != null) {
            width = resizeProperties.resizeWidth;
            height = resizeProperties.resizeHeight;
        }
        if (callback != null)
            callback.expand(width, height);
    }

    @JavascriptInterface
    public void expandWithTransition() {
        // 带过渡效果展开
        double width = 0, height = 0;
        // Picks the size the same way as expand().
        if (resizeProperties != null) {
            width = resizeProperties.resizeWidth;
            height = resizeProperties.resizeHeight;
        }
        if (callback != null)
            callback.expandWithTransition(width, height);
    }

    @JavascriptInterface
    public String getMaxSize() {
        // The maximum size is reported as the same value as the screen size.
        return getScreenSize();
    }

    @JavascriptInterface
    public void close() {
        // 关闭
        if (resizeProperties == null)
            return;
        // Uses the same non-negative gate as resize and forwards the stored resize values.
        if (resizeProperties.resizeWidth < 0 || resizeProperties.resizeHeight < 0 || resizeProperties.offsetX < 0 || resizeProperties.offsetY < 0)
            return;
        if (callback != null)
            callback.close(resizeProperties.resizeWidth, resizeProperties.resizeHeight, resizeProperties.offsetX, resizeProperties.offsetY);
    }

    @JavascriptInterface
    public void unload() {
        // 卸载view
        if (callback != null)
            callback.adUnloaded();
    }

    @JavascriptInterface
    public void fireTouchConsumed() {
        // 通知触摸已被消费
        callback.fireTouchConsumed();
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    // 定义回调
    public interface AdCallback {
        void adLoaded();

        void adUnloaded();

        void fireTouchConsumed();

        void resize(double width, double height, double offset, double offsetY);

        void expand(double width, double height);

        void expandWithTransition(double width, double height);

        void close(double width, double height, double offset, double offsetY);

        int getScreenHeight();
    }

    /**
     * Kept only so getExpandProperties can echo it back, since no method here uses it for layout;
     * applyJson never sets modal, so isModal is always reported as true.
     */
    private static class ExpandProperties {
        // 展开属性
        private double expandWidth = 0;
        private double expandHeight = 0;
        private boolean modal = true;

        JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("width", expandWidth);
                jsonObject.put("height", expandHeight);
                jsonObject.put("isModal", modal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Only width and height are read, and a present key whose value getDouble cannot convert
         * keeps the old value.
         */
        void applyJson(JSONObject jsonObject) {
            if (jsonObject.has("width")) {
                try {
                    expandWidth = jsonObject.getDouble("width");
                } catch (Exception e) {
                }
            }
            if (jsonObject.has("height")) {
                try {
                    expandHeight = jsonObject.getDouble("height");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A value of -1 marks a setting not yet given, which is what resize and close test for.
     */
    private static class ResizeProperties {
        // 调整大小属性
        private double resizeWidth = -1;
        private double resizeHeight = -1;
        private double offsetX = -1;
        private double offsetY = -1;
        private boolean allowOffscreen = false;

        JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("width", resizeWidth);
                jsonObject.put("height", resizeHeight);
                jsonObject.put("offsetX", offsetX);
                jsonObject.put("offsetY", offsetY);
                jsonObject.put("allowOffscreen", allowOffscreen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Each key is read on its own, so one bad value does not stop the others, and a value that
         * cannot be converted leaves the previous setting in place.
         */
        void applyJson(JSONObject jsonObject) {
            if (jsonObject.has("width")) {
                try {
                    resizeWidth = jsonObject.getDouble("width");
                } catch (Exception e) {
                }
            }
            if (jsonObject.has("height")) {
                try {
                    resizeHeight = jsonObject.getDouble("height");
                } catch (Exception e) {
                }
            }
            if (jsonObject.has("offsetX")) {
                try {
                    offsetX = jsonObject.getDouble("offsetX");
                } catch (Exception e) {
                }
            }
            if (jsonObject.has("offsetY")) {
                try {
                    offsetY = jsonObject.getDouble("offsetY");
                } catch (Exception e) {
                }
            }
            // allowOffscreen is stored and returned by toJson, but nothing in this class acts on
            // it.
            if (jsonObject.has("allowOffscreen")) {
                try {
                    allowOffscreen = jsonObject.getBoolean("allowOffscreen");
                } catch (Exception e) {
                }
            }
        }
    }
}
