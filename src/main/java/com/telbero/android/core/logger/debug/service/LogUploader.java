/*
 * Buffers log records on the worker thread and, when the upload trigger fires, persists them,
 * compresses the stored chunks and uploads the archives. AddLogEntryTask adds records to buffer,
 * and flushBuffer writes them as one chunk through the LogWriter into DebugLogChunkWriter storage.
 * onTrigger first flushes, then gzips the non-empty chunks into the next archive, deletes the
 * chunks, and posts each archive to the debug endpoint with a message taken from the shared
 * UploadState. The buffer and trigger fields have no locking; the tasks in this package reach them
 * through the worker's handler thread.
 */
package com.telbero.android.core.logger.debug.service;

import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.logger.LogRecord;
import com.telbero.android.core.logger.debug.files.DebugLogChunkWriter;
import com.telbero.android.core.logger.debug.files.GzipLogArchiver;
import com.telbero.android.core.logger.debug.upload.UploadListener;
import com.telbero.android.core.logger.debug.upload.UploadState;
import com.telbero.android.core.logger.debug.upload.UploadTrigger;
import com.telbero.android.core.logger.debug.upload.Uploader;
import com.telbero.android.core.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class LogUploader implements UploadListener {
    /**
     * Package-visible so that ConfigureUploadTask and DeactivateUploadTask log under the same tag.
     */
    static final String TAG = LogUploader.class.getSimpleName();

    private final LogWriter writer;
    private final DebugLogChunkWriter logStorage;
    private final GzipLogArchiver compressor;
    private final Uploader uploader;

    /**
     * Pending records in arrival order; AddLogEntryTask flushes once it holds 64, and drainBuffer
     * empties it from the front.
     */
    final Deque<LogRecord> buffer;
    /**
     * Null until ConfigureUploadTask installs one and again after DeactivateUploadTask;
     * AddLogEntryTask checks it for null before counting or matching tags.
     */
    UploadTrigger trigger;

    public LogUploader(LogWriter writer,
                       DebugLogChunkWriter logStorage,
                       GzipLogArchiver compressor,
                       Uploader uploader) {
        this.writer = writer;
        this.logStorage = logStorage;
        this.compressor = compressor;
        this.uploader = uploader;

        // The initial capacity of 64 matches the flush threshold in AddLogEntryTask.
        this.buffer = new ArrayDeque<>(64);
    }

    /**
     * Called from UploadTrigger.fire with the matched tag, or with null when the count limit or
     * the timer fired; catching Exception here lets fire go on to reset the count and reschedule
     * the timer.
     */
    @Override
    public final void onTrigger(String tag) {
        AppLogger.info(TAG, "Log upload triggered by: " + tag);

        try {
            // Flushing first turns records still in memory into a chunk file, so they are part of
            // this upload.
            flushBuffer();
            // This snapshot is also what gets deleted after compressing, including empty chunks
            // that were never archived.
            File[] connectedFiles = this.logStorage.listFiles();

            // compress the non-empty debug logs
            String compressorReport = "Nothing to compress - file collection is emtpy";
            List<File> compressFiles = GzipLogArchiver.nonEmptyFiles(connectedFiles);
            if (GzipLogArchiver.hasFiles(compressFiles)) {
                // The reversal depends on the order listFiles returns; changing either one changes
                // the order of chunks inside the archive.
                Collections.reverse(compressFiles);
                GzipLogArchiver.compress(this.compressor.nextArchiveFile(), compressFiles);
                compressorReport = "Successfully compressed files: " + compressFiles;
            }
            AppLogger.info(GzipLogArchiver.TAG, compressorReport);

            // delete already compressed debug logs
            this.logStorage.deleteFiles(connectedFiles);

            // upload the archives, attaching the trigger tag as message
            File[] uploadFiles = this.compressor.listFiles();
            Uploader uploader = this.uploader;
            // Stays empty when there is nothing to upload, so the final deleteFiles removes
            // nothing.
            File[] uploadedFiles = new File[0];
            String uploadReport;
            if (Uploader.hasFiles(uploadFiles)) {
                // Reseeds the shared state for each trigger. A null tag makes hasMessage false, so
                // every file is then sent with an empty description.
                UploadState state = uploader.state;
                state.message = tag;
                state.consecutiveCount = 0;

                List<File> resultFiles = new ArrayList<>(uploadFiles.length);
                for (File file : uploadFiles) {
                    Map<String, String> params = ApiClient.defaultParams();

                    UploadState current = uploader.state;
                    String message;
                    // Example with tag "crash" and four archives: the first is sent as "crash
                    // [debug log]" with the count going to 1, the second and third as "crash
                    // [following log]" with the count reaching 3, which clears the message, and
                    // the fourth is sent with "" while the count resets to 0.
                    if (current.hasMessage()) {
                        String suffix = " [following log]";
                        if (current.consecutiveCount <= 0) {
                            suffix = " [debug log]";
                        }
                        message = current.message + suffix;
                    } else {
                        message = "";
                    }

                    // the message is attached to at most three consecutive uploads
                    current.consecutiveCount = current.hasMessage() ? current.consecutiveCount + 1 : 0;
                    // The cleared message stays in the shared state, but the next trigger reseeds
                    // it before its uploads.
                    if (3 <= current.consecutiveCount) {
                        current.message = "";
                    }

                    params.put("errorDescription", message);
                    // A failed upload is logged and left out of resultFiles, so its archive stays
                    // on disk and is listed again by the next trigger.
                    if (uploader.client.upload(Uploader.endpoint, params, file)) {
                        resultFiles.add(file);
                        AppLogger.debug(Uploader.TAG, "Upload in progress... Uploaded: " + file);
                    } else {
                        AppLogger.error(Uploader.TAG, "Upload in progress... Failed to upload: " + file, false);
                    }
                }

                uploadedFiles = resultFiles.toArray(new File[resultFiles.size()]);
                uploadReport = "Successfully uploaded files: " + Arrays.toString(uploadedFiles);
            } else {
                uploadReport = "Nothing to upload - file collection is emtpy";
            }
            AppLogger.info(Uploader.TAG, uploadReport);

            // delete the uploaded logs
            this.compressor.deleteFiles(uploadedFiles);

        } catch (Exception ex) {
            // Any failure skips the remaining steps; files not yet deleted stay in place for the
            // next trigger.
            AppLogger.error(TAG, "Log upload failed.", ex);
        }

        AppLogger.info(TAG, "Log upload completed.");
    }

    /**
     * Writes entries being currently in the buffer to persistent storage and empties the buffer.
     * <p>
     * In case of an I/O failure, the error is logged.
     * </p>
     */
    final void flushBuffer() {
        try {
            // Each flush writes into a new stream from createBuffer, and writeChunk runs even when
            // the buffer was empty.
            OutputStream chunkStream = DebugLogChunkWriter.createBuffer();

            this.writer.setStream(chunkStream);
            drainBuffer(this.writer);

            // getStream flushes the stream before it is handed to storage, so every formatted line
            // reaches it.
            OutputStream writerStream = this.writer.getStream();
            this.logStorage.writeChunk(writerStream);

        } catch (IOException ex) {
            AppLogger.error(TAG,
                    "Saving log buffer to persistent storage failed.",
                    ex);
        }
    }

    /**
     * Drains the {@code buffer}.
     * <p>
     * Drain takes all of the elements from {@code buffer} and writes each of them
     * to the specified {@link LogWriter}.
     * </p>
     *
     * @param writer {@link LogWriter} receiving the log entries
     */
    private void drainBuffer(LogWriter writer) {
        while (!this.buffer.isEmpty()) {
            // Records are removed as they are written, so a throw partway through leaves only the
            // unwritten ones queued.
            LogRecord record = this.buffer.pollFirst();

            switch (record.level) {
                case LogRecord.Level.DEBUG:
                    writer.logDebug(record.timestamp, record.tag, record.message);
                    break;

                case LogRecord.Level.VERBOSE:
                    writer.logVerbose(record.timestamp, record.tag, record.message);
                    break;

                case LogRecord.Level.INFO:
                    writer.logInfo(record.timestamp, record.tag, record.message);
                    break;

                case LogRecord.Level.WARNING:
                    writer.logWarning(record.timestamp, record.tag, record.message);
                    break;

                case LogRecord.Level.ERROR:
                    writer.logError(record.timestamp, record.tag, record.message);
                    break;

                default:
                    // AssertionError is an Error, so neither flushBuffer nor the Exception catch
                    // in onTrigger handles it.
                    throw new AssertionError("Unsupported SGVerbosity value.");
            }
        }
    }

}
