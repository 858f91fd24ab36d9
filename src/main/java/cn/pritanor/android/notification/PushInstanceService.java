/*
 * Hooks into Firebase's instance-ID service, but its token-refresh callback does nothing.
 */
package cn.pritanor.android.notification;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class PushInstanceService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
    }
}
