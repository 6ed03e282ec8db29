// Stand-in for the app's SOAP server (the real one can't be had): a small working replacement that speaks the
// protocol of utils.SOAPUtils.send and keeps its records in one plain data file (stubs/server/data.json).
package norekingdom.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The app's SOAP server, replaced. Any path; the SOAP 1.2 body's first element names the method, its children
 * "sign" and "code" carry the parameters (code = Base64(AES/ECB/PKCS5(key = MD5(SEED))) of "k1#?v1#?k2#?v2",
 * sign = md5hex("noreKingdom" + code)); other children (unencrypted uploads) are parameters too. Methods live in
 * the *Methods classes of this package (see {@link Methods}), listed in areas().
 */
public final class StubServer {
    public static final String SEED = "YOUR_AES_SEED";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    private final HttpServer http;
    private final Map<String, Methods.Handler> handlers = new TreeMap<>();
    private JsonObject data;

    private StubServer(int port) throws Exception {
        reset();
        for (Methods area : areas()) {
            area.register((name, h) -> {
                if (handlers.put(name.trim(), h) != null) {
                    throw new IllegalStateException("method registered twice: " + name.trim());
                }
            });
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("NoreKingdom stub server on http://127.0.0.1:" + s.port() + "/ ("
                + s.handlers.size() + " methods, data " + dataPath() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the data file: fresh records (writes are kept in memory only). */
    public synchronized void reset() {
        try (Reader in = Files.newBufferedReader(Paths.get(dataPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the data file " + dataPath(), e);
        }
    }

    private static String dataPath() {
        return System.getProperty("norekingdom.data", "stubs/server/data.json");
    }

    // ---- what the area classes use ------------------------------------------------------------------------

    /** The whole data tree (top-level keys = areas' sections). */
    public synchronized JsonObject data() {
        return data;
    }

    /** A top-level array section, created empty when the file has none. */
    public synchronized JsonArray list(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** A top-level object section, created empty when the file has none. */
    public synchronized JsonObject section(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    /** The user record with this uid, or null. */
    public JsonObject userByUid(String uid) {
        return find(list("users"), "uid", uid);
    }

    /** The current user (parameter "uid", sent with every request after login); Fail when there is none. */
    public JsonObject user(Map<String, String> p) {
        JsonObject u = userByUid(p.get("uid"));
        if (u == null) throw new Reply.Fail("请先登录");
        return u;
    }

    /** The first element of arr whose field equals value (as a string), or null. */
    public static JsonObject find(JsonArray arr, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : arr) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A field as a string; "" when missing or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as an int; 0 when missing or not a number. */
    public static int num(JsonObject o, String field) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An int parameter, def when missing or not a number. */
    public static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A required parameter; Fail with msg when missing or empty. */
    public static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Reply.Fail(msg);
        return v.trim();
    }

    /** The page of all given by "page" (1-based, default 1) and "pagenum" (default: everything); copies. */
    public static JsonArray page(JsonArray all, Map<String, String> p) {
        long size = Math.max(1, intParam(p, "pagenum", Integer.MAX_VALUE));
        long from = (Math.max(1, intParam(p, "page", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (long i = from; i < all.size() && i < from + size; i++) out.add(all.get((int) i).deepCopy());
        return out;
    }

    /** One more than the largest numeric value of field in arr (1 for an empty array), as a string. */
    public static String nextId(JsonArray arr, String field) {
        long max = 0;
        for (JsonElement e : arr) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field)));
            } catch (RuntimeException ignored) {
                // not numeric
            }
        }
        return String.valueOf(max + 1);
    }

    /** A copy of o with only these fields ("" for the missing ones). */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) out.add(f, o.has(f) ? o.get(f).deepCopy() : GSON.toJsonTree(""));
        return out;
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    /** Adds amount (may be negative) to the user's integral and records it in "integrals" (the history). */
    public void addIntegral(JsonObject user, long amount, String actionName, String typeName) {
        user.addProperty("integral", num(user, "integral") + amount);
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", str(user, "uid"));
        rec.addProperty("actionName", actionName);
        rec.addProperty("createTime", now());
        rec.addProperty("amount", (amount < 0 ? "" : "+") + amount);
        rec.addProperty("typeName", typeName);
        list("integrals").add(rec);
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- protocol ----------------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        String method = "unknown";
        Reply r = new Reply();
        try (InputStream in = ex.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());   // fatal errors throw, nothing printed
            Document doc = b.parse(in);
            Element call = firstElement(doc.getElementsByTagNameNS(SOAP12, "Body").item(0));
            if (call == null) call = firstElement(doc.getElementsByTagNameNS("*", "Body").item(0));
            if (call == null) throw new Reply.Fail("请求格式错误");
            method = name(call).trim();
            Map<String, String> p = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) p.put(name(n).trim(), n.getTextContent());
            }
            String code = p.remove("code"), sign = p.remove("sign");
            if (code == null || sign == null || !md5hex("noreKingdom" + code).equalsIgnoreCase(sign.trim())) {
                throw new Reply.Fail("签名错误");
            }
            p.putAll(decode(code));
            p.put("_path", ex.getRequestURI().getPath());
            p.put("_ns", String.valueOf(call.getNamespaceURI()));
            Methods.Handler h = handlers.get(method);
            if (h == null) throw new Reply.Fail("未知方法");
            synchronized (this) {
                h.handle(p, r);
            }
        } catch (Reply.Fail e) {
            r.fail(e.getMessage());
        } catch (org.xml.sax.SAXException e) {
            r.fail("请求格式错误");
        } catch (Exception e) {
            e.printStackTrace();
            r.fail("服务器错误: " + e);
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", r.code);
        json.addProperty("message", r.message);
        json.add("result", GSON.toJsonTree(r.result));
        // The client turns "%22" into a space before URL-decoding, so the quotes stay literal.
        String text = URLEncoder.encode(GSON.toJson(json), "UTF-8").replace("%22", "\"");
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP12
                + "\"><soap:Body><" + method + "Response xmlns=\"http://norekingdom/\"><" + method + "Result>"
                + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** "k1#?v1#?k2#?v2" out of the AES code; values the client URL-encoded (they contain '%') are decoded. */
    static Map<String, String> decode(String code) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(SEED), "AES"));
        String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(code.trim())), StandardCharsets.UTF_8);
        String[] parts = plain.split("#\\?", -1);
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i + 1 < parts.length; i += 2) {
            String v = parts[i + 1];
            if (v.contains("%")) {
                try {
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (IllegalArgumentException notEncoded) {
                    // a literal '%': keep the value as sent
                }
            }
            p.put(parts[i], v);
        }
        return p;
    }

    static byte[] md5(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5hex(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : md5(s)) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private static String name(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /** The areas of methods, one class each. */
    private List<Methods> areas() {
        return Arrays.asList(new UserMethods(this), new LibraryMethods(this), new TaskMethods(this),
                new GroupMethods(this), new ShopMethods(this), new MatchMethods(this), new StoryMethods(this),
                new AccountMethods(this));
    }
}
