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

}
