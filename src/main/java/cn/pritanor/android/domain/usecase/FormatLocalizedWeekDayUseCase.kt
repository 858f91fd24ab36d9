/*
 * Rewrites a day label into a 星期 weekday name by stripping digits, brackets, 月 and 日.
 */
package cn.pritanor.android.domain.usecase

class FormatLocalizedWeekDayUseCase {
    operator fun invoke(dayString: String): String {
        // Checked first because stripping 日 would leave 週日 as a bare 星期.
        if (dayString.contains("週日")) {
            return "星期日"
        }
        return dayString.replace(Regex("[(0-9)月日]"), "")
            .replace(Regex("週"), "星期")
            .trim { it <= ' ' }
    }
}
