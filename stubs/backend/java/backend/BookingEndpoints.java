package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Backend stand-in: booking (booths and their lines), check-in and the QR scanner (see Backend).
 * A booking module holds {"bookingSystem", "booths"}; bookings live in the table "bookings"
 * ({id, pmbbId, pcuId, status}: 0 waiting, 1 happened, 2 cancelled, 3 no show, 4 called), alerts in
 * "bookingAlerts", check-ins in "checkIns".
 */
class BookingEndpoints {
    static void register(final Backend backend) {

        /* ---BOOKING--- */

        backend.on("modules/booking/getBookingSystem", request ->
                backend.json(backend.module("booking", request.param("pmId")).path("bookingSystem")));

        // The booths of a booking system, with their lines as the signed-in user sees them
        backend.on("modules/booking/getBooths", request -> {
            int userId = _userId(backend, request);
            ArrayNode booths = backend.mapper.createArrayNode();
            for (JsonNode module : backend.data.path("modules").path("booking")) {
                if (module.path("bookingSystem").path("id").asInt() == request.intParam("pmbsId")) {
                    for (JsonNode booth : module.path("booths")) {
                        booths.add(_booth(backend, booth, userId));
                    }
                }
            }
            return backend.json(booths);
        });

        backend.on("modules/booking/getBoothBookings", request ->
                backend.json(_boothBookings(backend, request.intParam("pmbbId"), _userId(backend, request))));

        backend.on("modules/booking/getUserBookings", request ->
                backend.json(_userBookings(backend, request.intParam("pcuId"))));

        // Puts the user at the end of the line, once
        backend.on("modules/booking/createBooking", request -> {
            int boothId = request.intParam("pmbbId");
            int userId = request.intParam("pcuId");
            if (userId != _userId(backend, request) || _boothById(backend, boothId) == null) {
                return backend.quote("Could not join this line.");
            }
            for (JsonNode booking : backend.table("bookings")) {
                if (booking.path("pmbbId").asInt() == boothId && booking.path("pcuId").asInt() == userId && _open(booking)) {
                    return backend.quote("You are already in this line.");
                }
            }
            ObjectNode booking = backend.table("bookings").addObject();
            booking.put("id", backend.nextId("bookings"));
            booking.put("pmbbId", boothId);
            booking.put("pcuId", userId);
            booking.put("status", 0);
            return backend.json(_boothBookings(backend, boothId, userId));
        });

        // The holder cancels a waiting booking; answers the user's or the booth's bookings
        backend.on("modules/booking/cancelBooking", request -> {
            int userId = _userId(backend, request);
            ObjectNode booking = _bookingById(backend, request.intParam("pmbbbId"));
            if (booking == null || booking.path("pcuId").asInt() != userId) {
                return backend.quote("You can only cancel your own bookings.");
            }
            if (booking.path("status").asInt() != 0) {
                return backend.quote("This booking can no longer be cancelled.");
            }
            booking.put("status", 2);
            if (request.param("typeOfBookingsToReturn", "").equals("user")) {
                return backend.json(_userBookings(backend, userId));
            }
            return backend.json(_boothBookings(backend, booking.path("pmbbId").asInt(), userId));
        });

        // A manager of the line marks a booking called (4), happened (1) or no show (3)
        backend.on("modules/booking/markBooking", request -> {
            int userId = _userId(backend, request);
            ObjectNode booking = _bookingById(backend, request.intParam("pmbbbId"));
            int status = request.intParam("status");
            if (booking == null || !_isManager(backend, booking.path("pmbbId").asInt(), userId)) {
                return backend.quote("Only the managers of this line can mark bookings.");
            }
            if (status != 1 && status != 3 && status != 4) {
                return backend.quote("Unknown booking status " + status + ".");
            }
            booking.put("status", status);
            return backend.json(_boothBookings(backend, booking.path("pmbbId").asInt(), userId));
        });

        // Keeps an alert for the holder of a booking (the real backend pushes it)
        backend.on("modules/booking/sendAlert", request -> {
            ObjectNode booking = _bookingById(backend, request.intParam("pmbbbId"));
            if (booking == null || !_isManager(backend, booking.path("pmbbId").asInt(), _userId(backend, request))) {
                return backend.quote("Only the managers of this line can send alerts.");
            }
            ObjectNode alert = backend.table("bookingAlerts").addObject();
            alert.put("pmbbbId", booking.path("id").asInt());
            alert.put("pcuId", booking.path("pcuId").asInt());
            alert.put("message", "You have been called to " + _boothById(backend, booking.path("pmbbId").asInt()).path("name").asText() + "!");
            return "1";
        });

        /* ---CHECK-IN--- */

        backend.on("modules/checkIn/getCheckInSystem", request -> {
            int userId = _userId(backend, request);
            ObjectNode system = backend.module("checkIn", request.param("pmId")).deepCopy();
            for (JsonNode location : system.withArray("checkInLocations")) {
                ((ObjectNode) location).put("checkedIn", _checkedIn(backend, location.path("id").asInt(), userId) ? 1 : 0);
            }
            return backend.json(system);
        });

        // 1 when the sent position lies within the location's radius (metres), else 0
        backend.on("modules/checkIn/attemptCheckIn", request -> {
            int userId = _userId(backend, request);
            JsonNode location = null;
            for (JsonNode system : backend.data.path("modules").path("checkIn")) {
                for (JsonNode candidate : system.path("checkInLocations")) {
                    if (candidate.path("id").asInt() == request.intParam("pmcilId")) {
                        location = candidate;
                    }
                }
            }
            double lat, lng;
            try {
                lat = Double.parseDouble(request.param("lat"));
                lng = Double.parseDouble(request.param("long"));
            } catch (Exception e) {
                return "0";
            }
            if (location == null || userId == -1
                    || _distance(lat, lng, location.path("lat").asDouble(), location.path("longi").asDouble()) > location.path("radius").asDouble()) {
                return "0";
            }
            if (!_checkedIn(backend, location.path("id").asInt(), userId)) {
                ObjectNode checkIn = backend.table("checkIns").addObject();
                checkIn.put("pmcilId", location.path("id").asInt());
                checkIn.put("pcuId", userId);
            }
            return "1";
        });

        /* ---QR SCANNER--- */

        backend.on("modules/qrScanner/getQrScanner", request ->
                backend.json(backend.module("qrScanner", request.param("pmId"))));
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    private static int _userId(Backend backend, Backend.Request request) throws Exception {
        ObjectNode user = backend.user(request);
        return user == null ? -1 : user.path("userObject").path("id").asInt();
    }

    private static boolean _open(JsonNode booking) {
        return booking.path("status").asInt() == 0 || booking.path("status").asInt() == 4;
    }

    private static JsonNode _boothById(Backend backend, int boothId) {
        for (JsonNode module : backend.data.path("modules").path("booking")) {
            for (JsonNode booth : module.path("booths")) {
                if (booth.path("id").asInt() == boothId) {
                    return booth;
                }
            }
        }
        return null;
    }

    private static ObjectNode _bookingById(Backend backend, int bookingId) {
        for (JsonNode booking : backend.table("bookings")) {
            if (booking.path("id").asInt() == bookingId) {
                return (ObjectNode) booking;
            }
        }
        return null;
    }

    private static boolean _isManager(Backend backend, int boothId, int userId) {
        for (JsonNode module : backend.data.path("modules").path("booking")) {
            for (JsonNode booth : module.path("booths")) {
                if (booth.path("id").asInt() == boothId) {
                    String ids = module.path("bookingSystem").path("configValues").path("manager_pcu_ids").asText();
                    return Arrays.asList(ids.split(",")).contains(Integer.toString(userId));
                }
            }
        }
        return false;
    }

    /** The line of a booth: its waiting and called bookings in the order they were made. */
    private static List<JsonNode> _line(Backend backend, int boothId) {
        List<JsonNode> line = new ArrayList<>();
        for (JsonNode booking : backend.table("bookings")) {
            if (booking.path("pmbbId").asInt() == boothId && _open(booking)) {
                line.add(booking);
            }
        }
        return line;
    }

    /** A booth with its line size and the user's 1-based place in it (-1: not in it). */
    private static ObjectNode _booth(Backend backend, JsonNode booth, int userId) {
        ObjectNode answer = booth.deepCopy();
        List<JsonNode> line = _line(backend, booth.path("id").asInt());
        int position = -1;
        for (int i = 0; i < line.size(); i++) {
            if (line.get(i).path("pcuId").asInt() == userId) {
                position = i + 1;
            }
        }
        answer.put("numberInQueue", line.size());
        answer.put("userPositionInQueue", position);
        return answer;
    }

    private static ObjectNode _booking(Backend backend, JsonNode booking, int userId) {
        ObjectNode answer = booking.deepCopy();
        ObjectNode user = backend.userById(booking.path("pcuId").asInt());
        answer.set("user", user == null ? backend.mapper.createObjectNode() : user.path("userObject").deepCopy());
        answer.set("booth", _booth(backend, _boothById(backend, booking.path("pmbbId").asInt()), userId));
        return answer;
    }

    /** A booth's line first, then its past bookings, latest first. */
    private static ArrayNode _boothBookings(Backend backend, int boothId, int userId) {
        ArrayNode answer = backend.mapper.createArrayNode();
        for (JsonNode booking : _line(backend, boothId)) {
            answer.add(_booking(backend, booking, userId));
        }
        ArrayNode all = backend.table("bookings");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path("pmbbId").asInt() == boothId && !_open(all.get(i))) {
                answer.add(_booking(backend, all.get(i), userId));
            }
        }
        return answer;
    }

    /** All bookings of a user, latest first. */
    private static ArrayNode _userBookings(Backend backend, int userId) {
        ArrayNode answer = backend.mapper.createArrayNode();
        ArrayNode all = backend.table("bookings");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path("pcuId").asInt() == userId) {
                answer.add(_booking(backend, all.get(i), userId));
            }
        }
        return answer;
    }

    private static boolean _checkedIn(Backend backend, int locationId, int userId) {
        for (JsonNode checkIn : backend.table("checkIns")) {
            if (checkIn.path("pmcilId").asInt() == locationId && checkIn.path("pcuId").asInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    private static double _distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
