package com.telbero.android.lib.controller.appconfig.dialog;

import android.support.v4.app.FragmentManager;

import com.telbero.android.lib.controller.appconfig.config.SavedServerConfig;
import com.telbero.android.lib.controller.appconfig.fragment.AppConfigFragment;
import com.telbero.android.lib.controller.appconfig.listener.ServerConfigListener;
import com.telbero.android.lib.controller.appconfig.manager.AppConfigManager;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;

/**
 * Asks for the server configuration with the app configuration page, shown over the activity's
 * content; as the page's {@link AppConfigManager} it saves the choice and tells the {@link #listener}.
 */
public class SGServerConfigDialog implements AppConfigManager {

    public ServerConfigListener listener;
    private final AppConfigFragment page = AppConfigFragment.newInstance();
    private FragmentManager manager;

    public void show(FragmentManager manager, String tag) {
        this.manager = manager;
        // Set before the page is added, so it can report back through onConfirm or onCancel.
        page.appConfigManager = this;
        manager.beginTransaction().add(android.R.id.content, page).commit();
    }

    @Override
    public void onConfirm(SGAppConfigData appConfigData) {
        // commit() is asynchronous, so the page is removed after this method returns.
        manager.beginTransaction().remove(page).commit();
        // Saved before the listener runs, so the listener sees the stored choice and the selected
        // flag.
        SavedServerConfig.save(appConfigData);
        // listener is not null-checked and must be set before the user confirms or cancels.
        listener.onServerConfigSelected();
    }

    @Override
    public void onCancel() {
        manager.beginTransaction().remove(page).commit();
        listener.onServerConfigCancelled();
    }
}
