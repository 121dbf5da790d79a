/*
 * Test stand-in for the app's REST backend and its file hosts (see the class comment below).
 */
package com.dorrodor.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Stands in for the app's REST backend and its file hosts (recipes feed, images, firmware), which
 * can't be reached here: a small HTTP server on 127.0.0.1 that keeps accounts, tokens, mugs,
 * profiles, presets, statistics and recovery requests in memory and computes every reply from the
 * request and that state.
 *
 * <p>Use: {@code LocalBackend backend = LocalBackend.start();} in a test's setup (or the launcher),
 * {@code backend.close()} when done. {@code start()} also installs, once per JVM, a URL stream
 * handler for {@code https} that sends every https URL the app opens (its API host, the EU host of
 * {@code R.string.EU_Production_URL}, the recipes and image hosts) to this server, keeping the path
 * and query; the app's URLs stay as they are. The port of the server started last is read at each
 * connection from the system property {@link #PORT_PROPERTY}. Retrofit keeps its
 * UrlConnectionClient only while OkHttp 2 is off the class path.
 *
 * <p>Firmware comes from {@code <firmwareRoot>/<hardware>/<firmware number>/} (flat files,
 * {@code manifest.json} first in the zip); other GET paths are files under {@code filesRoot}. By
 * default both come from the test resources folder {@code backend/}.
 */
public final class LocalBackend implements AutoCloseable {

    /** System property holding the port the https redirect connects to. */
    public static final String PORT_PROPERTY = "dorrodor.backend.port";
    /** Header the redirect adds with the host the app asked for. */
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";
    private static final String REDIRECT_PROPERTY = "dorrodor.backend.redirect";

    /** One account: credentials ones keyed by e-mail, social ones by issuer and provider id. */
    public static final class Account {
        public String method;
        public String identity;
        public String email = "";
        public String password;
        public boolean subscription;
        public boolean dataSubscription = true;
        public boolean userStatus = true;
        public String countryAlpha = "00";
        public JsonArray presets = new JsonArray();
    }

    /** A mug the server has seen: its dsk is fixed on first sight, the udsk changes per pairing. */
    public static final class Mug {
        public String mugId;
        public String dsk;
        public String udsk;
        public Account owner;
    }

    /** One accepted statistics upload of /collect. */
    public static final class Upload {
        public String udsk;
        public String time;
        public byte[] payload;
    }

    private final Map<String, Account> mAccounts = new ConcurrentHashMap<>();
    private final Map<String, Account> mTokens = new ConcurrentHashMap<>();
    private final Map<String, Mug> mMugs = new ConcurrentHashMap<>();
    private final List<Upload> mUploads = new CopyOnWriteArrayList<>();
    private final List<JsonObject> mMobileStatistics = new CopyOnWriteArrayList<>();
    private final List<JsonObject> mDailyStatistics = new CopyOnWriteArrayList<>();
    private final List<String> mRecoveries = new CopyOnWriteArrayList<>();
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private final List<String> mHosts = new CopyOnWriteArrayList<>();

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();
    private final Path mFirmwareRoot;
    private volatile boolean mDamageDownload;
    private final Path mFilesRoot;
    private final HttpServer mServer;

    /** Starts a server with the firmware and files folders of the test resources. */
    public static LocalBackend start() {
        return start(resourceFolder("backend/firmware"), resourceFolder("backend/files"));
    }

    /** Starts a server on a free port and points the https redirect at it. */
    public static LocalBackend start(Path firmwareRoot, Path filesRoot) {
        try {
            LocalBackend backend = new LocalBackend(firmwareRoot, filesRoot);
            System.setProperty(PORT_PROPERTY, String.valueOf(backend.port()));
            installRedirect();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Local backend did not start", e);
        }
    }

    private LocalBackend(Path firmwareRoot, Path filesRoot) throws IOException {
        mFirmwareRoot = firmwareRoot;
        mFilesRoot = filesRoot;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-backend");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.start();
    }

    /** The next firmware download loses a byte of its zip on the way, after its md5 was taken. */
    public void damageNextDownload() {
        mDamageDownload = true;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    /**
     * Installs the https redirect once per JVM (the factory can be set only once, and Robolectric
     * keeps the JVM across sandboxes, so the handler reads the port at each connection).
     */
    public static synchronized void installRedirect() {
        if (System.getProperty(REDIRECT_PROPERTY) != null) {
            return;
        }
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                String port = System.getProperty(PORT_PROPERTY);
                if (port == null) {
                    throw new IOException("No local backend for " + url);
                }
                URLConnection connection = new URL("http", "127.0.0.1", Integer.parseInt(port), url.getFile()).openConnection();
                connection.setRequestProperty(ORIGINAL_HOST_HEADER, url.getHost());
                return connection;
            }

            @Override
            protected int getDefaultPort() {
                return 443;
            }
        });
        System.setProperty(REDIRECT_PROPERTY, "installed");
    }

    // ------------------------------------------------------------------ state for tests

    /** Adds a credentials account, as a sign-up would. */
    public Account addAccount(String email, String password) {
        Account account = new Account();
        account.method = "credentials";
        account.identity = email;
        account.email = email;
        account.password = password;
        mAccounts.put(key(account.method, email), account);
        return account;
    }

    public Account account(String method, String identity) {
        return mAccounts.get(key(method, identity));
    }

    public Account accountOfToken(String token) {
        return token == null ? null : mTokens.get(token);
    }

    public Mug mug(String mugId) {
        return mMugs.get(mugId);
    }

    public List<Upload> uploads() {
        return Collections.unmodifiableList(mUploads);
    }

    public List<JsonObject> mobileStatistics() {
        return Collections.unmodifiableList(mMobileStatistics);
    }

    public List<JsonObject> dailyStatistics() {
        return Collections.unmodifiableList(mDailyStatistics);
    }

    public List<String> recoveries() {
        return Collections.unmodifiableList(mRecoveries);
    }

    /** Number of requests received for "METHOD /path" (query left out). */
    public int requestCount(String methodAndPath) {
        return Collections.frequency(mRequests, methodAndPath);
    }

    /** The hosts the app asked for, one per request, in order. */
    public List<String> hosts() {
        return Collections.unmodifiableList(mHosts);
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        mRequests.add(method + " " + path);
        mHosts.add(String.valueOf(exchange.getRequestHeaders().getFirst(ORIGINAL_HOST_HEADER)));
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String route = method + " " + path;
            switch (route) {
                case "POST /authenticate":
                    signIn(exchange, object(body), false);
                    break;
                case "POST /authenticateSocial":
                    signIn(exchange, object(body), true);
                    break;
                case "POST /signup":
                    signUp(exchange, object(body), false);
                    break;
                case "POST /signupSocial":
                    signUp(exchange, object(body), true);
                    break;
                case "POST /register":
                    register(exchange, object(body));
                    break;
                case "POST /recover":
                    recover(exchange, object(body));
                    break;
                case "GET /me/profile":
                    getProfile(exchange);
                    break;
                case "PUT /me/profile":
                    putProfile(exchange, object(body));
                    break;
                case "GET /me/presets":
                    getPresets(exchange);
                    break;
                case "PUT /me/presets":
                    putPresets(exchange, body);
                    break;
                case "POST /me/dailyAppStatistics":
                    dailyStatistics(exchange, object(body));
                    break;
                case "POST /collect":
                    collect(exchange, body, false);
                    break;
                case "POST /collect/mobile":
                    collect(exchange, body, true);
                    break;
                case "GET /updates":
                    checkUpdate(exchange);
                    break;
                case "POST /updates":
                    sendUpdate(exchange, object(body));
                    break;
                default:
                    if ("GET".equals(method)) {
                        sendFile(exchange, path);
                    } else {
                        messages(exchange, 404, "Not found");
                    }
            }
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            messages(exchange, 400, "Malformed request");
        } catch (RuntimeException | MessagingException e) {
            messages(exchange, 500, String.valueOf(e));
        }
    }

    // ------------------------------------------------------------------ accounts

    private void signIn(HttpExchange exchange, JsonObject request, boolean social) throws IOException {
        String method = social ? text(request, "issuer") : "credentials";
        String identity = text(request, "identity");
        if (isEmpty(identity) || !isMethod(method)) {
            messages(exchange, 400, "Identity and method are required");
            return;
        }
        Account account = mAccounts.get(key(method, identity));
        if (account == null) {
            messages(exchange, 404, "No account for " + identity);
        } else if (social ? isEmpty(text(request, "tokenId")) : !Objects.equals(account.password, text(request, "password"))) {
            messages(exchange, 400, "Wrong credentials");
        } else {
            signedIn(exchange, account, request);
        }
    }

    private void signUp(HttpExchange exchange, JsonObject request, boolean social) throws IOException {
        String method = social ? text(request, "issuer") : "credentials";
        String identity = text(request, "identity");
        String secret = social ? text(request, "tokenId") : text(request, "password");
        if (isEmpty(identity) || !isMethod(method) || isEmpty(secret)) {
            messages(exchange, 400, "Identity, method and password or token are required");
            return;
        }
        if (!flag(request, "acceptTOS")) {
            messages(exchange, 400, "The terms of service must be accepted");
            return;
        }
        Account account = new Account();
        account.method = method;
        account.identity = identity;
        account.email = social ? "" : identity;
        account.password = social ? null : secret;
        account.subscription = flag(request, "subscription");
        account.countryAlpha = country(text(request, "countryAlpha"));
        if (mAccounts.putIfAbsent(key(method, identity), account) != null) {
            messages(exchange, 400, "An account for " + identity + " exists already");
            return;
        }
        signedIn(exchange, account, request);
    }

    /** Sign-in reply: a new token, and a new udsk when the request names a mug. */
    private void signedIn(HttpExchange exchange, Account account, JsonObject request) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("accessToken", newToken(account));
        String mugId = text(request, "mugId");
        String dsk = text(request, "dsk");
        if (!isEmpty(mugId) && !isEmpty(dsk)) {
            Mug mug = pair(account, mugId, dsk);
            if (mug == null) {
                messages(exchange, 400, "The mug's credentials do not match");
                return;
            }
            reply.addProperty("udsk", mug.udsk);
        }
        json(exchange, 200, reply);
    }

    private void register(HttpExchange exchange, JsonObject request) throws IOException {
        Account account = authorized(exchange);
        if (account == null) {
            return;
        }
        if (isEmpty(text(request, "mugId")) || isEmpty(text(request, "dsk"))) {
            messages(exchange, 400, "Mug id and dsk are required");
            return;
        }
        signedIn(exchange, account, request);
    }

    /** Gives the mug a new udsk for this account; null when the dsk differs from the known one. */
    private Mug pair(Account account, String mugId, String dsk) {
        Mug mug = mMugs.computeIfAbsent(mugId, id -> {
            Mug created = new Mug();
            created.mugId = id;
            created.dsk = dsk;
            return created;
        });
        if (!mug.dsk.equals(dsk)) {
            return null;
        }
        byte[] udsk = new byte[20];
        mRandom.nextBytes(udsk);
        udsk[0] |= 1;
        mug.udsk = Base64.getEncoder().encodeToString(udsk);
        mug.owner = account;
        return mug;
    }

    private void recover(HttpExchange exchange, JsonObject request) throws IOException {
        String identity = text(request, "userIdentity");
        if (isEmpty(identity) || !mAccounts.containsKey(key("credentials", identity))) {
            messages(exchange, 404, "No account for " + identity);
            return;
        }
        mRecoveries.add(identity);
        json(exchange, 200, new JsonObject());
    }

    // ------------------------------------------------------------------ profile and presets

    private void getProfile(HttpExchange exchange) throws IOException {
        Account account = authorized(exchange);
        if (account != null) {
            json(exchange, 200, profile(account));
        }
    }

    private void putProfile(HttpExchange exchange, JsonObject request) throws IOException {
        Account account = authorized(exchange);
        if (account == null) {
            return;
        }
        String newMail = text(request, "updateMail");
        String newPassword = text(request, "updatePassword");
        boolean mailChange = newMail != null && !newMail.equalsIgnoreCase(account.email);
        if (mailChange || newPassword != null) {
            if (!"credentials".equals(account.method)) {
                messages(exchange, 400, "A social account has no e-mail or password to change");
                return;
            }
            if (!Objects.equals(account.password, text(request, "password"))) {
                messages(exchange, 400, "Wrong password");
                return;
            }
            if (mailChange) {
                if (mAccounts.putIfAbsent(key(account.method, newMail), account) != null) {
                    messages(exchange, 400, "The e-mail is in use");
                    return;
                }
                mAccounts.remove(key(account.method, account.identity));
                account.identity = newMail;
                account.email = newMail;
            }
            if (newPassword != null) {
                account.password = newPassword;
            }
        }
        if (has(request, "subscription")) {
            account.subscription = flag(request, "subscription");
        }
        if (has(request, "dataSubscription")) {
            account.dataSubscription = flag(request, "dataSubscription");
        }
        if (has(request, "userStatus")) {
            account.userStatus = flag(request, "userStatus");
        }
        if (has(request, "countryAlpha")) {
            account.countryAlpha = country(text(request, "countryAlpha"));
        }
        JsonObject reply = profile(account);
        reply.addProperty("accessToken", newToken(account));
        json(exchange, 200, reply);
    }

    private JsonObject profile(Account account) {
        JsonObject profile = new JsonObject();
        profile.addProperty("email", account.email);
        profile.addProperty("subscription", account.subscription);
        profile.addProperty("dataSubscription", account.dataSubscription);
        profile.addProperty("userStatus", account.userStatus);
        profile.addProperty("countryAlpha", account.countryAlpha);
        return profile;
    }

    private void getPresets(HttpExchange exchange) throws IOException {
        Account account = authorized(exchange);
        if (account != null) {
            json(exchange, 200, account.presets);
        }
    }

    private void putPresets(HttpExchange exchange, byte[] body) throws IOException {
        Account account = authorized(exchange);
        if (account == null) {
            return;
        }
        JsonArray presets = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement preset : presets) {
            String temperature = text(preset.getAsJsonObject(), "temperature");
            if (!isEmpty(temperature) && !isNumber(temperature)) {
                messages(exchange, 400, "Not a temperature: " + temperature);
                return;
            }
        }
        account.presets = presets;
        json(exchange, 200, new JsonObject());
    }

    // ------------------------------------------------------------------ statistics

    private void dailyStatistics(HttpExchange exchange, JsonObject request) throws IOException {
        Account account = authorized(exchange);
        if (account == null) {
            return;
        }
        if (isEmpty(text(request, "mugId")) || isEmpty(text(request, "streakDate"))) {
            messages(exchange, 400, "Mug id and streak date are required");
            return;
        }
        mDailyStatistics.add(request);
        json(exchange, 200, new JsonObject());
    }

    /**
     * Multipart uploads. No token is asked for, and a malformed upload is refused with an object
     * body (not a message list), which the app treats as a business error and drops.
     */
    private void collect(HttpExchange exchange, byte[] body, boolean mobile) throws IOException, MessagingException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.startsWith("multipart/")) {
            refuse(exchange, "A multipart body is required");
            return;
        }
        MimeMultipart multipart = new MimeMultipart(new ByteArrayDataSource(body, contentType));
        for (int i = 0; i < multipart.getCount(); i++) {
            BodyPart part = multipart.getBodyPart(i);
            String[] disposition = part.getHeader("Content-Disposition");
            if (disposition != null) {
                parts.put(disposition[0].replaceAll(".*name=\"([^\"]*)\".*", "$1"), part.getInputStream().readAllBytes());
            }
        }
        JsonObject meta = parts.containsKey("meta") ? object(parts.get("meta")) : null;
        if (meta == null || isEmpty(text(meta, "time"))) {
            refuse(exchange, "The meta part with a time is required");
            return;
        }
        if (mobile) {
            if (!parts.containsKey("data")) {
                refuse(exchange, "The data part is required");
                return;
            }
            JsonObject data = object(parts.get("data"));
            data.add("meta", meta);
            mMobileStatistics.add(data);
        } else {
            byte[] reading = parts.get("reading");
            if (isEmpty(text(meta, "udsk")) || reading == null || reading.length < 5) {
                refuse(exchange, "The udsk and a reading are required");
                return;
            }
            CRC32 crc = new CRC32();
            crc.update(reading, 4, reading.length - 4);
            if (ByteBuffer.wrap(reading).getInt() != (int) crc.getValue() || reading[4] != 1) {
                refuse(exchange, "The reading's checksum or version is wrong");
                return;
            }
            Upload upload = new Upload();
            upload.udsk = text(meta, "udsk");
            upload.time = text(meta, "time");
            upload.payload = Arrays.copyOfRange(reading, 5, reading.length);
            mUploads.add(upload);
        }
        json(exchange, 200, new JsonObject());
    }

    // ------------------------------------------------------------------ firmware and files

    /** 200 when a newer firmware exists for the hardware, 204 when not. */
    private void checkUpdate(HttpExchange exchange) throws IOException {
        if (authorized(exchange) == null) {
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Path newer = newerFirmware(query.get("hardware"), query.get("firmware"));
        if (newer == null) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("firmware", newer.getFileName().toString());
        json(exchange, 200, reply);
    }

    /**
     * The newer firmware as multipart/mixed: the zip, then its md5. Both parts have binary types,
     * so the app reads them as byte streams. Without an update the body is plain text, which the
     * app's multipart parser refuses (its "no update" case).
     */
    private void sendUpdate(HttpExchange exchange, JsonObject request) throws IOException {
        if (authorized(exchange) == null) {
            return;
        }
        Path newer = newerFirmware(text(request, "hardware"), text(request, "firmware"));
        if (newer == null) {
            send(exchange, 200, "text/plain", "No update available".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] zip = zip(newer);
        String boundary = "firmware-" + Long.toHexString(mRandom.nextLong());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--" + boundary + "\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        String md5 = md5(zip);
        if (mDamageDownload) {
            mDamageDownload = false;
            zip[zip.length / 2] ^= 0x01;
        }
        out.write(zip);
        out.write(("\r\n--" + boundary + "\r\nContent-Type: application/json\r\n\r\n{\"md5\":\"" + md5 + "\"}\r\n--"
                + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        send(exchange, 200, "multipart/mixed; boundary=" + boundary, out.toByteArray());
    }

    private Path newerFirmware(String hardware, String firmware) throws IOException {
        if (mFirmwareRoot == null || hardware == null || firmware == null || !firmware.matches("\\d+")) {
            return null;
        }
        Path folder = mFirmwareRoot.resolve(hardware).normalize();
        if (!folder.startsWith(mFirmwareRoot) || !Files.isDirectory(folder)) {
            return null;
        }
        Path newest = null;
        try (DirectoryStream<Path> versions = Files.newDirectoryStream(folder)) {
            for (Path version : versions) {
                String name = version.getFileName().toString();
                if (Files.isDirectory(version) && name.matches("\\d+") && Integer.parseInt(name) > Integer.parseInt(firmware)
                        && (newest == null || Integer.parseInt(name) > Integer.parseInt(newest.getFileName().toString()))) {
                    newest = version;
                }
            }
        }
        return newest;
    }

    /** A flat zip of the folder's files, manifest.json first. */
    private static byte[] zip(Path folder) throws IOException {
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> entries = Files.newDirectoryStream(folder)) {
            for (Path entry : entries) {
                if (Files.isRegularFile(entry)) {
                    files.add(entry);
                }
            }
        }
        files.sort((a, b) -> a.getFileName().toString().equals("manifest.json") ? -1
                : b.getFileName().toString().equals("manifest.json") ? 1 : a.compareTo(b));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        Path file = mFilesRoot == null ? null : mFilesRoot.resolve(path.substring(1)).normalize();
        if (file == null || !file.startsWith(mFilesRoot) || !Files.isRegularFile(file)) {
            messages(exchange, 404, "Not found");
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".txt") ? "text/plain; charset=UTF-8"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    // ------------------------------------------------------------------ helpers

    /** The account of the request's x-access-token, or null after a 401 reply. */
    private Account authorized(HttpExchange exchange) throws IOException {
        Account account = accountOfToken(exchange.getRequestHeaders().getFirst("x-access-token"));
        if (account == null) {
            messages(exchange, 401, "Not signed in");
        }
        return account;
    }

    /** Earlier tokens stay valid: the app sends several requests at once after a sign-in. */
    private String newToken(Account account) {
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        mTokens.put(token, account);
        return token;
    }

    private static String key(String method, String identity) {
        return method + ":" + identity.toLowerCase(Locale.ROOT);
    }

    private static boolean isMethod(String method) {
        return "credentials".equals(method) || "facebook".equals(method) || "google".equals(method);
    }

    private static String country(String countryAlpha) {
        return countryAlpha == null || countryAlpha.trim().isEmpty() ? "00" : countryAlpha.trim();
    }

    private static JsonObject object(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }

    private static String text(JsonObject object, String name) {
        return has(object, name) ? object.get(name).getAsString() : null;
    }

    private static boolean flag(JsonObject object, String name) {
        return has(object, name) && object.get(name).getAsBoolean();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean isNumber(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A folder of the test resources, or null when it is missing. */
    private static Path resourceFolder(String name) {
        URL url = LocalBackend.class.getClassLoader().getResource(name);
        try {
            return url == null || !"file".equals(url.getProtocol()) ? null : Paths.get(url.toURI());
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", mGson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** An error the app shows: a list of messages, of which it takes the first. */
    private void messages(HttpExchange exchange, int status, String message) throws IOException {
        JsonArray body = new JsonArray();
        body.add(message);
        json(exchange, status, body);
    }

    /** A refusal with an object body, which the app maps to its business error. */
    private void refuse(HttpExchange exchange, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        json(exchange, 400, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
