package com.telbero.android.core.logger.writer;

import android.content.Context;

import com.telbero.android.core.preferences.PreferenceStore;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Remote log writer: sends the records flagged for writing as text lines ("L/tag: message") to the
 * log viewer host set on the dev config screen (preferences "sg_sp_app_config_ns_logger_ip" and
 * "_port"). Without a host the records are dropped.
 */
public final class LogWriter {
	/**
	 * Indexed by level, so 0 gives 'V' and 4 gives 'E'; a level outside 0-4 makes charAt throw on
	 * the caller's thread.
	 */
	private static final String LEVELS = "VDIWE";

	private final String host;
	private final int port;
	/**
	 * One thread keeps the lines in order and the network off the calling thread.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * socket and out are touched only on the executor thread, so they need no locking.
	 */
	private Socket socket;
	private Writer out;

	public LogWriter(Context context, PreferenceStore preferences) {
		this.host = preferences.getString("sg_sp_app_config_ns_logger_ip", "");
		this.port = preferences.getInt("sg_sp_app_config_ns_logger_port", 0);
	}

	/**
	 * @param level 0 verbose, 1 debug, 2 info, 3 warning, 4 error
	 */
	public void write(final String tag, final String message, final int level) {
		// host and port are read once in the constructor, so a host saved later reaches only
		// writers built after it.
		if (host == null || host.trim().isEmpty() || port <= 0) {
			return;
		}
		final String line = LEVELS.charAt(level) + "/" + tag + ": " + message + "\n";
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Connects lazily on the first line and again after any failure, because
					// close() resets out to null.
					if (out == null) {
						socket = new Socket(host, port);
						OutputStream stream = socket.getOutputStream();
						out = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
					}
					out.write(line);
					out.flush();
				} catch (IOException e) {
					// the viewer is gone: drop the line, the next one connects again
					close();
				}
			}
		});
	}

	/**
	 * Ends the current viewer session; the next record opens a new one.
	 */
	public void clear() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				close();
			}
		});
	}

	private void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException ignored) {
			// nothing left to close
		}
		socket = null;
		out = null;
	}
}
