/*
 * Reads one JSON object from a streaming parser into a ListChildrenResponse, returns null for a
 * JSON null, and throws JsonParseException for any other starting token. The caller must place the
 * parser on the value's first token, and on return it sits on the closing brace. The "data" array
 * goes to NodeListParser, "nextToken" and "count" go to PrimitiveParser, and every other field is
 * skipped.
 */
package com.amazon.parsers;

import java.io.IOException;

import com.amazon.catalog.ListChildrenResponse;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class ListChildrenResponseParser implements Deserializer {

    /**
     * The instance holds no state and is shared; the private constructor stops other copies from
     * being made.
     */
    public static final Deserializer<ListChildrenResponse> INSTANCE = new ListChildrenResponseParser();

    private ListChildrenResponseParser() {}

    public ListChildrenResponse parsePage(final JsonParser jsonParser) throws IOException {
        final JsonToken token = jsonParser.getCurrentToken();
        final ListChildrenResponse response;
        if (token == JsonToken.VALUE_NULL)  {
            response = null;
        } else if (token == JsonToken.START_OBJECT) {
            response = new ListChildrenResponse();
            // Each pass must begin on a field name, so every delegate below has to leave the
            // parser on the last token of the value it consumed.
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                if (jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                    throw new JsonParseException("Expected field name, got " + token, jsonParser.getTokenLocation());
                }
                final String fieldName = jsonParser.getCurrentName();
                // Advances from the field name to its value; a null token here means the input
                // ended right after the name.
                if (jsonParser.nextToken() == null) {
                    throw new JsonParseException("Unexpected end of input", jsonParser.getTokenLocation());
                }
                if ("data".equals(fieldName)) {
                    response.setItems(NodeListParser.INSTANCE.parse(jsonParser));
                } else if ("nextToken".equals(fieldName)) {
                    response.setNextToken(PrimitiveParser.parseString(jsonParser));
                } else if ("count".equals(fieldName)) {
                    // The parsed Number is narrowed with Number.intValue before it is stored, so
                    // for {"count": 3} the stored count is 3.
                    response.setCount(PrimitiveParser.parseNumber(jsonParser).intValue());
                } else {
                    // Unknown fields are skipped together with their contents
                    jsonParser.skipChildren();
                }
            }
        } else {
            throw new JsonParseException("Expected start of object, got " + token, jsonParser.getTokenLocation());
        }
        return response;
    }

    @Override
    public Object parse(final JsonParser jsonParser) throws IOException {
        return parsePage(jsonParser);
    }
}
