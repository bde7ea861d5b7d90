/*
 * Builds an ArrayList from a JSON array whose elements are each read with
 * PrimitiveParser.parseString, keeping their order. For example ["x"] gives a one-item list. JSON
 * null gives null and an empty array an empty list. Any other starting token throws
 * JsonParseException.
 */
package com.amazon.parsers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class StringListParser implements Deserializer {

    /**
     * Stateless instance reused by all callers; the private constructor keeps it the only one.
     */
    public static final Deserializer<List<String>> INSTANCE = new StringListParser();

    private StringListParser() {}

    public List<String> parseList(final JsonParser jsonParser) throws IOException {
        final JsonToken token = jsonParser.getCurrentToken();
        final List<String> list;
        if (token == JsonToken.VALUE_NULL) {
            list = null;
        } else if (token == JsonToken.START_ARRAY) {
            list = new ArrayList<>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                // Because nextToken returns null at end of input instead of END_ARRAY, this check
                // relies on the parser being closed then.
                if (jsonParser.isClosed()) {
                    throw new JsonParseException("Unexpected end of input", jsonParser.getTokenLocation());
                }
                // Reads the element at the current token; the loop's next call advances past it.
                list.add(PrimitiveParser.parseString(jsonParser));
            }
        } else {
            throw new JsonParseException("Expected start of array, got " + token, jsonParser.getTokenLocation());
        }
        return list;
    }

    @Override
    public Object parse(final JsonParser jsonParser) throws IOException {
        return parseList(jsonParser);
    }
}
