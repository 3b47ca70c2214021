/*
 * Receives BridgeEvents off the main thread and hands each call's logged form to the
 * CrashReporter; forward passes plain event names to it as well.
 */
package com.telbero.android.core.logger.crash;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CrashLogForwarder implements LogForwarder {
	private CrashReporter sender;

	CrashLogForwarder(CrashReporter sender) {
		this.sender = sender;
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public final void handleIncomingCrashLog(BridgeEvent crashLogEvent) {
		String crashLog = crashLogEvent.call.toLogString();
		this.sender.sendCrashLog(crashLog);
	}

	@Override
	public final void forward(String eventName) { sender.sendEvent(eventName); }
}
