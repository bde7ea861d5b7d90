/*
 * Turns a JSON array of node objects into an ArrayList of Node, parsing each element with
 * NodeParser and keeping array order. A JSON null gives null, [] gives an empty list, and any
 * other starting token raises JsonParseException. The parser is left on the closing bracket.
 */
package com.amazon.parsers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.amazon.catalog.Node;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class NodeListParser implements Deserializer {

    public static final Deserializer<List<Node>> INSTANCE = new NodeListParser();

    private NodeListParser() {}

    public List<Node> parseList(final JsonParser jsonParser) throws IOException {
        final JsonToken token = jsonParser.getCurrentToken();
        final List<Node> nodes;
        if (token == JsonToken.VALUE_NULL) {
            nodes = null;
        } else if (token == JsonToken.START_ARRAY) {
            nodes = new ArrayList<>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                // At end of input nextToken returns null, not END_ARRAY, so the loop would not end
                // by itself; this check relies on the parser being closed once input runs out.
                if (jsonParser.isClosed()) {
                    throw new JsonParseException("Unexpected end of input", jsonParser.getTokenLocation());
                }
                // NodeParser starts on the element's first token and must stop on its last, so the
                // next nextToken reaches either the following element or the closing bracket.
                nodes.add(NodeParser.INSTANCE.parse(jsonParser));
            }
        } else {
            throw new JsonParseException("Expected start of array, got " + token, jsonParser.getTokenLocation());
        }
        return nodes;
    }

    @Override
    public Object parse(final JsonParser jsonParser) throws IOException {
        return parseList(jsonParser);
    }
}
