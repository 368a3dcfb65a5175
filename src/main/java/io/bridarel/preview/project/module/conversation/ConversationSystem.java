package io.bridarel.preview.project.module.conversation;

import java.util.HashMap;

/**
 * The conversation module's settings (GET_CONVERSATION_SYSTEM). Every config value is a string,
 * read through ConversationConfig.
 */
public class ConversationSystem {
    private int id;
    /**
     * Starts empty, so an unset key gives null instead of throwing. Values are typed as Object
     * even though each one is a string.
     */
    private HashMap<String, Object> configValues = new HashMap<>();

    public ConversationSystem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HashMap<String, Object> getConfigValues() {
        return configValues;
    }

    public void setConfigValues(HashMap<String, Object> configValues) {
        this.configValues = configValues;
    }
}
