/*
 * Converts the JSON token the parser currently stands on into a Java value without moving the
 * parser. A JSON null gives null, and any other unexpected token raises JsonParseException at that
 * token's location.
 */
package com.amazon.parsers;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

// Reads the scalar JSON values of the Cloud Drive answers (the parser stands on the value).
public class PrimitiveParser {

    private PrimitiveParser() {}

    /**
     * Only VALUE_STRING is accepted. A number or field-name token is rejected, even though getText
     * would return its text.
     */
    public static String parseString(final JsonParser jsonParser) throws IOException {
        final JsonToken token = jsonParser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token == JsonToken.VALUE_STRING) {
            return jsonParser.getText();
        }
        throw new JsonParseException("Expected string, got " + token, jsonParser.getTokenLocation());
    }

    /**
     * Integer and floating tokens are both accepted, and getNumberValue picks the subtype: 3 gives
     * an Integer, 3.5 a Double.
     */
    public static Number parseNumber(final JsonParser jsonParser) throws IOException {
        final JsonToken token = jsonParser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT) {
            return jsonParser.getNumberValue();
        }
        throw new JsonParseException("Expected number, got " + token, jsonParser.getTokenLocation());
    }

    public static Boolean parseBoolean(final JsonParser jsonParser) throws IOException {
        final JsonToken token = jsonParser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token == JsonToken.VALUE_TRUE || token == JsonToken.VALUE_FALSE) {
            return jsonParser.getBooleanValue();
        }
        throw new JsonParseException("Expected boolean, got " + token, jsonParser.getTokenLocation());
    }
}
