package com.telbero.android.lib.view.custom.container;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telbero.android.lib.AppResources;

/**
 * Hides the splash screen (command hideSplashScreen): started as a thread, it has the UI thread fade
 * the given view out; the SplashScreenAnimationListener ends it.
 */
public final class SplashScreenHider extends Thread
{
    private final SGSplashScreenContainer container;
    private final View view;

    public SplashScreenHider(SGSplashScreenContainer container, View view)
    {
        this.container = container;
        this.view = view;
    }

    @Override
    public void run()
    {
        // This thread only hands over, because views and animations may be touched on the UI
        // thread only.
        container.activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Animation fadeOut = AnimationUtils.loadAnimation(container.activity, AppResources.AnimationIds.sg_fade_out);
                // The listener takes over when the fade ends, and the view stays until then.
                fadeOut.setAnimationListener(new SplashScreenAnimationListener(container, view));
                view.startAnimation(fadeOut);
            }
        });
    }
}
