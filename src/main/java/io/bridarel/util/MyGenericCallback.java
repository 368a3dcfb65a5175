/*
 * A callback with one method whose argument is a plain Object, so each caller decides what it
 * passes.
 */
package io.bridarel.util;

public interface MyGenericCallback {
    void onCallback(Object object);
}
