/*
 * Carries one conversation input: the ids of the sender, the conversation and the input type, ten
 * free string slots, a timestamp, and display fields such as the sender's name and image.
 * getConvertedTimestamp is the only method with logic. It turns the stored timestamp into local
 * time, depending on createdLocally. Every other member is a plain accessor that stores values as
 * given.
 */
package io.bridarel.preview.project.module.conversation;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.TimeZone;

/**
 * One input of a user in a conversation; pmcvuihId says what it is (see
 * ConversationUserInputModel). The field names are the wire names, both over HTTP and MQTT.
 */
public class ConversationUserInput {
    private int id;
    private int pcuId;
    private int pmcvId;
    private int pmcvuihId;
    /**
     * The arg slots, like every String here, start as "". Which slots are used depends on
     * pmcvuihId, and nothing here checks that.
     */
    private String arg1 = "";
    private String arg2 = "";
    private String arg3 = "";
    private String arg4 = "";
    private String arg5 = "";
    private String arg6 = "";
    private String arg7 = "";
    private String arg8 = "";
    private String arg9 = "";
    private String arg10 = "";
    // server time (UTC), or the device's local time for inputs created on a device
    private Date timestamp;
    /**
     * A Boolean wrapper rather than boolean. It starts false, but if null is ever set,
     * getConvertedTimestamp throws when it unboxes the value.
     */
    private Boolean createdLocally = false;
    /**
     * Separate from timestamp; getConvertedTimestamp never reads it.
     */
    private long unixTimeCreated;
    private String randomIdString = "";
    private String sendingUserName = "";
    private String sendingUserImage = "";
    private String conversationName = "";
    private String goToLink = "";

    /**
     * The field initializers still run, so a new input starts with empty strings, createdLocally
     * false and a null timestamp.
     */
    public ConversationUserInput() {
    }

    /**
     * The timestamp in local time: server timestamps are UTC and are converted; inputs created on
     * a device already carry local time.
     */
    @JsonIgnore
    public Date getConvertedTimestamp() {
        // @JsonIgnore keeps Jackson from writing this derived value as a property of its own. For
        // server inputs, timestamp must be non-null or the getTime calls below throw. A local
        // input with no timestamp simply returns null.
        if (createdLocally) {
            return timestamp;
        }
        // getOffset takes the instant itself, so the offset includes any daylight saving in effect
        // at that time. Example: in a zone at UTC+2, a server time of 10:00 UTC gains 7,200,000
        // ms, giving a Date that prints as 12:00 when formatted in UTC. In a UTC zone the offset
        // is 0 and the value is unchanged.
        return new Date(timestamp.getTime() + TimeZone.getDefault().getOffset(timestamp.getTime()));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPcuId() {
        return pcuId;
    }

    public void setPcuId(int pcuId) {
        this.pcuId = pcuId;
    }

    public int getPmcvId() {
        return pmcvId;
    }

    public void setPmcvId(int pmcvId) {
        this.pmcvId = pmcvId;
    }

    public int getPmcvuihId() {
        return pmcvuihId;
    }

    public void setPmcvuihId(int pmcvuihId) {
        this.pmcvuihId = pmcvuihId;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public String getArg5() {
        return arg5;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public String getArg6() {
        return arg6;
    }

    public void setArg6(String arg6) {
        this.arg6 = arg6;
    }

    public String getArg7() {
        return arg7;
    }

    public void setArg7(String arg7) {
        this.arg7 = arg7;
    }

    public String getArg8() {
        return arg8;
    }

    public void setArg8(String arg8) {
        this.arg8 = arg8;
    }

    public String getArg9() {
        return arg9;
    }

    public void setArg9(String arg9) {
        this.arg9 = arg9;
    }

    public String getArg10() {
        return arg10;
    }

    public void setArg10(String arg10) {
        this.arg10 = arg10;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getCreatedLocally() {
        return createdLocally;
    }

    public void setCreatedLocally(Boolean createdLocally) {
        this.createdLocally = createdLocally;
    }

    public long getUnixTimeCreated() {
        return unixTimeCreated;
    }

    public void setUnixTimeCreated(long unixTimeCreated) {
        this.unixTimeCreated = unixTimeCreated;
    }

    public String getRandomIdString() {
        return randomIdString;
    }

    public void setRandomIdString(String randomIdString) {
        this.randomIdString = randomIdString;
    }

    public String getSendingUserName() {
        return sendingUserName;
    }

    public void setSendingUserName(String sendingUserName) {
        this.sendingUserName = sendingUserName;
    }

    public String getSendingUserImage() {
        return sendingUserImage;
    }

    public void setSendingUserImage(String sendingUserImage) {
        this.sendingUserImage = sendingUserImage;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getGoToLink() {
        return goToLink;
    }

    public void setGoToLink(String goToLink) {
        this.goToLink = goToLink;
    }
}
