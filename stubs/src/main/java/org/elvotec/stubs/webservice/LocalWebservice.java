// The local replacement of the app's web service (PortalsWebservice and AuthenticationService), not
// a stand-in for a library: a small HTTP server on localhost (the JDK's com.sun.net.httpserver)
// that does the service's work from the app's side of the contract:
//   POST   /v1/authorization/android/authenticate  {"installation_id"} -> {"token"}: issued, remembered
//   every other endpoint answers 401 unless the request carries "Authorization: Bearer token=<token>"
//          with a token it issued; the token names the installation
//   GET    /v1/content_bundles                     [{id, md5, year, quarter, bundle_type}] from the data folder
//   GET    /v1/content_bundles/{id}                the bundle's JSON array, zlib-compressed
//   GET    /v1/content_bundles/{id}/cover          its cover image, or 404
//   GET    /v1/favorites                           the installation's favorites
//   POST   /v1/favorites                           id 0 (or an id it does not know) creates, a known id updates
//   DELETE /v1/favorites/{id}                      deactivates it (is_active false, updated_at now)
//   POST   /v1/authorization/android/link          licence check (CPH account sign-in): always refused, 403
//   DELETE /v1/authorization/android/link          unlinks: 204
//   POST   /v1/authorization/android/validate      licence check (purchase validation): always refused, 403
// JSON names are snake_case as the app's GsonFactory maps them; dates are sent as ISO 8601 (UTC)
// and read in any form the app's Gson writes. Tokens and favorites are kept in memory.
//
// Data folder: the constructor's argument, else system property "portals.webservice.data", else
// environment variable PORTALS_WEBSERVICE_DATA, else stubs/webservice-data of the checkout that
// built this jar. See ContentLibrary for its layout.
package org.elvotec.stubs.webservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a loopback HTTP server whose single root context passes each request to handle. There,
 * route picks the endpoint first by exact path (with one trailing slash dropped) and then by the
 * favorite, cover and bundle patterns, checking the method with allow and the bearer token with
 * installation. Handlers signal client errors by throwing Reply, which handle turns into a JSON
 * error body with that status, adding WWW-Authenticate on 401; any other exception becomes a 500.
 * The tokens map, the favorites map and lastFavoriteId are shared by the pool's threads and are
 * only touched while synchronized on this instance. start must run before getPort or getBaseUrl,
 * and stop allows start to run again.
 */
public final class LocalWebservice implements AutoCloseable {
    public static final String DATA_PROPERTY = "portals.webservice.data";
    public static final String DATA_ENV = "PORTALS_WEBSERVICE_DATA";

    private static final Pattern BEARER = Pattern.compile("Bearer token=([A-Za-z0-9_-]+)");
    private static final Pattern FAVORITE = Pattern.compile("/v1/favorites/(-?[0-9]+)");
    private static final Pattern BUNDLE = Pattern.compile("/v1/content_bundles/([^/]+)");
    private static final Pattern COVER = Pattern.compile("/v1/content_bundles/([^/]+)/cover");

    private final File dataFolder;
    private final ContentLibrary library;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();

    /** Issued token to the installation it was issued for. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Installation to its favorites by id. */
    private final Map<String, Map<Long, Favorite>> favorites = new HashMap<>();
    private long lastFavoriteId = 0;

    private HttpServer server;
    private ExecutorService executor;

    /** Serves the data folder named by the settings (see the top of this file). */
    public LocalWebservice() {
        this(defaultDataFolder());
    }

    public LocalWebservice(File dataFolder) {
        this.dataFolder = dataFolder.getAbsoluteFile();
        this.library = new ContentLibrary(this.dataFolder);
    }

    /** The folder the settings name: the system property, the environment variable, or the built-in one. */
    public static File defaultDataFolder() {
        String setting = System.getProperty(DATA_PROPERTY);
        if (setting == null || setting.isEmpty()) {
            setting = System.getenv(DATA_ENV);
        }
        if (setting == null || setting.isEmpty()) {
            Properties defaults = new Properties();
            try (InputStream in = LocalWebservice.class.getResourceAsStream("default-data.properties")) {
                if (in != null) {
                    defaults.load(in);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read default-data.properties", e);
            }
            setting = defaults.getProperty("data.folder", "stubs/webservice-data");
        }
        return new File(setting);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Starts listening on 127.0.0.1 at the port given, or at a free one for port 0. */
    public synchronized LocalWebservice start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("Already started at " + getBaseUrl());
        }
        if (!dataFolder.isDirectory()) {
            throw new IOException("Web service data folder not found: " + dataFolder);
        }
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-webservice");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(executor);
        created.createContext("/", this::handle);
        created.start();
        server = created;
        return this;
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("Not started");
        }
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the endpoint the app's Retrofit clients take. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    @Override
    public void close() {
        stop();
    }

