package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Backend stand-in: profile details, field validation and uploads (see Backend), and a plain
 * stand-in of LinkedIn's two OAuth 2 endpoints (sign-in service, not available here) on a server of
 * its own; the settings bridarel.linkedin.auth and bridarel.linkedin.token point the app at it.
 */
class ProfileEndpoints {

    /** The validator ids the app sends (ValidatorHelper) */
    static final String EMAIL = "1", USERNAME = "2", PASSWORD = "3", FULL_NAME = "4";

    static void register(final Backend backend) {

        // Checks one field by its validator; a username another user already has is refused
        backend.on("validator/validate", request -> {
            JsonNode input = backend.mapper.readTree(request.param("inputJson", "{}"));
            String validatorId = request.param("validatorId", "");
            String issue;
            switch (validatorId) {
                case EMAIL:
                    issue = input.path("email").asText().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null
                            : "Please enter a valid email address.";
                    break;
                case USERNAME:
                    String username = input.path("username").asText();
                    issue = !username.matches("[A-Za-z0-9_.]{3,20}") ? "Usernames have 3 to 20 letters, digits, dots or underscores."
                            : _usernameTaken(backend, input.path("pcId").asInt(), username, backend.user(request)) ? "This username is already taken."
                            : null;
                    break;
                case PASSWORD:
                    String password = input.path("password").asText();
                    issue = password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*") ? null
                            : "Passwords need at least 8 characters, with a letter and a digit.";
                    break;
                case FULL_NAME:
                    issue = input.path("fullname").asText().trim().matches("[\\p{L}][\\p{L} .'-]*[\\p{L}.]") ? null
                            : "Please enter your full name.";
                    break;
                default:
                    issue = "Unknown validator " + validatorId + ".";
            }
            ObjectNode answer = backend.mapper.createObjectNode();
            answer.put("success", issue == null ? 1 : 0);
            ArrayNode issues = answer.putArray("issues");
            if (issue != null) {
                issues.add(issue);
            }
            return backend.json(answer);
        });

        // Stores the submitted details in the user's profile (replacing those of the same id) and
        // answers the whole profile
        backend.on("profile/submitProfileDetails", request -> {
            ObjectNode user = backend.user(request);
            if (user == null || user.path("userObject").path("id").asInt() != request.intParam("pcuId")) {
                throw new IllegalArgumentException("Unknown user " + request.param("pcuId"));
            }
            ObjectNode userObject = (ObjectNode) user.path("userObject");
            if (!userObject.path("profileObject").isObject()) {
                userObject.putObject("profileObject").put("id", backend.nextId("profiles"));
            }
            ObjectNode profileObject = (ObjectNode) userObject.path("profileObject");
            ArrayNode stored = profileObject.withArray("profileDetails");
            for (JsonNode detail : backend.mapper.readTree(request.param("profileDetailsString", "[]"))) {
                int i = 0;
                while (i < stored.size() && stored.get(i).path("id").asInt() != detail.path("id").asInt()) {
                    i++;
                }
                if (i < stored.size()) {
                    stored.set(i, detail.deepCopy());
                } else {
                    stored.add(detail.deepCopy());
                }
            }
            return backend.json(profileObject);
        });

        // Keeps the uploaded file under upload_path and answers its path, which the CDN serves
        backend.on("upload/upload", request -> {
            if (backend.user(request) == null || request.files.size() != 1) {
                throw new IllegalArgumentException("One file from a known user is needed");
            }
            String path = request.param("upload_path", "") + UUID.randomUUID() + ".png";
            backend.uploads.put(path, request.files.values().iterator().next());
            return backend.quote(path);
        });

        _startLinkedIn();
    }

    /**
     * Whether a user other than the asking one has this username (case aside) in a detail that the
     * container validates as a username.
     */
    private static boolean _usernameTaken(Backend backend, int pcId, String username, ObjectNode asking) {
        for (JsonNode container : backend.table("projectContainers")) {
            if (container.path("id").asInt() != pcId) {
                continue;
            }
            for (JsonNode template : container.path("profileSystem").path("profileDetails")) {
                String validator = template.path(template.path("pvhId").asInt() == 3 ? "arg5" : "arg4").asText();
                if (!validator.equals(USERNAME)) {
                    continue;
                }
                for (JsonNode user : backend.table("users")) {
                    if (user == asking) {
                        continue;
                    }
                    for (JsonNode detail : user.path("userObject").path("profileObject").path("profileDetails")) {
                        if (detail.path("id").asInt() == template.path("id").asInt() && detail.path("value").asText().equalsIgnoreCase(username)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /****************************************************************************************
     * LINKEDIN OAUTH 2 *
     ***************************************************************************************/

    /** Codes handed out by the authorization endpoint and not yet exchanged: code -> client_id redirect_uri */
    private static final Map<String, String> codes = new HashMap<>();

    private static void _startLinkedIn() {
        try {
            // LinkedIn serves these endpoints over HTTPS on its own host, while this stub serves
            // plain HTTP on a free loopback port chosen at start (port 0), so only this machine
            // reaches it and the URLs change on every run.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/oauth/v2/authorization", ProfileEndpoints::_authorize);
            server.createContext("/oauth/v2/accessToken", ProfileEndpoints::_accessToken);
            server.start();
            String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/oauth/v2/";
            System.setProperty("bridarel.linkedin.auth", root + "authorization");
            System.setProperty("bridarel.linkedin.token", root + "accessToken");
        } catch (IOException e) {
            throw new IllegalStateException("The LinkedIn stand-in could not start", e);
        }
    }

    /** The member signs in at once: redirects to redirect_uri with a new code and the state */
    private static void _authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = _form(exchange.getRequestURI().getRawQuery());
        String redirectUri = query.get("redirect_uri");
        // LinkedIn accepts only a registered client_id together with one of that app's registered
        // redirect URLs, but this stub lets any non-null client_id and redirect_uri through, so a
        // sign-in succeeds for any app.
        if (!"code".equals(query.get("response_type")) || query.get("client_id") == null || redirectUri == null) {
            _send(exchange, 400, "{\"error\":\"invalid_request\"}");
            return;
        }
        String code = UUID.randomUUID().toString();
        synchronized (codes) {
            codes.put(code, query.get("client_id") + " " + redirectUri);
        }
        String location = redirectUri + (URI.create(redirectUri).getQuery() == null ? "?" : "&") + "code=" + code
                + "&state=" + URLEncoder.encode(query.getOrDefault("state", ""), "UTF-8");
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** Exchanges a code, once, for an access token, when client and redirect match the sign-in */
    private static void _accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = _form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String signIn;
        synchronized (codes) {
            signIn = codes.remove(form.getOrDefault("code", ""));
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !"authorization_code".equals(form.get("grant_type"))
                || signIn == null || !signIn.equals(form.get("client_id") + " " + form.get("redirect_uri"))
                || form.getOrDefault("client_secret", "").isEmpty()) {
            _send(exchange, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        _send(exchange, 200, "{\"access_token\":\"" + UUID.randomUUID() + "\",\"expires_in\":5184000}");
    }

    private static Map<String, String> _form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void _send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
