/*
 * Turns one node object from a Jackson token stream into a Node. parseNode expects the parser to
 * stand on the object's first token already. It walks field-name/value pairs until END_OBJECT,
 * sends each known field to a primitive, list or array parser, and reads the nested properties map
 * itself. On return the parser stands on the object's closing token, so a caller reading an array
 * of nodes can go on with nextToken.
 */
package com.amazon.parsers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.amazon.catalog.Node;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

// One Cloud Drive node object -> Node.
public class NodeParser implements Deserializer {

    /**
     * The one shared instance; the constructor is private, so callers use this.
     */
    public static final Deserializer<Node> INSTANCE = new NodeParser();

    private NodeParser() {}

    public Node parseNode(final JsonParser jsonParser) throws IOException {
        // The caller must already have moved onto this token; it is read here, not advanced.
        final JsonToken token = jsonParser.getCurrentToken();
        final Node node;
        // A JSON null gives a null Node rather than an error; any token other than null or
        // START_OBJECT throws.
        if (token == JsonToken.VALUE_NULL) {
            node = null;
        } else if (token == JsonToken.START_OBJECT) {
            node = new Node();
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                if (jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                    throw new JsonParseException("Expected field name, got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
                }
                final String fieldName = jsonParser.getCurrentName();
                // Moves onto the field's value, so every branch below starts on that value token;
                // null here means the input ended mid-object.
                if (jsonParser.nextToken() == null) {
                    throw new JsonParseException("Unexpected end of input", jsonParser.getTokenLocation());
                }
                if ("id".equals(fieldName)) {
                    node.setId(PrimitiveParser.parseString(jsonParser));
                } else if ("name".equals(fieldName)) {
                    node.setName(PrimitiveParser.parseString(jsonParser));
                } else if ("kind".equals(fieldName)) {
                    node.setKind(PrimitiveParser.parseString(jsonParser));
                } else if ("version".equals(fieldName)) {
                    // When parseNumber returns null, the version is stored as 0.
                    final Number version = PrimitiveParser.parseNumber(jsonParser);
                    node.setVersion(version == null ? 0L : version.longValue());
                } else if ("labels".equals(fieldName)) {
                    node.setLabels(StringListParser.INSTANCE.parse(jsonParser));
                } else if ("parents".equals(fieldName)) {
                    node.setParents(StringArrayParser.INSTANCE.parse(jsonParser));
                } else if ("properties".equals(fieldName)) {
                    node.setProperties(parseProperties(jsonParser));
                } else if ("description".equals(fieldName)) {
                    node.setDescription(PrimitiveParser.parseString(jsonParser));
                } else if ("createdBy".equals(fieldName)) {
                    node.setCreatedBy(PrimitiveParser.parseString(jsonParser));
                } else if ("tempLink".equals(fieldName)) {
                    node.setTempLink(PrimitiveParser.parseString(jsonParser));
                } else if ("restricted".equals(fieldName)) {
                    node.setRestricted(PrimitiveParser.parseBoolean(jsonParser));
                } else {
                    // Unknown fields are skipped together with their contents
                    jsonParser.skipChildren();
                }
            }
        } else {
            throw new JsonParseException("Expected start of object, got " + token, jsonParser.getTokenLocation());
        }
        return node;
    }

    // {"owner": {"key": "value"}} -> owner -> (key -> value)
    private static Map<String, Map<String, String>> parseProperties(final JsonParser jsonParser) throws IOException {
        // A null properties value yields null, not an empty map.
        if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        final Map<String, Map<String, String>> mapping = new HashMap<>();
        expect(jsonParser, JsonToken.START_OBJECT);
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            // Outer field names become owner keys; a repeated owner replaces the earlier inner
            // map, since put overwrites.
            final String owner = jsonParser.getCurrentName();
            jsonParser.nextToken();
            expect(jsonParser, JsonToken.START_OBJECT);
            final Map<String, String> values = new HashMap<>();
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                final String key = jsonParser.getCurrentName();
                jsonParser.nextToken();
                // Inner values are read as strings; a repeated key keeps the last value.
                values.put(key, PrimitiveParser.parseString(jsonParser));
            }
            mapping.put(owner, values);
        }
        return mapping;
    }

    /**
     * Throws with the parser's location when the current token differs from the expected one; it
     * never advances the parser.
     */
    private static void expect(final JsonParser jsonParser, final JsonToken expected) throws IOException {
        if (jsonParser.getCurrentToken() != expected) {
            throw new JsonParseException("Expected " + expected + ", got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
        }
    }

    /**
     * Raw Deserializer entry point that returns whatever parseNode returns.
     */
    @Override
    public Object parse(final JsonParser jsonParser) throws IOException {
        return parseNode(jsonParser);
    }
}
