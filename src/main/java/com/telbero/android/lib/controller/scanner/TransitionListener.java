/*
 * Start and end of the fragment's show and hide animations, each start coming before its end.
 */
package com.telbero.android.lib.controller.scanner;

public interface TransitionListener
{
    void onShowStart();

    void onShowEnd();

    void onHideStart();

    void onHideEnd();
}
