package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * Root layout of the main screen: the content frame and the two background menu drawers.
 */
public class SGDrawerLayout extends DrawerLayout {

    /**
     * Adds no behaviour to DrawerLayout, and both constructors only pass on to it.
     */
    public SGDrawerLayout(Context context) {
        super(context);
    }

    public SGDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
