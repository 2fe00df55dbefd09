/*
 * Stand-in for Azure Notification Hubs' NotificationHub (README: stubs). No version of the SDK is
 * served, and the hub is a server that pushes to other machines; this one keeps each token's
 * registered tags in memory for the life of the process.
 */
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationHub {

    private static final Map<String, List<String>> registrations = new HashMap<>();

    private final String notificationHubPath;
    private final String connectionString;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
        this.connectionString = connectionString;
    }

    /**
     * Replaces the tags registered for this token; a missing token is refused, as by the hub.
     */
    public void register(String pnsHandle, String... tags) throws Exception {
        if (pnsHandle == null || pnsHandle.trim().isEmpty()) {
            throw new IllegalArgumentException("pnsHandle");
        }
        synchronized (registrations) {
            registrations.put(pnsHandle, new ArrayList<>(Arrays.asList(tags)));
        }
    }

    /**
     * The tags last registered for this token, or null if it was never registered.
     */
    public static List<String> registeredTags(String pnsHandle) {
        synchronized (registrations) {
            List<String> tags = registrations.get(pnsHandle);
            return tags == null ? null : new ArrayList<>(tags);
        }
    }
}
