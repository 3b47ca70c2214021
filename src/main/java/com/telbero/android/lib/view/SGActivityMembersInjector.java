/*
 * Static setters that assign five of SGActivityAbstract's injected fields (deep-link controller,
 * push handler, view handler, secondary controller and time logger) on a given instance, while
 * injectMembers itself assigns nothing.
 */
package com.telbero.android.lib.view;

import com.telbero.android.core.logger.timelog.TimeLogger;
import com.telbero.android.lib.controller.deeplink.branch.BranchSessionController;
import com.telbero.android.lib.controller.push.dispatch.IntentHandler;
import com.telbero.android.lib.controller.secondary.SecondaryController;
import com.telbero.android.lib.controller.viewhandler.ViewHandler;

import dagger.MembersInjector;

public final class SGActivityMembersInjector implements MembersInjector<SGActivityAbstract> {
    /**
     * The body is empty, so passing an instance here leaves its fields untouched; only the static
     * methods write them.
     */
    @Override
    public void injectMembers(SGActivityAbstract instance) {
        // Injection happens through the static methods below.
    }

    public static void injectDeepLinkController(SGActivityAbstract instance,
            BranchSessionController deepLinkController) {
        // Each setter writes one field directly and works because it shares the activity's
        // package, since the fields are protected.
        instance.deepLinkController = deepLinkController;
    }

    public static void injectPushHandler(SGActivityAbstract instance,
            IntentHandler pushHandler) {
        instance.pushHandler = pushHandler;
    }

    public static void injectViewHandler(SGActivityAbstract instance,
            ViewHandler viewHandler) {
        instance.viewHandler = viewHandler;
    }

    public static void injectSecondaryController(SGActivityAbstract instance,
            SecondaryController secondaryController) {
        instance.secondaryController = secondaryController;
    }

    public static void injectLogger(SGActivityAbstract instance, TimeLogger logger) {
        instance.logger = logger;
    }
}