    /** Starts the service (port from the first argument, else a free one) and prints its base URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalWebservice service = new LocalWebservice().start(port);
        System.out.println(service.getBaseUrl());
        System.out.flush();
        System.err.println("Serving " + service.getDataFolder() + "; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- requests

    private static final class Reply extends Exception {
        final int status;
        final String error;

        Reply(int status, String error) {
            super(error, null, false, false);
            this.status = status;
            this.error = error;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (Reply reply) {
            JsonObject body = new JsonObject();
            body.addProperty("error", reply.error);
            if (reply.status == 401) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"portals\"");
            }
            sendJson(exchange, reply.status, body);
        } catch (Exception e) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "internal error: " + e);
            sendJson(exchange, 500, body);
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Matcher matcher;
        switch (path) {
            case "/v1/authorization/android/authenticate":
                allow(method, "POST");
                authenticate(exchange);
                return;
            case "/v1/authorization/android/link":
                allow(method, "POST", "DELETE");
                installation(exchange);
                readBody(exchange);
                if (method.equals("POST")) {
                    throw new Reply(403, "account_not_linked: the account could not be linked");
                }
                sendEmpty(exchange, 204);
                return;
            case "/v1/authorization/android/validate":
                allow(method, "POST");
                installation(exchange);
                readBody(exchange);
                throw new Reply(403, "purchase_not_valid: the purchase could not be validated");
            case "/v1/favorites":
                allow(method, "GET", "POST");
                if (method.equals("GET")) {
                    listFavorites(exchange, installation(exchange));
                } else {
                    saveFavorite(exchange, installation(exchange));
                }
                return;
            case "/v1/content_bundles":
                allow(method, "GET");
                installation(exchange);
                listBundles(exchange);
                return;
            default:
                break;
        }
        if ((matcher = FAVORITE.matcher(path)).matches()) {
            allow(method, "DELETE");
            deleteFavorite(exchange, installation(exchange), Long.parseLong(matcher.group(1)));
        } else if ((matcher = COVER.matcher(path)).matches()) {
            allow(method, "GET");
            installation(exchange);
            sendCover(exchange, matcher.group(1));
        } else if ((matcher = BUNDLE.matcher(path)).matches()) {
            allow(method, "GET");
            installation(exchange);
            sendBundle(exchange, matcher.group(1));
        } else {
            throw new Reply(404, "not found: " + path);
        }
    }

    private static void allow(String method, String... allowed) throws Reply {
        for (String candidate : allowed) {
            if (candidate.equals(method)) return;
        }
        throw new Reply(405, "method not allowed: " + method);
    }

    /** The installation the request's token was issued for; 401 without a token it issued. */
    private String installation(HttpExchange exchange) throws Reply {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null) {
            Matcher matcher = BEARER.matcher(header.trim());
            if (matcher.matches()) {
                synchronized (this) {
                    String installation = tokens.get(matcher.group(1));
                    if (installation != null) {
                        return installation;
                    }
                }
            }
        }
        throw new Reply(401, "unauthorized");
    }

    private void authenticate(HttpExchange exchange) throws Exception {
        JsonObject request = readObject(exchange);
        JsonElement id = request.get("installation_id");
        if (id == null || !id.isJsonPrimitive() || !id.getAsJsonPrimitive().isString()
                || id.getAsString().trim().isEmpty()) {
            throw new Reply(400, "installation_id missing");
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        synchronized (this) {
            tokens.put(token.toString(), id.getAsString());
        }
        JsonObject body = new JsonObject();
        body.addProperty("token", token.toString());
        sendJson(exchange, 200, body);
    }

    // ---------------------------------------------------------------- content

    private void listBundles(HttpExchange exchange) throws IOException {
        JsonArray list = new JsonArray();
        for (ContentLibrary.Bundle bundle : library.bundles()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", bundle.id);
            item.addProperty("md5", bundle.md5());
            item.addProperty("year", bundle.year);
            item.addProperty("quarter", bundle.quarter);
            item.addProperty("bundle_type", bundle.type);
            list.add(item);
        }
        sendJson(exchange, 200, list);
    }

    private void sendBundle(HttpExchange exchange, String id) throws Exception {
        ContentLibrary.Bundle bundle = library.find(id);
        if (bundle == null) {
            throw new Reply(404, "no content bundle " + id);
        }
        send(exchange, 200, "application/octet-stream", bundle.compressedContent());
    }

    private void sendCover(HttpExchange exchange, String id) throws Exception {
        ContentLibrary.Bundle bundle = library.find(id);
        if (bundle == null || bundle.cover == null) {
            throw new Reply(404, "no cover for content bundle " + id);
        }
        String name = bundle.cover.getName();
        String type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, java.nio.file.Files.readAllBytes(bundle.cover.toPath()));
    }

    // ---------------------------------------------------------------- favorites

    private static final class Favorite {
        final long id;
        boolean active;
        String devotionId;
        String resourceId;
        Date updatedAt;

        Favorite(long id) {
            this.id = id;
        }
    }

    private void listFavorites(HttpExchange exchange, String installation) throws IOException {
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (Favorite favorite : favoritesOf(installation).values()) {
                list.add(json(favorite));
            }
        }
        sendJson(exchange, 200, list);
    }

    private void saveFavorite(HttpExchange exchange, String installation) throws Exception {
        JsonObject request = readObject(exchange);
        long id = optLong(request, "id", 0);
        boolean active = optBoolean(request, "is_active", true);
        String devotionId = optString(request, "devotion_id");
        String resourceId = optString(request, "resource_id");
        Date updatedAt = optDate(request, "updated_at");
        if (devotionId == null && resourceId == null) {
            throw new Reply(400, "devotion_id or resource_id required");
        }
        JsonObject body;
        int status;
        synchronized (this) {
            Map<Long, Favorite> mine = favoritesOf(installation);
            Favorite favorite = mine.get(id);
            status = 200;
            if (favorite == null) {
                favorite = new Favorite(++lastFavoriteId);
                mine.put(favorite.id, favorite);
                status = 201;
            }
            favorite.active = active;
            favorite.devotionId = devotionId;
            favorite.resourceId = resourceId;
            favorite.updatedAt = updatedAt != null ? updatedAt : new Date();
            body = json(favorite);
        }
        sendJson(exchange, status, body);
    }

    private void deleteFavorite(HttpExchange exchange, String installation, long id) throws Exception {
        readBody(exchange);
        JsonObject body;
        synchronized (this) {
            Favorite favorite = favoritesOf(installation).get(id);
            if (favorite == null) {
                throw new Reply(404, "no favorite " + id);
            }
            if (favorite.active) {
                favorite.active = false;
                favorite.updatedAt = new Date();
            }
            body = json(favorite);
        }
        sendJson(exchange, 200, body);
    }

    private Map<Long, Favorite> favoritesOf(String installation) {
        return favorites.computeIfAbsent(installation, key -> new LinkedHashMap<>());
    }

    private static JsonObject json(Favorite favorite) {
        JsonObject item = new JsonObject();
        item.addProperty("id", favorite.id);
        item.addProperty("is_active", favorite.active);
        item.add("devotion_id", favorite.devotionId == null ? JsonNull.INSTANCE : new JsonPrimitive(favorite.devotionId));
        item.add("resource_id", favorite.resourceId == null ? JsonNull.INSTANCE : new JsonPrimitive(favorite.resourceId));
        item.addProperty("updated_at", iso(favorite.updatedAt));
        return item;
    }

    // ---------------------------------------------------------------- JSON and HTTP helpers

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static long optLong(JsonObject object, String name, long fallback) throws Reply {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) return fallback;
        try {
            return element.getAsLong();
        } catch (RuntimeException e) {
            throw new Reply(400, name + " must be a number");
        }
    }

    private static boolean optBoolean(JsonObject object, String name, boolean fallback) throws Reply {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) return fallback;
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
            throw new Reply(400, name + " must be true or false");
        }
        return element.getAsBoolean();
    }

    private static String optString(JsonObject object, String name) throws Reply {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) return null;
        if (!element.isJsonPrimitive()) {
            throw new Reply(400, name + " must be a string");
        }
        return element.getAsString();
    }

    /** A date as the app's Gson writes it (its default form, or ISO 8601), or epoch milliseconds. */
    private Date optDate(JsonObject object, String name) throws Reply {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) return null;
        try {
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
                return new Date(element.getAsLong());
            }
            return gson.fromJson(element, Date.class);
        } catch (RuntimeException e) {
            throw new Reply(400, name + " is not a date: " + element);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static JsonObject readObject(HttpExchange exchange) throws Exception {
        String text = new String(readBody(exchange), StandardCharsets.UTF_8);
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Reply(400, "a JSON object is required");
    }

    private void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8",
                gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendEmpty(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
