package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.controller.util.DisplayUtils;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the command handlers: the version key, the collection specification and the check of
 * command parameters against a specification.
 * <p>
 * A specification is a Class (the value must be an instance of it), a Map from parameter name to
 * specification (the value must be a Map; a name starting with "+" is optional, one starting with
 * "!" or without prefix is required) or a List whose first element is the specification of every
 * element of the value.
 */
public final class SGCommandHandlerUtil {
	private static final String TAG = SGCommandHandlerUtil.class.getSimpleName();

	private SGCommandHandlerUtil() {
	}

	/**
	 * "20.0" gives "20_0", the suffix of the handler class and the key of the handler cache.
	 */
	public static String createLocalVersionString(final String version) {
		final int[] parts = DisplayUtils.parseVersionParts(version);
		// Only parts 0 and 1 are used, so parseVersionParts must return at least two.
		return parts[0] + "_" + parts[1];
	}

	/**
	 * The specification of a command collection {ver, cmds}.
	 */
	public static Object getCommandCollectionSpecification() {
		final Map<String, Object> spec = new HashMap<>();
		spec.put("ver", String.class);
		// "!" marks cmds as required; "ver" has no prefix and is required as well.
		spec.put("!cmds", List.class);
		return spec;
	}

	/**
	 * Checks value against spec; the first mismatch is logged with the command name.
	 */
	public static boolean isValidBySpecification(final Object value, final Object spec, final String name) {
		final String error = findMismatch(value, spec, "");
		if (error != null) {
			AppLogger.warning(TAG, "Command '" + name + "' does not match its specification: " + error);
			return false;
		}
		return true;
	}

	/**
	 * Returns a description of the first mismatch, or null if value matches spec.
	 */
	private static String findMismatch(final Object value, final Object spec, final String path) {
		// A null value fails every Class check, since isInstance(null) is false.
		if (spec instanceof Class) {
			return ((Class<?>) spec).isInstance(value) ? null
					: "'" + path + "' is not a " + ((Class<?>) spec).getSimpleName();
		}
		if (spec instanceof Map) {
			if (!(value instanceof Map)) {
				return "'" + path + "' is not a Map";
			}
			// Stops at the first mismatch; keys of the value that the spec does not name are
			// ignored.
			for (final Map.Entry<?, ?> entry : ((Map<?, ?>) spec).entrySet()) {
				// Spec keys must be Strings, or this cast throws ClassCastException.
				String key = (String) entry.getKey();
				final boolean optional = key.startsWith("+");
				if (optional || key.startsWith("!")) {
					key = key.substring(1);
				}
				final Object item = ((Map<?, ?>) value).get(key);
				// Paths join with dots, e.g. "p" then "p.url".
				final String itemPath = path.isEmpty() ? key : path + "." + key;
				// A key mapped to null counts as missing, since get cannot tell the two apart.
				if (item == null) {
					if (!optional) {
						return itemPath + " is missing";
					}
				} else {
					final String error = findMismatch(item, entry.getValue(), itemPath);
					if (error != null) {
						return error;
					}
				}
			}
			return null;
		}
		if (spec instanceof List) {
			if (!(value instanceof List)) {
				return "'" + path + "' is not a List";
			}
			final List<?> specList = (List<?>) spec;
			// An empty spec list accepts any list; every element is checked against the first spec
			// element only.
			if (!specList.isEmpty()) {
				for (final Object item : (List<?>) value) {
					final String error = findMismatch(item, specList.get(0), path + "[]");
					if (error != null) {
						return error;
					}
				}
			}
			return null;
		}
		// A spec of any other kind accepts every value.
		return null;
	}

	public static boolean isMapNullOrEmpty(final Map map) {
		return map == null || map.isEmpty();
	}

	/**
	 * A number parameter as int; 0 if it is absent or not a number.
	 */
	public static int getIntValue(final String key, final Map<String, Object> params) {
		final Object value = params.get(key);
		// Fractions truncate, so 2.9 gives 2; a missing key also gives 0, so 0 cannot mark
		// absence.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * A list parameter as array of the given type; null if it is absent or not a list.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] getArrayValue(final String key, final Map<String, Object> params, final Class<T> type) {
		final Object value = params.get(key);
		if (!(value instanceof List)) {
			return null;
		}
		final List<?> list = (List<?>) value;
		// An element that is not an instance of type makes toArray throw ArrayStoreException.
		return list.toArray((T[]) Array.newInstance(type, list.size()));
	}
}
