package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Backend stand-in: the conversation module (see Backend). Conversations, channels and their
 * inputs are the tables "conversations", "conversationChannels" and "conversationUserInputs"; a
 * conversation has participantIds (for a channel: its subscribers) and is "premade" when every
 * user takes part. Its MQTT side stores each input published on bridarel/module/conversation/<id>
 * and tells the recipients of a new conversation on bridarel/user/<id>.
 */
class ConversationEndpoints {

    /** Inputs of a conversation sent with it in a list; older ones are loaded page by page. */
    static final int LATEST_INPUTS = 10;

    private static MqttAsyncClient mqtt;

    static void register(final Backend backend) {

        backend.on("modules/conversation/getConversationSystem", request -> {
            JsonNode system = backend.module("conversation", request.param("pmId", ""));
            return system.isMissingNode() ? backend.quote("This module has no conversations.") : backend.json(system);
        });

        backend.on("modules/conversation/getConversations", request -> {
            ArrayNode answer = backend.mapper.createArrayNode();
            ObjectNode user = backend.user(request);
            if (user == null) {
                return backend.json(answer);
            }
            int userId = _id(user);
            String type = request.param("type", "all");
            for (JsonNode conversation : backend.table("conversations")) {
                if (conversation.path("pmcsId").asInt() == request.intParam("pmcsId") && _takesPart(conversation, userId)) {
                    ObjectNode json = _conversationFor(backend, conversation, userId);
                    if (type.equals("all") || json.path("type").asText().equals(type)) {
                        answer.add(json);
                    }
                }
            }
            return backend.json(answer);
        });

        // Up to messagesBack inputs older than oldestConversationUserInputId (the newest without it)
        backend.on("modules/conversation/getConversationUserInputs", request -> {
            int oldest = Integer.parseInt(request.param("oldestConversationUserInputId", Integer.toString(Integer.MAX_VALUE)));
            List<JsonNode> inputs = new ArrayList<>();
            for (JsonNode input : _inputsOf(backend, request.intParam("conversationId"))) {
                if (input.path("id").asInt() < oldest) {
                    inputs.add(input);
                }
            }
            int from = Math.max(0, inputs.size() - request.intParam("messagesBack"));
            return backend.json(inputs.subList(from, inputs.size()));
        });

        // Everyone with a profile, except the user asking
        backend.on("modules/conversation/getNewMessageUserSuggestions", request -> {
            return backend.json(_users(backend, backend.user(request), null, null));
        });

        // Users whose name (or the given profile detail) contains the query, ignoring case
        backend.on("modules/conversation/queryUsers", request -> {
            String detailId = request.param("profileDetailId", "profilesystem");
            if (detailId.equalsIgnoreCase("profilesystem")) {
                detailId = backend.table("projectContainers").path(0).path("profileSystem").path("configValues").path("user_name_pfvd_id").asText();
            }
            return backend.json(_users(backend, backend.user(request), detailId, request.param("query", "").trim().toLowerCase()));
        });

        // A new conversation of the user and the recipients with its first message; each
        // recipient is told on its user topic
        backend.on("modules/conversation/sendInitialMessage", request -> {
            ObjectNode user = backend.user(request);
            if (user == null) {
                return backend.quote("You must be signed in to send a message.");
            }
            int userId = _id(user);
            ObjectNode conversation = backend.mapper.createObjectNode();
            conversation.put("id", backend.nextId("conversations"));
            conversation.put("pmcsId", request.intParam("pmcsId"));
            conversation.put("premade", false);
            conversation.put("channelId", 0);
            ArrayNode participants = conversation.putArray("participantIds").add(userId);
            JsonNode recipientIds = backend.mapper.readTree(request.param("recipientIdsJson", "[]"));
            for (JsonNode recipientId : recipientIds) {
                participants.add(recipientId.asInt());
            }
            backend.table("conversations").add(conversation);

            ObjectNode input = backend.mapper.createObjectNode();
            input.put("pcuId", userId);
            input.put("pmcvuihId", 1);
            input.put("arg1", request.param("message", ""));
            input.put("sendingUserName", _name(backend, user));
            input.put("sendingUserImage", _avatar(backend, user));
            _store(backend, conversation.path("id").asInt(), input);

            for (JsonNode recipientId : recipientIds) {
                ObjectNode envelope = backend.mapper.createObjectNode();
                envelope.put("clientId", Integer.toString(userId));
                envelope.put("messageType", 2);
                envelope.put("message", backend.json(_conversationFor(backend, conversation, recipientId.asInt())));
                envelope.put("shouldSendingClientReceive", false);
                _publish(backend, "bridarel/user/" + recipientId.asInt(), envelope);
            }
            return backend.json(_conversationFor(backend, conversation, userId));
        });

        // Errors of the channel calls are plain text, which the app shows as it is
        backend.on("modules/conversation/getChannel", request -> {
            ObjectNode channel = _channelByCode(backend, request.intParam("pmcsId"), request.param("code", ""));
            return channel == null ? "No channel has the code " + request.param("code", "") + "." : backend.json(_channelJson(channel));
        });

        // A new channel; its creator joins it afterwards like anyone else
        backend.on("modules/conversation/createChannel", request -> {
            int pmcsId = request.intParam("pmcsId");
            String code = request.param("code", "").trim();
            if (_channelByCode(backend, pmcsId, code) != null) {
                return "The code " + code + " is already taken by another channel.";
            }
            ObjectNode channel = backend.mapper.createObjectNode();
            channel.put("id", backend.nextId("conversationChannels"));
            channel.put("pmcsId", pmcsId);
            channel.put("code", code);
            channel.put("name", request.param("name", ""));
            channel.put("description", request.param("description", ""));
            channel.put("image", "");
            channel.put("readOnly", "");
            backend.table("conversationChannels").add(channel);

            ObjectNode conversation = backend.mapper.createObjectNode();
            conversation.put("id", backend.nextId("conversations"));
            conversation.put("pmcsId", pmcsId);
            conversation.put("premade", false);
            conversation.put("channelId", channel.path("id").asInt());
            conversation.putArray("participantIds");
            backend.table("conversations").add(conversation);
            ObjectNode user = backend.user(request);
            return backend.json(_conversationFor(backend, conversation, user == null ? 0 : _id(user)));
        });

        backend.on("modules/conversation/subscribeToChannel", request -> {
            ObjectNode user = backend.user(request);
            for (JsonNode conversation : backend.table("conversations")) {
                if (user != null && conversation.path("channelId").asInt() == request.intParam("pmcvcId")) {
                    if (!_takesPart(conversation, _id(user))) {
                        ((ArrayNode) conversation.path("participantIds")).add(_id(user));
                    }
                    return backend.json(_conversationFor(backend, conversation, _id(user)));
                }
            }
            return backend.quote("This channel does not exist.");
        });

        // Sets the given config values of the signed-in user and answers all of them
        backend.on("user/commitUserConfigValues", request -> {
            ObjectNode user = backend.user(request);
            if (user == null) {
                return backend.quote("You must be signed in.");
            }
            ObjectNode configValues = (ObjectNode) user.path("userObject").path("configValues");
            configValues.setAll((ObjectNode) backend.mapper.readTree(request.param("userConfigKeys", "{}")));
            return backend.json(configValues);
        });
    }

