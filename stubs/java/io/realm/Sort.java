package io.realm;

/**
 * Stand-in of Realm's sort order.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
