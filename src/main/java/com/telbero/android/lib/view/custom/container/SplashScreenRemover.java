package com.telbero.android.lib.view.custom.container;

/**
 * Runs on the UI thread after the splash screen faded out: takes the container off its parent, so
 * showSplash can add it again later.
 */
final class SplashScreenRemover implements Runnable
{
    private final SGSplashScreenContainer container;

    SplashScreenRemover(SGSplashScreenContainer container)
    {
        this.container = container;
    }

    @Override
    public void run()
    {
        // Nothing is removed when no parent wrapper is set.
        if (container.parentWrapper != null)
        {
            container.parentWrapper.removeView(container);
        }
    }
}
