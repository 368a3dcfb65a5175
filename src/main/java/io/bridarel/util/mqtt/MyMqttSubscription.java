/*
 * Realm-stored record of one MQTT topic. Because the topic string is the primary key, there is at
 * most one row per distinct topic. The accessors go through realmGet$/realmSet$ so that Realm's
 * generated proxy can override them.
 */
package io.bridarel.util.mqtt;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_bridarel_util_mqtt_MyMqttSubscriptionRealmProxyInterface;

public class MyMqttSubscription extends RealmObject
        implements io_bridarel_util_mqtt_MyMqttSubscriptionRealmProxyInterface {
    @PrimaryKey
    private String topic;

    // Realm.io requires empty constructor
    public MyMqttSubscription() {
        // A Realm-generated proxy subclass needs its object context injected before any accessor
        // runs. A plain `new` instance skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Getters & Setters
    public String getTopic() {
        return realmGet$topic();
    }

    public void setTopic(String topic) {
        realmSet$topic(topic);
    }

    @Override
    public String realmGet$topic() {
        return topic;
    }

    @Override
    public void realmSet$topic(String topic) {
        this.topic = topic;
    }
}
