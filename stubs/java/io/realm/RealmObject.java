package io.realm;

/**
 * Stand-in: base class of the objects the in-memory Realm stores.
 */
public abstract class RealmObject {
}
