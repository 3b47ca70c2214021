package com.telbero.android.lib.controller.cmdhandler;

import android.os.CountDownTimer;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.failover.SafeBootCommandList;
import com.telbero.android.lib.model.commands.SGCommand;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Command Handler allows for implementing executable WebView commands
 * in Java. Commands will be translated to Java method invocations and their
 * parameters will be validated for correctness.
 * Each java method corresponds to one native WebView command which must comply to
 * the following naming convention:
 * <p>
 * all methods must be public
 * <p>
 * a command must have exactly 3 arguments(name, data, webView)
 * <p>
 * <pre>
 * public void commandName( String name, Map data, SGWebView webView );
 * </pre>
 * <p>
 * a method named <pre>commandName</pre> represents the native
 * WebView command <pre>commandName</pre>
 * <p>
 * data is the message parameters from the WebView command
 * webView is a reference to the SGWebView which triggered the command
 * <p>
 * Additionally, the validation of parameters is controlled by specifications
 * which have to be implemented as public methods named <pre>commandName_spec</pre>
 * taking the command name as their only argument.
 * <p>
 * Instances are created lazily per version and cached.
 */
public class SGCommandHandler implements CommandHandlerBase, SGCommandHandlerInterface {
	private static final String TAG = SGCommandHandler.class.getSimpleName();

	protected static String commandHandlerVersion = "20.0";

	/**
	 * map of all cached handler versions
	 */
	protected static HashMap<String, SGCommandHandlerInterface> sgCommandHandlerMap = new HashMap<>();

	// obtained from the dependency injection component
	private static SGCommandHandlerFactory handlerFactory;

	public static synchronized SGCommandHandlerInterface getInstance() {
		final String version = commandHandlerVersion;
		return getInstanceForVersion(version);
	}

	/**
	 * if already existing instance found it returns, else its creates one and adds it to the map.
	 *
	 * @param version version of the command handler
	 * @return instance for this version
	 */
	public static synchronized SGCommandHandlerInterface getInstanceForVersion(final String version) {
		SGCommandHandlerInterface sgchi;
		final String localVersion = SGCommandHandlerUtil.createLocalVersionString(version);
		final String successMsg = TAG + "_" + localVersion + " found and initialized.";
		final String errorMsg = TAG + "_" + localVersion + " not found.";

		// A cached handler is reused and also becomes the current version returned by getInstance.
		if((sgchi = sgCommandHandlerMap.get(localVersion)) != null) {
			AppLogger.info(TAG, "Initialized instance of " + TAG + "_" + localVersion + " found");
			commandHandlerVersion = version;
		} else {
			try {
				initializeHandlerFactory();
				sgchi = handlerFactory.createNewInstanceForVersion(version);
				// A null from the factory is logged and returned, and nothing is cached, so the
				// next call for this version tries the factory again; the current version stays.
				if(sgchi == null) {
					AppLogger.warning(TAG, errorMsg);
				} else {
					// Only a found handler becomes the current version that getInstance asks for.
					commandHandlerVersion = version;
					AppLogger.info(TAG, successMsg);
					sgCommandHandlerMap.put(localVersion, sgchi);
				}
			} catch(final Exception e) {
				e.printStackTrace();
				AppLogger.warning(TAG, errorMsg + " Returning command handler: " + commandHandlerVersion);
				// On an exception the handler for the current version is returned instead, or null
				// if that one was never cached.
				sgchi = sgCommandHandlerMap.get(SGCommandHandlerUtil.createLocalVersionString(commandHandlerVersion));
			}
		}
		return sgchi;
	}

	private static void initializeHandlerFactory() {
		// The factory is fetched once from the activity component and then kept for the life of
		// the process.
		if(handlerFactory == null) {
			handlerFactory = SGActivityAbstract.component.getCommandHandlerFactory();
		}
	}

	@Override
	public void performCommandsFromCommandCollection(final Map<String, Object> commandCollection, final SGWebView webView) {
		if(SGCommandHandlerUtil.isValidBySpecification(commandCollection, SGCommandHandlerUtil.getCommandCollectionSpecification(), "")) {
			// Only a collection that arrives without a WebView is split while safe boot is active;
			// collections that come from a WebView always run right away.
			if(webView == null && AppRegistry.getCurrentActivity().mainController.failoverController.booting) {
				// during safe boot only safe commands run now, the rest is deferred
				this.splitCommandCollectionBySafeBootExecutionState(commandCollection, webView);
			} else {
				final String ver = (String) commandCollection.get("ver");
				final List cmds = (List) commandCollection.get("cmds");
				final SGCommandHandlerInterface instanceForVersion = SGCommandHandler.getInstanceForVersion(ver);
				// An unknown version gets the current version's handler; only a null handler drops the commands.
				if(instanceForVersion != null) {
					instanceForVersion.performCommands(cmds, webView);
				}
			}
		} else {
			final String errorMessage = TAG + ": Malformed command collection: " + commandCollection;
			AppRegistry.instance.logger.logError(errorMessage);
		}
	}

