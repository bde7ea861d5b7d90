package com.amazon.parsers;

import java.io.IOException;

import com.amazon.catalog.ListNodesResponse;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class ItemBatchParser implements Deserializer {

    public static final Deserializer<ListNodesResponse> INSTANCE = new ItemBatchParser();

    private ItemBatchParser() {}

    public ListNodesResponse parseBatch(final JsonParser jsonParser) throws IOException {
        final JsonToken token = jsonParser.getCurrentToken();
        final ListNodesResponse ou;
        if (token == JsonToken.VALUE_NULL)  {
            ou = null;
        } else if (token == JsonToken.START_OBJECT) {
            ou = new ListNodesResponse();
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                if (jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                    throw new JsonParseException("Expected field name, got " + token, jsonParser.getTokenLocation());
                }
                final String fieldName = jsonParser.getCurrentName();
                if (jsonParser.nextToken() == null) {
                    throw new JsonParseException("Unexpected end of input", jsonParser.getTokenLocation());
                }
                if ("data".equals(fieldName)) {
                    ou.setItems(ObjectListParser.INSTANCE.parse(jsonParser));
                } else if ("nextToken".equals(fieldName)) {
                    ou.setNextToken(PrimitiveParser.parseString(jsonParser));
                } else if ("count".equals(fieldName)) {
                    ou.setCount(PrimitiveParser.parseNumber(jsonParser).intValue());
                } else {
                    // Unknown fields are skipped together with their contents
                    jsonParser.skipChildren();
                }
            }
        } else {
            throw new JsonParseException("Expected start of object, got " + token, jsonParser.getTokenLocation());
        }
        return ou;
    }

    @Override
    public Object parse(final JsonParser jsonParser) throws IOException {
        return parseBatch(jsonParser);
    }
}
