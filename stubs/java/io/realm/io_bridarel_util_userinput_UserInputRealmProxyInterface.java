package io.realm;

import java.util.Date;

/**
 * Stand-in: the accessor interface Realm's annotation processor would generate for UserInput.
 */
public interface io_bridarel_util_userinput_UserInputRealmProxyInterface {
    String realmGet$arg1();
    String realmGet$arg2();
    String realmGet$arg3();
    String realmGet$arg4();
    String realmGet$arg5();
    int realmGet$commitStatus();
    int realmGet$id();
    Date realmGet$lastCommitAttemptDate();
    int realmGet$localId();
    int realmGet$pId();
    int realmGet$pcId();
    int realmGet$pcuId();
    int realmGet$pcuihId();
    int realmGet$pmId();
    int realmGet$pmhId();
    Date realmGet$timestamp();
    void realmSet$arg1(String arg1);
    void realmSet$arg2(String arg2);
    void realmSet$arg3(String arg3);
    void realmSet$arg4(String arg4);
    void realmSet$arg5(String arg5);
    void realmSet$commitStatus(int commitStatus);
    void realmSet$id(int id);
    void realmSet$lastCommitAttemptDate(Date lastCommitAttemptDate);
    void realmSet$localId(int localId);
    void realmSet$pId(int pId);
    void realmSet$pcId(int pcId);
    void realmSet$pcuId(int pcuId);
    void realmSet$pcuihId(int pcuihId);
    void realmSet$pmId(int pmId);
    void realmSet$pmhId(int pmhId);
    void realmSet$timestamp(Date timestamp);
}
