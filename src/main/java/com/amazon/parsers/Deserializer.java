/*
 * Contract for building a value of type T from Jackson's streaming JSON parser.
 */
package com.amazon.parsers;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;

public interface Deserializer<T> {

    /**
     * Read or parse failures are thrown to the caller as IOException.
     */
    T parse(final JsonParser jsonParser) throws IOException;
}
