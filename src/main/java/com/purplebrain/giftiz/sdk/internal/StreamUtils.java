/*
 * Decodes a whole input stream as UTF-8 into a string, reading 1024 chars at a time; an empty
 * stream yields an empty string.
 */
package com.purplebrain.giftiz.sdk.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class StreamUtils {

  private StreamUtils() {
  }

  public static String readStreamToString(InputStream inputStream) throws IOException {
    Writer writer = new StringWriter();
    char[] buf = new char[1024];
    try {
      Reader reader = new BufferedReader(
          new InputStreamReader(inputStream, "UTF-8"));
      int n;
      while ((n = reader.read(buf)) != -1) {
        writer.write(buf, 0, n);
      }
    } finally {
      // The stream is closed even when reading throws.
      inputStream.close();
    }
    return writer.toString();
  }
}
