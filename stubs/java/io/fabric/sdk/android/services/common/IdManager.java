// Stand-in for Fabric's IdManager (io.fabric.sdk.android.services.common).
package io.fabric.sdk.android.services.common;

import android.content.Context;

import io.fabric.sdk.android.Kit;

import java.util.Collection;

/** The app's and the installation's identifiers for the kits. */
public class IdManager {
    private final String appIdentifier;

    public IdManager(Context context, String appIdentifier, String appInstallIdentifier, Collection<Kit> kits) {
        this.appIdentifier = appIdentifier;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }
}
