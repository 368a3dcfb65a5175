package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the portal, custom list, favourite list, FAQ and web view modules (see
 * Backend). Config values are strings on the wire: values the data file keeps as JSON (the portal's
 * gallery images) are sent as JSON text, and a hero's "module" names a module by its pmId.
 */
class ListEndpoints {
    static void register(final Backend backend) {

        backend.on("modules/portal/getPortal", request -> {
            JsonNode portal = backend.module("portal", request.param("pmId", ""));
            if (portal.isMissingNode()) {
                return backend.quote("No portal " + request.param("pmId"));
            }
            ObjectNode answer = portal.deepCopy();
            for (JsonNode row : answer.withArray("rows")) {
                ObjectNode configData = (ObjectNode) row.path("configData");
                JsonNode module = configData.path("module");
                if (module.isInt()) {
                    JsonNode header = _moduleHeader(backend, module.asInt());
                    configData.put("module", header == null ? "" : backend.json(header));
                }
                _configToText(backend, configData);
            }
            return backend.json(answer);
        });

        backend.on("modules/customList/getCustomListContainer", request -> {
            JsonNode container = backend.module("customList", request.param("pmId", ""));
            if (container.isMissingNode()) {
                return backend.quote("No custom list " + request.param("pmId"));
            }
            ObjectNode answer = container.deepCopy();
            answer.remove("rowDefaults");
            for (JsonNode list : answer.withArray("customLists")) {
                for (JsonNode row : list.path("rows")) {
                    _completeRow(container, (ObjectNode) row);
                }
            }
            return backend.json(answer);
        });

        // The rows of the project's custom lists that the user's latest favourite toggle (user
        // input type 1: arg1 the row id, arg2 the status) left at 1
        backend.on("modules/favoriteList/getFavoriteList", request -> {
            JsonNode favoriteList = backend.module("favoriteList", request.param("pmId", ""));
            ObjectNode user = backend.user(request);
            if (favoriteList.isMissingNode() || user == null) {
                return backend.quote("No favourite list " + request.param("pmId") + " for this user");
            }
            ObjectNode answer = favoriteList.deepCopy();
            answer.put("pmId", request.intParam("pmId"));
            ArrayNode rows = answer.putArray("rows");
            for (JsonNode header : _project(backend, request.param("pId", "")).path("moduleHeaders")) {
                JsonNode container = backend.module("customList", header.path("pmId").asText());
                if (header.path("id").asInt() != 5 || container.isMissingNode()) {
                    continue;
                }
                for (JsonNode list : container.path("customLists")) {
                    for (JsonNode row : list.path("rows")) {
                        if (backend.isFavorite(user, row.path("id").asText())) {
                            rows.add(_completeRow(container, (ObjectNode) row.deepCopy()));
                        }
                    }
                }
            }
            return backend.json(answer);
        });

        backend.on("modules/faq/getFaq", request -> {
            JsonNode faq = backend.module("faq", request.param("pmId", ""));
            return faq.isMissingNode() ? backend.quote("No FAQ " + request.param("pmId")) : backend.json(faq);
        });

        backend.on("modules/webview/getWebView", request -> {
            JsonNode webView = backend.module("webview", request.param("pmId", ""));
            return webView.isMissingNode() ? backend.quote("No web view " + request.param("pmId")) : backend.json(webView);
        });
    }

    /**
     * Gives a row every config key of its module's row defaults that it does not set itself.
     */
    private static ObjectNode _completeRow(JsonNode container, ObjectNode row) {
        ObjectNode configData = row.withObjectProperty("configData");
        for (Iterator<Map.Entry<String, JsonNode>> it = container.path("rowDefaults").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            if (!configData.has(entry.getKey())) {
                configData.set(entry.getKey(), entry.getValue());
            }
        }
        return row;
    }

    private static void _configToText(Backend backend, ObjectNode configData) throws Exception {
        for (Iterator<Map.Entry<String, JsonNode>> it = configData.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            if (entry.getValue().isContainerNode()) {
                entry.setValue(configData.textNode(backend.json(entry.getValue())));
            }
        }
    }

    private static JsonNode _project(Backend backend, String pId) {
        for (JsonNode project : _projects(backend)) {
            if (project.path("id").asText().equals(pId)) {
                return project;
            }
        }
        return backend.mapper.missingNode();
    }

    private static JsonNode _moduleHeader(Backend backend, int pmId) {
        for (JsonNode project : _projects(backend)) {
            for (JsonNode header : project.path("moduleHeaders")) {
                if (header.path("pmId").asInt() == pmId) {
                    return header;
                }
            }
        }
        return null;
    }

    private static List<JsonNode> _projects(Backend backend) {
        List<JsonNode> projects = new ArrayList<>();
        for (JsonNode container : backend.table("projectContainers")) {
            container.path("projectCores").forEach(projects::add);
        }
        return projects;
    }
}
