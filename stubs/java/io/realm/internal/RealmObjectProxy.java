package io.realm.internal;

/**
 * Stand-in of Realm's managed-object proxy. The in-memory stand-in keeps plain objects, so no
 * class ever implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
