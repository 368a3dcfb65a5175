package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in of the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers
 * the app's multipart POSTs under /app/ from a JSON data file (stubs/backend/data.json, or the file
 * the system property "data" names), keeps what the app writes in memory, and serves the image CDN
 * under /cdn/ from stubs/backend/cdn/. It also runs the MQTT broker (Moquette) the app connects to.
 * Starting it points the app at it through the settings MyUrlConfig reads (bridarel.api.root,
 * bridarel.cdn.root, bridarel.broker).
 */
public class Backend {

    /** One backend call: answers the request with the response body. */
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    private static Backend instance;

    public final ObjectMapper mapper = new ObjectMapper();
    /** The data file's content; endpoints read it and keep what the app writes in it. */
    public final ObjectNode data;
    /** The files the app uploaded, by path; the CDN serves them beside those of the folder. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    private final File folder;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;
    private int httpPort;
    private Server broker;
    private int brokerPort;

    /**
     * Starts the backend once per JVM and points the app at it.
     */
    public static synchronized Backend startOnce() {
        if (instance == null) {
            try {
                String dataFile = System.getProperty("data", "stubs/backend/data.json");
                instance = new Backend(new File(dataFile), new File("stubs/backend"));
                instance.start();
            } catch (IOException e) {
                throw new IllegalStateException("The backend stand-in could not start", e);
            }
        }
        return instance;
    }

    public Backend(File dataFile, File folder) throws IOException {
        this.data = (ObjectNode) mapper.readTree(dataFile);
        this.folder = folder;
        CoreEndpoints.register(this);
        ListEndpoints.register(this);
        ConversationEndpoints.register(this);
        BookingEndpoints.register(this);
        MapEndpoints.register(this);
        GalleryEndpoints.register(this);
        ProfileEndpoints.register(this);
    }

    public void start() throws IOException {
        httpPort = _freePort();
        _startHttp();
        brokerPort = _freePort();
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", Integer.toString(brokerPort));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties));

        System.setProperty("bridarel.api.root", apiRoot());
        System.setProperty("bridarel.cdn.root", "http://127.0.0.1:" + httpPort + "/cdn/");
        System.setProperty("bridarel.broker", brokerUri());
        ConversationEndpoints.listen(this);
    }

    /** The root of the app's API on this backend, as MyUrlConfig has it. */
    public String apiRoot() {
        return "http://127.0.0.1:" + httpPort + "/app/";
    }

    public String brokerUri() {
        return "tcp://127.0.0.1:" + brokerPort;
    }

    /** The client ids connected to the broker now. */
    public java.util.List<String> connectedClientIds() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (io.moquette.broker.ClientDescriptor client : broker.listConnectedClients()) {
            ids.add(client.getClientID());
        }
        return ids;
    }

    /** Stops answering HTTP: the app's requests are refused, as with a backend that is down. */
    public synchronized void stopHttp() {
        http.stop(0);
    }

    /** Answers HTTP again, on the same address. */
    public synchronized void restartHttp() throws IOException {
        _startHttp();
    }

    /** Answers the path with the endpoint; gives back the one it answered with before, if any. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /** The next free id of a kind ("users", "bookings", ...), counted from the data file's "nextIds". */
    public synchronized int nextId(String kind) {
        ObjectNode nextIds = data.withObjectProperty("nextIds");
        int id = nextIds.path(kind).asInt(1000);
        nextIds.put(kind, id + 1);
        return id;
    }

    /** The module content of a kind ("portal", "gallery", ...) for a module instance (pmId). */
    public JsonNode module(String kind, String pmId) {
        return data.path("modules").path(kind).path(pmId);
    }

    /** A JSON string: the form in which the backend tells the app what went wrong. */
    public String quote(String message) throws IOException {
        return mapper.writeValueAsString(message);
    }

    public String json(Object value) throws IOException {
        return mapper.writeValueAsString(value);
    }

    /**
     * The stored user ({"userObject": ..., "userAuth": ...}) that the request's userAuthJson
     * names, if its auth key matches; null otherwise.
     */
    public synchronized ObjectNode user(Request request) throws IOException {
        JsonNode auth = mapper.readTree(request.param("userAuthJson", "{}"));
        for (JsonNode user : data.withArray("users")) {
            if (user.path("userAuth").path("userId").asText().equals(auth.path("pcus_pcu_id").asText())
                    && user.path("userAuth").path("authKey").asText().equals(auth.path("pcus_auth_key").asText())) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** The stored user with this id, or null. */
    public synchronized ObjectNode userById(int userId) {
        for (JsonNode user : data.withArray("users")) {
            if (user.path("userObject").path("id").asInt() == userId) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /**
     * Whether the user's latest favourite toggle (user input type 1, row id in arg1, status in
     * arg2) for the custom list row is "1". The latest is the one written last on the device, with
     * the highest localId, whatever order the commits arrived in.
     */
    public synchronized boolean isFavorite(ObjectNode user, String rowId) {
        int userId = user.path("userObject").path("id").asInt();
        JsonNode latest = null;
        for (JsonNode input : table("userInputs")) {
            if (input.path("pcuId").asInt() == userId && input.path("pcuihId").asInt() == 1
                    && input.path("arg1").asText().equals(rowId)
                    && (latest == null || input.path("localId").asInt() > latest.path("localId").asInt())) {
                latest = input;
            }
        }
        return latest != null && latest.path("arg2").asText().equals("1");
    }

    public ArrayNode table(String name) {
        return data.withArray(name);
    }

    /****************************************************************************************
     * HTTP *
     ***************************************************************************************/

    private void _startHttp() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/app/", this::_answerApp);
        http.createContext("/cdn/", this::_answerCdn);
        http.start();
    }

    private void _answerApp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            _send(exchange, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Request request = new Request(exchange.getRequestHeaders().getFirst("Content-Type"), _readAll(exchange.getRequestBody()));
            String answer;
            synchronized (this) {
                answer = endpoint.answer(request);
            }
            _send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            _send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void _answerCdn(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/cdn/".length());
        if (uploads.containsKey(path)) {
            _send(exchange, 200, "image/png", uploads.get(path));
            return;
        }
        File file = new File(new File(folder, "cdn"), path);
        if (!file.isFile()) {
            _send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        _send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
    }

    private static void _send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] _readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int _freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /****************************************************************************************
     * REQUEST *
     ***************************************************************************************/

    /** The fields and files of one multipart/form-data POST. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(String contentType, byte[] body) {
            if (contentType == null || !contentType.contains("boundary=")) {
                return;
            }
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 keeps one char per byte, so offsets work on the raw bytes
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd == -1) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = _attribute(headers, "name");
                if (name == null) {
                    continue;
                }
                if (_attribute(headers, "filename") != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String _attribute(String headers, String attribute) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attribute + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String defaultValue) {
            return params.containsKey(name) ? params.get(name) : defaultValue;
        }

        public int intParam(String name) {
            return Integer.parseInt(params.get(name).trim());
        }
    }
}
