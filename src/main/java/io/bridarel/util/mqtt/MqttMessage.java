/*
 * Carries four fields, set either all at once by the full constructor or one by one after the
 * empty one; each getter returns exactly what its setter stored, with no checks or conversion.
 */
package io.bridarel.util.mqtt;

/**
 * The envelope every MQTT payload of the app travels in: who sent it, what type it is, and the
 * message itself (JSON text).
 */
public class MqttMessage {
    private String clientId;
    private int messageType;
    private String message;
    /**
     * False after the empty constructor until set.
     */
    private boolean shouldSendingClientReceive;

    public MqttMessage() {
    }

    public MqttMessage(String clientId, int messageType, String message, boolean shouldSendingClientReceive) {
        this.clientId = clientId;
        this.messageType = messageType;
        this.message = message;
        this.shouldSendingClientReceive = shouldSendingClientReceive;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getShouldSendingClientReceive() {
        return shouldSendingClientReceive;
    }

    public void setShouldSendingClientReceive(boolean shouldSendingClientReceive) {
        this.shouldSendingClientReceive = shouldSendingClientReceive;
    }

    @Override
    public String toString() {
        // Leaves out shouldSendingClientReceive and prints null for unset strings, e.g. clientId
        // "abc", messageType 3 and no message give "abc 3 null".
        return clientId + " " + messageType + " " + message;
    }
}