    /**
     * Connects the backend's MQTT side once the broker runs: it stores every input published on a
     * conversation topic.
     */
    static void listen(final Backend backend) {
        try {
            mqtt = new MqttAsyncClient(backend.brokerUri(), "bridarel-backend", new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            mqtt.connect(options).waitForCompletion();
            mqtt.subscribe("bridarel/module/conversation/+", 1, null, null, (topic, message) -> {
                JsonNode envelope = backend.mapper.readTree(new String(message.getPayload(), StandardCharsets.UTF_8));
                if (envelope.path("messageType").asInt() != 1) {
                    return;
                }
                int conversationId = Integer.parseInt(topic.substring(topic.lastIndexOf('/') + 1));
                synchronized (backend) {
                    for (JsonNode input : backend.mapper.readTree(envelope.path("message").asText())) {
                        _store(backend, conversationId, (ObjectNode) input.deepCopy());
                    }
                }
            }).waitForCompletion();
        } catch (MqttException e) {
            throw new IllegalStateException("The backend could not connect to the broker", e);
        }
    }

    /****************************************************************************************
     * DATA *
     ***************************************************************************************/

    private static int _id(JsonNode user) {
        return user.path("userObject").path("id").asInt();
    }

    private static boolean _takesPart(JsonNode conversation, int userId) {
        if (conversation.path("premade").asBoolean()) {
            return true;
        }
        for (JsonNode participantId : conversation.path("participantIds")) {
            if (participantId.asInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The conversation as the app reads it, for one user: its type, channel, users and latest inputs. */
    private static ObjectNode _conversationFor(Backend backend, JsonNode conversation, int userId) {
        ObjectNode json = backend.mapper.createObjectNode();
        json.put("id", conversation.path("id").asInt());
        JsonNode channel = null;
        for (JsonNode candidate : backend.table("conversationChannels")) {
            if (candidate.path("id").asInt() == conversation.path("channelId").asInt()) {
                channel = candidate;
            }
        }
        json.put("type", channel != null ? "channels" : conversation.path("premade").asBoolean() ? "premade" : "conversations");
        json.set("channel", channel == null ? null : _channelJson(channel));
        ArrayNode users = json.putArray("participantUsers");
        List<Integer> ids = new ArrayList<>();
        for (JsonNode participantId : conversation.path("participantIds")) {
            ids.add(participantId.asInt());
        }
        if (conversation.path("premade").asBoolean() && !ids.contains(userId)) {
            ids.add(userId);
        }
        for (int id : ids) {
            ObjectNode participant = backend.userById(id);
            if (participant != null) {
                users.add(((ObjectNode) participant.path("userObject").deepCopy()).without("configValues"));
            }
        }
        List<JsonNode> inputs = _inputsOf(backend, conversation.path("id").asInt());
        json.putArray("conversationUserInputs").addAll(inputs.subList(Math.max(0, inputs.size() - LATEST_INPUTS), inputs.size()));
        return json;
    }

    private static ObjectNode _channelJson(JsonNode channel) {
        return ((ObjectNode) channel.deepCopy()).without("pmcsId");
    }

    private static ObjectNode _channelByCode(Backend backend, int pmcsId, String code) {
        for (JsonNode channel : backend.table("conversationChannels")) {
            if (channel.path("pmcsId").asInt() == pmcsId && channel.path("code").asText().equalsIgnoreCase(code.trim())) {
                return (ObjectNode) channel;
            }
        }
        return null;
    }

    /** The stored inputs of a conversation, oldest first. */
    private static List<JsonNode> _inputsOf(Backend backend, int conversationId) {
        List<JsonNode> inputs = new ArrayList<>();
        for (JsonNode input : backend.table("conversationUserInputs")) {
            if (input.path("pmcvId").asInt() == conversationId) {
                inputs.add(input);
            }
        }
        inputs.sort((a, b) -> Integer.compare(a.path("id").asInt(), b.path("id").asInt()));
        return inputs;
    }

    /**
     * Keeps an input with a new id and the server's time (UTC); one already stored under the same
     * randomIdString is not stored twice.
     */
    private static void _store(Backend backend, int conversationId, ObjectNode input) {
        String randomId = input.path("randomIdString").asText("");
        for (JsonNode stored : backend.table("conversationUserInputs")) {
            if (!randomId.isEmpty() && stored.path("randomIdString").asText().equals(randomId)) {
                return;
            }
        }
        if (randomId.isEmpty()) {
            input.put("randomIdString", UUID.randomUUID().toString());
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        input.put("id", backend.nextId("conversationUserInputs"));
        input.put("pmcvId", conversationId);
        input.put("timestamp", utc.format(new Date()));
        input.put("createdLocally", false);
        backend.table("conversationUserInputs").add(input);
    }

    /** Users with a profile but the one asking; with a query, those whose detail contains it. */
    private static ArrayNode _users(Backend backend, ObjectNode asking, String detailId, String query) {
        ArrayNode answer = backend.mapper.createArrayNode();
        for (JsonNode user : backend.table("users")) {
            JsonNode profile = user.path("userObject").path("profileObject");
            if (!profile.isObject() || (asking != null && _id(user) == _id(asking))) {
                continue;
            }
            if (query != null && !_detail(user, detailId).toLowerCase().contains(query)) {
                continue;
            }
            answer.add(((ObjectNode) user.path("userObject").deepCopy()).without("configValues"));
        }
        return answer;
    }

    private static String _detail(JsonNode user, String detailId) {
        for (JsonNode detail : user.path("userObject").path("profileObject").path("profileDetails")) {
            if (detail.path("id").asText().equals(detailId)) {
                return detail.path("value").asText("");
            }
        }
        return "";
    }

    private static String _name(Backend backend, JsonNode user) {
        JsonNode config = backend.table("projectContainers").path(0).path("profileSystem").path("configValues");
        String name = _detail(user, config.path("user_name_pfvd_id").asText());
        return name.isEmpty() ? config.path("user_name_default_value").asText("") : name;
    }

    private static String _avatar(Backend backend, JsonNode user) {
        return _detail(user, backend.table("projectContainers").path(0).path("profileSystem").path("configValues").path("user_avatar_pfvd_id").asText());
    }

    /** Publishes without waiting, so no lock is held while the broker answers. */
    private static void _publish(Backend backend, String topic, ObjectNode envelope) throws Exception {
        MqttMessage message = new MqttMessage(backend.json(envelope).getBytes(StandardCharsets.UTF_8));
        message.setQos(1);
        mqtt.publish(topic, message);
    }
}
