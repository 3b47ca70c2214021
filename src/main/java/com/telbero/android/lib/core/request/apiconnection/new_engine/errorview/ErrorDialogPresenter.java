/*
 * Reports a failed API request by posting work to the UI thread that builds and shows an alert
 * from the held activity and resource texts.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine.errorview;

import android.app.AlertDialog;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.activity.ActivityHelper;

/**
 * Shows a failed API request as a dialog with the text "errorText" and an OK button.
 */
public final class ErrorDialogPresenter implements ApiHandler {

    private final ActivityHelper activityHelper;
    private final DialogContext dialogContext;

    public ErrorDialogPresenter(final ActivityHelper activityHelper, final DialogContext dialogContext) {
        this.activityHelper = activityHelper;
        this.dialogContext = dialogContext;
    }

    @Override
    public final void onRequestFailed() {
        // The failure is reported from the request thread, and the dialog has to be created on the
        // UI thread.
        activityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog while the activity is finishing, so no window is attached to an
                // activity that is going away. The failure then goes unseen.
                if (!dialogContext.activity.isFinishing()) {
                    // The OK button has no listener and only dismisses the dialog.
                    new AlertDialog.Builder(dialogContext.activity)
                            .setMessage(dialogContext.resources.getString(R.string.errorText))
                            .setPositiveButton(dialogContext.resources.getString(R.string.ok), null)
                            .show();
                }
            }
        });
    }
}
