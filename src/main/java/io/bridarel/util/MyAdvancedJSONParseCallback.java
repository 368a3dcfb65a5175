/*
 * Reports the end of a parse through two methods: the parsed object, or the exception that stopped
 * it.
 */
package io.bridarel.util;

public interface MyAdvancedJSONParseCallback {
    void onParseFinished(Object object);

    void onParseFailed(Exception exception);
}
