/*
 * Returns a stored device id, creating and saving one through Identifier on first use so that
 * later calls read the same value. clear removes the device registration from Settings2.
 */
package com.calravik.retail.android.internal.platform;

import com.calravik.retail.android.internal.storage.ConfigProvider;
import com.calravik.retail.android.internal.storage.Identifier;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.util.Optional;

public final class InstallationIdProvider implements ConfigProvider {

    private final Identifier identifier;
    private final Settings2 settings;

    public InstallationIdProvider(Identifier identifier, Settings2 settings) {
        this.identifier = identifier;
        this.settings = settings;
    }

    @Override
    public String getConfiguration() {
        Optional<String> regId = settings.getDeviceId();
        // Only an empty stored id triggers creation, and the new id is saved before it is
        // returned, so the next call takes the else branch.
        if (regId.isEmpty()) {
            String newRegId = identifier.getId();
            settings.setDeviceId(newRegId);
            return newRegId;
        } else {
            return regId.get();
        }
    }

    @Override
    public void clear() {
        // Only the device registration is cleared here.
        settings.clearDeviceRegistration();
    }
}
