/*
 * Completion callback for a Firebase instance-ID request that passes a new push token to every
 * consumer. A failed task or a null result is only logged. A non-blank token goes, in order, onto
 * the registrar, to tokenSink, into messageDispatcher as a StorageRecord, to the Facebook helper,
 * and to the Intercom controller.
 */
package com.telbero.android.lib.controller.push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.core.logger.AppLogger;

public final class  PushRegistrar$1 implements OnCompleteListener<InstanceIdResult> {

    /**
     * Registrar whose fields this callback writes and reads.
     */
    final PushRegistrar registrar;

    public PushRegistrar$1(final PushRegistrar registrar){
            this.registrar=registrar;
        }

    @Override
    public final void onComplete(final Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            AppLogger.verbose(PushRegistrar.logTag, "getInstanceId failed: " + (task.getException() != null
                ? task.getException().getMessage() : ""));
        } else {
            InstanceIdResult result = task.getResult();
            if (result == null) {
                AppLogger.verbose(PushRegistrar.logTag, "getResult failed");
            } else {
                String pushToken = result.getToken();
                // Whitespace-only tokens are skipped, though the log line below still prints them.
                if (pushToken.trim().length() > 0) {

                    PushRegistrar regId = registrar;
                    regId.pushToken = pushToken;
                    AppLogger.verbose( PushRegistrar.logTag, "Sending register id to server : " + pushToken);
                    regId.tokenSink.sendPushToken(pushToken);

                    StorageRecord pushRecord = new StorageRecord(pushToken, PushKeys.tokenContextKey, PushKeys.deviceTokenKey);
                    regId.messageDispatcher.putRecord(pushRecord);
                    
                    // When Facebook is usable, this also clears the session flag, so a later
                    // syncRegistrationId skips resending.
                    FacebookPushHelper.setRegistrationId(pushToken);

                    regId.tokenRegistrationSink.sendPushToken(pushToken);
                }

                 AppLogger.verbose( PushRegistrar.logTag, "PushToken: " + pushToken);
            }
        }
    }
}
