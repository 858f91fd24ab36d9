package cn.pritanor.android.common;

import j$.util.DesugarTimeZone;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 资源数据
 */
public class CommonData {

    /**
     * 是否华为设备
     */
    public final static boolean IS_HUAWEI = false;

    /**
     * 默认时区
     */
    public final static TimeZone TIMEZONE = DesugarTimeZone.getTimeZone( "GMT+8" );

    /**
     * 默认地区
     */
    public final static Locale LOCALE = Locale.TRADITIONAL_CHINESE;

    /**
     * 文字大小 (sp), one for each text size level; the older text size screen's slider runs from 18
     * to 26 in steps of 2 and looks its value up here, and 22 (level 2) is the default size.
     */
    public final static Integer[] TEXT_SIZE_ARRAY = {18, 20, 22, 24, 26};

}
