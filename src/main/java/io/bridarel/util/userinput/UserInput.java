/*
 * Realm record of one user action waiting to be sent to the server.
 * UserInputHelper.createUserInput fills its int ids from its arguments and from MyMemory, and puts
 * action-specific text in arg1 to arg5. storeUserInput assigns localId, and commitUserInputs moves
 * commitStatus through its values, posting toJSON output. UserInputRead finds rows by pcuihId,
 * arg1 and timestamp. Every field is reached through realmGet$/realmSet$ so that a managed proxy
 * reads and writes the stored row instead of the plain field.
 */
package io.bridarel.util.userinput;

import io.bridarel.util.MyLog;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_bridarel_util_userinput_UserInputRealmProxyInterface;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInput extends RealmObject implements io_bridarel_util_userinput_UserInputRealmProxyInterface {
    /**
     * Not set by the constructor, so it stays 0 until storeUserInput assigns max(localId)+1 (empty
     * table gives 1; max 41 gives 42). Inserting two instances with the same value fails on the
     * primary key.
     */
    @PrimaryKey public int localId;
    /**
     * createUserInput always passes 0 here.
     */
    @Index public int id;
    /**
     * UserInputRead filters on this with fixed values 1, 5, 7 and 14, always together with arg1
     * holding a pmId as a decimal string.
     */
    @Index public int pcuihId;
    @Index public int pcuId;
    @Index public int pcId;
    @Index public int pId;
    @Index public int pmhId;
    @Index public int pmId;
    /**
     * createUserInput turns a null arg2 to arg5 into "", but passes arg1 through unchanged, so
     * arg1 may still be null.
     */
    public String arg1;
    public String arg2;
    public String arg3;
    public String arg4;
    public String arg5;
    /**
     * createUserInput sets this to the creation time. UserInputRead sorts on it newest first, or
     * keeps only rows newer than a cutoff.
     */
    public Date timestamp;
    @Index public int commitStatus; // 0 (not committed), 1 (comitted), 2 (outbound)
    /**
     * Null until commitUserInputs first marks the row outbound. After that it is compared with now
     * minus 10 minutes to decide whether an outbound row is sent again.
     */
    @Index public Date lastCommitAttemptDate;

    // Realm.io requires empty constructor
    public UserInput() {
        // Proxy subclasses need their object context injected before the realmSet$ calls below
        // write through them.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Negative one is used to show this field not being used
        realmSet$pcuId(-1);
        realmSet$pcuihId(-1);
        realmSet$pcId(-1);
        realmSet$pId(-1);

        realmSet$pmhId(-1);
        realmSet$pmId(-1);

        // Not committed
        realmSet$commitStatus(0);
    }

    /**
     * Builds a flat object keyed by field name, with every field except lastCommitAttemptDate.
     * commitUserInputs puts one of these per row into the array it posts.
     */
    public JSONObject toJSON() {
        JSONObject j = new JSONObject();
        try {
            j.put("localId", getLocalId());
            j.put("commitStatus", getCommitStatus());
            j.put("id", getId());
            j.put("pcuihId", getPcuihId());
            j.put("pcuId", getPcuId());
            j.put("pcId", getPcId());
            j.put("pId", getpId());
            j.put("pmhId", getPmhId());
            j.put("pmId", getPmId());
            // org.json removes a key whose value is null, so a null arg is left out of the object
            // instead of being written as JSON null.
            j.put("arg1", getArg1());
            j.put("arg2", getArg2());
            j.put("arg3", getArg3());
            j.put("arg4", getArg4());
            j.put("arg5", getArg5());
            j.put("timestamp", getTimestamp());
        } catch (JSONException e) {
            // The keys added before the failing put stay in j, and the partial object is still
            // returned. Callers get no signal beyond the log line.
            MyLog.quickLog("Something went wrong calling UserInput.getJSON(): " + e.toString());
        }
        return j;
    }

    // Getters & Setters
    public Date getLastCommitAttemptDate() {
        // Each getter and setter delegates to its realmGet$/realmSet$ counterpart rather than the
        // field. On a managed proxy this reaches the database row, and on a plain instance it
        // reaches the field.
        return realmGet$lastCommitAttemptDate();
    }

    public void setLastCommitAttemptDate(Date lastCommitAttemptDate) {
        realmSet$lastCommitAttemptDate(lastCommitAttemptDate);
    }

    public int getCommitStatus() {
        return realmGet$commitStatus();
    }

    public void setCommitStatus(int commitStatus) {
        realmSet$commitStatus(commitStatus);
    }

    public int getLocalId() {
        return realmGet$localId();
    }

    /**
     * Set this only on an unmanaged instance before copyToRealm, as storeUserInput does. Realm
     * does not allow a managed object's primary key to change.
     */
    public void setLocalId(int localId) {
        realmSet$localId(localId);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getPcuihId() {
        return realmGet$pcuihId();
    }

    public void setPcuihId(int pcuihId) {
        realmSet$pcuihId(pcuihId);
    }

    public int getPcuId() {
        return realmGet$pcuId();
    }

    public void setPcuId(int pcuId) {
        realmSet$pcuId(pcuId);
    }

    public int getPcId() {
        return realmGet$pcId();
    }

    public void setPcId(int pcId) {
        realmSet$pcId(pcId);
    }

    /**
     * toJSON writes this value under the key "pId".
     */
    public int getpId() {
        return realmGet$pId();
    }

    public void setpId(int pId) {
        realmSet$pId(pId);
    }

    public int getPmhId() {
        return realmGet$pmhId();
    }

    public void setPmhId(int pmhId) {
        realmSet$pmhId(pmhId);
    }

    public int getPmId() {
        return realmGet$pmId();
    }

    public void setPmId(int pmId) {
        realmSet$pmId(pmId);
    }

    public String getArg1() {
        return realmGet$arg1();
    }

    public void setArg1(String arg1) {
        realmSet$arg1(arg1);
    }

    public String getArg2() {
        return realmGet$arg2();
    }

    public void setArg2(String arg2) {
        realmSet$arg2(arg2);
    }

    public String getArg3() {
        return realmGet$arg3();
    }

    public void setArg3(String arg3) {
        realmSet$arg3(arg3);
    }

    public String getArg4() {
        return realmGet$arg4();
    }

    public void setArg4(String arg4) {
        realmSet$arg4(arg4);
    }

    public String getArg5() {
        return realmGet$arg5();
    }

    public void setArg5(String arg5) {
        realmSet$arg5(arg5);
    }

    public Date getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(Date timestamp) {
        realmSet$timestamp(timestamp);
    }

    // Realm proxy accessors
    @Override
    public String realmGet$arg1() {
        // These plain bodies serve unmanaged instances only; Realm's generated proxy overrides
        // each one to use the stored row.
        return arg1;
    }

    @Override
    public String realmGet$arg2() {
        return arg2;
    }

    @Override
    public String realmGet$arg3() {
        return arg3;
    }

    @Override
    public String realmGet$arg4() {
        return arg4;
    }

    @Override
    public String realmGet$arg5() {
        return arg5;
    }

    @Override
    public int realmGet$commitStatus() {
        return commitStatus;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$lastCommitAttemptDate() {
        return lastCommitAttemptDate;
    }

    @Override
    public int realmGet$localId() {
        return localId;
    }

    @Override
    public int realmGet$pId() {
        return pId;
    }

    @Override
    public int realmGet$pcId() {
        return pcId;
    }

    @Override
    public int realmGet$pcuId() {
        return pcuId;
    }

    @Override
    public int realmGet$pcuihId() {
        return pcuihId;
    }

    @Override
    public int realmGet$pmId() {
        return pmId;
    }

    @Override
    public int realmGet$pmhId() {
        return pmhId;
    }

    @Override
    public Date realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$arg1(String arg1) {
        this.arg1 = arg1;
    }

    @Override
    public void realmSet$arg2(String arg2) {
        this.arg2 = arg2;
    }

    @Override
    public void realmSet$arg3(String arg3) {
        this.arg3 = arg3;
    }

    @Override
    public void realmSet$arg4(String arg4) {
        this.arg4 = arg4;
    }

    @Override
    public void realmSet$arg5(String arg5) {
        this.arg5 = arg5;
    }

    @Override
    public void realmSet$commitStatus(int commitStatus) {
        // There is no range check. A value other than 0, 1 or 2 is stored as given, and
        // commitUserInputs never selects such a row, because it matches only 0, or 2 with an old
        // lastCommitAttemptDate.
        this.commitStatus = commitStatus;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastCommitAttemptDate(Date lastCommitAttemptDate) {
        this.lastCommitAttemptDate = lastCommitAttemptDate;
    }

    @Override
    public void realmSet$localId(int localId) {
        this.localId = localId;
    }

    @Override
    public void realmSet$pId(int pId) {
        this.pId = pId;
    }

    @Override
    public void realmSet$pcId(int pcId) {
        this.pcId = pcId;
    }

    @Override
    public void realmSet$pcuId(int pcuId) {
        this.pcuId = pcuId;
    }

    @Override
    public void realmSet$pcuihId(int pcuihId) {
        this.pcuihId = pcuihId;
    }

    @Override
    public void realmSet$pmId(int pmId) {
        this.pmId = pmId;
    }

    @Override
    public void realmSet$pmhId(int pmhId) {
        this.pmhId = pmhId;
    }

    @Override
    public void realmSet$timestamp(Date timestamp) {
        // A row with a null timestamp is not kept by UserInputRead's greaterThan cutoff query.
        this.timestamp = timestamp;
    }
}
