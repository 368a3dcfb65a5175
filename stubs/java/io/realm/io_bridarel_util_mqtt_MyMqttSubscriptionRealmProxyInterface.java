package io.realm;

/**
 * Stand-in: the accessor interface Realm's annotation processor would generate for
 * MyMqttSubscription.
 */
public interface io_bridarel_util_mqtt_MyMqttSubscriptionRealmProxyInterface {
    String realmGet$topic();
    void realmSet$topic(String topic);
}
