package com.telbero.android.lib.controller.menu.presenter;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.menu.activity.ActivityPresenter;
import com.telbero.android.lib.controller.menu.view.BackgroundMenuView;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;

/**
 * The activity's permission controller, built from its view, presenters and the activity helper
 * that checks and requests the permissions.
 */
public class BackgroundMenuPresenterImpl extends AppPermissionController {

	final BackgroundMenuView view;
	final BackgroundMenuPresenter presenter;
	final ActivityPresenter activityPresenter;

	/**
	 * activityHelper goes to the superclass, which checks and requests permissions through its
	 * activity. The other arguments are only kept as fields.
	 */
	public BackgroundMenuPresenterImpl(BackgroundMenuView view, BackgroundMenuPresenter presenter, ActivityPresenter activityPresenter, ActivityHelper activityHelper) {
		super(activityHelper);
		this.view = view;
		this.presenter = presenter;
		this.activityPresenter = activityPresenter;
	}
}
