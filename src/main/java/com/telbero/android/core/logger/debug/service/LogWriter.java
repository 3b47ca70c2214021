package com.telbero.android.core.logger.debug.service;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Service-specific log writer switching between streams passed in and serializing data for
 * debug log.
 */
public final class LogWriter {
    /**
     * SimpleDateFormat is not thread-safe; the writer is used only on the worker thread.
     */
    private final SimpleDateFormat dateFormat;

    private OutputStream stream;
    private PrintWriter writer;

    LogWriter() {
        this.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS",
                Locale.getDefault());
    }

    /**
     * Flushes the current stream and returns it.
     *
     * @throws IOException upon flushing failure
     */
    public final OutputStream getStream() throws IOException {
            // Calling this before setStream throws NullPointerException.
            this.stream.flush();

            return this.stream;
    }

    /**
     * Sets the {@link LogWriter} to write to a new stream.
     *
     * @param stream stream to write to
     */
    public final void setStream(OutputStream stream) {
        this.stream = stream;
        // Auto-flush applies only to println, so each line is flushed after it is written.
        this.writer = new PrintWriter(this.stream, true);
    }

    public final void logVerbose(Date timestamp, String tag, String msg) {
        writeLine(timestamp, "V", tag, msg);
    }

    public final void logDebug(Date timestamp, String tag, String msg) {
        writeLine(timestamp, "D", tag, msg);
    }

    public final void logInfo(Date timestamp, String tag, String msg) {
        writeLine(timestamp, "I", tag, msg);
    }

    public final void logWarning(Date timestamp, String tag, String msg) {
        writeLine(timestamp, "W", tag, msg);
    }

    public final void logError(Date timestamp, String tag, String msg) {
        writeLine(timestamp, "E", tag, msg);
    }

    /**
     * Writes a new line to the buffer.
     * <p>
     *     New lines are formatted like this: <pre>
     *          yyyy.MM.dd HH:mm:ss.SSS ppppp-ttttt S/tag: message
     *     </pre>
     *     where:
     *     <ul>
     *         <li>{@code yyyy.MM.dd HH:mm:ss.SSS} - a date and time of entry, with
     *         millisecond precision</li>
     *         <li>{@code ppppp-ttttt} - zero-padded process ID (PID) and thread ID (TID)</li>
     *         <li>{@code S} - one-letter logging level</li>
     *         <li>{@code tag} - the tag to identify the source of a loggable message</li>
     *         <li>{@code message} - the log message</li>
     *     </ul>
     * </p>
     *
     * @param timestamp to use
     * @param level to use
     * @param tag to use
     * @param message to use
     */
    private void writeLine(Date timestamp,
                           String level,
                           String tag, String message) {
        String date = this.dateFormat.format(timestamp);
        // PID and TID are padded to at least five digits; for example 123 and 45 give
        // "00123-00045".
        String pidAndTid = String.format(Locale.getDefault(), "%05d-%05d",
                android.os.Process.myPid(),
                android.os.Process.myTid());

        // The format string has no line end; println adds the line separator and triggers the
        // auto-flush.
        writer.format("%s %s %s/%s: %s", date, pidAndTid, level, tag, message);
        writer.println();
    }

}
