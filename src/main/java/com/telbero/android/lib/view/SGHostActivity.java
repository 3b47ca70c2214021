/*
 * Concrete activity that runs the shared base setup, then clears the legacy web cache.
 */
package com.telbero.android.lib.view;

import android.os.Bundle;

public class SGHostActivity extends SGActivityAbstract {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.clearLegacyWebCache();
    }

}
