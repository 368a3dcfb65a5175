package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.UUID;

/**
 * Backend stand-in: project containers, users and their user inputs (see Backend).
 */
class CoreEndpoints {
    static void register(final Backend backend) {

        // The container whose id or code is idOrCode; otherwise the error, as a JSON string
        backend.on("main/getProjectContainerCore", request -> {
            String idOrCode = request.param("idOrCode", "").trim();
            for (JsonNode container : backend.table("projectContainers")) {
                if (container.path("id").asText().equals(idOrCode) || container.path("code").asText().equalsIgnoreCase(idOrCode)) {
                    return backend.json(container);
                }
            }
            return backend.quote("No project container matches the passcode " + idOrCode + ".");
        });

        // A new user with its auth key, for a container that allows anonymous users
        backend.on("user/loginNewAnonymousUser", request -> {
            ObjectNode user = backend.mapper.createObjectNode();
            int userId = backend.nextId("users");
            ObjectNode userObject = user.putObject("userObject");
            userObject.put("id", userId);
            userObject.putNull("profileObject");
            userObject.set("configValues", backend.data.path("defaultUserConfigValues").deepCopy());
            ObjectNode userAuth = user.putObject("userAuth");
            userAuth.put("userId", userId);
            userAuth.put("authKey", UUID.randomUUID().toString());
            backend.table("users").add(user);
            return backend.json(user);
        });

        // Stores the inputs of the signed-in user and answers the localIds it stored
        backend.on("user/commitUserInputs", request -> {
            ArrayNode committed = backend.mapper.createArrayNode();
            ObjectNode user = backend.user(request);
            if (user == null) {
                return backend.json(committed);
            }
            int userId = user.path("userObject").path("id").asInt();
            ArrayNode stored = backend.table("userInputs");
            for (JsonNode input : backend.mapper.readTree(request.param("userInputs", "[]"))) {
                ObjectNode userInput = (ObjectNode) input.deepCopy();
                userInput.put("pcuId", userId);
                userInput.put("commitStatus", 1);
                // A retried input replaces the one stored before
                for (Iterator<JsonNode> it = stored.iterator(); it.hasNext(); ) {
                    JsonNode old = it.next();
                    if (old.path("pcuId").asInt() == userId && old.path("localId").asInt() == userInput.path("localId").asInt()) {
                        it.remove();
                    }
                }
                stored.add(userInput);
                committed.add(userInput.path("localId").asInt());
            }
            return backend.json(committed);
        });
    }
}
