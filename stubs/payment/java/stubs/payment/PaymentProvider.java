/*
 * Stand-in for the card payment service (not available here): card registrations checked with the
 * Luhn rule, expiry and CVV, pay-ins and their 3-D Secure page. It answers UNPAID by default: the
 * 3-D Secure page sends the buyer to the failure url unless a test sets PaymentProvider.paid.
 * Mounted under /payment/ on the salon stand-in's HttpServer; in-memory only.
 */
package stubs.payment;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PaymentProvider {

    /** false (the default): every 3-D Secure check fails. Only test code sets it to true. */
    public static volatile boolean paid = false;

    /** Told when a pay-in ends, once, outside the provider's lock. */
    public interface Listener {
        void payInDone(String payInId, boolean succeeded);
    }

    private final String base;
    private final Listener listener;
    private final SecureRandom random = new SecureRandom();
    /** registration id -> {accessKey, preregistrationData} */
    private final Map<String, String[]> registrations = new HashMap<>();
    /** registration data handed back to the app for a valid card; the app sends it as paymentCardId */
    private final Set<String> cards = new HashSet<>();
    /** pay-in id -> {status, successUrl, failureUrl} */
    private final Map<String, String[]> payIns = new HashMap<>();
    private long next = 1;

    /** @param baseUrl the server's base url, ending with "/" */
    public PaymentProvider(String baseUrl, Listener listener) {
        this.base = baseUrl;
        this.listener = listener;
    }

    public void mount(HttpServer http) {
        http.createContext("/payment/", this::handle);
    }

    /** A new card registration: {id, accessKey, preregistrationData, cardRegistrationURL}. */
    public synchronized JsonObject createCardRegistration() {
        String id = "cr-" + next++;
        String[] r = {hex(8), hex(12)};
        registrations.put(id, r);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("accessKey", r[0]);
        o.addProperty("preregistrationData", r[1]);
        o.addProperty("cardRegistrationURL", base + "payment/cardRegistrations/" + id);
        return o;
    }

    /**
     * A pay-in on a registered card: {id, status, secureModeRedirectUrl}. Status CREATED (the
     * buyer must open the 3-D Secure url) or FAILED (unknown card, nothing to pay).
     */
    public synchronized JsonObject createPayIn(String cardData, float amount, String successUrl, String failureUrl) {
        String id = "pi-" + next++;
        boolean ok = cardData != null && cards.contains(cardData) && amount > 0;
        payIns.put(id, new String[]{ok ? "CREATED" : "FAILED", successUrl, failureUrl});
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("status", ok ? "CREATED" : "FAILED");
        if (ok) {
            o.addProperty("secureModeRedirectUrl", base + "payment/3dsecure/" + id);
        }
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        int status = 404;
        String text = "not found";
        String location = null;
        boolean notify = false;
        boolean succeeded = false;
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (method.equals("POST") && path.startsWith("/payment/cardRegistrations/")) {
            Map<String, String> form = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (this) {
                String[] r = registrations.get(id);
                if (r != null) {
                    status = 200;
                    text = "errorCode=" + check(r, form);
                    if (text.equals("errorCode=")) {
                        String data = "rd-" + hex(12);
                        cards.add(data);
                        text = "data=" + data;
                    }
                }
            }
        } else if (method.equals("GET") && path.startsWith("/payment/3dsecure/")) {
            synchronized (this) {
                String[] p = payIns.get(id);
                if (p != null) {
                    if (p[0].equals("CREATED")) {
                        p[0] = paid ? "SUCCEEDED" : "FAILED";
                        notify = true;
                    }
                    succeeded = p[0].equals("SUCCEEDED");
                    status = 302;
                    location = (succeeded ? p[1] : p[2]) + "?transactionId=" + id;
                }
            }
        }
        if (notify) {
            listener.payInDone(id, succeeded);
        }
        if (location != null) {
            ex.getResponseHeaders().set("Location", location);
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** "" when the card form is right, else the error code. */
    private static String check(String[] r, Map<String, String> f) {
        if (!r[0].equals(f.get("accessKeyRef")) || !r[1].equals(f.get("data"))) {
            return "09101";
        }
        String number = f.getOrDefault("cardNumber", "").replace(" ", "");
        if (!number.matches("\\d{13,19}") || !luhn(number)) {
            return "02625";
        }
        String date = f.getOrDefault("cardExpirationDate", "");
        if (!date.matches("(0[1-9]|1[0-2])\\d\\d") || YearMonth.of(2000 + Integer.parseInt(date.substring(2)),
                Integer.parseInt(date.substring(0, 2))).isBefore(YearMonth.now())) {
            return "02626";
        }
        return f.getOrDefault("cardCvx", "").matches("\\d{3}") ? "" : "02627";
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    /** The whole of a request body. */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }
}
