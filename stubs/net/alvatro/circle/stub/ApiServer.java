// Stand-in for the app's API server (https://HOST/api/v2/...) and for Qiniu's form upload host,
// which can't be had here: a small in-memory HTTPS server on loopback (plain JDK TLS sockets, one
// request a connection; Qiniu's client wants its X-Reqid header spelled as its server sends it).
// Answers are {code, message, data}, computed from what the app sent before.
package net.alvatro.circle.stub;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A nonzero code with its message, sent as {code, message}. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters (query and form), path variables and the session's user. */
    public class Call {
        public final String method;
        public final String path;
        final Map<String, String> params;
        final Map<String, String> vars = new LinkedHashMap<>();
        final String token;

        Call(String method, String path, Map<String, String> params, String token) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.token = token;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public Map<String, String> params() {
            return params;
        }

        public String path(String name) {
            return vars.get(name);
        }

        public int intPath(String name) {
            return Integer.parseInt(vars.get(name));
        }

        public JSONObject user() {
            Integer id = token == null ? null : sessions.get(token);
            return id == null ? null : users.get(id);
        }

        public JSONObject requireUser() throws ApiError {
            JSONObject user = user();
            if (user == null) {
                throw new ApiError(3031, "请先登录");
            }
            return user;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    public final Map<Integer, JSONObject> users = new ConcurrentHashMap<>();
    /** Session token to user id. */
    public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** Qiniu keys to the bytes uploaded under them. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private final List<Route> routes = new ArrayList<>();
    private final List<String> logLines = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final String uploadSecret = UUID.randomUUID().toString();
    private ServerSocket server;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "api-stub");
        thread.setDaemon(true);
        return thread;
    });

    /** One HTTP request as read off the socket, and the way to answer it. */
    private static class Exchange {
        final Socket socket;
        String method;
        URI uri;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;

        Exchange(Socket socket) throws IOException {
            this.socket = socket;
            InputStream in = socket.getInputStream();
            String[] request = readLine(in).split(" ");
            method = request[0];
            uri = URI.create(request[1]);
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                        n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    out.write(in.readNBytes(n));
                    readLine(in);
                }
            } else if (headers.containsKey("Content-Length")) {
                out.write(in.readNBytes(Integer.parseInt(headers.get("Content-Length"))));
            }
            body = out.toByteArray();
        }

        void respond(int status, JSONObject answer) throws IOException {
            respond(status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        }

        void respond(int status, String type, byte[] out) throws IOException {
            String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + type + "\r\n"
                    + "X-Reqid: " + UUID.randomUUID().toString().replace("-", "") + "\r\n"
                    + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n";
            OutputStream os = socket.getOutputStream();
            os.write(head.getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
            os.flush();
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) {
                    throw new IOException("connection closed");
                }
                if (c != '\r') {
                    line.write(c);
                }
            }
            return line.toString(StandardCharsets.UTF_8);
        }
    }

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        s.registerAll();
        s.listen();
        return s;
    }

    private void registerAll() {
        route("GET", "upload/qiniu/token", call -> {
            call.requireUser();
            JSONObject data = new JSONObject();
            data.put("token", uploadToken());
            return data;
        });
        AccountRoutes.register(this);
        PushRoutes.register(this);
        MediaRoutes.register(this);
        ContactsRoutes.register(this);
        ParentRoutes.register(this);
        TimelineRoutes.register(this);
    }

    public String host() {
        return "localhost:" + server.getLocalPort();
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public void log(String line) {
        logLines.add(line);
        System.out.println("[api-stub] " + line);
    }

    public List<String> logLines() {
        synchronized (logLines) {
            return new ArrayList<>(logLines);
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        workers.shutdownNow();
    }

    /** Adds a handler for METHOD and a path after /api/v2/, where {name} matches one segment. */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    /** Makes a new session for the user and returns its token. */
    public String newSession(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getInteger("id"));
        return token;
    }

    private void listen() throws IOException {
        try {
            String path = System.getProperty("stub.keystore", "target/stub-server.jks");
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(path)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        workers.execute(this::acceptLoop);
        log("listening on " + host());
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Exchange ex = new Exchange(s);
            if (ex.uri.getPath().startsWith("/api/v2/")) {
                serveApi(ex);
            } else if ("GET".equals(ex.method)) {
                serveFile(ex);
            } else {
                serveUpload(ex);
            }
        } catch (IOException e) {
            log("connection failed: " + e);
        }
    }

    private void serveApi(Exchange ex) throws IOException {
        String method = ex.method;
        String path = ex.uri.getPath().substring("/api/v2/".length());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.uri.getRawQuery(), params);
        String type = ex.headers.get("Content-Type");
        byte[] body = ex.body;
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type, body, params, null);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(method, path, params, ex.headers.get("X-TXP-SESSION-TOKEN"));
        JSONObject answer = new JSONObject();
        try {
            Route route = find(call);
            if (route == null) {
                throw new ApiError(404, "no such api: " + method + " " + path);
            }
            Object data = route.handler.handle(call);
            answer.put("code", 0);
            answer.put("message", "");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        } catch (RuntimeException e) {
            answer.put("code", 500);
            answer.put("message", String.valueOf(e));
        }
        log(method + " " + path + " " + params + " -> " + answer.getIntValue("code"));
        ex.respond(200, answer);
    }

    private Route find(Call call) {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(call.path);
            if (r.method.equals(call.method) && m.matches()) {
                for (int i = 0; i < r.names.size(); i++) {
                    call.vars.put(r.names.get(i), m.group(i + 1));
                }
                return r;
            }
        }
        return null;
    }

    /** A stored file by its key, as the storage host's download URL gives it. */
    private void serveFile(Exchange ex) throws IOException {
        byte[] file = uploads.get(ex.uri.getPath().substring(1));
        log("GET " + ex.uri.getPath() + " -> " + (file == null ? 404 : 200));
        if (file == null) {
            JSONObject answer = new JSONObject();
            answer.put("error", "no such file");
            ex.respond(404, answer);
        } else {
            ex.respond(200, "application/octet-stream", file);
        }
    }

        /** Qiniu's form upload: multipart token, key and file; answers {key, hash}. */
    private void serveUpload(Exchange ex) throws IOException {
        JSONObject answer = new JSONObject();
        int status = 200;
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String type = ex.headers.get("Content-Type");
        if (!"POST".equals(ex.method) || type == null || !type.startsWith("multipart/form-data")) {
            status = 400;
            answer.put("error", "expected a multipart POST");
        } else {
            parseMultipart(type, ex.body, fields, files);
            byte[] file = files.get("file");
            if (!validUploadToken(fields.get("token"))) {
                status = 401;
                answer.put("error", "bad token");
            } else if (file == null) {
                status = 400;
                answer.put("error", "file is empty");
            } else {
                // Without a key field this stub stores the file under the hex SHA-1 of its bytes
                // and returns that same hex string as hash, whereas Qiniu returns its own etag, a
                // URL-safe Base64 string, as the hash and uses that etag as the key when none is
                // given.
                String key = fields.containsKey("key") ? fields.get("key") : sha1(file);
                uploads.put(key, file);
                answer.put("key", key);
                answer.put("hash", sha1(file));
            }
        }
        log(ex.method + " " + ex.uri.getPath() + " upload " + fields.get("key") + " -> " + status);
        ex.respond(status, answer);
    }

    /** A token in Qiniu's "ak:sign:base64(policy)" form, signed with this server's secret. */
    private String uploadToken() {
        JSONObject policy = new JSONObject();
        policy.put("scope", "circle");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Qiniu makes the middle part from an HMAC-SHA1 of the encoded policy keyed with the
        // secret key, written in URL-safe Base64; this stub puts there the plain hex SHA-1 of the
        // secret and the encoded policy joined together.
        return "stub:" + sha1((uploadSecret + encoded).getBytes(StandardCharsets.UTF_8)) + ":" + encoded;
    }

    private boolean validUploadToken(String token) {
        if (token == null) {
            return false;
        }
        String[] parts = token.split(":");
        // Only this signature and the deadline below are checked here; the policy's scope is never
        // read, whereas Qiniu takes from the scope the bucket the file is stored in.
        if (parts.length != 3 || !parts[1].equals(sha1((uploadSecret + parts[2]).getBytes(StandardCharsets.UTF_8)))) {
            return false;
        }
        JSONObject policy = JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        return policy.getLongValue("deadline") > System.currentTimeMillis() / 1000;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: text parts go to fields, parts with a filename to files. */
    private static void parseMultipart(String type, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (nm.find()) {
                if (headers.contains("filename=") && files != null) {
                    files.put(nm.group(1), content);
                } else {
                    fields.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
