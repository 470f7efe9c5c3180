// Stand-in for the temple trust's web servers: the member web API (notelist.aspx), the ERP's payment checksum and
// collection-entry pages, the app vendor's fileUpload.php, the image host (member photos, notification, cover-story
// and event images) and the SMS gateway. HTTP on loopback port 80, HTTPS on 443 (the payment pages and uploads on HTTPS only);
// it works on the SQL Server stand-in's H2 data (SqlServerDriver.database()).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.sql.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class TrustWebServer {
    private static final String SECURITYID = "mahasoliamman";
    private static final String CHECKSUMKEY = "standinchecksumkey";
    private static final String RETURNURL = "http://erp.example/paymentreturn.aspx";
    private static final char[] KEYSTOREPASSWORD = "changeit".toCharArray();

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;

    private TrustWebServer(HttpServer http, HttpsServer https, ExecutorService executor) { this.http = http; this.https = https; this.executor = executor; }

    public static TrustWebServer start() throws Exception {
        SSLContext ssl = sslContext();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        } catch (IOException e) { http.stop(0); throw e; }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newCachedThreadPool();
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", TrustWebServer::handle);
            s.setExecutor(executor);
            s.start();
        }
        return new TrustWebServer(http, https, executor);
    }

    public void stop() { http.stop(0); https.stop(0); executor.shutdownNow(); }

    // the default provider only (a named provider breaks TLS under Robolectric's Conscrypt)
    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("standin.tls.keystore");
        if (path == null) throw new IllegalStateException("system property standin.tls.keystore is not set");
        KeyStore keystore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) { keystore.load(in, KEYSTOREPASSWORD); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keystore, KEYSTOREPASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** A request the page refuses: answered 400 with its message. */
    private static final class BadRequest extends RuntimeException { BadRequest(String message) { super(message); } }

    // every host lands here; the path alone picks the page
    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (!(ex instanceof HttpsExchange) && path.toLowerCase(Locale.ROOT).matches(".*(checksum/|fileupload\\.php).*")) throw new BadRequest("https only");
            switch (path.toLowerCase(Locale.ROOT)) {
                case "/memberapp/notelist.aspx": notelist(ex); break;
                case "/varianddonationchecksum/calculateandreturnchecksum.aspx": subscriptionchecksum(ex); break;
                case "/paymentchecksum/calculateandreturnchecksum.aspx": annadhanamchecksum(ex); break;
                case "/varianddonationchecksum/makecollectionentry.aspx": collectionentry(ex, "subscription"); break;
                case "/annadhanamchecksum/makeannadhanacollectionentry.aspx": collectionentry(ex, "annadhanam"); break;
                case "/memberapp/fileupload.php": case "/individualapp/fileupload.php": upload(ex); break;
                case "/api/sendsms.aspx": sendsms(ex); break;
                default: image(ex, path);
            }
        } catch (BadRequest e) {
            answer(ex, 400, "text/plain; charset=utf-8", e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
            answer(ex, 500, "text/plain; charset=utf-8", e.toString());
        } finally {
            ex.close();
        }
    }

    // 1. notifications of the member or of every member (NULL ledger) above maxnotificationid, as a JSON array
    private static void notelist(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        BigDecimal ledgerid = decimal(p, "CustomerLedgerId");
        int max = p.containsKey("maxnotificationid") ? decimal(p, "maxnotificationid").intValue() : 0;
        StringBuilder json = new StringBuilder("[");
        try (Connection c = SqlServerDriver.database(); PreparedStatement ps = c.prepareStatement(
                "SELECT notificationid, msgtitle, msgbody, msgdatetime, thumbnail FROM Notifications"
                        + " WHERE (CustomerLedgerId = ? OR CustomerLedgerId IS NULL) AND notificationid > ? ORDER BY notificationid")) {
            ps.setBigDecimal(1, ledgerid); ps.setInt(2, max);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    if (json.length() > 1) json.append(',');
                    json.append("{\"notificationid\":").append(rs.getInt(1)).append(",\"msgtitle\":").append(quote(rs.getString(2)))
                            .append(",\"msgbody\":").append(quote(rs.getString(3))).append(",\"msgdatetime\":").append(quote(rs.getString(4)))
                            .append(",\"thumbnail\":").append(quote(rs.getString(5))).append('}');
                }
            }
        }
        answer(ex, 200, "application/json; charset=utf-8", json.append(']').toString());
    }

    // 2. subscription: a new transaction id from GatewayPayments, then the payment request message
    private static void subscriptionchecksum(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        BigDecimal ledgerid = decimal(p, "memberledgerid"), amount = amount(p);
        try (Connection c = SqlServerDriver.database()) {
            String transactionid;
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO GatewayPayments(GWD) VALUES (?)", Statement.RETURN_GENERATED_KEYS)) {
                ps.setString(1, "subscription"); ps.executeUpdate();
                try (ResultSet rs = ps.getGeneratedKeys()) { rs.next(); transactionid = String.valueOf(rs.getLong(1)); }
            }
            answer(ex, 200, "text/plain; charset=utf-8", paymentrequest(c, "KVBMAHASUB", transactionid, ledgerid, amount,
                    p.get("subid"), p.get("membername"), p.get("subname")) + "\r\n");
        }
    }

    // 3. annadhanam: the app's transaction id, the member's name from Ledgers
    private static void annadhanamchecksum(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        BigDecimal ledgerid = decimal(p, "memberledgeid"), amount = amount(p);
        String transactionid = required(p, "transactionid");
        try (Connection c = SqlServerDriver.database()) {
            String name = null;
            try (PreparedStatement ps = c.prepareStatement("SELECT LedgerName FROM Ledgers WHERE LedgerId = ?")) {
                ps.setBigDecimal(1, ledgerid);
                try (ResultSet rs = ps.executeQuery()) { if (rs.next()) name = rs.getString(1); }
            }
            answer(ex, 200, "text/plain; charset=utf-8", paymentrequest(c, "KVBMAHAADM", transactionid, ledgerid, amount,
                    "NA", name, "Annadhanam donation") + "\r\n");
        }
    }

    // the 23-field payment request message, recorded in PaymentRequests
    private static String paymentrequest(Connection c, String merchantid, String transactionid, BigDecimal ledgerid,
                                         BigDecimal amount, String subid, String membername, String purpose) throws Exception {
        String txnamount = amount.toPlainString();
        String ledger = ledgerid.toBigInteger().toString();
        String[] f = {merchantid, clean(transactionid), "NA", txnamount, "NA", "NA", "NA", "INR", "NA", "R", SECURITYID,
                "NA", "NA", "F", ledger, clean(subid), clean(membername), clean(purpose), "NA", "NA", "NA", RETURNURL};
        String fields = String.join("|", f);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((fields + "|" + CHECKSUMKEY).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02X", b));
        String msg = fields + "|" + hex;
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO PaymentRequests(TransactionId, MemberLedgerId, Amount, SubId,"
                + " Purpose, MemberName, Msg) VALUES (?,?,?,?,?,?,?)")) {
            ps.setString(1, f[1]); ps.setBigDecimal(2, new BigDecimal(ledger)); ps.setBigDecimal(3, amount);
            ps.setString(4, f[15]); ps.setString(5, f[17]); ps.setString(6, f[16]); ps.setString(7, msg); ps.executeUpdate();
        }
        return msg;
    }

    // 4. the gateway's response (26 pipe-separated fields) becomes one CollectionEntries row
    private static void collectionentry(HttpExchange ex, String kind) throws Exception {
        Map<String, String> p = params(ex);
        BigDecimal ledgerid = decimal(p, "memberledgerid");
        String msg = required(p, "msg");
        String[] f = msg.split("\\|", -1);
        if (f.length < 26) throw new BadRequest("msg has " + f.length + " fields, 26 expected");
        BigDecimal amount;
        try { amount = new BigDecimal(f[4].trim()); } catch (NumberFormatException e) { throw new BadRequest("bad TxnAmount: " + f[4]); }
        boolean paid = "0300".equals(f[14].trim());
        long entryid;
        try (Connection c = SqlServerDriver.database(); PreparedStatement ps = c.prepareStatement("INSERT INTO CollectionEntries"
                + "(MemberLedgerId, Kind, TxnRefNo, Amount, SubId, Paid, Msg) VALUES (?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
            ps.setBigDecimal(1, ledgerid); ps.setString(2, kind); ps.setString(3, f[2].trim()); ps.setBigDecimal(4, amount);
            ps.setString(5, f[17].trim()); ps.setBoolean(6, paid); ps.setString(7, msg); ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) { rs.next(); entryid = rs.getLong(1); }
        }
        answer(ex, 200, "text/plain; charset=utf-8", "Collection entry " + entryid + " stored: " + (paid ? "paid" : "not paid") + "\r\n");
    }

    // 5. multipart/form-data upload: the "image" part is stored in ImageFiles under its file name
    private static void upload(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") ? null : parameter(type, "boundary");
        String filename = null;
        byte[] content = null;
        if (boundary != null) {
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            // the first delimiter has no CRLF before it: look from a virtual CRLF at -2
            int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
            while (at >= 0 && filename == null) {
                int start = at + delimiter.length - 2;
                if (start + 2 > body.length || body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
                if (body[start] == '\r' && body[start + 1] == '\n') start += 2;
                int next = indexOf(body, delimiter, start);
                int headersend = indexOf(body, blank, start);
                if (next < 0 || headersend < 0 || headersend > next) break;
                String headers = new String(body, start, headersend - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("(?i)[;\\s]name=\"?([^\";\\r\\n]*)").matcher(headers);
                Matcher file = Pattern.compile("(?i)filename=\"?([^\";\\r\\n]*)").matcher(headers);
                if (name.find() && name.group(1).equals("image") && file.find()) {
                    String n = file.group(1);
                    n = n.substring(Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) + 1).trim();
                    if (!n.isEmpty()) { filename = n; content = Arrays.copyOfRange(body, headersend + 4, next); }
                }
                at = next + 2;
            }
        }
        if (filename == null) { answer(ex, 400, "application/json; charset=utf-8", "{\"error\":true,\"message\":\"No image file in the request\"}"); return; }
        try (Connection c = SqlServerDriver.database(); PreparedStatement ps = c.prepareStatement(
                "MERGE INTO ImageFiles(FileName, Content) KEY(FileName) VALUES (?,?)")) {
            ps.setString(1, filename); ps.setBytes(2, content); ps.executeUpdate();
        }
        answer(ex, 200, "application/json; charset=utf-8", "{\"error\":false,\"message\":\"File uploaded\",\"file\":" + quote(filename) + "}");
    }

    // 6. any other path: the file named by its last segment, from ImageFiles
    private static void image(HttpExchange ex, String path) throws Exception {
        // Only the last path segment picks the file. The same file name under two folders or two
        // hosts is therefore a single ImageFiles row here.
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] content = null;
        if (!name.isEmpty()) {
            try (Connection c = SqlServerDriver.database(); PreparedStatement ps = c.prepareStatement("SELECT Content FROM ImageFiles WHERE FileName = ?")) {
                ps.setString(1, name);
                try (ResultSet rs = ps.executeQuery()) { if (rs.next()) content = rs.getBytes(1); }
            }
        }
        if (content == null) { answer(ex, 404, "text/plain; charset=utf-8", "Not found: " + path); return; }
        String n = name.toLowerCase(Locale.ROOT);
        answer(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", content);
    }

    // 7. SMS gateway: the last message per mobile number is what the member's phone shows
    private static void sendsms(HttpExchange ex) throws Exception {
        Map<String, String> p = params(ex);
        String mobileno = required(p, "mobileno").trim(), message = required(p, "message");
        // No SMS is sent. The message only replaces the SmsOutbox row for that number, so a second
        // message to the same number overwrites the first, and the answer is always "OK".
        try (Connection c = SqlServerDriver.database(); PreparedStatement ps = c.prepareStatement(
                "MERGE INTO SmsOutbox(MobileNo, Message, SentOn) KEY(MobileNo) VALUES (?, ?, CURRENT_TIMESTAMP)")) {
            ps.setString(1, mobileno); ps.setString(2, message); ps.executeUpdate();
        }
        answer(ex, 200, "text/plain; charset=utf-8", "OK");
    }

    // query string and url-encoded form body, names case-insensitive as on the trust's ASP.NET pages
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        decode(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            String charset = parameter(type, "charset");
            Charset cs = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
            decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), cs, p);
        }
        return p;
    }

    private static void decode(String encoded, Charset cs, Map<String, String> p) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs));
            } catch (IllegalArgumentException e) { throw new BadRequest("bad encoding: " + pair); }
        }
    }

    private static String required(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new BadRequest("missing " + name);
        return v;
    }

    private static BigDecimal decimal(Map<String, String> p, String name) {
        String v = required(p, name);
        try { return new BigDecimal(v.trim()); } catch (NumberFormatException e) { throw new BadRequest("bad " + name + ": " + v); }
    }

    // transactionvalue above 0, two decimals
    private static BigDecimal amount(Map<String, String> p) {
        BigDecimal a = decimal(p, "transactionvalue");
        if (a.signum() <= 0) throw new BadRequest("transactionvalue must be above 0");
        return a.setScale(2, RoundingMode.HALF_UP);
    }

    // user-given values go into a pipe-separated message: no pipes, no line breaks, NA when empty
    private static String clean(String v) {
        String s = v == null ? "" : v.replaceAll("[|\\r\\n]", "").trim();
        return s.isEmpty() ? "NA" : s;
    }

    private static String parameter(String header, String name) {
        Matcher m = Pattern.compile("(?i);\\s*" + name + "=(\"([^\"]*)\"|[^;\\s]*)").matcher(header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static String quote(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\n') b.append("\\n");
            else if (ch == '\r') b.append("\\r");
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void answer(HttpExchange ex, int code, String type, String body) {
        answer(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange ex, int code, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        } catch (IOException e) {
            e.printStackTrace(); // headers already sent or the client went away
        }
    }
}
