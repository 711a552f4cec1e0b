// Stand-in for the app's REST server, its app pages/uploads and the outside hosts (news/blog RSS, address suggestions, Yahoo and Google contacts, images and Facebook pictures, PDF reports).
package com.melsario.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One in-memory store, filled by the app's own calls; each answer is computed from it, the request
 * and the seed file (what only the outside world writes: states, feeds, notifications, ...).
 */
public final class BackendStandIn {

    private static HttpServer server;
    private static String base;
    private static JsonObject seed = new JsonObject();
    private static final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    private static final Map<Integer, byte[]> imageBytes = new HashMap<>();
    private static int nextId = 100;

    private BackendStandIn() {}

    /** Starts the server once (later calls return the same URL) and points every URL setting at it. */
    public static synchronized String start(String seedFile) throws IOException {
        if (server != null) return base;
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        // "{base}" in the seed (image and link URLs) stands for this server
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        http.createContext("/", BackendStandIn::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; }));
        http.start();
        server = http;
        System.setProperty("melsario.api.url", base + "/api");
        System.setProperty("melsario.app.url", base + "/app");
        System.setProperty("melsario.news.url", base + "/news/?city=%s&state=%s&zip=%s");
        System.setProperty("melsario.blog.url", base + "/blog/feed/?paged=");
        System.setProperty("melsario.suggest.url", base + "/suggest/");
        System.setProperty("melsario.yahoo.token.url", base + "/yahoo/oauth2/get_token");
        System.setProperty("melsario.yahoo.contacts.url", base + "/yahoo/v1/user/%s/contacts?format=json");
        System.setProperty("melsario.google.contacts.url", base + "/google/m8/feeds/contacts/default/full?max-results=999&alt=json&v=3.0&oauth_token=");
        System.setProperty("melsario.streetview.url", base + "/streetview?size=200x200&location=%s,%s&key=%s");
        System.setProperty("melsario.zendesk.url", base);
        System.setProperty("facebook.graph.url", base + "/graph");
        return base;
    }

    public static String getBaseUrl() { return base; }

    /** A copy of the rows of one table of the store (agent, customer, address, contact, lite, solar, ...). */
    public static synchronized JsonArray rows(String table) {
        JsonArray a = new JsonArray();
        table(table).values().forEach(o -> a.add(o.deepCopy()));
        return a;
    }

    // ---------------------------------------------------------------- plumbing

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out; String type = "application/json"; int code = 200;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object r;
            synchronized (BackendStandIn.class) { r = route(ex, ex.getRequestMethod(), path, q, body); }
            if (r instanceof Object[]) { Object[] a = (Object[]) r; code = (Integer) a[0]; type = (String) a[1]; out = (byte[]) a[2]; }
            else out = String.valueOf(r).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; out = ("{\"statuscode\":-1,\"message\":\"" + e + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Map<Integer, JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    private static JsonObject insert(String table, String idKey, JsonObject row) {
        int id = ++nextId;
        row.addProperty(idKey, id);
        table(table).put(id, row);
        return row;
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonObject o : table(table).values()) if (value != null && value.equalsIgnoreCase(str(o, key))) return o;
        return null;
    }

    private static List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : table(table).values()) if (key == null || value.equals(str(o, key))) l.add(o);
        return l;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String v) {
        try { return Double.parseDouble(v.replaceAll("[^0-9.\\-]", "")); } catch (Exception e) { return 0; }
    }

    private static int toInt(String v) { return (int) num(v); }

    private static boolean yes(String v) { return v.equals("1") || v.equalsIgnoreCase("true"); }

    private static JsonObject obj(byte[] body) {
        try { JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
        catch (Exception e) { return new JsonObject(); }
    }

    private static JsonArray arr(byte[] body) {
        try { JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
        catch (Exception e) { return new JsonArray(); }
    }

    private static String reply(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", status);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o.toString();
    }

    private static String ok(JsonElement data) { return reply(1, "Success", data); }

    private static String fail(String message) { return reply(0, message, null); }

    private static Object[] raw(int code, String type, byte[] bytes) { return new Object[]{code, type, bytes}; }

    private static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    private static JsonArray list(String key) { return seed.has(key) ? seed.getAsJsonArray(key).deepCopy() : new JsonArray(); }

    private static JsonObject map(String key) { return seed.has(key) ? seed.getAsJsonObject(key).deepCopy() : new JsonObject(); }

    private static String now(String format) { return new SimpleDateFormat(format, Locale.US).format(Calendar.getInstance().getTime()); }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
    }

    /** A new password for the account, sent to it by mail (the mail table keeps what was sent). */
    private static void mailPassword(JsonObject user, String to, String subject) {
        String password = UUID.randomUUID().toString().substring(0, 8);
        user.addProperty("_password", password);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.addProperty("password", password);
        insert("mail", "id", mail);
    }

    /** Segments of path against a pattern; "*" segments are returned, null when it does not match. */
    private static String[] matchPath(String path, String pattern) {
        String[] a = path.split("/", -1), b = pattern.split("/", -1);
        if (a.length != b.length) return null;
        List<String> w = new ArrayList<>();
        for (int k = 0; k < a.length; k++) {
            if (b[k].equals("*")) w.add(a[k]); else if (!b[k].equals(a[k])) return null;
        }
        return w.toArray(new String[0]);
    }

    // ---------------------------------------------------------------- records

    private static final String[] HOME_KEYS = {"address1", "city", "state", "zip", "UtilityCompany", "hometype", "sqft", "beds", "occupants",
            "electricbill", "gasbill", "waterbill", "needsolar", "homewarranty"};

    private static JsonObject agentJson(JsonObject a) {
        JsonObject o = pub(a);
        JsonArray images = new JsonArray();
        for (JsonObject im : all("image", "agentid", str(a, "agentid"))) if (toInt(str(im, "userid")) == 0) images.add(pub(im));
        o.add("images", images);
        boolean paid = a.has("_paid");
        JsonObject st = map("authenticationstatus");
        st.addProperty("status", paid ? 1 : 0);
        if (paid) st.addProperty("message", "");
        st.addProperty("navigateto", base + "/app/re/payment-status.aspx?a=" + str(a, "agentid"));
        st.addProperty("haspaymentplatform", !all("payment", "agentid", str(a, "agentid")).isEmpty());
        o.add("authenticationstatus", st);
        return o;
    }

    private static JsonObject customerJson(JsonObject c) {
        JsonObject o = pub(c);
        o.add("leadquestions", list("leadquestions"));
        o.add("leaddescriptions", map("leaddescriptions"));
        JsonArray images = new JsonArray();
        for (JsonObject im : all("image", "userid", str(c, "userid"))) images.add(pub(im));
        o.add("images", images);
        JsonObject agent = table("agent").get(toInt(str(c, "agentid")));
        o.add("agent", agent == null ? new JsonObject() : agentJson(agent));
        return o;
    }

    /** A home of a customer at one of its addresses, as HomeProfile reads it. */
    private static JsonObject homeJson(JsonObject c, JsonObject addr, int homeId) {
        JsonObject o = new JsonObject();
        copy(c, o, "userid", "firstname", "lastname", "email", "agentid", "rating", "ratingremarks", "isRegistrationComplete",
                "isCompleteQuestionnaire", "howlong", "wantbuy", "changes");
        copy(addr, o, HOME_KEYS);
        o.addProperty("addressid", toInt(str(addr, "addressid")));
        o.addProperty("homeselfeid", homeId);
        o.addProperty("homeselfestarted", 1);
        o.addProperty("eefreporturl", reportUrl("eef", str(c, "userid"), String.valueOf(homeId)));
        return o;
    }

    private static String reportUrl(String kind, String a, String b) { return base + "/reports/" + kind + "/" + a + "/" + b + ".pdf"; }

    private static JsonObject newCustomer(JsonObject b, String agentId) {
        JsonObject c = new JsonObject();
        copy(b, c, "firstname", "lastname", "address1", "city", "state", "zip", "phno", "UtilityCompany", "hometype", "sqft", "beds",
                "occupants", "electricbill", "needsolar", "gasbill", "waterbill", "accessedfrom");
        c.addProperty("email", b.has("email") ? str(b, "email") : str(b, "emailaddress"));
        c.addProperty("homewarranty", toInt(str(b, "homewarranty")));
        for (String k : HOME_KEYS) if (!c.has(k)) c.addProperty(k, "");
        for (String k : new String[]{"address2", "phno", "ratingremarks", "eefreporturl", "howlong", "wantbuy", "changes"}) if (!c.has(k)) c.addProperty(k, "");
        c.addProperty("agentid", toInt(agentId));
        c.addProperty("rating", 0);
        c.addProperty("isRegistrationComplete", true);
        c.addProperty("isCompleteQuestionnaire", false);
        c.addProperty("otherinfocomplete", false);
        c.addProperty("isnewlead", true);
        c.addProperty("leadtype", 0);
        c.addProperty("leadsource", str(b, "accessedfrom"));
        c.addProperty("createddate", now("MM/dd/yyyy"));
        c.addProperty("leaddate", now("MM/dd/yyyy"));
        c.addProperty("token", UUID.randomUUID().toString());
        insert("customer", "userid", c);
        JsonObject addr = new JsonObject();
        copy(c, addr, HOME_KEYS);
        addr.addProperty("customerid", toInt(str(c, "userid")));
        insert("address", "addressid", addr);
        JsonArray homes = new JsonArray();
        homes.add(++nextId);
        addr.add("homes", homes);
        c.addProperty("addressid", toInt(str(addr, "addressid")));
        c.addProperty("homeselfeid", nextId);
        c.addProperty("eefreporturl", reportUrl("eef", str(c, "userid"), String.valueOf(nextId)));
        mailPassword(c, str(c, "email"), "Welcome");
        return c;
    }

    private static JsonObject customerOfHome(String homeId) {
        for (JsonObject a : table("address").values())
            for (JsonElement h : a.getAsJsonArray("homes")) if (h.getAsString().equals(homeId)) return table("customer").get(toInt(str(a, "customerid")));
        return null;
    }

    private static JsonArray measures(JsonObject c) {
        double yearly = (num(str(c, "electricbill")) + num(str(c, "gasbill")) + num(str(c, "waterbill"))) * 12;
        JsonArray out = new JsonArray();
        double rate = seed.has("rebaterate") ? seed.get("rebaterate").getAsDouble() : 0;
        for (JsonElement e : list("measures")) {
            JsonObject m = e.getAsJsonObject();
            long saving = Math.round(yearly * m.get("share").getAsDouble());
            m.remove("share");
            m.addProperty("Savings", String.valueOf(saving));
            m.addProperty("Rebates", String.valueOf(Math.round(saving * rate)));
            out.add(m);
        }
        return out;
    }

    private static JsonObject liteEstimate(JsonObject row, String yearBuilt, int sqft) {
        JsonObject lite = map("lite");
        double age = Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - num(yearBuilt));
        double yearly = sqft * num(str(lite, "costpersqft")) * (1 + Math.min(age, 50) / 100);
        double expected = yearly * (1 - num(str(lite, "savingsrate")));
        row.addProperty("yearbuilt", yearBuilt);
        row.addProperty("sqft", sqft);
        row.addProperty("yearlycost", Math.round(yearly));
        row.addProperty("expectedcost", Math.round(expected));
        row.addProperty("savings", Math.round(yearly - expected));
        row.addProperty("rebates", Math.round((yearly - expected) * num(str(lite, "rebaterate"))));
        row.addProperty("createddate", now("MM/dd/yyyy"));
        return row;
    }

    private static JsonObject solarSavings(double bill, double cost, double radiation) {
        JsonObject o = new JsonObject();
        int hours = (int) Math.round(radiation * 365);
        double size = cost > 0 && hours > 0 ? Math.round(bill * 12 / cost / (hours * 0.8) * 10) / 10.0 : 0;
        o.addProperty("electricbill", (int) Math.round(bill));
        o.addProperty("eleccost", cost);
        o.addProperty("dailyradiation", radiation);
        o.addProperty("yearlyhours", hours);
        o.addProperty("systemsize", size);
        o.addProperty("savings", (int) Math.round(size * hours * 0.8 * cost));
        return o;
    }

    private static JsonObject contactJson(JsonObject c) { return pub(c); }

    private static String page(List<JsonObject> rows, String pageText, int size, String listKey, String filter) {
        List<JsonObject> hit = new ArrayList<>();
        String f = filter.equals("none") ? "" : filter.toLowerCase();
        for (JsonObject r : rows) if (f.isEmpty() || r.toString().toLowerCase().contains(f)) hit.add(r);
        int pages = Math.max(1, (hit.size() + size - 1) / size), p = Math.max(1, toInt(pageText));
        JsonArray list = new JsonArray();
        for (int k = (p - 1) * size; k < Math.min(hit.size(), p * size); k++) list.add(hit.get(k));
        JsonObject o = new JsonObject();
        o.addProperty("pageindex", p);
        o.addProperty("pages", pages);
        o.add(listKey, list);
        return ok(o);
    }

    // ---------------------------------------------------------------- routes

    private static Object route(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body) throws Exception {
        if (path.startsWith("/api/")) return api(method, path.substring(5), body);
        if (path.startsWith("/app/")) return app(ex, path.substring(4), q, body);
        if (path.startsWith("/images/")) {
            byte[] b = imageBytes.get(toInt(path.substring(8)));
            return b == null ? raw(404, "text/plain", new byte[0]) : raw(200, "image/jpeg", b);
        }
        if (path.startsWith("/reports/")) return raw(200, "application/pdf", report(path.substring(9).replace(".pdf", "").split("/")));
        if (path.equals("/news/")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : list("news")) {
                JsonObject it = e.getAsJsonObject();
                if ((str(it, "state").isEmpty() || str(it, "state").equalsIgnoreCase(q.getOrDefault("state", "")))
                        && (q.containsKey("scope") || !str(it, "scope").equals("slow"))) items.add(it);
            }
            return rss(items);
        }
        if (path.equals("/blog/feed/")) {
            JsonArray all = list("blog").getAsJsonArray();
            int p = Math.max(1, toInt(q.getOrDefault("paged", "1"))), size = 5;
            if ((p - 1) * size >= all.size()) return raw(404, "text/plain", new byte[0]);
            List<JsonObject> items = new ArrayList<>();
            for (int k = (p - 1) * size; k < Math.min(all.size(), p * size); k++) items.add(all.get(k).getAsJsonObject());
            return rss(items);
        }
        if (path.equals("/suggest/suggest")) return suggest(q.getOrDefault("prefix", ""));
        if (path.equals("/yahoo/oauth2/get_token")) {
            Map<String, String> f = query(new String(body, StandardCharsets.UTF_8));
            if (f.getOrDefault("code", "").isEmpty()) return raw(400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8));
            JsonObject t = new JsonObject();
            t.addProperty("access_token", UUID.randomUUID().toString());
            t.addProperty("refresh_token", UUID.randomUUID().toString());
            t.addProperty("expires_in", 3600);
            t.addProperty("token_type", "bearer");
            t.addProperty("xoauth_yahoo_guid", Integer.toHexString(f.get("code").hashCode()).toUpperCase());
            insert("yahootoken", "_id", t);
            return pub(t).toString();
        }
        if (matchPath(path, "/yahoo/v1/user/*/contacts") != null) {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer", "").trim();
            JsonObject t = find("yahootoken", "access_token", auth);
            if (t == null || !str(t, "xoauth_yahoo_guid").equals(matchPath(path, "/yahoo/v1/user/*/contacts")[0]))
                return raw(401, "application/json", "{\"error\":\"invalid token\"}".getBytes(StandardCharsets.UTF_8));
            JsonArray contacts = new JsonArray();
            for (JsonElement e : list("addressbook")) {
                JsonObject p = e.getAsJsonObject(), name = new JsonObject(), c = new JsonObject();
                name.addProperty("givenName", str(p, "firstname"));
                name.addProperty("familyName", str(p, "lastname"));
                JsonArray fields = new JsonArray();
                fields.add(field("name", name));
                fields.add(field("email", p.get("email")));
                fields.add(field("phone", p.get("phone")));
                c.add("fields", fields);
                contacts.add(c);
            }
            JsonObject list = new JsonObject(), o = new JsonObject();
            list.add("contact", contacts);
            o.add("contacts", list);
            return o.toString();
        }
        if (path.equals("/google/m8/feeds/contacts/default/full")) {
            if (q.getOrDefault("oauth_token", "").isEmpty() || q.get("oauth_token").equals("null")) return raw(401, "text/plain", new byte[0]);
            JsonArray entries = new JsonArray();
            for (JsonElement e : list("addressbook")) {
                JsonObject p = e.getAsJsonObject(), en = new JsonObject(), name = new JsonObject(), mail = new JsonObject();
                name.add("gd$givenName", text(str(p, "firstname")));
                name.add("gd$familyName", text(str(p, "lastname")));
                mail.addProperty("address", str(p, "email"));
                JsonArray mails = new JsonArray();
                mails.add(mail);
                en.add("gd$name", name);
                en.add("gd$email", mails);
                entries.add(en);
            }
            JsonObject feed = new JsonObject(), o = new JsonObject();
            feed.add("entry", entries);
            o.add("feed", feed);
            return o.toString();
        }
        if (path.equals("/streetview") || matchPath(path, "/graph/*/picture") != null) { // a street view, or a Facebook user's or page's picture
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            Color c = new Color(q.getOrDefault("location", path).hashCode() & 0xFFFFFF);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, y < 120 ? c.getRGB() : c.darker().getRGB());
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            return raw(200, "image/png", bo.toByteArray());
        }
        if (path.equals("/helpcenter/articles")) {
            JsonArray hit = new JsonArray();
            String f = q.getOrDefault("query", "").toLowerCase();
            for (JsonElement e : list("helpcenter")) if (e.toString().toLowerCase().contains(f)) hit.add(e);
            JsonObject o = new JsonObject();
            o.add("articles", hit);
            return o.toString();
        }
        return raw(404, "application/json", fail("Not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject field(String type, JsonElement value) {
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.add("value", value == null ? JsonNull.INSTANCE : value);
        return f;
    }

    private static JsonObject text(String t) { JsonObject o = new JsonObject(); o.addProperty("$t", t); return o; }

    private static Object rss(List<JsonObject> items) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>feed</title>\n");
        for (JsonObject it : items) {
            String img = str(it, "image");
            b.append("<item><title>").append(xmlEscape(str(it, "title"))).append("</title><link>").append(xmlEscape(str(it, "link")))
                    .append("</link><guid>").append(xmlEscape(str(it, "link"))).append("</guid><pubDate>").append(xmlEscape(str(it, "date")))
                    .append("</pubDate><category>").append(xmlEscape(str(it, "category"))).append("</category><author>").append(xmlEscape(str(it, "author")))
                    .append("</author><dc:creator>").append(xmlEscape(str(it, "author"))).append("</dc:creator><url>").append(xmlEscape(img))
                    .append("</url><description>").append(xmlEscape(str(it, "description"))).append("</description><enclosure url=\"").append(xmlEscape(img))
                    .append("\" type=\"image/jpeg\"/><content:encoded>").append(xmlEscape("<p><img src=\"" + img + "\"/></p><p>" + str(it, "description") + "</p>"))
                    .append("</content:encoded></item>\n");
        }
        return raw(200, "application/rss+xml", b.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String xmlEscape(String t) { return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static String suggest(String prefix) {
        JsonArray out = new JsonArray();
        List<JsonObject> known = new ArrayList<>(table("address").values());
        known.addAll(table("lite").values());
        list("addresses").forEach(e -> known.add(e.getAsJsonObject()));
        List<String> seen = new ArrayList<>();
        for (JsonObject a : known) {
            String street = str(a, "address1");
            String text = street + " " + str(a, "city") + " " + str(a, "state");
            if (street.isEmpty() || !street.toLowerCase().startsWith(prefix.toLowerCase()) || seen.contains(text)) continue;
            seen.add(text);
            JsonObject o = new JsonObject();
            o.addProperty("text", text);
            o.addProperty("street_line", street);
            o.addProperty("city", str(a, "city"));
            o.addProperty("state", str(a, "state"));
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("suggestions", out);
        return o.toString();
    }

    /** App pages: the image uploader, the interactive report and the web payment page. */
    private static Object app(HttpExchange ex, String path, Map<String, String> q, byte[] body) {
        if (path.equals("/home/FileUploader.ashx")) {
            Map<String, byte[]> parts = multipart(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body);
            String agentId = text(parts.get("agentid")), clientId = text(parts.get("clientid"));
            if (!parts.containsKey("file")) return fail("No file was uploaded.");
            if (table("agent").get(toInt(agentId)) == null && table("customer").get(toInt(clientId)) == null) return fail("Unknown user.");
            JsonObject im = new JsonObject();
            im.addProperty("imagetype", toInt(text(parts.get("imagetype"))));
            im.addProperty("agentid", toInt(agentId));
            im.addProperty("userid", toInt(clientId));
            for (JsonObject old : new ArrayList<>(table("image").values()))
                if (str(old, "agentid").equals(str(im, "agentid")) && str(old, "userid").equals(str(im, "userid")) && str(old, "imagetype").equals(str(im, "imagetype")))
                    table("image").remove(toInt(str(old, "imageid")));
            insert("image", "imageid", im);
            im.addProperty("imageurl", base + "/images/" + str(im, "imageid") + ".jpg");
            im.addProperty("status", true);
            im.addProperty("createddate", now("MM/dd/yyyy"));
            imageBytes.put(toInt(str(im, "imageid")), parts.get("file"));
            return ok(pub(im));
        }
        if (path.equals("/home/authorize.aspx")) {
            JsonObject c = customerOfHome(q.getOrDefault("h", ""));
            String html = c == null ? "<html><body><p>Report not found.</p></body></html>"
                    : "<html><body><h1>" + xmlEscape(str(c, "firstname") + " " + str(c, "lastname")) + "</h1><p>" + xmlEscape(str(c, "address1") + ", " + str(c, "city") + ", "
                    + str(c, "state") + " " + str(c, "zip")) + "</p><p>Rating: " + str(c, "rating") + "</p><ul>" + lines(measures(c)) + "</ul></body></html>";
            return raw(200, "text/html", html.getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/re/payment-status.aspx")) {
            JsonObject a = table("agent").get(toInt(q.getOrDefault("a", "")));
            String t = a == null ? "Unknown agent." : a.has("_paid") ? "Your subscription is active." : "No active subscription.";
            return raw(200, "text/html", ("<html><body><p>" + t + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return raw(404, "text/plain", new byte[0]);
    }

    private static String lines(JsonArray measures) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : measures) b.append("<li>").append(xmlEscape(str(e.getAsJsonObject(), "Measure"))).append(": $").append(str(e.getAsJsonObject(), "Savings")).append("</li>");
        return b.toString();
    }

    private static String text(byte[] b) { return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim(); }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        byte[] delim = ("--" + contentType.substring(bi + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(body, StandardCharsets.ISO_8859_1), d = new String(delim, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(d))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            java.util.regex.Matcher mm = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (!mm.find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(mm.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** A one-page PDF with the lines of a lead's report, an eef report or a smart-home report. */
    private static byte[] report(String[] p) {
        List<String> l = new ArrayList<>();
        if (p[0].equals("smarthome") && p.length == 3) {
            l.add("Smart home report (" + p[1] + " " + p[2] + ")");
            String key = p[1].equals("melsario") ? "homeselfeid" : p[1].equals("lite") ? "liteid" : "aid";
            for (JsonObject a : all("appliance", key, p[2])) l.add(str(a, "quantity") + " x " + str(a, "name") + " (" + str(a, "category") + ", " + str(a, "manufacturer") + ")");
        } else if (p.length == 3) {
            JsonObject c = table("customer").get(toInt(p[1]));
            l.add((p[0].equals("eef") ? "Energy efficiency report" : "Recommendations report") + " - home " + p[2]);
            if (c != null) {
                l.add(str(c, "firstname") + " " + str(c, "lastname") + ", " + str(c, "address1") + ", " + str(c, "city") + ", " + str(c, "state") + " " + str(c, "zip"));
                for (JsonElement e : measures(c)) l.add(str(e.getAsJsonObject(), "Measure") + ": savings $" + str(e.getAsJsonObject(), "Savings") + " a year");
            }
        }
        StringBuilder t = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String s : l) t.append('(').append(s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        t.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + t.length() + " >>\nstream\n" + t + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objs.length; k++) { offsets.add(pdf.length()); pdf.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n"); }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Object api(String method, String p, byte[] raw) {
        boolean post = method.equals("POST");
        JsonObject b = post ? obj(raw) : new JsonObject();
        String[] v;

        // ---- users: login, signup, credentials
        if (post && (p.equals("users/authenticate") || p.equals("users/agent/authenticate"))) {
            JsonObject social = b.has("socialmedia") ? b.getAsJsonObject("socialmedia") : null;
            boolean agentLogin = b.has("usertype") || p.startsWith("users/agent");
            JsonObject u = null;
            if (social != null) {
                for (JsonObject a : table("agent").values())
                    if (a.has("_social") && str(a.getAsJsonObject("_social"), str(social, "name")).equals(str(social, "userid")) && !str(social, "userid").isEmpty()) u = a;
                if (u == null) return fail("No account is linked to this " + str(social, "name") + " login.");
            } else {
                u = find(agentLogin ? "agent" : "customer", agentLogin ? "emailaddress" : "email", str(b, "username"));
                if (u == null) return fail("No account found for " + str(b, "username") + ".");
                if (!u.has("_password") || !str(u, "_password").equals(str(b, "password"))) return fail("The password is incorrect.");
            }
            u.addProperty("token", UUID.randomUUID().toString());
            return ok(agentLogin ? agentJson(u) : customerJson(u));
        }
        if (post && p.equals("users/signup/agent")) {
            if (find("agent", "emailaddress", str(b, "emailaddress")) != null) return fail("An account with " + str(b, "emailaddress") + " already exists.");
            JsonObject a = new JsonObject();
            copy(b, a, "firstname", "lastname", "emailaddress", "contactphoneno");
            for (String k : new String[]{"contactaddress", "contactcity", "contactstate", "contactzip", "contactphoneno", "licenseno", "primarytrade", "secondarytrade", "websiteurl"})
                if (!a.has(k)) a.addProperty(k, "");
            a.addProperty("companyname", str(b, "company"));
            a.addProperty("companyid", toInt(str(b, "companyid")));
            a.addProperty("specialityid", toInt(str(b, "specialityid")));
            a.addProperty("agenttype", toInt(str(b, "agenttype")));
            a.addProperty("adminflag", 0);
            a.addProperty("token", UUID.randomUUID().toString());
            if (b.has("socialmedia")) {
                JsonObject sm = new JsonObject();
                sm.addProperty(str(b.getAsJsonObject("socialmedia"), "name"), str(b.getAsJsonObject("socialmedia"), "userid"));
                a.add("_social", sm);
            }
            insert("agent", "agentid", a);
            mailPassword(a, str(a, "emailaddress"), "Welcome");
            a.addProperty("shareurl", base + "/app/re/agent/" + str(a, "agentid"));
            return ok(agentJson(a));
        }
        if (post && p.equals("users/signup")) {
            if (find("customer", "email", str(b, "emailaddress")) != null) return fail("An account with " + str(b, "emailaddress") + " already exists.");
            return ok(customerJson(newCustomer(b, str(b, "agentid"))));
        }
        if (post && p.equals("users/forgotpassword")) {
            JsonObject u = find("agent", "emailaddress", str(b, "username"));
            if (u == null) u = find("customer", "email", str(b, "username"));
            if (u == null) return fail("No account found for " + str(b, "username") + ".");
            mailPassword(u, str(b, "username"), "Password reset");
            return reply(1, "Password reset instructions were sent to " + str(b, "username") + ".", null);
        }
        if (post && p.equals("users/resetcredentials")) {
            boolean client = yes(str(b, "isclient"));
            JsonObject u = table(client ? "customer" : "agent").get(toInt(str(b, "userid")));
            if (u == null) return fail("Unknown user.");
            String emailKey = client ? "email" : "emailaddress";
            if (yes(str(b, "changeemail"))) {
                JsonObject other = find(client ? "customer" : "agent", emailKey, str(b, "username"));
                if (other != null && other != u) return fail("An account with " + str(b, "username") + " already exists.");
                u.addProperty(emailKey, str(b, "username"));
            }
            if (str(b, "preservepassword").equals("0")) u.addProperty("_password", str(b, "newpassword"));
            copy(b, u, "firstname", "lastname");
            return reply(1, "Your account was updated.", null);
        }
        if ((v = matchPath(p, "users/agent/*/profile")) != null) {
            JsonObject a = table("agent").get(toInt(v[0]));
            return a == null ? fail("Unknown agent.") : ok(agentJson(a));
        }
        if (post && (v = matchPath(p, "users/agent/*")) != null) {
            JsonObject a = table("agent").get(toInt(v[0]));
            if (a == null) return fail("Unknown agent.");
            copy(b, a, "firstname", "lastname", "emailaddress", "contactphoneno", "contactaddress", "contactcity", "contactstate", "contactzip",
                    "licenseno", "primarytrade", "secondarytrade", "websiteurl");
            if (b.has("companyid")) a.addProperty("companyid", toInt(str(b, "companyid")));
            if (b.has("specialityid")) a.addProperty("specialityid", toInt(str(b, "specialityid")));
            if (b.has("changecompanynameto")) a.addProperty("companyname", str(b, "changecompanynameto"));
            else if (b.has("company")) a.addProperty("companyname", str(b, "company"));
            return reply(1, "Profile updated.", null);
        }
        if (post && (v = matchPath(p, "users/*/error")) != null) { b.addProperty("userid", v[0]); insert("error", "id", b); return ok(null); }
        if (post && (v = matchPath(p, "users/*/otherinfo")) != null) {
            JsonObject c = table("customer").get(toInt(v[0]));
            if (c == null) return fail("Unknown user.");
            copy(b, c, "howlong", "changes", "wantbuy");
            // a seller (1) or buyer (2) by the first answered lead question that marks one, else 0
            List<String> answered = java.util.Arrays.asList(str(b, "changes").split("\\s*,\\s*"));
            int type = 0;
            for (JsonElement e : list("leadquestions")) {
                String t = str(e.getAsJsonObject(), "leadtype");
                if (type == 0 && answered.contains(str(e.getAsJsonObject(), "id"))) type = t.equals("seller") ? 1 : t.equals("buyer") ? 2 : 0;
            }
            c.addProperty("leadtype", type);
            if (b.has("billvalue")) c.addProperty("billvalue", yes(str(b, "billvalue")));
            if (b.has("currentvalue")) c.addProperty("currentvalue", yes(str(b, "currentvalue")));
            c.addProperty("otherinfocomplete", true);
            return reply(toInt(v[0]), "Saved.", null);
        }
        if ((v = matchPath(p, "users/*/profile")) != null) {
            JsonObject c = table("customer").get(toInt(v[0]));
            return c == null ? fail("Unknown user.") : ok(customerJson(c));
        }
        if (post && (v = matchPath(p, "users/*")) != null) {
            JsonObject c = table("customer").get(toInt(v[0]));
            if (c == null) return fail("Unknown user.");
            copy(b, c, "firstname", "lastname", "phno", "needsolar", "accessedfrom");
            copy(b, c, HOME_KEYS);
            JsonObject addr = table("address").get(toInt(str(c, "addressid")));
            if (addr != null) copy(b, addr, HOME_KEYS);
            return ok(measures(c));
        }
        if ((v = matchPath(p, "users/*/savings/*")) != null) {
            JsonObject c = table("customer").get(toInt(v[0]));
            return c == null ? fail("Unknown user.") : ok(measures(c));
        }
        if ((v = matchPath(p, "users/*/melsario/*")) != null) {
            String key = v[0] + ":" + v[1];
            if (post) {
                JsonArray sel = arr(raw);
                JsonObject row = new JsonObject();
                row.addProperty("key", key);
                row.add("selections", sel);
                JsonObject old = find("homedata", "key", key);
                if (old != null) table("homedata").remove(toInt(str(old, "id")));
                insert("homedata", "id", row);
                JsonObject c = customerOfHome(v[1]);
                if (c != null && sel.size() > 0) c.addProperty("isCompleteQuestionnaire", true);
                return ok(sel);
            }
            JsonObject row = find("homedata", "key", key);
            JsonArray opts = new JsonArray();
            if (row != null) for (JsonElement e : row.getAsJsonArray("selections")) {
                JsonObject in = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("userid", in.has("userid") ? toInt(str(in, "userid")) : toInt(v[0]));
                for (String k : new String[]{"selected_mapped_ids", "rating", "questionid"}) o.addProperty(k, toInt(str(in, k)));
                o.addProperty("exclusivevalue", str(in, "exclusivevalue"));
                opts.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("objlstUserSelOptions", opts);
            d.add("objlstSections", new JsonArray());
            d.add("objlstSubSections", new JsonArray());
            return ok(d);
        }
        if ((v = matchPath(p, "users/*/melsario/*/report/download")) != null || (v = matchPath(p, "users/*/melsario/*/report/eef/download")) != null) {
            if (table("customer").get(toInt(v[0])) == null) return fail("Unknown user.");
            JsonObject d = new JsonObject();
            d.addProperty("pdfurl", reportUrl(p.contains("/eef/") ? "eef" : "rec", v[0], v[1]));
            return ok(d);
        }
        if ((v = matchPath(p, "users/*/melsario/*/verify/phone/*")) != null) {
            String digits = v[2].replaceAll("\\D", "").replaceFirst("^1(?=\\d{10}$)", ""); // the app writes "1-555-555-0100"
            JsonObject d = new JsonObject();
            d.addProperty("status", digits.length() == 10);
            d.addProperty("message", digits.length() == 10 ? "" : "Please enter a valid 10 digit phone number.");
            return ok(d);
        }
        if ((v = matchPath(p, "users/*/helpmeimprove/*/measure/*")) != null || (v = matchPath(p, "users/*/gosolar/*/key/*")) != null) {
            if (table("customer").get(toInt(v[0])) == null) return fail("Unknown user.");
            JsonObject r = new JsonObject();
            r.addProperty("request", p);
            insert("request", "id", r);
            return reply(1, "Your request was sent.", null);
        }
        if ((v = matchPath(p, "users/*/lpcs/*/zip/*")) != null) {
            JsonArray list = new JsonArray();
            JsonObject byZip = map("providers");
            String key = ""; // the longest of the seed's zips and leading digits that the zip starts with
            for (String k : byZip.keySet()) if (v[2].startsWith(k) && k.length() > key.length()) key = k;
            for (JsonElement e : byZip.has(key) ? byZip.getAsJsonArray(key) : new JsonArray()) {
                JsonObject c = new JsonObject();
                c.addProperty("CompanyName", e.getAsString());
                list.add(c);
            }
            JsonObject d = new JsonObject();
            d.add("UtilityCompanies", list);
            JsonObject r = JsonParser.parseString(ok(d)).getAsJsonObject();
            r.add("UtilityCompanies", list.deepCopy());
            return r.toString();
        }
        if (post && (v = matchPath(p, "users/*/refer/friends")) != null) return invite("referral", v[0], b);
        if (p.equals("states")) return ok(list("states"));
        if (post && p.equals("verify/address")) {
            String zip = str(b, "zip"), state = str(b, "state");
            boolean stateOk = state.isEmpty();
            for (JsonElement e : list("states"))
                if (state.equalsIgnoreCase(str(e.getAsJsonObject(), "StateAbbr")) || state.equalsIgnoreCase(str(e.getAsJsonObject(), "StateFullName"))) stateOk = true;
            JsonObject r = new JsonObject();
            JsonArray out = new JsonArray();
            if (!zip.matches("\\d{5}")) r.addProperty("reason", "The zip code must have 5 digits.");
            else if (!stateOk) r.addProperty("reason", "Unknown state: " + state + ".");
            else if (b.has("address") && str(b, "address").trim().isEmpty()) r.addProperty("reason", "The street address is empty.");
            else {
                // the zip of the place (city and state) when the seed knows it and the zip sent is not one of its own
                JsonElement place = map("places").get(str(b, "city").trim() + ", " + state.toUpperCase());
                if (place != null && !place.getAsJsonArray().contains(new JsonPrimitive(zip))) zip = place.getAsJsonArray().get(0).getAsString();
                JsonObject comp = new JsonObject();
                comp.addProperty("zipcode", zip);
                comp.addProperty("city_name", str(b, "city"));
                comp.addProperty("state_abbreviation", state);
                r.addProperty("delivery_line_1", str(b, "address"));
                r.addProperty("last_line", str(b, "city") + " " + state + " " + zip);
                r.add("components", comp);
            }
            out.add(r);
            return ok(out);
        }
        if (post && p.equals("agent/0/paymentstatus")) {
            for (JsonObject pay : table("payment").values())
                if (!str(b, "order_id").isEmpty() && str(pay, "orderid").equals(str(b, "order_id"))) {
                    JsonObject a = table("agent").get(toInt(str(pay, "agentid")));
                    if (a != null) { a.addProperty("token", UUID.randomUUID().toString()); return ok(agentJson(a)); }
                }
            return fail("No payment was found for order " + str(b, "order_id") + ".");
        }
        if (post && p.equals("agent/homeselfelite")) {
            if (table("agent").get(toInt(str(b, "agentid"))) == null) return fail("Unknown agent.");
            JsonObject l = new JsonObject();
            copy(b, l, "address1", "city", "state", "zip");
            l.addProperty("agentid", toInt(str(b, "agentid")));
            l.addProperty("userid", 0);
            insert("lite", "liteid", liteEstimate(l, str(b, "yearbuilt"), toInt(str(b, "sqft"))));
            return ok(pub(l));
        }

        // ---- agent/{id}/...
        if (!p.startsWith("agent/")) return fail("Unknown request: " + p);
        String[] seg = p.split("/", -1);
        JsonObject agent = table("agent").get(toInt(seg[1]));
        if (agent == null) return fail("Unknown agent " + seg[1] + ".");
        String id = str(agent, "agentid");

        if (post && matchPath(p, "agent/*/customer") != null) {
            for (JsonObject c : all("customer", "agentid", id))
                if (!str(b, "email").isEmpty() && str(b, "email").equalsIgnoreCase(str(c, "email"))) return fail("A lead with " + str(b, "email") + " already exists.");
            return ok(customerJson(newCustomer(b, id)));
        }
        if ((v = matchPath(p, "agent/*/myclients/pageindex/*/pagesize/*/filter/*")) != null) {
            List<JsonObject> leads = new ArrayList<>();
            for (JsonObject c : all("customer", "agentid", id)) leads.add(pub(c));
            return page(leads, v[1], Math.max(1, toInt(v[2])), "leadslist", v[3]);
        }
        if ((v = matchPath(p, "agent/*/contacts/*/pageindex/*/pagesize/*/filter/*")) != null) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : all("contact", "agentid", id))
                if (v[1].equals("0") || v[1].equals("1") != c.get("excluded").getAsBoolean()) list.add(contactJson(c));
            return page(list, v[2], Math.max(1, toInt(v[3])), "contactlist", v[4]);
        }
        if (post && matchPath(p, "agent/*/contacts") != null) {
            int added = 0;
            for (JsonElement e : b.has("contactlist") ? b.getAsJsonArray("contactlist") : new JsonArray()) {
                JsonObject in = e.getAsJsonObject();
                if (str(in, "emailaddress").isEmpty()) continue;
                JsonObject c = null;
                for (JsonObject o : all("contact", "agentid", id)) if (str(o, "emailaddress").equalsIgnoreCase(str(in, "emailaddress"))) c = o;
                if (c == null) { c = new JsonObject(); c.addProperty("agentid", toInt(id)); c.addProperty("excluded", false); c.addProperty("address", ""); insert("contact", "id", c); added++; }
                copy(in, c, "firstname", "lastname", "emailaddress");
                c.addProperty("modifieddate", now("MM/dd/yyyy"));
            }
            return reply(1, added + " contact(s) added.", null);
        }
        if (post && matchPath(p, "agent/*/delete") != null) {
            int done = 0;
            for (JsonElement e : arr(raw)) {
                JsonObject in = e.getAsJsonObject();
                String type = str(in, "type");
                int rid = toInt(str(in, "id"));
                if (type.equals("contact")) {
                    JsonObject c = table("contact").get(rid);
                    if (c != null && str(c, "agentid").equals(id)) { c.addProperty("excluded", !yes(str(in, "activate"))); done++; }
                    continue;
                }
                JsonObject row = type.equals("melsario") ? customerOfHome(String.valueOf(rid))
                        : table(type.equals("client") ? "customer" : type.equals("lite") ? "lite" : type.equals("solar") ? "solar" : "smarthome").get(rid);
                if (row != null && str(row, "agentid").equals(id)) {
                    String t = type.equals("melsario") || type.equals("client") ? "customer" : type.equals("lite") || type.equals("solar") ? type : "smarthome";
                    table(t).values().remove(row);
                    if (type.equals("client")) { // a removed lead stays as an excluded contact
                        JsonObject c = new JsonObject();
                        c.addProperty("agentid", toInt(id)); c.addProperty("excluded", true); c.addProperty("address", "");
                        copy(row, c, "firstname", "lastname");
                        c.addProperty("emailaddress", str(row, "email"));
                        c.addProperty("modifieddate", now("MM/dd/yyyy"));
                        insert("contact", "id", c);
                    }
                    done++;
                }
            }
            return reply(done > 0 ? 1 : 0, done + " item(s) updated.", null);
        }
        if ((v = matchPath(p, "agent/*/melsario/*/leadread")) != null) {
            JsonObject c = customerOfHome(v[1]);
            if (c == null) return fail("Unknown lead.");
            c.addProperty("isnewlead", false);
            return reply(1, "Marked as read.", null);
        }
        if ((v = matchPath(p, "agent/*/customer/*/addresses")) != null) {
            JsonObject c = table("customer").get(toInt(v[1]));
            if (c == null || !str(c, "agentid").equals(id)) return fail("Unknown lead.");
            JsonArray out = new JsonArray();
            for (JsonObject a : all("address", "customerid", v[1])) {
                JsonObject o = new JsonObject();
                copy(a, o, HOME_KEYS);
                copy(c, o, "ratingremarks", "howlong", "wantbuy", "changes");
                o.addProperty("addressid", toInt(str(a, "addressid")));
                o.addProperty("customerid", toInt(v[1]));
                JsonArray homes = new JsonArray();
                for (JsonElement h : a.getAsJsonArray("homes")) homes.add(homeJson(c, a, h.getAsInt()));
                o.add("homeselfes", homes);
                out.add(o);
            }
            return ok(out);
        }
        if (post && (v = matchPath(p, "agent/*/customer/*/address/*/melsario")) != null) {
            JsonObject c = table("customer").get(toInt(v[1]));
            if (c == null || !str(c, "agentid").equals(id)) return fail("Unknown lead.");
            JsonObject a = table("address").get(toInt(v[2]));
            if (a == null || !str(a, "customerid").equals(v[1])) {
                a = new JsonObject();
                copy(c, a, HOME_KEYS);
                a.addProperty("customerid", toInt(v[1]));
                a.add("homes", new JsonArray());
                insert("address", "addressid", a);
            }
            a.getAsJsonArray("homes").add(++nextId);
            JsonObject d = new JsonObject();
            d.addProperty("userid", toInt(v[1]));
            d.addProperty("addressid", toInt(str(a, "addressid")));
            d.addProperty("homeselfeid", nextId);
            return ok(d);
        }
        if (post && (v = matchPath(p, "agent/*/lite/*/melsario")) != null) {
            JsonObject c = customerOfHome(v[1]);
            if (c == null || !str(c, "agentid").equals(id)) return fail("Unknown home.");
            JsonObject l = new JsonObject();
            copy(c, l, "address1", "city", "state", "zip", "userid");
            l.addProperty("agentid", toInt(id));
            insert("lite", "liteid", liteEstimate(l, str(c, "yearbuilt"), toInt(str(c, "sqft"))));
            return ok(pub(l));
        }
        if (post && (v = matchPath(p, "agent/*/invite/clients")) != null) return invite("invite", id, b);
        if ((v = matchPath(p, "agent/*/socialmedia")) != null) {
            if (post) {
                JsonObject sm = null;
                for (JsonObject o : all("social", "agentid", id)) if (str(o, "name").equals(str(b, "name"))) sm = o;
                if (sm == null) {
                    sm = new JsonObject();
                    sm.addProperty("agentid", toInt(id));
                    sm.addProperty("name", str(b, "name"));
                    for (String k : new String[]{"param1", "param2", "param3", "param4", "param5", "pkey1", "pkey2", "pkey3"}) sm.addProperty(k, "");
                    sm.addProperty("isactive", false);
                    sm.addProperty("postblog", 0); sm.addProperty("postnews", false); sm.addProperty("autoleadgen", 0); sm.addProperty("postscount", 0);
                    insert("social", "smid", sm);
                }
                copy(b, sm, "param1", "param2", "param3", "param4", "param5", "pkey1", "pkey2", "pkey3");
                if (b.has("isactive")) sm.addProperty("isactive", yes(str(b, "isactive")));
                if (b.has("postblog")) sm.addProperty("postblog", toInt(str(b, "postblog")));
                if (b.has("postnews")) sm.addProperty("postnews", yes(str(b, "postnews")));
                if (b.has("autoleadgen")) sm.addProperty("autoleadgen", toInt(str(b, "autoleadgen")));
                // 1 on, 2 set up and turned off, 0 never set up (the app shows the switch for 1 and 2)
                sm.addProperty("asmsetupstatus", sm.get("isactive").getAsBoolean() ? 1 : toInt(str(sm, "asmsetupstatus")) > 0 ? 2 : 0);
                // with the post marketing publishes first (the blog feed's newest), which the page preview shows
                JsonObject d = pub(sm), first = list("blog").size() > 0 ? list("blog").get(0).getAsJsonObject() : new JsonObject();
                d.addProperty("Image", str(first, "image"));
                d.addProperty("Title", str(first, "title"));
                d.addProperty("Description", str(first, "description"));
                return reply(1, str(b, "name") + " settings saved.", d);
            }
            JsonArray out = new JsonArray();
            all("social", "agentid", id).forEach(o -> out.add(pub(o)));
            return ok(out);
        }
        if ((v = matchPath(p, "agent/*/servicearea")) != null) {
            JsonArray changed = new JsonArray();
            if (post) for (JsonElement e : b.has("zips") ? b.getAsJsonArray("zips") : new JsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject z = null;
                for (JsonObject o : all("zip", "agentid", id)) if (str(o, "zip").equals(str(in, "zip"))) z = o;
                if (yes(str(in, "deleted"))) { if (z != null) table("zip").values().remove(z); }
                else if (!str(in, "zip").matches("\\d{5}")) continue;
                else if (z == null) { z = new JsonObject(); z.addProperty("agentid", toInt(id)); z.addProperty("zip", str(in, "zip")); insert("zip", "id", z); }
                JsonObject o = new JsonObject();
                o.addProperty("zip", str(in, "zip"));
                o.addProperty("deleted", yes(str(in, "deleted")));
                changed.add(o);
            }
            JsonArray zips = new JsonArray();
            for (JsonObject o : all("zip", "agentid", id)) { JsonObject z = new JsonObject(); z.addProperty("zip", str(o, "zip")); z.addProperty("deleted", false); zips.add(z); }
            if (post) return ok(changed);
            JsonObject d = new JsonObject();
            d.add("zips", zips);
            return ok(d);
        }
        if ((v = matchPath(p, "agent/*/re-dashboard")) != null) return ok(dashboard(id));
        if ((v = matchPath(p, "agent/*/nopaidpromos/*")) != null) {
            // "status" reads the agent's value; true or false stores it
            if (!v[1].equals("status")) agent.addProperty("nopaidpromos", yes(v[1]));
            JsonObject d = new JsonObject();
            d.addProperty("nopaidpromos", yes(str(agent, "nopaidpromos")));
            return ok(d);
        }
        if ((v = matchPath(p, "agent/*/notifications/compact/pageindex/*/pagesize/*/filter/*")) != null) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : list("notifications")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("isread", find("read", "key", id + ":" + str(o, "pqid")) != null);
                list.add(o);
            }
            return page(list, v[1], Math.max(1, toInt(v[2])), "list", v[3]);
        }
        if ((v = matchPath(p, "agent/*/notifications/*/notificationread")) != null) {
            if (find("read", "key", id + ":" + v[1]) == null) { JsonObject r = new JsonObject(); r.addProperty("key", id + ":" + v[1]); insert("read", "id", r); }
            JsonObject d = new JsonObject();
            d.addProperty("unread", unread(id));
            return ok(d);
        }
        if ((v = matchPath(p, "agent/*/offer/*/mobile")) != null) {
            JsonObject offers = map("offers");
            if (!offers.has(v[1])) return fail("The offer code " + v[1] + " is not valid.");
            JsonObject o = offers.getAsJsonObject(v[1]).deepCopy();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, toInt(str(o, "trialdays")));
            o.remove("trialdays");
            o.addProperty("trialenddate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime()));
            return ok(o);
        }
        if ((v = matchPath(p, "agent/*/paymentinfo/mobile")) != null && post) {
            b.addProperty("agentid", toInt(id));
            insert("payment", "paymentid", b);
            if (!str(b, "orderid").matches("|null") && !str(b, "purchasetoken").matches("|null")) agent.addProperty("_paid", true);
            JsonObject d = agentJson(agent);
            d.addProperty("transaction_platform", platform(b));
            return ok(d);
        }
        if ((v = matchPath(p, "agent/*/device/add")) != null || (v = matchPath(p, "agent/*/device/logout")) != null) {
            for (JsonObject d : all("device", "agentid", id)) if (str(d, "deviceid").equals(str(b, "deviceid"))) table("device").values().remove(d);
            if (p.endsWith("add")) { b.addProperty("agentid", toInt(id)); insert("device", "id", b); }
            return reply(1, p.endsWith("add") ? "Device registered." : "Device logged out.", null);
        }
        if (post && (v = matchPath(p, "agent/*/solarnrel")) != null) {
            JsonObject addr = b.has("address") && b.get("address").isJsonObject() ? b.getAsJsonObject("address") : null;
            JsonObject c = customerOfHome(str(b, "homeselfeid")), lite = table("lite").get(toInt(str(b, "liteid")));
            if (addr == null) {
                addr = new JsonObject();
                JsonObject from = c != null ? c : lite != null ? lite : table("smarthome").get(toInt(str(b, "aid"))) != null ? table("smarthome").get(toInt(str(b, "aid"))).getAsJsonObject("address") : null;
                if (from == null) return fail("No address for the solar estimate.");
                addr.addProperty("address", from.has("address1") ? str(from, "address1") : str(from, "address"));
                copy(from, addr, "city", "state", "zip");
            }
            JsonObject sun = map("solar");
            JsonObject st = sun.has(str(addr, "state")) ? sun.getAsJsonObject(str(addr, "state")) : sun.has("default") ? sun.getAsJsonObject("default") : new JsonObject();
            double bill = c != null ? num(str(c, "electricbill")) : lite != null ? num(str(lite, "yearlycost")) / 12 : num(str(st, "electricbill"));
            JsonObject q = new JsonObject();
            q.addProperty("agentid", toInt(id));
            for (String k : new String[]{"homeselfeid", "aid", "liteid"}) q.addProperty(k, toInt(str(b, k)));
            q.addProperty("latitude", str(st, "latitude"));
            q.addProperty("longitude", str(st, "longitude"));
            q.addProperty("createddate", now("MM/dd/yyyy"));
            q.add("address", addr);
            q.add("savings", solarSavings(bill, num(str(st, "eleccost")), num(str(st, "dailyradiation"))));
            insert("solar", "sid", q);
            return ok(pub(q));
        }
        if ((v = matchPath(p, "agent/*/solarnrel/estimate/*/*/*/*")) != null) {
            JsonObject q = table("solar").get(toInt(v[4]));
            if (q == null || !str(q, "agentid").equals(id)) return fail("Unknown solar estimate.");
            q.add("savings", solarSavings(num(v[1]), num(v[2]), num(v[3])));
            return ok(q.get("savings").deepCopy());
        }
        if (post && matchPath(p, "agent/*/smarthome/smartappliance") != null) {
            JsonObject a = table("appliance").get(toInt(str(b, "said")));
            if (a == null || !str(a, "agentid").equals(id)) { a = new JsonObject(); a.addProperty("agentid", toInt(id)); insert("appliance", "said", a); }
            for (String k : new String[]{"homeselfeid", "liteid", "aid", "cid"}) a.addProperty(k, toInt(str(b, k)));
            copy(b, a, "name", "ip", "mac", "manufacturer");
            a.addProperty("quantity", toInt(str(b, "quantity")));
            for (JsonElement c : list("smartappliances"))
                if (str(c.getAsJsonObject(), "cid").equals(str(a, "cid"))) a.addProperty("category", str(c.getAsJsonObject(), "category"));
            return reply(1, "Appliance saved.", null);
        }
        if (matchPath(p, "agent/*/smarthome/appliance/descriptions") != null) return ok(list("smartappliances"));
        if ((v = matchPath(p, "agent/*/smarthome/*/*/report/download")) != null) {
            JsonObject d = new JsonObject();
            d.addProperty("pdfurl", base + "/reports/smarthome/" + v[2] + "/" + v[1] + ".pdf");
            return ok(d);
        }
        if ((v = matchPath(p, "agent/*/smarthome/*/*")) != null) {
            String key = v[2].equals("melsario") ? "homeselfeid" : v[2].equals("lite") ? "liteid" : "aid";
            JsonArray out = new JsonArray();
            for (JsonObject a : all("appliance", "agentid", id)) if (str(a, key).equals(v[1])) out.add(pub(a));
            return ok(out);
        }
        return fail("Unknown request: " + p);
    }

    private static String platform(JsonObject pay) {
        for (Map.Entry<String, JsonElement> e : pay.entrySet())
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().matches("droid|ios|web")) return e.getValue().getAsString();
        return "";
    }

    private static String invite(String table, String from, JsonObject b) {
        int count = b.has("contactlist") ? b.getAsJsonArray("contactlist").size() : 0;
        if (count == 0) return fail("No contacts were selected.");
        b.addProperty("from", from);
        b.addProperty("date", now("MM/dd/yyyy"));
        insert(table, "id", b);
        return reply(1, count + " invitation(s) sent.", null);
    }

    private static int unread(String agentId) {
        int n = 0;
        for (JsonElement e : list("notifications")) if (find("read", "key", agentId + ":" + str(e.getAsJsonObject(), "pqid")) == null) n++;
        return n;
    }

    private static JsonObject stat(int status, int count) { JsonObject o = new JsonObject(); o.addProperty("status", status); o.addProperty("count", count); return o; }

    private static JsonObject dashboard(String id) {
        JsonObject tut = map("tutorials");
        int socialInv = 0, emailInv = 0;
        for (JsonObject inv : all("invite", "from", id)) { if (str(inv, "accessedfrom").toLowerCase().contains("social")) socialInv++; else emailInv++; }
        JsonObject alg = new JsonObject();
        alg.addProperty("tutorial", str(tut, "autoleadgeneration"));
        alg.addProperty("status", socialInv + emailInv > 0 ? 1 : 0);
        alg.add("socialinvite", stat(socialInv > 0 ? 1 : 0, socialInv));
        alg.add("emailinvite", stat(emailInv > 0 ? 1 : 0, emailInv));
        JsonObject asm = new JsonObject();
        asm.addProperty("tutorial", str(tut, "autosocialmarketing"));
        int active = 0;
        for (String net : new String[]{"Facebook", "Twitter", "Email"}) {
            JsonObject sm = null;
            for (JsonObject o : all("social", "agentid", id)) if (str(o, "name").equals(net)) sm = o;
            boolean on = sm != null && sm.get("isactive") != null && sm.get("isactive").getAsBoolean();
            if (on) active++;
            asm.add(net.toLowerCase(), stat(on ? 1 : 0, sm == null ? 0 : toInt(str(sm, "postscount"))));
        }
        asm.addProperty("status", active > 0 ? 1 : 0);
        List<JsonObject> leads = all("customer", "agentid", id), contacts = all("contact", "agentid", id);
        int newLeads = 0;
        for (JsonObject c : leads) if (c.get("isnewlead").getAsBoolean()) newLeads++;
        JsonObject ml = new JsonObject();
        ml.addProperty("tutorial", str(tut, "manageleads"));
        ml.addProperty("status", leads.size() + contacts.size() > 0 ? 1 : 0);
        JsonObject l = stat(leads.isEmpty() ? 0 : 1, leads.size()), c = stat(contacts.isEmpty() ? 0 : 1, contacts.size());
        l.addProperty("newcount", newLeads);
        c.addProperty("newcount", 0);
        ml.add("leads", l);
        ml.add("contacts", c);
        JsonObject d = new JsonObject();
        d.addProperty("unread", unread(id));
        d.addProperty("nopaidpromos", yes(str(table("agent").get(toInt(id)), "nopaidpromos")));
        d.add("autoleadgeneration", alg);
        d.add("autosocialmarketing", asm);
        d.add("manageleads", ml);
        return d;
    }
}
