/*
 * Keeps the application together with its background menu view; BackgroundMenuPresenterImpl takes
 * it alongside an ActivityPresenter when building the permission controller.
 */
package com.telbero.android.lib.controller.menu.presenter;

import android.app.Application;

import com.telbero.android.lib.controller.menu.view.BackgroundMenuView;

/**
 * The application side of the activity's permission controller.
 */
public class BackgroundMenuPresenter {

	final Application application;
	final BackgroundMenuView view;

	public BackgroundMenuPresenter(Application application, BackgroundMenuView view) {
		this.application = application;
		this.view = view;
	}
}
