/*
 * Turns a Base64 string that holds gzip data into a parsed Root. The string is Base64-decoded,
 * then decompressed, then handed to StreamParser. Every failure, including null input, yields an
 * empty Optional instead of an exception.
 */
package com.calravik.retail.android.internal.location;

import android.content.Context;
import android.util.Base64;

import com.calravik.retail.android.internal.parsing.StreamParser;
import com.calravik.retail.android.internal.result.Root;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

public final class MessageMarshaller {

  public static Optional<Root> decodeMessage(final Context context, final String encodedEncryptedMessage) {
    try {
      byte[] decodedBinaryBlob = null == encodedEncryptedMessage ? null : decodeGzipBase64(context, encodedEncryptedMessage);
      if (null == decodedBinaryBlob) {
        return Optionals.none();
      }
      return unmarshal(context, decodedBinaryBlob);
    } catch (IOException | IllegalArgumentException e) {
      return Optionals.none();
    }
  }

  /**
   * Any parse exception is logged at debug level and returned as none.
   */
  private static Optional<Root> unmarshal(final Context context, final byte[] buffer) {
    try {
      return null == buffer ? Optionals.<Root>none() : new Some<>(StreamParser.parseBuffer(ByteBuffer.wrap(buffer)));
    } catch (Exception e) {
      Logger.debug(context, "MessageMarshaller", "Failed to parse response", e);
    }
    return Optionals.none();
  }

  private static byte[] decodeGzipBase64(final Context context, final String message) throws IOException {
    byte[] bytes = Base64.decode(message, Base64.DEFAULT);
    byte[] decompressedMessage = null;

    // Inputs of 4 bytes or fewer are too short for a gzip header, which is 10 bytes. They return
    // null, which decodeMessage maps to none.
    if (bytes.length > 4) {
      ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
      GZIPInputStream unzipper = new GZIPInputStream(new ByteArrayInputStream(bytes));

      try {
        final byte[] readBuffer = new byte[1024];
        int bytesRead;
        // Copies the data in 1024-byte chunks until read returns -1 at end of stream.
        while ((bytesRead = unzipper.read(readBuffer)) != -1) {
          bytestream.write(readBuffer, 0, bytesRead);
        }
      } finally {
        // A failure to close is only logged, so it does not replace the data already read or an
        // exception thrown while reading.
        try {
          unzipper.close();
        } catch (IOException e) {
          Logger.debug(context, "MessageMarshaller", "Failed to close stream", e);
        }
      }
      decompressedMessage = bytestream.toByteArray();
    }

    return decompressedMessage;
  }

}
