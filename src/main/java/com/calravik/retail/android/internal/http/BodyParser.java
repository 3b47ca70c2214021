/*
 * Turns a raw response stream into a typed body; stringParser yields plain text.
 */
package com.calravik.retail.android.internal.http;

import java.io.IOException;
import java.io.InputStream;

public interface BodyParser<T> {
    T parse(InputStream stream) throws IOException;

    BodyParser<String> stringParser = StringBodyParser.instance;
}
