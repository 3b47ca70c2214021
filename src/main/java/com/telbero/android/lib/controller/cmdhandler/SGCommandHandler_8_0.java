/*
 * Adds a setDebugLoggingEnabled command that turns three request parameters into an UploadConfig.
 * It wraps that in an UploadConfigEvent and posts it on the event bus of the injected
 * DebugLogHolder.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.debug.DebugLogHolder;
import com.telbero.android.core.logger.debug.upload.UploadConfig;
import com.telbero.android.core.logger.debug.upload.UploadConfigEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler class for specific commands. Organized by command version.
 */
public class SGCommandHandler_8_0 extends SGCommandHandler_7_0 {

	private static final String TAG = SGCommandHandler_8_0.class.getSimpleName();

	/**
	 * Package-visible so SGCommandHandler_8_0_MembersInjector can set it; it stays null until
	 * injection runs, and setDebugLoggingEnabled dereferences it.
	 */
	DebugLogHolder debugLogEventFactory;

	/*
	 * Command implementations
	 */

	public Object setDebugLoggingEnabled_spec(final String method) {
		// Builds a new map on every call, keyed by parameter name with its leading + as written
		// and mapped to the expected Java type.
		return new HashMap<String, Object>() {{
			put("+timeInterval", Double.class);
			put("+countInterval", Double.class);
			put("+ifError", List.class);
		}};
	}

	@SuppressWarnings("unchecked")
	public void setDebugLoggingEnabled(final String method, Map<String, Object> params, final SGWebView webView) {
		final int countInterval = SGCommandHandlerUtil.getIntValue("countInterval", params);
		final int timeInterval = SGCommandHandlerUtil.getIntValue("timeInterval", params);
		final String[] ifError = SGCommandHandlerUtil.getArrayValue("ifError", params, String.class);

		// Nothing is returned; the configuration reaches its consumers only through this post.
		debugLogEventFactory.eventBus.post(
				new UploadConfigEvent(
						new UploadConfig(
								countInterval,
								timeInterval,
								ifError
						)));
	}

}
