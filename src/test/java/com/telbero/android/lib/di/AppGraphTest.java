/*
 * Starts the full app and walks its injected objects by reflection. Three sets of fields must be
 * non-null: every public field of the activity's AppComponents, every @Inject field declared on
 * SGActivityAbstract, and every non-static, non-String field of a version 20.0 command handler,
 * down to but not including SGCommandHandler. It then checks that the activity, its components,
 * the handler and the application hold the same instances. A second test checks the debug
 * factory's result when its debug supplier answers false.
 */
package com.telbero.android.lib.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.AppComponents;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.di.controller.ApplicationDebugFactory;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.start.RunningApp;
import com.telbero.android.view.SGStartupPage;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.inject.Inject;

/** The three components the started app builds, and what they inject. */
@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {

    @Test
    public void startingBuildsTheGraphsAndInjectsSharedObjects() throws Exception {
        RunningApp app = new RunningApp();
        try {
            SGStartupPage activity = app.activity;
            AppComponents components = activity.mainController;
            // getFields returns public fields, inherited ones too, so a public component left
            // unset fails here, named by the message.
            for (Field field : AppComponents.class.getFields()) {
                assertNotNull(field.getName(), field.get(components));
            }
            // getDeclaredFields covers only fields declared on SGActivityAbstract itself, not
            // those of subclasses such as SGStartupPage.
            for (Field field : SGActivityAbstract.class.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    field.setAccessible(true);
                    assertNotNull(field.getName(), field.get(activity));
                }
            }
            SGCommandHandler handler = SGActivityAbstract.component.getCommandHandlerFactory().createNewInstanceForVersion("20.0");
            // Climbs from the concrete handler class up to, but not into, SGCommandHandler,
            // checking each class's own fields. String fields are left out of the check.
            for (Class<?> type = handler.getClass(); type != SGCommandHandler.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && field.getType() != String.class) {
                        field.setAccessible(true);
                        assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(handler));
                    }
                }
            }

            // One object per binding: the activity, its holder and the command handlers share it.
            assertSame(components.backgroundMenuController, activity.drawerMenu);
            assertSame(components.lifecycleManager, activity.lifecycleTracker);
            // The handler's navigation stack controller is a private field, so it is read by
            // reflection.
            assertSame(activity.navigationStack, ReflectionHelpers.getField(handler, "navigationStackController"));
            assertSame(AppRegistry.instance.cacheManager, SGAbstractApplication.getInstance().trackingComponent.getCacheManager());
            assertSame(activity, AppRegistry.getCurrentActivity());
            // Starting the app has also registered Crashlytics with Fabric.
            assertNotNull(Fabric.getKit(Crashlytics.class));
        } finally {
            app.stop();
        }
    }

    @Test
    public void facebookIsOnWhenAnAppIdIsSetEvenWithoutDebug() {
        Application application = RuntimeEnvironment.getApplication();
        // The second supplier answers false, so a true result cannot come from the debug flag.
        assertTrue(new ApplicationDebugFactory(() -> application, () -> false).get());
    }
}
