/*
 * Listens to a splash animation playing on either the splash image view or the splash container
 * itself. For the image, it reports will-appear and did-appear to the splash page. For the
 * container, it reports will-disappear and did-disappear and then queues SplashScreenRemover.
 * Either way, the animated view is hidden at the end, and the web view is detached from the
 * container's listeners and handed to the loader's register.
 */
package com.telbero.android.lib.view.custom.container;

import android.view.View;
import android.view.animation.Animation;

import com.telbero.android.app.AppRegistry;

final class SplashScreenAnimationListener implements Animation.AnimationListener
{
    final SGSplashScreenContainer container;
    final View view;

    SplashScreenAnimationListener(SGSplashScreenContainer container, View view)
    {
        this.container = container;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation arg0)
    {
        if(this.view == this.container.splashImageView)
        {
            this.container.webView.getEventCallHelper().sendViewWillAppear(true,false);
        }
        else if(this.view == this.container)
        {
            this.container.webView.getEventCallHelper().sendViewWillDisappear(true,false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The animated view is hidden at the end, whichever of the two it is.
        view .setVisibility(View.GONE);

        if(this.view == this.container.splashImageView)
        {
            this.container.webView.getEventCallHelper().sendViewDidAppear(true,false);
        }
        else if(this.view == this.container)
        {
            this.container.webView.getEventCallHelper().sendViewDidDisappear(true,false);
            // Removal is queued on the UI thread after the did-disappear event has been sent.
            this.container.activity.runOnUiThread(
                new SplashScreenRemover(this.container));
        }

        // Stops load and layout callbacks to the container before the web view is passed to the
        // loader's register.
        if(this.container.webView != null)
        {
            this.container.webView.removeLoadListener(this.container);
            this.container.webView.removeLayoutListener();
            AppRegistry.getCurrentActivity().mainController.webViewLoader.register(this.container.webView);
        }
    }
}
