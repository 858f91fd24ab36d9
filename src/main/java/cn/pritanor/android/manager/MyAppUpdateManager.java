/*
 * Starts Google Play in-app updates through the Play Core AppUpdateManager. showInAppUpdateDialog
 * creates the manager and stores it in the field. It then starts an immediate or flexible flow
 * when an update is available and that type is allowed. resumeInAppUpdateDialog reuses the stored
 * manager to restart an immediate flow that is already in progress, so it does nothing until
 * showInAppUpdateDialog has run once.
 */
package cn.pritanor.android.manager;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Build;

import cn.pritanor.android.log.AppLogger;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class MyAppUpdateManager {

	private AppUpdateManager appUpdateManager;

	public void resumeInAppUpdateDialog(Activity activity) {
		final AppUpdateManager appUpdateManager = this.appUpdateManager;
		if (appUpdateManager != null) {
			appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
				// Only an update that the app itself already started is resumed. It restarts as
				// type 1 (AppUpdateType.IMMEDIATE) with request code 100, the same code an
				// immediate flow gets below.
				if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
					try {
						this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 100);
					} catch (IntentSender.SendIntentException exception) {
						AppLogger.e(exception, "Resume In-App update exception");
					}
				}
			});
		}
	}

	public void showInAppUpdateDialog(Activity activity, boolean isImmediate) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			AppLogger.i("This device under Android 5, not support In-App Update!");
			return;
		}

		appUpdateManager = AppUpdateManagerFactory.create(activity);
		final AppUpdateManager appUpdateManager = this.appUpdateManager;
		appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
			if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
				// The activity's result callback receives 100 for an immediate flow and 101 for a
				// flexible one.
				int requestCode = (isImmediate ? 100 : 101);

				if (appUpdateInfo.isUpdateTypeAllowed(isImmediate ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE)) {
					try {
						// 1 and 0 are the values of AppUpdateType.IMMEDIATE and FLEXIBLE, so the
						// started flow matches the type checked above.
						this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, isImmediate ? 1 : 0, activity,
								requestCode);
					} catch (IntentSender.SendIntentException exception) {
						AppLogger.e(exception, "Start In-App update exception");
					}
				}
			}
		});
	}
}
