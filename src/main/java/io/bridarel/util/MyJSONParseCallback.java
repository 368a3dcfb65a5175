package io.bridarel.util;

/**
 * Receives the parsed object, or null when the parse failed.
 */
public interface MyJSONParseCallback {
    /**
     * Null is the only failure signal, so check for it before use.
     */
    void onParseFinished(Object object);
}
