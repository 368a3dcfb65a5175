package io.bridarel.preview.project.module.conversation;

import android.graphics.Color;

import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;

public class ConversationConfig {

    /**
     * Only "primary_color" and "secondary_color" accept "default", which is swapped for the
     * app-wide colour; every other key is returned as stored. A missing key throws on the equals
     * call for those two names.
     */
    public static String getString(ConversationSystem conversationSystem, String configName) {
        if (configName.equals("primary_color") && conversationSystem.getConfigValues().get(configName).equals("default")) {
            return new MyConfig().get(R.string.ck_primary_color);
        } else if (configName.equals("secondary_color") && conversationSystem.getConfigValues().get(configName).equals("default")) {
            return new MyConfig().get(R.string.ck_secondary_color);
        } else {
            return (String) conversationSystem.getConfigValues().get(configName);
        }
    }

    /**
     * The stored string must be a colour Color.parseColor accepts, such as "#RRGGBB"; otherwise it
     * throws.
     */
    public static int getColor(ConversationSystem conversationSystem, String configName) {
        return Color.parseColor(getString(conversationSystem, configName));
    }

    public static int getInt(ConversationSystem conversationSystem, String configName) {
        return Integer.parseInt(getString(conversationSystem, configName));
    }

    public static Boolean getBoolean(ConversationSystem conversationSystem, String configName) {
        return Boolean.parseBoolean(getString(conversationSystem, configName));
    }
}
