/*
 * Checks the vibrate command two ways: through a started RunningApp whose page sends a JSON
 * command list, and through a registry the helper wires by hand from the vibration factories. Each
 * test then reads the last pattern the shadow vibrator received, where the first number is a delay
 * and the rest alternate on and off milliseconds.
 */
package com.telbero.android.vibration;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.telbero.android.core.command.Command;
import com.telbero.android.core.command.CommandMap;
import com.telbero.android.core.command.CommandMapFactory;
import com.telbero.android.start.RunningApp;
import com.telbero.android.vibration.di.VibrationActionFactory;
import com.telbero.android.vibration.di.VibrationControllerFactory;
import com.telbero.android.vibration.di.VibrationModule;
import com.telbero.android.vibration.di.VibratorFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The page's vibrate command, run by the started app; the style rules, on the command the registry holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApp.Scripts.class)
public class VibrateCommandTest {

    /**
     * Both the hand-built vibrator factory and pattern() take the system service from this one
     * context, so the assertions read the vibrator the command used.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void vibrate(Object style) {
        VibrationModule module = new VibrationModule();
        final Map<String, Command> commands = new HashMap<>();
        commands.put("vibrate", new VibrationActionFactory(module,
                new VibrationControllerFactory(module, new VibratorFactory(module, () -> context))).get());
        CommandMap registry = new CommandMapFactory(() -> commands).get();
        // singletonMap accepts a null value, so vibrate(null) still sends a "style" key, mapped to
        // null.
        registry.cMap.get("vibrate").execute(Collections.singletonMap("style", style));
    }

    private long[] pattern() {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    @Test
    public void thePagesVibrateCommandPlaysItsStyle() throws Exception {
        RunningApp app = new RunningApp();
        try {
            app.pageSends(app.main, "[{\"c\":\"vibrate\",\"p\":{\"style\":\"thrice\"}}]");
            // Traced: delay 0, then on 400, off 400, on 400, off 400, on 400, which is three
            // pulses for "thrice".
            assertArrayEquals(new long[]{0, 400, 400, 400, 400, 400}, pattern());
        } finally {
            app.stop();
        }
    }

    @Test
    @Config(application = android.app.Application.class)
    public void unknownOrMissingStylePlaysOnePulse() {
        // An unknown style and a missing style are each expected to give one 400 ms pulse with no
        // delay before it.
        vibrate("often");
        assertArrayEquals(new long[]{0, 400}, pattern());
        vibrate(null);
        assertArrayEquals(new long[]{0, 400}, pattern());
    }
}
