/*
 * Stand-in for the salon's REST server (not available here): a small in-memory replacement of the
 * server behind the app's ApiCalls, speaking JSON on 127.0.0.1 (JDK HttpServer + Gson). Seeded
 * from stubs/server/salons.json (two salons, each with its own data); tokens, availabilities,
 * bookings, sales, customers, devices and posts are computed and kept in memory. Card payments go
 * to the PaymentProvider stand-in (stubs/payment), mounted on the same server.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.payment.PaymentProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public final class SalonServer {
    /** The salons' time zone: their hours and "today" are French. */
    private static final ZoneId SALON_ZONE = ZoneId.of("Europe/Paris");

    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] SALE_LINES = {"saleServices", "saleProducts", "saleCures", "giftItems", "loyaltyCardItems"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final PaymentProvider provider;
    private final List<Salon> salons = new ArrayList<>();
    /** customer token -> {Salon, customer id} */
    private final Map<String, Object[]> tokens = new HashMap<>();
    /** pay-in id -> {Salon, sale} */
    private final Map<String, Object[]> payIns = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private String lastResetMail;
    private byte[] png;

    /** One salon's data (from the data file) and state. */
    private static final class Salon {
        final JsonObject d;
        final String code;
        final String key;
        final Map<Long, JsonObject> services = new LinkedHashMap<>();
        final Map<Long, JsonObject> cures = new LinkedHashMap<>();
        final Map<Long, JsonObject> cards = new LinkedHashMap<>();
        final List<JsonObject> customers = new ArrayList<>();
        final List<JsonObject> bookings = new ArrayList<>();
        final List<JsonObject> sales = new ArrayList<>();
        final List<JsonObject> posts = new ArrayList<>();
        final List<JsonObject> devices = new ArrayList<>();
        long nextId;
        long nextSaleNumber = 1;

        Salon(JsonObject d) {
            this.d = d;
            code = d.get("companyCode").getAsString();
            key = d.get("publicKey").getAsString();
            long vat = 0;
            for (JsonElement v : d.getAsJsonArray("vats")) {
                if (v.getAsJsonObject().get("isDefault").getAsBoolean()) {
                    vat = v.getAsJsonObject().get("id").getAsLong();
                }
            }
            index(d.getAsJsonObject("services"), "services", services, vat);
            index(d.getAsJsonObject("products"), "products", new HashMap<Long, JsonObject>(), vat);
            index(d.getAsJsonObject("cures"), "cures", cures, vat);
            index(d.getAsJsonObject("loyaltyCards"), "loyaltyCards", cards, vat);
            for (JsonElement c : d.getAsJsonArray("customers")) {
                customers.add(c.getAsJsonObject());
            }
            nextId = Math.max(1000, maxId(d) + 1);
        }

        /** Gives every category its lists, every item its parentCategoryId and a vatId. */
        private static void index(JsonObject cat, String kind, Map<Long, JsonObject> items, long vat) {
            arr(cat, "categories");
            for (JsonElement e : arr(cat, kind)) {
                JsonObject item = e.getAsJsonObject();
                item.add("parentCategoryId", cat.get("id"));
                if (!item.has("vatId")) {
                    item.addProperty("vatId", vat);
                }
                items.put(item.get("id").getAsLong(), item);
            }
            for (JsonElement sub : cat.getAsJsonArray("categories")) {
                index(sub.getAsJsonObject(), kind, items, vat);
            }
        }

        private static long maxId(JsonElement e) {
            long max = 0;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    max = Math.max(max, maxId(x));
                }
            } else if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                    boolean numericId = x.getKey().equals("id") && x.getValue().isJsonPrimitive()
                            && x.getValue().getAsJsonPrimitive().isNumber();
                    max = Math.max(max, numericId ? x.getValue().getAsLong() : maxId(x.getValue()));
                }
            }
            return max;
        }

        JsonObject customer(long id) {
            for (JsonObject c : customers) {
                if (c.get("id").getAsLong() == id) {
                    return c;
                }
            }
            throw new Fail(404, "40400");
        }

        JsonObject customerByEmail(String email) {
            for (JsonObject c : customers) {
                if (email != null && c.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                    return c;
                }
            }
            return null;
        }

        JsonObject hr(long id) {
            for (JsonElement h : d.getAsJsonArray("humanResources")) {
                if (h.getAsJsonObject().get("id").getAsLong() == id) {
                    return h.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject service(long id) {
            JsonObject s = services.get(id);
            if (s == null) {
                throw new Fail(404, "40400");
            }
            return s;
        }
    }

    /** An error answer: status + {"errorCode": code}. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String code) {
            super(code, null, false, false);
            this.status = status;
        }
    }

    private SalonServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        provider = new PaymentProvider(base, this::payInDone);
        provider.mount(http);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "salon-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Back to the data file: what was created or changed since is forgotten. */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/salons.json")), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        salons.clear();
        for (JsonElement s : data.getAsJsonArray("salons")) {
            salons.add(new Salon(s.getAsJsonObject()));
        }
    }

    /** Starts on 127.0.0.1 (port 0: a free one), data read from stubs/server/salons.json. */
    public static SalonServer start(int port) throws IOException {
        SalonServer s = new SalonServer(port);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:port/" */
    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The e-mail of the last forgotPwd call that "sent" a reset mail, or null. */
    public synchronized String getLastResetMail() {
        return lastResetMail;
    }

    /** Changes one of a salon's app infos, as the salon's back office would. */
    public synchronized void setAppInfo(String companyCode, String code, String key, String value) {
        for (Salon s : salons) {
            for (JsonElement info : s.code.equals(companyCode) ? s.d.getAsJsonArray("appInfos") : new JsonArray()) {
                if (info.getAsJsonObject().get("code").getAsString().equals(code)) {
                    info.getAsJsonObject().getAsJsonObject("infos").addProperty(key, value);
                }
            }
        }
    }

    /** Copies of the device infos stored for a salon (by company code). */
    public synchronized List<JsonObject> getDevices(String companyCode) {
        List<JsonObject> out = new ArrayList<>();
        for (Salon s : salons) {
            if (s.code.equals(companyCode)) {
                for (JsonObject d : s.devices) {
                    out.add(d.deepCopy());
                }
            }
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON;
        byte[] out = null;
        try {
            String m = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath().substring(1);
            if (m.equals("GET") && p.startsWith("images/")) {
                type = "image/png";
                out = png();
            } else if (m.equals("GET") && p.startsWith("uploads/")) {
                synchronized (this) {
                    out = uploads.get(p.substring(8));
                    type = uploadTypes.get(p.substring(8));
                }
                if (out == null) {
                    throw new Fail(404, "40400");
                }
            } else if (m.equals("GET") && p.equals("cgv")) {
                type = "text/html; charset=utf-8";
                out = "<!DOCTYPE html><html><body><h1>Conditions générales de vente</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement r;
                synchronized (this) {
                    r = answer(m, p, ex);
                }
                if (r == null) {
                    status = m.equals("DELETE") ? 204 : 200;
                } else {
                    out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            status = f.status;
            type = JSON;
            out = ("{\"errorCode\":\"" + f.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            System.err.println("SalonServer: bad request " + ex.getRequestURI() + ": " + e);
            status = 400;
            type = JSON;
            out = "{\"errorCode\":\"40000\"}".getBytes(StandardCharsets.UTF_8);
        }
        if (out != null) {
            ex.getResponseHeaders().set("Content-Type", type);
            // Compressed, as a web server does, when the client says it accepts gzip.
            String accepted = ex.getRequestHeaders().getFirst("Accept-Encoding");
            if (accepted != null && accepted.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(zipped)) {
                    z.write(out);
                }
                out = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
        }
        ex.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        }
        ex.close();
    }

    /** The JSON answer of a call, null for an empty 200/204. */
    private JsonElement answer(String m, String p, HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Object[] ct = token == null ? null : tokens.get(token);
        Salon s = ct == null ? null : (Salon) ct[0];
        Long me = ct == null ? null : (Long) ct[1];
        for (Salon x : salons) {
            if (s == null && x.key.equals(token)) {
                s = x;
            }
        }
        if (s == null && (p.startsWith("rest/") || p.equals("companyImageUpload"))) {
            throw new Fail(401, "40100");
        }
        String[] seg = p.split("/");
        if (m.equals("GET")) {
            switch (p) {
                case "rest/images": return s.d.get("images");
                case "rest/sites": {
                    JsonArray a = new JsonArray();
                    a.add(s.d.get("site"));
                    return a;
                }
                case "rest/companyImages": return s.d.get("companyImages");
                case "rest/categories/tree": return s.d.get("services");
                case "rest/cureCategories/tree": return s.d.get("cures");
                case "rest/productCategories/tree": return s.d.get("products");
                case "rest/loyaltyCardCategories/tree": return s.d.get("loyaltyCards");
                case "rest/vats": return s.d.get("vats");
                case "rest/app": return s.d.get("appInfos");
                case "rest/humanResources": return s.d.get("humanResources");
                default:
            }
            if (p.startsWith("rest/customers/") && seg.length >= 3 && seg[2].matches("\\d+") && seg.length <= 4) {
                JsonObject c = own(s, me, Long.valueOf(seg[2]));
                return seg.length == 3 ? without(c, "password", "optInOut") : customerList(s, me, seg[3]);
            }
        } else if (m.equals("DELETE") && p.startsWith("rest/bookings/") && seg.length == 3) {
            JsonObject b = ownBooking(s, me, Long.valueOf(seg[2]));
            s.bookings.remove(b);
            return null;
        } else if (m.equals("POST") && p.equals("companyImageUpload")) {
            return upload(s, me, ex);
        } else if (m.equals("POST")) {
            JsonElement body = new JsonParser().parse(new String(PaymentProvider.read(ex.getRequestBody()), StandardCharsets.UTF_8));
            JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            switch (p) {
                case "rest/customers/login": return login(s, b);
                case "rest/customers/register": return register(s, b);
                case "rest/customers/forgotPwd": {
                    if (s.customerByEmail(str(b, "email")) == null) {
                        throw new Fail(404, "40400");
                    }
                    lastResetMail = str(b, "email").trim();
                    return new JsonObject();
                }
                case "rest/customers/saveAccount": return saveAccount(s, own(s, me, null), b);
                case "rest/optInOut": {
                    JsonObject c = own(s, me, lng(b, "customerId"));
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"sms", "notification", "email"}) {
                        o.addProperty(k, b.has(k) && b.get(k).getAsBoolean());
                    }
                    c.add("optInOut", o);
                    return new JsonObject();
                }
                case "rest/bookings/getAvailabilities": return availabilities(s, b);
                case "rest/bookings/getBookingView": return bookingView(s, b);
                case "rest/bookings/onlineSave": {
                    own(s, me, null);
                    JsonArray one = new JsonArray();
                    one.add(b);
                    return saveBookings(s, me, one).get(0);
                }
                case "rest/bookings/saveTransaction": {
                    own(s, me, null);
                    JsonObject o = new JsonObject();
                    o.add("bookings", saveBookings(s, me, arr(b, "bookings")));
                    return o;
                }
                case "rest/sales/saveTransaction": return saveSales(s, me, arr(b, "sales"));
                case "rest/mobileDevices":
                case "rest/mobileDevices/setCustomer":
                case "rest/mobileDevices/unsetCustomer": {
                    JsonObject d = null;
                    for (JsonObject x : s.devices) {
                        if (Objects.equals(str(x, "firebaseToken"), str(b, "firebaseToken"))) {
                            d = x;
                        }
                    }
                    if (d == null) {
                        s.devices.add(d = new JsonObject());
                        d.add("firebaseToken", b.get("firebaseToken"));
                    }
                    if (b.has("deviceType")) {
                        d.add("deviceType", b.get("deviceType"));
                    }
                    d.add("customerId", p.endsWith("unsetCustomer") ? null : b.get("customerId"));
                    return null;
                }
                case "rest/customerPosts/forMobileDevice": {
                    own(s, me, lng(b, "customerId"));
                    JsonArray a = new JsonArray();
                    for (JsonObject post : s.posts) {
                        if (me.equals(lng(post, "customerId"))) {
                            a.add(without(post, "customerId"));
                        }
                    }
                    return a;
                }
                default:
            }
        }
        throw new Fail(404, "40400");
    }

    // ---- customers

    /** The token's customer; 403 when the token is no customer's or id names another customer. */
    private static JsonObject own(Salon s, Long me, Long id) {
        if (me == null || (id != null && !id.equals(me))) {
            throw new Fail(403, "40300");
        }
        return s.customer(me);
    }

    private JsonObject token(Salon s, JsonObject c) {
        String t = "ct-" + UUID.randomUUID();
        tokens.put(t, new Object[]{s, c.get("id").getAsLong()});
        JsonObject o = new JsonObject();
        o.add("customerId", c.get("id"));
        o.addProperty("token", t);
        o.addProperty("companyCode", s.code);
        return o;
    }

    private JsonObject login(Salon s, JsonObject b) {
        JsonObject c = s.customerByEmail(str(b, "email"));
        if (c == null || !c.get("password").getAsString().equals(str(b, "password"))) {
            throw new Fail(401, "40101");
        }
        return token(s, c);
    }

    private JsonObject register(Salon s, JsonObject b) {
        for (String k : new String[]{"lastName", "firstName", "email", "password"}) {
            if (str(b, k) == null || str(b, k).trim().isEmpty()) {
                throw new Fail(400, "40000");
            }
        }
        if (!b.has("isCGVAccepted") || !b.get("isCGVAccepted").getAsBoolean()) {
            throw new Fail(400, "40000");
        }
        if (s.customerByEmail(str(b, "email")) != null) {
            throw new Fail(409, "40901");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId++);
        for (String k : new String[]{"lastName", "firstName", "email", "phone", "password"}) {
            c.addProperty(k, str(b, k) == null ? null : str(b, k).trim());
        }
        s.customers.add(c);
        return token(s, c);
    }

    private static JsonObject saveAccount(Salon s, JsonObject c, JsonObject b) {
        String email = str(b, "email");
        if (email != null && !email.trim().isEmpty()) {
            JsonObject other = s.customerByEmail(email);
            if (other != null && other != c) {
                throw new Fail(409, "40901");
            }
            c.addProperty("email", email.trim());
        }
        for (String k : new String[]{"lastName", "firstName", "phone"}) {
            if (str(b, k) != null) {
                c.addProperty(k, str(b, k));
            }
        }
        if (str(b, "password") != null && !str(b, "password").isEmpty()) {
            c.addProperty("password", str(b, "password"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /** rest/customers/{me}/{what} */
    private JsonElement customerList(Salon s, long me, String what) {
        JsonArray a = new JsonArray();
        switch (what) {
            case "bookings":
                for (JsonObject b : s.bookings) {
                    if (me == b.get("customerId").getAsLong()) {
                        a.add(b);
                    }
                }
                return a;
            case "sales":
                for (int i = s.sales.size() - 1; i >= 0; i--) {
                    JsonObject sale = s.sales.get(i);
                    if (me == customerOf(sale) && !"canceled".equals(str(sale, "status"))) {
                        a.add(sale);
                    }
                }
                return a;
            case "giftItems":
                for (JsonObject sale : s.sales) {
                    if (me == customerOf(sale) && !String.valueOf(str(sale, "status")).matches("canceled|soldProcess")) {
                        a.addAll(sale.getAsJsonArray("giftItems"));
                    }
                }
                return a;
            case "getCardRegistration":
                return provider.createCardRegistration();
            default:
                throw new Fail(404, "40400");
        }
    }

    // ---- bookings

    private static LocalDate day(JsonElement dayId) {
        return LocalDate.parse(dayId.getAsString(), DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static long dayId(LocalDate d) {
        return Long.parseLong(d.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    private static int minutes(JsonElement timeOfDay) {
        JsonObject t = timeOfDay.getAsJsonObject();
        return t.get("hour").getAsInt() * 60 + t.get("minute").getAsInt();
    }

    /** "09:30" -> 570 */
    private static int hm(JsonElement s) {
        String[] p = s.getAsString().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static JsonObject period(int start, int end) {
        JsonObject o = new JsonObject();
        o.add("start", time(start));
        o.add("end", time(end));
        return o;
    }

    private static JsonObject time(int minutes) {
        JsonObject o = new JsonObject();
        o.addProperty("hour", minutes / 60);
        o.addProperty("minute", minutes % 60);
        return o;
    }

    /** What a booking occupies: {hrId, start, end} per service (or for the whole booking). */
    private static List<long[]> segments(JsonObject b) {
        List<long[]> out = new ArrayList<>();
        for (JsonElement e : arr(b, "bookingServices")) {
            JsonObject o = e.getAsJsonObject();
            Long hr = lng(o, "hrId") != null ? lng(o, "hrId") : lng(b, "hrId");
            if (hr != null && o.has("period") && o.get("period").isJsonObject()) {
                JsonObject pe = o.getAsJsonObject("period");
                out.add(new long[]{hr, minutes(pe.get("start")), minutes(pe.get("end"))});
            }
        }
        if (out.isEmpty() && lng(b, "hrId") != null && b.has("period")) {
            JsonObject pe = b.getAsJsonObject("period");
            out.add(new long[]{lng(b, "hrId"), minutes(pe.get("start")), minutes(pe.get("end"))});
        }
        return out;
    }

    /** True when the professional works all of [start, end) that day and has no booking in it. */
    private static boolean free(Salon s, LocalDate day, JsonObject hr, long start, long end, Long ignore) {
        JsonArray hours = hr.getAsJsonObject("hours").getAsJsonArray(String.valueOf(day.getDayOfWeek().getValue()));
        boolean works = false;
        for (int i = 0; hours != null && i < hours.size(); i++) {
            JsonArray iv = hours.get(i).getAsJsonArray();
            works |= hm(iv.get(0)) <= start && end <= hm(iv.get(1));
        }
        long id = hr.get("id").getAsLong();
        for (JsonObject b : s.bookings) {
            if (works && b.get("dayId").getAsLong() == dayId(day) && !Objects.equals(lng(b, "id"), ignore)) {
                for (long[] g : segments(b)) {
                    works &= !(g[0] == id && g[1] < end && start < g[2]);
                }
            }
        }
        return works;
    }

    /** Professionals able to do all the services (only hrId's when given), in data order. */
    private static List<JsonObject> capable(Salon s, List<Long> serviceIds, Long hrId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.d.getAsJsonArray("humanResources")) {
            JsonObject h = e.getAsJsonObject();
            List<Long> can = longs(h.get("servicesId"));
            if ((hrId == null || hrId == h.get("id").getAsLong()) && !bool(h, "isDeleted") && bool(h, "onLineBooking")
                    && bool(h, "hasPlanning") && can.containsAll(serviceIds)) {
                out.add(h);
            }
        }
        return out;
    }

    private static int duration(Salon s, List<Long> serviceIds) {
        int total = 0;
        for (Long id : serviceIds) {
            total += s.service(id).get("duration").getAsInt();
        }
        return total;
    }

    private static JsonObject availabilities(Salon s, JsonObject b) {
        LocalDate day = day(b.get("dayId"));
        List<Long> ids = longs(b.get("serviceIds"));
        int duration = duration(s, ids);
        List<JsonObject> hrs = capable(s, ids, lng(b, "hrId"));
        int step = s.d.get("slotStepMinutes").getAsInt();
        int past = day.isBefore(LocalDate.now(SALON_ZONE)) ? 1440 : day.equals(LocalDate.now(SALON_ZONE)) ? LocalTime.now(SALON_ZONE).toSecondOfDay() / 60 : -1;
        JsonArray times = new JsonArray();
        for (int t = 0; !ids.isEmpty() && t + duration <= 1440; t += step) {
            for (JsonObject h : hrs) {
                if (t > past && free(s, day, h, t, t + duration, null)) {
                    JsonObject slot = new JsonObject();
                    slot.add("start", time(t));
                    slot.addProperty("discountPercent", discount(s, day, t));
                    times.add(slot);
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("bookingTimes", times);
        return o;
    }

    private static float discount(Salon s, LocalDate day, int t) {
        float best = 0;
        for (JsonElement e : s.d.getAsJsonArray("timeDiscounts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("weekday").getAsInt() == day.getDayOfWeek().getValue() && hm(d.get("from")) <= t && t < hm(d.get("to"))) {
                best = Math.max(best, d.get("percent").getAsFloat());
            }
        }
        return best;
    }

    private static float finalPrice(JsonObject item) {
        return bool(item, "hasInternetPrice") ? item.get("internetPrice").getAsFloat() : item.get("price").getAsFloat();
    }

    private static JsonObject bookingView(Salon s, JsonObject b) {
        LocalDate day = day(b.get("dayId"));
        List<Long> ids = longs(b.get("serviceId"));
        int start = minutes(b.get("startTime"));
        int end = start + duration(s, ids);
        JsonObject hr = null;
        for (JsonObject h : capable(s, ids, lng(b, "hrId"))) {
            if (hr == null && free(s, day, h, start, end, null)) {
                hr = h;
            }
        }
        if (hr == null || ids.isEmpty()) {
            throw new Fail(409, "40900");
        }
        JsonArray list = new JsonArray();
        float price = 0;
        float original = 0;
        int t = start;
        for (Long id : ids) {
            JsonObject svc = s.service(id);
            int d = svc.get("duration").getAsInt();
            JsonObject a = new JsonObject();
            a.addProperty("serviceId", id);
            a.add("label", svc.get("label"));
            a.add("hrId", hr.get("id"));
            a.add("period", period(t, t + d));
            a.addProperty("price", finalPrice(svc));
            a.add("originalPrice", svc.get("price"));
            a.addProperty("discountPercent", 0);
            a.add("subBookingServicesAvailabilities", new JsonArray());
            list.add(a);
            price += finalPrice(svc);
            original += svc.get("price").getAsFloat();
            t += d;
        }
        JsonObject o = new JsonObject();
        o.addProperty("dayId", b.get("dayId").getAsString());
        o.add("hrId", hr.get("id"));
        o.add("period", period(start, end));
        o.add("bookingServicesAvailabilities", list);
        o.addProperty("price", Math.round(price * 100) / 100f);
        o.addProperty("originalPrice", Math.round(original * 100) / 100f);
        return o;
    }

    private static JsonObject ownBooking(Salon s, Long me, long id) {
        own(s, me, null);
        for (JsonObject b : s.bookings) {
            if (b.get("id").getAsLong() == id && me == b.get("customerId").getAsLong()) {
                return b;
            }
        }
        throw new Fail(404, "40400");
    }

    /** Creates (no id) or moves (id) each booking; all or nothing. */
    private static JsonArray saveBookings(Salon s, long me, JsonArray in) {
        List<JsonObject> before = new ArrayList<>(s.bookings);
        JsonArray out = new JsonArray();
        try {
            for (JsonElement e : in) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                Long id = lng(b, "id");
                JsonObject old = id == null ? null : ownBooking(s, me, id);
                LocalDate day = day(b.get("dayId"));
                List<long[]> segments = segments(b);
                for (long[] g : segments) {
                    JsonObject hr = s.hr(g[0]);
                    if (hr == null || !free(s, day, hr, g[1], g[2], id)) {
                        throw new Fail(409, "40900");
                    }
                }
                if (segments.isEmpty()) {
                    throw new Fail(400, "40000");
                }
                b.addProperty("id", id == null ? s.nextId++ : id);
                b.addProperty("dayId", dayId(day));
                b.addProperty("customerId", me);
                b.addProperty("saleSold", old != null && bool(old, "saleSold"));
                if (old == null) {
                    s.bookings.add(b);
                } else {
                    s.bookings.set(s.bookings.indexOf(old), b);
                }
                out.add(b);
            }
        } catch (RuntimeException e) {
            s.bookings.clear();
            s.bookings.addAll(before);
            throw e;
        }
        return out;
    }

    // ---- sales

    private static long customerOf(JsonObject sale) {
        return sale.getAsJsonObject("customer").get("id").getAsLong();
    }

    private JsonObject saveSales(Salon s, Long me, JsonArray in) {
        own(s, me, null);
        for (JsonElement e : in) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("customer");
            if (c == null || lng(c, "id") == null || customerOf(e.getAsJsonObject()) != me) {
                throw new Fail(403, "40300");
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject sale = e.getAsJsonObject().deepCopy();
            long id = s.nextId++;
            sale.addProperty("id", id);
            sale.addProperty("saleNumber", s.nextSaleNumber++);
            sale.addProperty("dayId", dayId(LocalDate.now(SALON_ZONE)));
            for (String k : SALE_LINES) {
                for (JsonElement line : arr(sale, k)) {
                    line.getAsJsonObject().addProperty("id", s.nextId++);
                    line.getAsJsonObject().addProperty("saleId", id);
                }
            }
            float amount = 0;
            for (JsonElement pay : arr(sale, "payments")) {
                amount += pay.getAsJsonObject().get("amount").getAsFloat();
            }
            String card = str(sale, "paymentCardId");
            if (sale.getAsJsonArray("payments").size() > 0 && card != null) {
                JsonObject payIn = provider.createPayIn(card, amount, base + "3dSecureSuccess", base + "3dSecureFailure");
                JsonObject result = new JsonObject();
                result.add("status", payIn.get("status"));
                result.add("secureModeRedirectUrl", payIn.get("secureModeRedirectUrl"));
                sale.add("resultPayIn", result);
                if (payIn.get("status").getAsString().equals("CREATED")) {
                    sale.addProperty("status", "soldProcess");
                    payIns.put(payIn.get("id").getAsString(), new Object[]{s, sale});
                } else {
                    sale.addProperty("status", "canceled");
                    release(s, sale);
                }
            } else {
                deliver(s, sale);
            }
            s.sales.add(sale);
            out.add(sale);
        }
        JsonObject o = new JsonObject();
        o.add("sales", out);
        return o;
    }

    /** The payment provider's word on a pay-in: the sale is sold (and delivered) or canceled. */
    private synchronized void payInDone(String payInId, boolean succeeded) {
        Object[] x = payIns.remove(payInId);
        if (x != null) {
            JsonObject sale = (JsonObject) x[1];
            sale.addProperty("status", succeeded ? "sold" : "canceled");
            sale.getAsJsonObject("resultPayIn").addProperty("status", succeeded ? "SUCCEEDED" : "FAILED");
            if (succeeded) {
                deliver((Salon) x[0], sale);
            } else {
                release((Salon) x[0], sale);
            }
        }
    }

    /** An unpaid sale frees the slot booked for it. */
    private static void release(Salon s, JsonObject sale) {
        Long bookingId = lng(sale, "bookingId");
        s.bookings.removeIf(b -> bookingId != null && bookingId == b.get("id").getAsLong() && customerOf(sale) == b.get("customerId").getAsLong());
    }

    /** What a sold sale gives the customer: cure items, loyalty cards, gift codes, booking sold. */
    private static void deliver(Salon s, JsonObject sale) {
        long me = customerOf(sale);
        for (JsonElement e : sale.getAsJsonArray("saleCures")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject cure = s.cures.get(lng(line, "cureId"));
            int quantity = lng(line, "quantity") == null ? 1 : line.get("quantity").getAsInt();
            JsonArray toServices = new JsonArray();
            for (JsonElement cs : cure == null ? new JsonArray() : cure.getAsJsonArray("cureToServices")) {
                JsonObject o = new JsonObject();
                o.add("serviceId", cs.getAsJsonObject().get("serviceId"));
                o.addProperty("quantity", cs.getAsJsonObject().get("quantity").getAsInt() * quantity);
                toServices.add(o);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", s.nextId++);
            item.addProperty("isClosed", false);
            item.addProperty("isDeleted", false);
            item.add("cureItemToServices", toServices);
            JsonArray items = new JsonArray();
            items.add(item);
            line.add("cureItems", items);
        }
        for (JsonElement e : sale.getAsJsonArray("loyaltyCardItems")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject card = s.cards.get(lng(line, "loyaltyCardId"));
            int months = (card != null ? card : line).has("monthValidity") ? (card != null ? card : line).get("monthValidity").getAsInt() : 12;
            line.addProperty("customerId", me);
            line.addProperty("pts", 0);
            line.addProperty("isUsed", false);
            line.addProperty("validityDate", ZonedDateTime.now().plusMonths(months).toInstant().toEpochMilli());
        }
        for (JsonElement e : sale.getAsJsonArray("giftItems")) {
            giveGift(s, e.getAsJsonObject(), me);
        }
        Long bookingId = lng(sale, "bookingId");
        for (JsonObject b : s.bookings) {
            // A booking is paid only by a sold sale; one kept to be paid at the salon is not.
            if (bookingId != null && bookingId == b.get("id").getAsLong() && me == b.get("customerId").getAsLong() && "sold".equals(str(sale, "status"))) {
                b.addProperty("saleSold", true);
            }
        }
    }

    private static void giveGift(Salon s, JsonObject g, long me) {
        g.addProperty("customerId", me);
        g.addProperty("code", s.code.substring(s.code.lastIndexOf('-') + 1).toUpperCase() + "-" + g.get("id").getAsLong()
                + "-" + UUID.randomUUID().toString().substring(0, 4).toUpperCase());
        g.addProperty("isUsed", false);
        g.addProperty("isCanceled", false);
    }

    // ---- customer posts (multipart upload)

    private JsonObject upload(Salon s, Long me, HttpExchange ex) throws IOException {
        own(s, me, null);
        String all = new String(PaymentProvider.read(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = contentType.indexOf("boundary=");
        String boundary = at >= 0 ? contentType.substring(at + 9).replace("\"", "").split(";")[0].trim()
                : all.substring(2, Math.max(2, all.indexOf("\r\n")));
        Map<String, String> text = new HashMap<>();
        byte[] file = null;
        String fileName = "photo.jpg";
        String fileType = "application/octet-stream";
        String[] parts = all.split("(\r\n)?--" + Pattern.quote(boundary));
        for (String part : parts) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            String name = param(head, "name");
            if ("flowFilename".equals(name)) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
                fileName = param(head, "filename") != null ? param(head, "filename") : fileName;
                Matcher t = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
                fileType = t.find() ? t.group(1).trim() : fileType;
            } else if (name != null) {
                text.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file == null) {
            throw new Fail(400, "40000");
        }
        long id = s.nextId++;
        String stored = "post-" + id + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(stored, file);
        uploadTypes.put(stored, fileType);
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("text", text.get("text"));
        post.addProperty("rating", text.containsKey("rating") ? Float.parseFloat(text.get("rating").trim()) : 0f);
        post.addProperty("companyImageUrl", base + "uploads/" + stored);
        post.addProperty("authPublish", Boolean.parseBoolean(String.valueOf(text.get("authPublish")).trim()));
        post.addProperty("isDeleted", false);
        post.addProperty("customerId", me);
        s.posts.add(post);
        return without(post, "customerId");
    }

    /** name="value" in a part's headers */
    private static String param(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- small helpers

    /** A tiny solid pink 8x8 PNG, built by hand. */
    private synchronized byte[] png() throws IOException {
        if (png == null) {
            byte[] raw = new byte[8 * 25];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) (i % 25 == 0 ? 0 : new int[]{0xE8, 0xA0, 0xBF}[(i % 25 - 1) % 3]);
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            png = out.toByteArray();
        }
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    /** The array o[k], created empty when missing or null. */
    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static Long lng(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : null;
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    private static List<Long> longs(JsonElement e) {
        List<Long> out = new ArrayList<>();
        for (JsonElement x : e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray()) {
            out.add(x.getAsLong());
        }
        return out;
    }
}
