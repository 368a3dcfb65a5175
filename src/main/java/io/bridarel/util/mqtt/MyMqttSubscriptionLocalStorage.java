/*
 * Saves, lists and checks MQTT topics in Realm, with MyMqttSubscription's topic as the key.
 * storeSubscription writes inside its own transaction, while the two readers query without one.
 */
package io.bridarel.util.mqtt;

import io.bridarel.util.MyRealmHelper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MyMqttSubscriptionLocalStorage {
    public static void storeSubscription(String topic) {
        Realm realm = MyRealmHelper.getRealmInstance();

        MyMqttSubscription subscription = new MyMqttSubscription();

        subscription.setTopic(topic);

        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites any row with the same topic. Storing a topic twice
        // therefore leaves one row rather than failing on the primary key.
        realm.copyToRealmOrUpdate(subscription);
        realm.commitTransaction();
    }

    public static String[] getSubscriptions() {
        Realm realm = MyRealmHelper.getRealmInstance();

        ArrayList<String> subscriptions = new ArrayList<String>();

        RealmResults<MyMqttSubscription> dbSubscriptions = realm.where(MyMqttSubscription.class).findAll();

        for (MyMqttSubscription sub: dbSubscriptions) {
            subscriptions.add(sub.getTopic());
        }

        // If no topics are stored, this returns a zero-length array, not null.
        return subscriptions.toArray(new String[subscriptions.size()]);
    }

    public static Boolean doesSubscriptionExist(String topic) {
        Realm realm = MyRealmHelper.getRealmInstance();

        ArrayList<String> subscriptions = new ArrayList<String>();

        // The literal "topic" must match the field name in MyMqttSubscription. Renaming that field
        // without changing this string breaks the query.
        RealmResults<MyMqttSubscription> r = realm.where(MyMqttSubscription.class).equalTo("topic", topic).findAll();

        return r.size() >= 1;
    }
}
