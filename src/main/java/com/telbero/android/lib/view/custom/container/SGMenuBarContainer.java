/*
 * Implements a menu bar that lives in a web view and slides or fades in and out on request.
 * showMenuBar and hideMenuBar flip the inherited visibility flag first and then call
 * animateVisibility. Each height the page reports is stored by the superclass first, and then an
 * optional callback runs so the owner can re-lay out around the bar.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.Callback;

public class SGMenuBarContainer extends SGSimpleWebViewContainer
{
    private String tag                   = getClass().getSimpleName();

    private Callback menuBarHeightListener;

    public SGMenuBarContainer(Context context)
    {
        super(context);
    }

    public SGMenuBarContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SGMenuBarContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the container without a loading indicator. Only this constructor sets the height
     * listener; onContentHeight skips it when unset.
     */
    public SGMenuBarContainer(Context context,Callback menuBarHeightListener)
    {
        super(context,false);
        this.menuBarHeightListener = menuBarHeightListener;
    }


    /**
     * Maps the animation name without regard to case: "fade" picks the fade-out animation and
     * "slide" picks the pull-down animation. A null or any other name leaves -1, which
     * animateVisibility treats as an instant hide with no animation.
     */
    public final void hideMenuBar(String animationIn)
    {
        if(super.getIsVisible())
        {
            // The flag is cleared before animating, so a second call during the animation only
            // logs a warning. getContainerHeight returns 0 from this point on.
            super.setIsVisible(false);

            int animationType = -1;
            if (animationIn != null)
            {
                if (animationIn.equalsIgnoreCase("fade"))
                {
                    animationType = AppResources.AnimationIds.sg_fade_out;
                }
                else if (animationIn.equalsIgnoreCase("slide"))
                {
                    animationType = AppResources.AnimationIds.sg_pull_down_out;
                }
            }

            super.animateVisibility(false,animationType);
        }
        else
        {
            AppLogger.warning(tag, "SGhideMenuBar/mCurrentMenuBar is still not visible.");
        }
    }

    /**
     * Mirror of hideMenuBar. "fade" maps to the fade-in animation, "slide" to the push-up
     * animation, and anything else, null included, shows the bar at once.
     */
    public final void showMenuBar(String animationIn)
    {
        if(!super.getIsVisible())
        {
            super.setIsVisible(true);

            int animationType = -1;
            if (animationIn != null)
            {
                if (animationIn.equalsIgnoreCase("fade"))
                {
                    animationType = AppResources.AnimationIds.sg_fade_in;
                }
                else if (animationIn.equalsIgnoreCase("slide"))
                {
                    animationType = AppResources.AnimationIds.sg_push_up_in;
                }
            }

            super.animateVisibility(true,animationType);
        }
        else
        {
            AppLogger.warning(tag, "SGshowMenuBar/mCurrentMenuBar is still visible!");
        }
    }

    @Override
    public final void onContentHeight(int height)
    {
        // The superclass stores the height first, so the listener can read the new value through
        // getContainerHeight.
        super.onContentHeight(height);

        if (menuBarHeightListener != null)
        {
            menuBarHeightListener.run();
        }
    }

}
