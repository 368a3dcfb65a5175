package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Backend stand-in: the gallery, survey and note modules (see Backend).
 */
class GalleryEndpoints {
    static void register(final Backend backend) {

        // The galleries of a gallery module, a JSON array
        backend.on("modules/gallery/getGalleries", request -> {
            JsonNode galleries = backend.module("gallery", request.param("pmId", ""));
            if (!galleries.isArray()) {
                return backend.quote("No gallery module " + request.param("pmId", "") + ".");
            }
            return backend.json(galleries);
        });

        // The surveys of a survey module, under the pmId the answers are to be recorded with
        backend.on("modules/survey/getSurveys", request -> {
            JsonNode surveys = backend.module("survey", request.param("pmId", ""));
            if (!surveys.isObject()) {
                return backend.quote("No survey module " + request.param("pmId", "") + ".");
            }
            ObjectNode answer = (ObjectNode) surveys.deepCopy();
            answer.put("pmId", request.intParam("pmId"));
            return backend.json(answer);
        });

        // The note header of a note module, with the container the signed-in user last sent for
        // it (user input type 7: arg1 the note header id, arg4 the container), or ""
        backend.on("modules/note/getNoteHeader", request -> {
            JsonNode noteHeader = backend.module("note", request.param("pmId", ""));
            if (!noteHeader.isObject()) {
                return backend.quote("No note module " + request.param("pmId", "") + ".");
            }
            ObjectNode answer = (ObjectNode) noteHeader.deepCopy();
            answer.put("pmId", request.intParam("pmId"));
            String mostRecent = "";
            ObjectNode user = backend.user(request);
            if (user != null) {
                int userId = user.path("userObject").path("id").asInt();
                for (JsonNode input : backend.table("userInputs")) {
                    if (input.path("pcuId").asInt() == userId && input.path("pcuihId").asInt() == 7
                            && input.path("arg1").asText().equals(noteHeader.path("id").asText())) {
                        mostRecent = input.path("arg4").asText();
                    }
                }
            }
            answer.put("mostRecentNoteContainerJson", mostRecent);
            return backend.json(answer);
        });
    }
}
