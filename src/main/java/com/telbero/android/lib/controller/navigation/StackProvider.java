package com.telbero.android.lib.controller.navigation;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

/**
 * a factory for creating new instances for a stack.
 */
public interface StackProvider {

    /**
     * creates a new container to host.
     * 
     * @return the new container.
     */
    public SGMainViewContainer createContainer();

    /**
     * creates a new instance of a {@link TabStack} and returns the handle to it.
     * 
     * @param tabName
     *            the name of the tab
     * @return a new {@link TabStack} instance
     */
    public TabStack createStack(String tabName);
}
