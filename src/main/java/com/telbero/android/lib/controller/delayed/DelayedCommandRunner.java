package com.telbero.android.lib.controller.delayed;

import android.os.Handler;
import android.os.Looper;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.resourcemonitor.StopCondition;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This Class started a TimerTask for a given set of telbero commands.
 * It implements the stop condition, so the execution can also be triggered through stop().
 */
public final class DelayedCommandRunner implements StopCondition
{
    /**
     * Written once here and read by stop() and by the timer, so it must hold the view
     * before any timer is scheduled.
     */
    private SGWebView webView;
    private List<Map<String, Object>> commands;
    private boolean executed;
    private String logTag = this.getClass().getSimpleName();

    /**
     * Constructor
     *
     * @param webView       The webview to be addressed
     * @param commands      The list of commands to be executed
     * @param timeLimit     Maximum time to wait for the execution, in seconds like the command API's other timeouts. The whole
     *                      set of commands is executed instantly when this timelimit has expired. <= 0 means no time limit.
     */
    public DelayedCommandRunner(SGWebView webView, List<Map<String, Object>> commands, double timeLimit)
    {
        this.webView = webView;
        this.commands = commands;
        this.executed = false;

        if (timeLimit > 0) {
            if (timeLimit > 0) {
                TimerTask task = new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // commands touch views, so they run on the UI thread, not on the Timer's
                        new Handler(Looper.getMainLooper()).post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                executeCommands();
                            }
                        });
                    }
                };
                // The delay is timeLimit seconds in whole milliseconds, e.g. 1.5009 s becomes 1500 ms;
                // each runner gets its own Timer thread.
                new Timer().schedule(task, (long) (timeLimit * 1000));
            }
            else {
                AppLogger.verbose(logTag, "Cannot evaluate timeout");
            }
        }
    }

    @Override
    /**
     * Getter for the StopCondition
     * @return True, when the commands have been executed.
     */
    public boolean isDone()
    {
        return executed;
    }

    @Override
    /**
     * stop method which is called, when the StopCondition is reached.
     */
    public void stop()
    {
        executeCommands();
    }

    /**
     * Execute the commands (also timer based)
     */
    void executeCommands()
    {
        // Both the timer and stop() may call this; the flag is flipped under the lock so the commands
        // run exactly once.
        synchronized (this) {
            if (executed) {
                return;
            }
            executed = true;
        }
        // Runs outside the lock so a slow command handler does not block the other caller.
        SGCommandHandler.getInstance().performCommands(commands, webView);
    }
}
