/*
 * A data holder for one conversation: its id, its tab list string, an optional channel, and the
 * users and inputs that belong to it. All are exposed by getters and setters with no copying or
 * checks.
 */
package io.bridarel.preview.project.module.conversation;

import io.bridarel.core.UserObject;

import java.util.ArrayList;

/**
 * A private conversation or, when channel is set, a channel. type is a comma-separated list of
 * the list tabs it belongs to ("to,all").
 */
public class Conversation {
    private int id;
    /**
     * Starts as ""; the comma-separated value is kept as one string and is not split here.
     */
    private String type = "";
    private ConversationChannel channel;
    /**
     * Both lists start empty rather than null, and their getters return the live lists.
     */
    private ArrayList<UserObject> participantUsers = new ArrayList<>();
    private ArrayList<ConversationUserInput> conversationUserInputs = new ArrayList<>();

    /**
     * The field initializers still run with this constructor, so a new instance starts with an
     * empty type, empty lists and a null channel.
     */
    public Conversation() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ConversationChannel getChannel() {
        return channel;
    }

    public void setChannel(ConversationChannel channel) {
        this.channel = channel;
    }

    public ArrayList<UserObject> getParticipantUsers() {
        return participantUsers;
    }

    public void setParticipantUsers(ArrayList<UserObject> participantUsers) {
        this.participantUsers = participantUsers;
    }

    public ArrayList<ConversationUserInput> getConversationUserInputs() {
        return conversationUserInputs;
    }

    public void setConversationUserInputs(ArrayList<ConversationUserInput> conversationUserInputs) {
        this.conversationUserInputs = conversationUserInputs;
    }
}
