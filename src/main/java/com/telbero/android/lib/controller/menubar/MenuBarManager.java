package com.telbero.android.lib.controller.menubar;

import android.view.ViewGroup;

import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class that holds data to create and manage the menu bar, like container views, tag
 * and entries or an activity holder.
 */
public final class MenuBarManager {

    /**
     * Holds the simple class name, "MenuBarManager", which serves as a tag.
     */
    public String tag = getClass().getSimpleName();
    public ViewGroup container;
    public Map<String, SGMenuBarContainer> menuBarContainers;
    public ActivityHolder activityHolder;
    /**
     * This single container is separate from the map above and starts out null.
     */
    public SGMenuBarContainer menuBarContainer;

    /**
     * Creates a new instance of the helper class.
     *
     * @param topBottomContainer the top bottom container
     * @param activityHolder     the activity holder
     */
    public MenuBarManager(final ViewGroup topBottomContainer, final ActivityHolder activityHolder) {
        container = topBottomContainer;
        this.activityHolder = activityHolder;
        // Starts empty; the constructor never fills it.
        menuBarContainers = new HashMap<>();
    }
}
