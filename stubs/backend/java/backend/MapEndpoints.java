package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Backend stand-in: the floor plan, map and Twitter feed modules (see Backend).
 */
class MapEndpoints {
    static void register(final Backend backend) {

        // The floor plans of the module; an item linked to a custom list row the signed-in user
        // has made a favourite carries the tag "favorited"
        backend.on("modules/floorPlan/getFloorPlanContainer", request -> {
            JsonNode container = backend.module("floorPlan", request.param("pmId", ""));
            if (container.isMissingNode()) {
                return backend.quote("This module has no floor plan.");
            }
            ObjectNode answer = (ObjectNode) container.deepCopy();
            ObjectNode user = backend.user(request);
            for (JsonNode plan : answer.path("floorPlans")) {
                for (JsonNode item : plan.path("items")) {
                    String link = item.path("gotoLink").asText();
                    String rowId = link.substring(link.lastIndexOf('/') + 1);
                    if (user != null && link.toLowerCase().contains("/customlistrowactivity/") && backend.isFavorite(user, rowId)) {
                        String tags = item.path("tags").asText();
                        ((ObjectNode) item).put("tags", tags.isEmpty() ? "favorited" : tags + ",favorited");
                    }
                }
            }
            return backend.json(answer);
        });

        backend.on("modules/map/getMap", request -> {
            JsonNode map = backend.module("map", request.param("pmId", ""));
            return map.isMissingNode() ? backend.quote("This module has no map.") : backend.json(map);
        });

        backend.on("modules/twitterFeed/getTwitterFeedContainer", request -> {
            JsonNode feeds = backend.module("twitterFeed", request.param("pmId", ""));
            return feeds.isMissingNode() ? backend.quote("This module has no feeds.") : backend.json(feeds);
        });
    }
}
