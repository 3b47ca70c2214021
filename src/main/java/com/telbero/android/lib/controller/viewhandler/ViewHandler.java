package com.telbero.android.lib.controller.viewhandler;

/**
 * Marker interface for view handlers.
 */
public interface ViewHandler {

}
