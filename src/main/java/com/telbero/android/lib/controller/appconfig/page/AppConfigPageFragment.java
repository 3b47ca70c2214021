package com.telbero.android.lib.controller.appconfig.page;

import android.support.v4.app.Fragment;

/**
 * A page of the developer app configuration screen.
 */
public abstract class AppConfigPageFragment extends Fragment {

    /**
     * @return the title of the page, naming the codebase
     */
    public abstract CharSequence getCodebaseTitle();
}
