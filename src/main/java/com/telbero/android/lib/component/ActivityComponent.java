/*
 * Declares the activity-level graph: it injects into SGActivityAbstract and hands out the
 * command-handler factory, app-start logger and connectivity handler.
 */
package com.telbero.android.lib.component;

import com.telbero.android.lib.controller.appstart.AppStartLogger;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.controller.connectivity.events.ConnectivityHandler;
import com.telbero.android.lib.view.SGActivityAbstract;

public interface ActivityComponent {
    void inject(SGActivityAbstract sgActivityAbstract);

    SGCommandHandlerFactory getCommandHandlerFactory();

    AppStartLogger          getActivityTracker();

    ConnectivityHandler     getConnectivityManager();
}
