/*
 * Keeps one tab's page containers as a stack whose top element is the page on screen, and keeps
 * the shared stack view and navigation bar in step with every change. openPage and pushPage build
 * a container through the provider, give it a page bundle from the helper, bind it to this stack
 * and load it. Each navigation then rebuilds the navigation bar arguments from the top two
 * elements through applyNavigationBarParams and asks the stack view to animate between the shown
 * and the hidden container. Back handling lets the top container consume back first and never pops
 * the root. The lifecycle callbacks set the active flag that canPop reports, and they forward
 * appear and disappear events to the navigation bar and the top container.
 */
package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;
import android.view.View;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Special Stack implementation that is used for managing views and its navigation bar. Needs a
 * Container Factory for creating the views, a key (stackKey) for identification, a
 * SGNavigationStackView containing all divs for the views and its navigationBar and an instance
 * of Navigation Helper in order to create page bundles and navigation bar arguments.
 */
public final class NavigationStack extends Stack<SGMainViewContainer> implements TabStack {
    private static final long serialVersionUID = -2538597643715444074L;

    /**
     * Runtime class simple name, used as the log tag for every AppLogger call in this class.
     */
    private String tag = this.getClass().getSimpleName();
    /**
     * Stack key: passed as the target tab in pushPage bundles and to createTabBundle, returned by
     * getCurrentSrc, and shown in log messages.
     */
    private String stackName;
    private StackProvider containerFactory;
    private SGNavigationStackView navigationView;
    private NavigationHelper transitions;
    /**
     * Set true in onWillAppear and false in onDidDisappear, so only a stack that is currently
     * shown reports that it can pop.
     */
    private boolean active = false;

