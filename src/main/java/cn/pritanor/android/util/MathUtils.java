/*
 * Rounds by scaling with 10^n: (3.14159, 2) gives 314 / 100 = 3.14.
 */
package cn.pritanor.android.util;

public class MathUtils {
    public static double roundToDecimalPlaces(double num, int decimalPlaces) {
        double digitNum = Math.pow(10, decimalPlaces);
        return ((double)  Math.round(num * digitNum))/digitNum;
    }
}
