/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code.
 */
package cn.pritanor.android.action;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "cn.pritanor.android.action.permission.C2D_MESSAGE";
    }
}
