package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in of Google Play services' InstanceID: hands out one token per process and sender.
 */
public class InstanceID {
    private static final String instanceId = UUID.randomUUID().toString();

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    /**
     * Made locally; Play services fetches tokens from a server.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        return authorizedEntity + ":" + scope + ":" + instanceId;
    }
}
