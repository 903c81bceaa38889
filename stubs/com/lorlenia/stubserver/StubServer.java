package com.lorlenia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's server: serves ApiService's paths over HTTP on 127.0.0.1 from the
 * in-memory state of {@link Handlers}, seeded from seed.json, answering in the Response envelope.
 * Started by the tests and the start command; {@link #start()} points "mile.baseUrl" at it.
 */
public class StubServer {
    static final String AES_KEY = "lorleniamile2019";
    static final String AES_MODE = "AES/ECB/PKCS5Padding";
    static final Gson GSON = new Gson();

    private static StubServer instance;
    /** a restarted server keeps its port, so a client built before the restart still reaches it */
    private static int port = Integer.parseInt(System.getProperty("mile.serverPort", "0"));
    final HttpServer http;
    final String base;
    final Handlers handlers;
    /** path -> data type T of the Response<T> ApiService declares (null for a bare Response) */
    final Map<String, Type> shapes = new HashMap<>();

    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new StubServer(port, System.getProperty("mile.serverData", "stubs/com/lorlenia/stubserver/seed.json"));
                port = instance.http.getAddress().getPort();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("mile.baseUrl", instance.base);
        System.setProperty("mile.rhymeUrl", instance.base + "rhyme/match/matchRhyme/");
        return instance.base;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            ((java.util.concurrent.ExecutorService) instance.http.getExecutor()).shutdown();
        }
        instance = null;
    }

    StubServer(int port, String seedFile) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        handlers = new Handlers(this, new JsonParser().parse(new String(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject());
        for (Method m : Class.forName("com.lorlenia.mile.http.ApiService").getMethods()) {
            retrofit2.http.POST post = m.getAnnotation(retrofit2.http.POST.class);
            Type t = m.getGenericReturnType();
            if (post == null && !m.getName().equals("matchRhyme")) continue;
            Type data = ((ParameterizedType) t).getActualTypeArguments()[0];
            shapes.put(post != null ? post.value() : "rhyme/match/matchRhyme/",
                    data instanceof ParameterizedType ? ((ParameterizedType) data).getActualTypeArguments()[0] : null);
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("media/")) {
                byte[] out = handlers.media(path);
                reply(ex, out == null ? 404 : 200, out == null ? new byte[0] : out, mime(path));
                return;
            }
            Req r = new Req(path, ex.getRequestHeaders().getFirst("token"));
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(in, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (in.length > 0) {
                JsonObject body = new JsonParser().parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (body.has("parm") && body.size() == 1) {
                    body = new JsonParser().parse(decrypt(body.get("parm").getAsString())).getAsJsonObject();
                }
                r.body = body;
            }
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                r.body.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            if (!shapes.containsKey(path)) {
                reply(ex, 404, "{}".getBytes(), "application/json");
                return;
            }
            JsonObject env = envelope(path, r);
            reply(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 500, new byte[0], "text/plain");
            } catch (Exception ignored) {
            }
        }
    }

    JsonObject envelope(String path, Req r) throws Exception {
        JsonObject env = new JsonObject();
        Res res;
        try {
            r.type = shapes.get(path);
            res = handlers.handle(r);
        } catch (Handlers.Fail f) {
            res = new Res(null);
            res.code = f.code;
            res.msg = f.getMessage();
        }
        Type t = shapes.get(path);
        JsonElement data = res.data == null || t == null ? res.data : fit(res.data, t);
        if (data != null) data = expand(data, null);
        env.addProperty("code", res.code);
        env.addProperty("msg", res.msg);
        env.addProperty("message", res.msg);
        if (data != null) env.add("data", data);
        env.addProperty("dataCount", res.count >= 0 ? res.count : data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0);
        JsonObject datas = res.datas != null ? (JsonObject) expand(res.datas, null)
                : data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
        if (datas != null) env.add("datas", datas);
        return env;
    }

    /** Absolute URLs for the server's own media, sourceUrl/pullUrl encrypted as the app decrypts them. */
    JsonElement expand(JsonElement e, String key) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(expand(x, null));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), expand(x.getValue(), x.getKey()));
            return o;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        String s = e.getAsString();
        if (s.startsWith("media/")) s = base + s;
        return new JsonPrimitive("sourceUrl".equals(key) || "pullUrl".equals(key) ? encrypt(s) : s);
    }

    /** Keeps of a stored record just what the app's entity type can read, converted to its field types. */
    static JsonElement fit(JsonElement v, Type t) {
        if (v == null || v.isJsonNull()) return null;
        Class<?> c = raw(t);
        if (c == Object.class || JsonElement.class == c) return v;
        if (JsonArray.class == c) return v.isJsonArray() ? v : null;
        if (JsonObject.class == c || Map.class.isAssignableFrom(c)) return v.isJsonObject() ? v : null;
        if (c == String.class) return v.isJsonPrimitive() ? new JsonPrimitive(v.getAsString()) : null;
        if (c == boolean.class || c == Boolean.class) {
            if (!v.isJsonPrimitive()) return null;
            JsonPrimitive p = v.getAsJsonPrimitive();
            return p.isBoolean() ? p : new JsonPrimitive(p.isNumber() ? p.getAsDouble() != 0 : "true".equals(p.getAsString()));
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!v.isJsonPrimitive()) return null;
            try {
                double d = Double.parseDouble(v.getAsString());
                return c == double.class || c == float.class || c == Double.class || c == Float.class
                        ? new JsonPrimitive(d) : new JsonPrimitive((long) d);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (c.isArray() || Collection.class.isAssignableFrom(c)) {
            if (!v.isJsonArray()) return null;
            Type el = t instanceof GenericArrayType ? ((GenericArrayType) t).getGenericComponentType()
                    : c.isArray() ? c.getComponentType()
                    : t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
            JsonArray a = new JsonArray();
            for (JsonElement x : v.getAsJsonArray()) {
                JsonElement f = fit(x, el);
                a.add(f == null ? JsonNull.INSTANCE : f);
            }
            return a;
        }
        if (!v.isJsonObject()) return null;
        JsonObject in = v.getAsJsonObject(), out = new JsonObject();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                SerializedName sn = f.getAnnotation(SerializedName.class);
                String name = sn != null ? sn.value() : f.getName();
                JsonElement x = fit(in.get(name), f.getGenericType());
                if (x != null && !out.has(name)) out.add(name, x);
            }
        }
        return out;
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof GenericArrayType) return Object[].class;
        return Object.class;
    }

    static String encrypt(String s) {
        try {
            Cipher c = Cipher.getInstance(AES_MODE);
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String s) throws Exception {
        Cipher c = Cipher.getInstance(AES_MODE);
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] in, String boundary, Req r) {
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String body = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.fileName = file;
                r.file = body.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.body.addProperty(name, new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String mime(String path) {
        return path.endsWith(".wav") ? "audio/wav" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".lrc") ? "text/plain;charset=UTF-8" : "application/octet-stream";
    }

    private static void reply(HttpExchange ex, int code, byte[] out, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
        }
        ex.close();
    }

    /** One request: its JSON body (decrypted when sent as {"parm": ...}), token and uploaded file. */
    static class Req {
        final String path, token;
        Type type;
        JsonObject body = new JsonObject();
        String fileName;
        byte[] file;

        Req(String path, String token) {
            this.path = path;
            this.token = token;
        }

        String s(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A handler's answer: data (fitted to the declared type), extra datas, count, code and msg. */
    static class Res {
        JsonElement data;
        JsonObject datas;
        int count = -1, code = 200;
        String msg = "操作成功";

        Res(JsonElement data) {
            this.data = data;
        }

        Res put(String key, Object value) {
            if (datas == null) datas = new JsonObject();
            datas.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            return this;
        }
    }
}
