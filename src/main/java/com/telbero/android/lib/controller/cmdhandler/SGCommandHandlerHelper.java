/*
 * Turns JSON text from a web view into command structures and schedules their execution on the UI
 * thread through ActivityHelper. Both entry points parse with JsonConverter, look up the current
 * handler from SGCommandHandler.getInstance on the calling thread, and then post a Runnable. Parse
 * or lookup failures are sent to the server logger together with the raw JSON. Failures during
 * execution happen later on the UI thread and are not caught here.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.reflect.TypeToken;
import com.telbero.android.core.logger.serverlog.ServerLogger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.json.JsonConverter;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON command data and hands it to the current command handler on the UI thread.
 */
public class SGCommandHandlerHelper {

	private ServerLogger serverLogEventFactory;
	private JsonConverter jsonHelper;
	private ActivityHelper activityHelper;

	public SGCommandHandlerHelper(final ServerLogger serverLogEventFactory, final JsonConverter jsonHelper, final ActivityHelper activityHelper) {
		this.serverLogEventFactory = serverLogEventFactory;
		this.jsonHelper = jsonHelper;
		this.activityHelper = activityHelper;
	}

	public void executeCommandCollectionFromString(final SGWebView webView, final String commandCollectionJson) {
		try {
			final Type mapTypeToken = new TypeToken<Map<String, Object>>() {
			}.getType();
			// Parsing happens on the calling thread, so malformed JSON is caught here rather than
			// after posting. The version inside the collection is resolved later by the handler
			// itself.
			final Map commandCollection = (Map) jsonHelper.fromJson(commandCollectionJson, mapTypeToken);
			final SGCommandHandlerInterface handler = SGCommandHandler.getInstance();
			runCommandExecutionRunBlocks(new Runnable() {
				@Override
				public void run() {
					handler.performCommandsFromCommandCollection(commandCollection, webView);
				}
			});
		} catch(final Exception exception) {
			serverLogEventFactory.logError("Error happened on json parsing: " + commandCollectionJson);
		}
	}

	public void performCommandsFromCommandList(final SGWebView webView, final String mobileApiVersion, final String json) {
		try {
			final SGCommandHandlerInterface handler = SGCommandHandler.getInstance();
			final Type mapTypeToken = new TypeToken<List<Map<String, Object>>>() {
			}.getType();
			// The mobileApiVersion argument, not getInstance's current version, picks the handler
			// that finally runs these commands.
			final List commandList = (List) jsonHelper.fromJson(json, mapTypeToken);
			runCommandExecutionRunBlocks(new Runnable() {
				@Override
				public void run() {
					handler.performCommandsFromCommandList(commandList, mobileApiVersion, webView);
				}
			});
		} catch(final Exception exception) {
			serverLogEventFactory.logError("Error happened on json parsing: " + json);
		}
	}

	private void runCommandExecutionRunBlocks(final Runnable runnable) {
		activityHelper.runOnUiThread(runnable);
	}
}
