package com.telbero.android.lib.controller.navigation;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;

import org.json.JSONObject;

/**
 * 
 * A stack of {@link SGMainViewContainer}s shown in a tab.
 * 
 */
public interface TabStack {

    /**
     * sets the alpha value for this stack view.
     * 
     * @param alpha
     *            the alpha value to set.
     */
    void setAlpha(float alpha);

    /**
     * used to release memory (e.g. bitmaps)
     * 
     * @param level
     *            int representing the integer value of the memory warning level.
     *            A higher level represents a higher amount of available memory.
     */
    void releaseFragments(int level);

    /**
     * removes the given {@link SGMainViewContainer} from this stack; the top one is popped.
     * 
     * @param container
     *            the {@link SGMainViewContainer} to remove.
     */
    void removeContainer(SGMainViewContainer container);

    /**
     * Pushes the given container for a page with its sources, title and preview and navigation bar
     * settings.
     */
    void pushPage(SGMainViewContainer container, String src, String title, String previewSrc, JSONObject previewParams,
                    JSONObject navigationBarParams);

    /**
     * Sets the page loaded from the given src as this stack's navigation bar.
     */
    void setNavigationBar(String src);

    /**
     * opens the given page in this stack.
     * 
     * @param src
     *            the URL to load
     * @param targetTaskStack
     *            the task stack to open with this page
     * @param title
     *            a title for the pushed container
     * @param previewSrc
     *            an src which will represent the page as an image
     * @param previewParams
     *            naming say it: a collection of parameters for the preview image.
     * @param emulateBrowser
     *            whether you see the page in an emulated browser view.
     * @param animated
     *            whether or not you can see any animations while doing this.
     */
    void openPage(String src, String targetTaskStack, String title, String previewSrc, JSONObject previewParams,
                    JSONObject navigationBarParams, boolean emulateBrowser, boolean animated);

    /**
     * does a quick reorganization of the internal fragment stack. To achieve an animated
     * transition, set the argument <code>animated</code> to true.
     * 
     * @param targetStackIdentifier
     *            the name of the targeted task stack.
     * @param title
     *            the title for the potentially new container
     * @param emulateBrowser
     *            declares if the navigation was opened via emulate browser
     * @param animated
     *            whether or not you can see any animations while doing this.
     * @param transitionDuration
     *            the time interval for the animation.
     */
    void navigateWithAnimation(String targetStackIdentifier, String title, boolean emulateBrowser, boolean animated, int transitionDuration);

    /**
     * ask if you can pop or not.
     * 
     * @return <code>true</code> if you can pop from this stack, <code>false</code> in any other
     *         case.
     */
    boolean canPop();

    /**
     * updates the navigation bar with the params of the given container if it is the top one.
     * 
     * @param container
     *            the {@link SGMainViewContainer} whose navigation bar params changed.
     */
    void setNavigationBarParams(SGMainViewContainer container);

    /**
     * sets the navigation bar to visible.
     * 
     * @param duration
     *            durationScaleString the durationScaleString as string to scale with for the
     *            animation duration.
     */
    void showNavigationBar(String duration);

    /**
     * sets the navigation bar to hidden.
     * 
     * @param duration
     *            durationScaleString the durationScaleString as string to scale with for the
     *            animation duration.
     */
    void hideNavigationBar(String duration);

    /**
     * Called before the stack becomes visible, both on tab switches and when the whole root view
     * appears.
     */
    void onWillAppear();

    /**
     * Called once the stack is fully visible, after any transition animation has ended.
     */
    void onDidAppear();

    /**
     * Called before the stack is hidden, at the start of a tab switch animation.
     */
    void onWillDisappear();

    /**
     * Called once the stack is hidden; after a tab switch its view is already removed from the
     * container.
     */
    void onDidDisappear();

    /**
     * pops back to the root view
     */
    void popToRoot();

    /**
     * gets the internal view which is used to hold all of these stack elements.
     * 
     * @return the internal view for this stack.
     */
    SGNavigationStackView getStackView();

    /**
     * Handles the hardware on back button press calls for this pages view stack
     * 
     * @return <code>true</code> if the back event could be handled.
     */
    boolean handleBack();

    /**
     * clears this stack.
     */
    void clean();

    /**
     * resets this stack to the empty root view of this stack.
     */
    void reset();

    /**
     * @return the size of all containers in this stack.
     */
    int getSize();

    /**
     * pops back.
     * 
     * @return <code>true</code> if a container was popped.
     */
    boolean popContainer();

    /**
     * @return <code>true</code> if this stack is empty and has no containers.
     */
    boolean isEmpty();

    /**
     * Reloads the stack's current content.
     */
    void refresh();

    /**
     * @return the src for this stack
     */
    String getCurrentSrc();

    /**
     * Invoked for every stack when TabController runs as a callback, independent of the trim
     * level.
     */
    void releaseMemory();

    /**
     * Counterpart of stop; starts the stack's activity.
     */
    void start();

    /**
     * Counterpart of start; stops the stack's activity.
     */
    void stop();

    /**
     * Final teardown; TabController drops every stack from its map right after calling this.
     */
    void destroy();

}
