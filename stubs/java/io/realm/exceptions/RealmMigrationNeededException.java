package io.realm.exceptions;

/**
 * Stand-in: the in-memory store has no schema versions, so nothing throws it.
 */
public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String message) {
        super(message);
    }
}
