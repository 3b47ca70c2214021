// Stand-in for the Facebook SDK's CallbackManagerImpl (com.facebook.internal).
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

/**
 * The stand-in's login answers without starting an activity, so no activity result is its own:
 * every result is left to the app.
 */
public final class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
