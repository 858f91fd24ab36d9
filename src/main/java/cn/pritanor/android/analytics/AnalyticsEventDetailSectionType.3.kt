package cn.pritanor.android.analytics

/**
 * Each nested type wraps one string with a default. Data class equality compares that string, so
 * two default instances are equal. Passing a different value at construction changes what the
 * instance carries.
 */
class AnalyticsEventDetailSectionType {

    data class HKTBProgramListPage(
        val value: String = "HKTBProgramListPage"
    )

    /**
     * The value includes "Page" although this class name does not, so the class name and the
     * string it carries differ. Renaming the class leaves the string unchanged.
     */
    data class HKTBSettingsContactUs(
        val value: String = "HKTBSettingsPageContactUs"
    )

    data class HKTBSettingsContactUsSet(
        val value: String = "HKTBSettingsPageContactUsSet"
    )

    data class HKTBSettingsPage(
        val value: String = "HKTBSettingsPage"
    )

    data class HKTBSettingsPageAlarm(
        val value: String = "HKTBSettingsPageAlarm"
    )

    data class HKTBSettingsPageAlarmSet(
        val value: String = "HKTBSettingsPageAlarmSet"
    )

    data class HKTBSettingsPageBackgroundPlay(
        val value: String = "HKTBSettingsPageBackgroundPlay"
    )

    data class HKTBSettingsPageDisplay(
        val value: String = "HKTBSettingsPageDisplay"
    )

    data class HKTBSettingsPageDisplaySet(
        val value: String = "HKTBSettingsPageDisplaySet"
    )

    data class HKTBSettingsPageFont(
        val value: String = "HKTBSettingsPageFont"
    )

    data class HKTBSettingsPageFontSet(
        val value: String = "HKTBSettingsPageFontSet"
    )

    data class HKTBSettingsPageGdprMessages(
        val value: String = "HKTBSettingsPageGdprMessages"
    )

    data class HKTBSettingsPageNotification(
        val value: String = "HKTBSettingsPageNotification"
    )

    data class HKTBSettingsPageSleep(
        val value: String = "HKTBSettingsPageSleep"
    )

    data class HKTBSettingsPageSleepSet(
        val value: String = "HKTBSettingsPageSleepSet"
    )
}
