package com.telbero.android.core.lifecycle;

import static org.junit.Assert.assertEquals;

import com.telbero.android.core.lifecycle.LifecycleListeners.IntListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.PauseListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.ResumeListener;
import com.telbero.android.core.lifecycle.LifecycleListeners.StopListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity sends onResume as notifyStop, onPause as notifyPause, onDestroy as notifyResume and
 * onTrimMemory as notifyValue; each listener method runs on the event its name says.
 */
public class LifecycleManagerTest {

    @Test
    public void listenersRunOnTheActivityEventTheyAreNamedFor() {
        LifecycleManager manager = LifecycleManagerFactory.create().get();
        final List<String> calls = new ArrayList<>();
        // The listener names are crossed: StopListener's method is onResume, and it runs on
        // notifyStop.
        manager.addStopListener(new StopListener() {
            @Override
            public void onResume() {
                calls.add("resume");
            }
        });
        manager.addPauseListener(new PauseListener() {
            @Override
            public void onPause() {
                calls.add("pause");
            }
        });
        manager.addResumeListener(new ResumeListener() {
            @Override
            public void onDestroy() {
                calls.add("destroy");
            }
        });
        manager.addIntListener(new IntListener() {
            @Override
            public void onTrimMemory(int value) {
                calls.add("trim " + value);
            }
        });

        // the order SGActivityAbstract sends them in: onResume, onPause, onTrimMemory, onDestroy
        manager.notifyStop();
        manager.notifyPause();
        manager.notifyValue(15);
        manager.notifyResume();

        // A single list shows both that each notify reached only its listener and that the order
        // was kept.
        assertEquals("[resume, pause, trim 15, destroy]", calls.toString());
    }
}