	private void splitCommandCollectionBySafeBootExecutionState(final Map<String, Object> commandCollection,
			final SGWebView sgWebView) {
		final List<String> safeCommands = new SafeBootCommandList();
		final String version = (String) commandCollection.get("ver");
		final List commands = (List) commandCollection.get("cmds");
		// A collection missing "ver" or "cmds" is ignored here, and nothing is queued or run.
		if(version != null && commands != null) {

			final List<Map<String, Object>> safeCmds = new ArrayList<>();
			final List<Map> unsafeCmds = new ArrayList<>();
			for(final Object o : commands) {
				final Map commandDict = (Map) o;
				final String commandName = (String) commandDict.get("c");

				// Entries without a "c" name are dropped and are neither run nor deferred.
				if(commandName != null) {
					if(safeCommands.contains(commandName)) {
						safeCmds.add(commandDict);
					} else {
						unsafeCmds.add(commandDict);
					}
				}
			}

			final Map<String, Object> unsafeCommandCollection = new HashMap<String, Object>() {
				{
					put("ver", version);
					put("cmds", unsafeCmds);
				}
			};

			// add unsafe commands to be processed later
			AppRegistry.getCurrentActivity().mainController.failoverController.pendingCommands.add(unsafeCommandCollection);

			// now also execute safe commands
			this.performCommandsFromCommandList(safeCmds, version, sgWebView);
		}
	}

	public void performCommandsAfterDelay(final SGWebView sgWebView,
			final List<Map<String, Object>> commandList, final double delay) {
		// The delay is in seconds, for example 1.5 becomes 1500 ms; fractions below a millisecond
		// are truncated.
		final long d = (long) (delay * 1000);

		if(delay == 0) {
			AppLogger.verbose(TAG, "performCommandsAfterDelay => perform SGCommands directly");
			this.performCommands(commandList, sgWebView);
		} else if(delay > 0) {
			AppLogger.verbose(TAG, "performCommandsAfterDelay => start new timer with: " + d + " ms.");

			// The tick interval is one millisecond longer than the whole countdown, so onTick
			// never does real work and the timer only serves as a one-shot delay.
			new CountDownTimer(d, (1 + d)) {
				@Override
				public void onTick(final long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					// Runs on the thread that created the timer, which must have a Looper.
					SGCommandHandler.this.performCommands(commandList, sgWebView);
				}
			}.start();
		} else {
			AppLogger.warning(TAG,
					"can not performCommandsAfterDelay() with the given delay: " + delay);
		}
	}

	@Override
	public void performCommandsFromCommandList(final List<Map<String, Object>> commands, final String version, final SGWebView webView) {
		if(commands != null && version != null) {
			//retrieve the SGCommandHandler_<VERSION> and execute commands:
			final SGCommandHandlerInterface instanceForVersion = SGCommandHandler.getInstanceForVersion(version);
			if(instanceForVersion != null) {
				instanceForVersion.performCommands(commands, webView);
			}
		} else {
			final String errorMessage = TAG + ": Cannot execute command list. List or version is null.";
			AppRegistry.instance.logger.logError(errorMessage);
		}
	}

	@Override
	public void performCommands(final List<Map<String, Object>> commands, final SGWebView webView) {
		// A null list throws a NullPointerException here, while null entries are only logged and
		// skipped.
		for(final Map<String, Object> commandDictionary : commands) {
			if(commandDictionary != null) {
				this.performCommand(new SGCommand(commandDictionary), webView);
			} else {
				AppLogger.warning(TAG, "Null command dictionary");
			}
		}
	}

	@Override
	public void performCommand(final SGCommand command, final SGWebView webView) {
		Map<String, Object> commandParameters = command.getCommandParameters();
		String exceptionMethodName = "";
		try {
			final String methodName = command.getCommandName();
			AppLogger.verbose(TAG, "perform " + methodName, true);
			// Every command needs a public "<name>_spec(String)" method on the concrete handler
			// class; without one, the command fails with NoSuchMethodException before it is ever
			// looked up.
			final String methodNameSpec = methodName + "_spec";
			exceptionMethodName = methodNameSpec;
			final Object obj = getCommandSpecification(methodName, methodNameSpec);
			// A command without parameters is validated against an empty map rather than null.
			if(commandParameters == null) {
				commandParameters = new HashMap<>();
			}

			// if command is valid we run it, else log an error
			if(SGCommandHandlerUtil.isValidBySpecification(commandParameters, obj, methodName)) {

				// getMethod finds only public methods, including inherited ones, that take exactly
				// (String, Map, SGWebView).
				final Method method = this.getClass().getMethod(methodName, String.class, Map.class, SGWebView.class);
				method.invoke(this, methodName, commandParameters, webView);

			} else {

				AppLogger.error(TAG, methodName + " is not valid", false);
			}

		} catch(final NoSuchMethodException e) {
			AppLogger.error(TAG, "Command Handler " + commandHandlerVersion + " NoSuchMethodException : "
					+ exceptionMethodName, true);
		} catch(final InvocationTargetException e) {
			// The exception thrown inside the command is printed but not rethrown, so the rest of
			// the list keeps running.
			AppLogger.error(TAG, "InvocationTargetException : " + exceptionMethodName, true);
			e.printStackTrace();
		} catch(final IllegalAccessException e) {
			AppLogger.error(TAG, "IllegalAccessException : " + exceptionMethodName, true);
		}

	}

	public Object getCommandSpecification(final String methodName, final String methodNameSpec)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// The spec method is called with the command name and may return any object that the
		// validator accepts.
		final Method spec = this.getClass().getMethod(methodNameSpec, String.class);
		return spec.invoke(this, methodName);
	}
}