    /**
     * Instantiates a new Navigation stack.
     *
     * @param stackKey      the stack identifier
     * @param stackView     the stack view
     * @param containerFactory   the container factory
     * @param transitions the transitions
     */
    public NavigationStack(final String stackKey,
                           final SGNavigationStackView stackView, final StackProvider containerFactory,
                           final NavigationHelper transitions) {
        super();
        this.stackName = stackKey;
        this.navigationView = stackView;
        this.containerFactory = containerFactory;
        this.transitions = transitions;
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    /**
     * Reports visibility, not size: a shown stack holding only its root still returns true,
     * although popContainer would not pop it.
     */
    @Override
    public boolean canPop() {
        return active;
    }

    @Override
    public void openPage(final String src, final String targetTab, final String title, final String previewSrc,
                         final JSONObject previewParams, final JSONObject navigationBarParams, final boolean emulateBrowser,
                         final boolean animated) {
        //create new container
        final SGMainViewContainer newContainer = containerFactory.createContainer();
        //set pageBundle
        newContainer.loadFromBundle(transitions.createPageBundle(src, targetTab, title, previewSrc, previewParams, navigationBarParams,
                emulateBrowser));
        //set navigationStack
        newContainer.setNavigationStack(this);
        //load url
        newContainer.load();

        //get old container
        SGMainViewContainer oldContainer = null;
        // The old top is read before the push, so after the push it sits second from the top; for
        // the first page it stays null and the stack view receives null as the view to hide.
        if (!super.isEmpty()) {
            //to hide
            oldContainer = super.peek();
        }
        //add new container to stack
        super.push(newContainer);

        //define transitions
        final String finalOldContainer = oldContainer != null ? oldContainer.getPageSource() :
                "pageIsNull";
        AppLogger.verbose(tag, "pushElementToSack. viewToShow: " + newContainer.getPageSource() +
                " viewToHide: " + finalOldContainer, true);

        // -1 means no animation resource. When animated is false, both containers switch without
        // animation and the bar animation name stays "none".
        int newContainerAnimation = -1;
        int oldContainerAnimation = -1;
        String navigationAnimation = "none";

        // The navigation bar update below runs after the push, so applyNavigationBarParams sees
        // the new page as top and the previous page as the element under it.
        if (animated) {
            newContainerAnimation = AppResources.Animations.sg_slide_in_right;
            oldContainerAnimation = AppResources.Animations.sg_slide_out_left_half;
            navigationAnimation = "push";
        }
        //set navigation bar
        applyNavigationBarParams(navigationAnimation);
        navigationView.navigateWithAnimation(newContainer, oldContainer,
                newContainerAnimation, oldContainerAnimation, false, false);
    }

    /**
     * Performs a back step. It pops only when the top container does not handle back itself and at
     * least two elements remain, so the root is never popped. It returns true only when a pop
     * happened.
     */
    @Override
    public boolean popContainer() {
        // Stays false when the top container consumes back itself or when only the root remains.
        boolean result = false;
        // lastElement throws on an empty stack; handleBack checks the size before calling, and
        // removeContainer only calls with at least two elements.
        final SGMainViewContainer last = super.lastElement();
        if (!last.handleBack()) {
            // For example, [A, B] pops B, shows A and returns true, while [A] leaves the stack
            // unchanged and returns false.
            if (super.size() > 1) {
                //remove top view
                final SGMainViewContainer fromView = super.pop();
                //get last container to be shown
                final SGMainViewContainer nextView = super.lastElement();
                //set navigation bar
                AppLogger.verbose(tag, "popElementFromStack. viewToShow: " +
                        nextView.getPageSource() +
                        " viewToPop: " + fromView.getPageSource(), true);

                final int leftViewAnimation = AppResources.Animations.sg_slide_in_left;
                final int rightViewAnimation = AppResources.Animations.sg_slide_out_right_half;
                final String animation = "pop";
                // Runs after the pop, so the bar is built for the container being revealed, with
                // the element under it as the previous page.
                applyNavigationBarParams(animation);
                //force animation
                navigationView.navigateWithAnimation(nextView, fromView, leftViewAnimation, rightViewAnimation,
                        true, false);
                result = true;
            }
        } else {
            AppLogger.info(tag, "Container can handle onBackPressed in itself.", true);
        }
        return result;
    }

    /**
     * Replaces the given container at its own index with a freshly loaded one. The page bundle
     * uses this stack's name as the target tab and emulateBrowser false. The container must be in
     * the stack: otherwise indexOf gives -1 and the add at that index throws.
     */
    @Override
    public void pushPage(final SGMainViewContainer container, final String src, final String title,
                         final String previewSrc, final JSONObject previewParams, final JSONObject navigationBarParams) {
        //create new container
        final SGMainViewContainer newContainer = containerFactory.createContainer();
        //set pageBundle
        newContainer.loadFromBundle(transitions.createPageBundle(src, stackName, title, previewSrc, previewParams, navigationBarParams,
                false));
        //set navigationStack
        newContainer.setNavigationStack(this);

        //load url
        newContainer.load();

        //find container index
        final int index = super.indexOf(container);
        //define transitions
        AppLogger.verbose(tag, "replaceElementOfStack. viewToShow: " +
                newContainer.getPageSource() + " viewToHide: " + container.getPageSource(), true);
        //remove top one before doing replace
        super.removeElement(container);
        //add new container
        super.add(index, newContainer);

        // The view and the bar change only when the replaced slot is the top. For example,
        // replacing B in [A, B, C] gives index 1 against a top index of 2, so only the stack
        // contents change.
        if (index == super.size() - 1) {
            final String navigationAnimation = "none";
            //set navigation bar
            applyNavigationBarParams(navigationAnimation);
            navigationView.navigateWithAnimation(newContainer, container,
                    -1, -1, true, true);
        }
    }

    @Override
    public SGNavigationStackView getStackView() {
        return navigationView;
    }

    @Override
    public void reset() {
        // Keeps only the top container and releases the others, without any view transition; for
        // example [A, B, C] becomes [C].
        if (super.size() > 1) {
            final SGMainViewContainer t = super.lastElement();
            clearAllExcept(t);
        }
    }

    @Override
    public void popToRoot() {
        // The top is popped before clearAllExcept runs, so it is not released there and stays
        // available as the outgoing view. For example, [A, B, C] pops C, releases B, leaves [A],
        // then animates A in and C out.
        if (super.size() > 1) {
            //get last container to be shown
            final SGMainViewContainer nextView = super.firstElement();
            //remove top view
            final SGMainViewContainer currentView = super.pop();
            //set navigation bar
            AppLogger.verbose(tag, "resetStackToBottom. viewToShow: " +
                    nextView.getPageSource() +
                    " viewToHide: " + currentView.getPageSource(), true);
            //remove all views after first one
            clearAllExcept(nextView);
            //force animation
            final int leftViewAnimation = AppResources.Animations.sg_slide_in_left;
            final int rightViewAnimation = AppResources.Animations.sg_slide_out_right_half;
            final String navigationAnimation = "pop";
            applyNavigationBarParams(navigationAnimation);

            navigationView.navigateWithAnimation(nextView, currentView, leftViewAnimation,
                    rightViewAnimation, true, false);
        } else {
            // Reached with zero or one element, where there is nothing above the root.
            AppLogger.warning(tag, "Cannot reset stack: " + this.stackName, true);
        }
    }

    /**
     * Removes the given container. A non-top container is removed and destroyed. For the top
     * container it runs a back step, which may do nothing if the container handles back itself.
     * With fewer than two elements nothing is removed.
     */
    @Override
    public void removeContainer(final SGMainViewContainer container) {
        if (super.size() < 2) {
            AppLogger.warning(tag, "Stack size is 0 or 1. Returning -> " +
                    this.stackName);

        } else {
            //define transitions
            AppLogger.verbose(tag, "removeElementOfStack. viewToRemove: " +
                    container.getPageSource(), true);
            final SGMainViewContainer topContainer = super.lastElement();
            // Containers are matched with equals. A match on the top goes through the normal back
            // step, and that step's result is discarded.
            if (!container.equals(topContainer)) {
                //remove container
                super.removeElement(container);
                //call destroy
                container.forceRelease();
            } else {
                //pass it to popContainer method
                popContainer();
            }
        }

    }

    /**
     * Releases every container and empties the stack with a retainAll against an empty list, but
     * unlike destroy it leaves the child views in the main view container.
     */
    @Override
    public void clean() {
        //clean views
        for (int i = 0; i < super.size(); i++) {
            final SGMainViewContainer c = super.get(i);
            // The stack is a Vector and may hold null entries, so nulls are skipped instead of
            // released.
            if (c != null) {
                c.forceRelease();
            }
        }
        //clean stack
        super.retainAll(new ArrayList<SGMainViewContainer>());
    }

    /**
     * Removes entries from the end down to index from, without releasing them and without touching
     * the layout. For example, size 5 with from 2 removes indices 4, 3 and 2 and leaves two
     * elements. A from of 0 empties the stack, and a from at or past the size removes nothing.
     */
    @Override
    public void releaseFragments(final int from) {
        if (super.size() > 1) {
            AppLogger.debug(tag, "Low Memory Warning. Start removing from " +
                    "beginning in stack: " + this.stackName, true);
            for (int i = super.size() - 1; i >= from; i--) {
                //remove from stack, not from layout.
                final SGMainViewContainer container = super.remove(i);
                if (container != null) {
                    AppLogger.debug(tag,
                            "Removing view from stack: " + container.getMainWebView()
                                    .getWebViewIdentifier(), true);
                }
            }
        } else {
            AppLogger.warning(tag, "Stack size is 1. Do not release any fragment.", true);
        }
    }

    @Override
    public boolean handleBack() {
        // The top container gets the first chance to handle back; if it declines, popContainer
        // runs, and a pop there also requires a second element. An empty stack returns false.
        if (super.size() > 0) {
            final SGMainViewContainer top = super.lastElement();
            //pass it to container
            if (top.handleBack()) {
                return true;

            } else {
                //handle transition
                return this.popContainer();
            }
        }
        return false;
    }


    /**
     * Builds the tab bundle from the bar type and this stack's name, then loads it into the shared
     * bar container.
     */
    @Override
    public void setNavigationBar(final String type) {
        // The same navigationBarContainer instance is rebound to this stack before each configure, so
        // whichever stack called last owns it.
        final Bundle navigationBarArgs = transitions.createTabBundle(type, stackName);
        navigationView.navigationBarContainer.setNavigationStack(this);
        navigationView.navigationBarContainer.loadFromBundle(navigationBarArgs);
    }

    @Override
    public void setNavigationBarParams(final SGMainViewContainer container) {
        if (!super.isEmpty()) {
            final SGMainViewContainer topContainer = super.lastElement();
            // Only the current top may refresh the bar, using a fade. The argument must be
            // non-null because equals is called on it.
            if (container.equals(topContainer)) {
                final String navigationAnimation = "fade";
                applyNavigationBarParams(navigationAnimation);
            }
        } else {
            AppLogger.warning(tag, "setNavigationBarParams failed. Stack: "
                    + stackName + " is empty.");
        }
    }

    /**
     * Skips all work when there is no bar or the stack is empty. The previous container is null
     * while only one element exists.
     */
    private void applyNavigationBarParams(final String navigationAnimation) {
        if (hasNavigationBar() && super.size() > 0) {
            //get top container
            final SGMainViewContainer topContainer = super.peek();
            //get container before top (if any)
            SGMainViewContainer oldTopContainer = null;
            // Vector entries may be null, so the element under the top is passed only when it is
            // present.
            if (super.size() > 1 && super.elementAt(super.size() - 2) != null) {
                oldTopContainer = super.elementAt(super.size() - 2);
            }
            final JSONArray commandParams = transitions.createNavigationBarArgs(topContainer,
                    oldTopContainer, navigationAnimation);
            setNavigationBarItems(commandParams);
        }
    }

    @Override
    public void showNavigationBar(final String direction) {
        //set visibility to navigation bar
        if (hasNavigationBar()) {
            navigationView.getNavigationBarContainer().setIsVisible(true);
            int outgoingAnimation = -1;
            // "fade" is matched ignoring case, but "slide" must match exactly here. Any other
            // direction keeps -1, so the bar is shown without an animation resource. The direction
            // must not be null.
            if (direction.equalsIgnoreCase("fade")) {
                outgoingAnimation = AppResources.Animations.sg_fade_in;
            } else if (direction.equals("slide")) {
                outgoingAnimation = AppResources.Animations.sg_pull_down_in;
            }
            this.navigationView.getNavigationBarContainer().animateVisibility(true, outgoingAnimation);
        }
    }

    @Override
    public void hideNavigationBar(final String direction) {
        //set visibility to navigation bar
        if (hasNavigationBar()) {
            navigationView.getNavigationBarContainer().setIsVisible(false);
            int incomingAnimation = -1;
            // Both names are matched ignoring case here; an unknown direction hides the bar with
            // -1 as the animation.
            if (direction.equalsIgnoreCase("fade")) {
                incomingAnimation = AppResources.Animations.sg_fade_out;
            } else if (direction.equalsIgnoreCase("slide")) {
                incomingAnimation = AppResources.Animations.sg_push_up_out;
            }
            this.navigationView.getNavigationBarContainer().animateVisibility(false, incomingAnimation);
        }
    }

    /**
     * Returns the navigation bar height, or 0 with an error log when the stack view has no bar.
     */
    @Override
    public int getSize() {
        int size = 0;
        if (navigationView.getNavigationBarContainer() != null) {
            size = this.navigationView.getNavigationBarContainer().getContainerHeight();
        } else {
            AppLogger.error(tag, "NavigationBar is null for stack: " +
                    this.stackName, true);
        }
        return size;
    }

    @Override
    public String getCurrentSrc() {
        // Returns the stack key, not the source of the top page.
        return stackName;
    }

    @Override
    public void onWillAppear() {
        // The flag is set before the events are forwarded, so canPop is already true while the top
        // container handles viewWillAppear.
        active = true;
        navigationView.setViewVisible(true);
        navigationView.navigationBarContainer.fireShowStartEvent();
        if (super.size() > 0) {
            final SGMainViewContainer top = super.lastElement();
            top.viewWillAppear(false, false);
        }
    }

    @Override
    public void onDidAppear() {
        //hide any other views, just in case (backwards, as removing shifts the following children)
        for (int i = navigationView.getMainViewContainer().getChildCount() - 1; i >= 0; i--) {
            final View view = navigationView.getMainViewContainer().getChildAt(i);
            // With an empty stack no child is removed; otherwise every child except the top
            // container leaves the main view container.
            if (view != null && !super.isEmpty()) {
                if (super.lastElement() != null) {
                    if (!view.equals(super.lastElement())) {
                        navigationView.getMainViewContainer().removeView(view);
                    }
                }
            }
        }
        navigationView.navigationBarContainer.fireShowEndEvent();

        if (super.size() > 0) {
            final SGMainViewContainer top = super.lastElement();
            top.viewDidAppear(false, false);
        }
    }

    @Override
    public void onWillDisappear() {
        navigationView.navigationBarContainer.fireHideStartEvent();
        if (super.size() > 0) {
            final SGMainViewContainer top = super.lastElement();
            top.viewWillDisappear(false, false);
        }
    }

    @Override
    public void onDidDisappear() {
        navigationView.navigationBarContainer.fireHideEndEvent();
        if (super.size() > 0) {
            final SGMainViewContainer top = super.lastElement();
            top.viewDidDisappear(false, false);
        }
        // Cleared only after the hide events reach the bar and the top container.
        active = false;
        navigationView.setViewVisible(false);
    }

    /**
     * start, stop, setAlpha and navigateWithAnimation only forward page progress calls to the
     * navigation bar and do nothing when the stack view has none.
     */
    @Override
    public void stop() {
        if (hasNavigationBar()) {
            navigationView.getNavigationBarContainer().endPageProgress();
        }
    }

    @Override
    public void setAlpha(final float alpha) {
        if (hasNavigationBar()) {
            navigationView.getNavigationBarContainer().updatePageProgress(alpha);
        }
    }

    @Override
    public void navigateWithAnimation(final String container, final String sender,
                                      final boolean forceUpdate, final boolean animated, final int duration) {
        if (hasNavigationBar()) {
            navigationView.getNavigationBarContainer().updatePageProgressInfo(container, sender, forceUpdate,
                    animated, duration);
        }
    }


    @Override
    public void start() {
        if (hasNavigationBar()) {
            navigationView.getNavigationBarContainer().beginPageProgress();
        }
    }

    @Override
    public void refresh() {
        // The enhanced for loop uses the Vector iterator, so changing the stack from inside
        // setWebViewMargins would throw ConcurrentModificationException.
        for (final SGMainViewContainer c : this) {
            c.setWebViewMargins();
        }
    }

    @Override
    public void releaseMemory() {
        // Only reapplies web view margins on every container, the same as refresh; no container is
        // released or removed.
        for (final SGMainViewContainer c : this) {
            c.setWebViewMargins();
        }
    }

    /**
     * Releases every non-null container, empties the stack, then removes all child views from the
     * main view container, so nothing is left shown.
     */
    @Override
    public void destroy() {
        //clean views
        for (int i = 0; i < super.size(); i++) {
            final SGMainViewContainer c = super.get(i);
            if (c != null) {
                c.forceRelease();
            }
        }
        //clean stack
        super.retainAll(new ArrayList<SGMainViewContainer>());
        //destroy container
        navigationView.mainViewContainer.removeAllViews();
    }

    private void setNavigationBarItems(final JSONArray commandParams) {
        if (hasNavigationBar()) {
            navigationView.getNavigationBarContainer()
                    .updateNavigationBar(commandParams);
        } else {
            // Reached only when a caller skipped the bar check; applyNavigationBarParams checks
            // for the bar before calling.
            AppLogger.warning(tag, "No navigationBar set for stack: " + this.stackName, true);
        }
    }

    /**
     * A null bar container disables every navigation bar call in this class instead of failing.
     */
    private boolean hasNavigationBar() {
        return ((navigationView.getNavigationBarContainer() != null));
    }

    private void clearAllExcept(final SGMainViewContainer dontRemove) {
        for (final SGMainViewContainer container : this) {
            // Matching uses equals, so every entry equal to dontRemove is kept unreleased.
            if (!container.equals(dontRemove)) {
                container.forceRelease();
            }
        }
        final List<SGMainViewContainer> savedItem = new ArrayList<SGMainViewContainer>();
        savedItem.add(dontRemove);
        // retainAll keeps every occurrence of dontRemove; if it is not in the stack, the stack
        // ends up empty after releasing everything.
        super.retainAll(savedItem);
    }

}
