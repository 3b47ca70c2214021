package com.telbero.android.lib.controller.appconfig.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.lib.controller.appconfig.config.SavedServerConfig;
import com.telbero.android.lib.controller.appconfig.listener.ServerConfigListener;

/**
 * Asks for the server configuration (shop number, UI engine, yarly), saves the choice and tells
 * the {@link #listener}.
 */
public class SGServerConfigDialog extends DialogFragment {

    public ServerConfigListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText shopNumber = new EditText(getActivity());
        shopNumber.setHint("Shop number");
        shopNumber.setText(SavedServerConfig.getShopNumber());
        final EditText uiEngine = new EditText(getActivity());
        uiEngine.setHint("UI engine");
        uiEngine.setText(SavedServerConfig.getUiEngine());
        final CheckBox yarly = new CheckBox(getActivity());
        yarly.setText("yarly");
        yarly.setChecked(SavedServerConfig.getYarly() == 1);
        layout.addView(shopNumber);
        layout.addView(uiEngine);
        layout.addView(yarly);

        return new AlertDialog.Builder(getActivity())
                .setTitle("Server configuration")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SavedServerConfig.save(shopNumber.getText().toString(), uiEngine.getText().toString(),
                                yarly.isChecked());
                        listener.onServerConfigSelected();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onServerConfigCancelled();
                    }
                })
                .create();
    }
}
