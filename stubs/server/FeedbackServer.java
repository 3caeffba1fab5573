// Stand-in for the publisher's feedback server, which can't be had: https://feedback.example:8611/FeedbackServer
// (com.common.activity.BaseFeedbackActivity). It stores the images and the feedback forms it receives, checks them,
// and answers with the codes the page checks: "0000" success, any other code a failure.
// Run in the test's JVM: FeedbackServer.start(KEYSTORE.p12, PASSWORD)  (keys: make-tls.sh OUTDIR; feedback.example is
// in stubs/server/hosts), or main(KEYSTORE [PASSWORD]).
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Endpoints: POST /FeedbackServer/fileUpload?uuid=U, multipart/form-data with the file in field "fileVal", answers
 * {"code":"0000","fileName":NAME}; POST /FeedbackServer/feedback/submit, form fields (type, content, email,
 * phonenum, qq|facebook, fileNames "a,b", logfile, extra, memorySize, app and device fields), answers
 * {"code":"0000","msg":"success"}. Refusals: "1001" missing uuid or file, "1002" missing type or content,
 * "1003" a fileNames entry that was never uploaded, "1004" unknown path.
 */
public class FeedbackServer {
    public static final int PORT = 8611;

    public static final String CODE_OK = "0000";
    public static final String CODE_NO_FILE = "1001";
    public static final String CODE_NO_CONTENT = "1002";
    public static final String CODE_UNKNOWN_FILE = "1003";
    public static final String CODE_NOT_FOUND = "1004";

    private static final Gson GSON = new Gson();

    /** One uploaded image as the server keeps it. */
    public static final class Upload {
        public String uuid;
        public String fileName;
        public String originalName;
        public String contentType;
        public Map<String, String> fields;
        public byte[] data;
    }

    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private HttpsServer https;

    /** Listens on 127.0.0.1 at the port of the app's feedback URLs, with the key of the PKCS12 keystore. */
    public static FeedbackServer start(Path keyStore, String password) throws Exception {
        return start(keyStore, password, PORT);
    }

    public static FeedbackServer start(Path keyStore, String password, int port) throws Exception {
        SSLContext ssl = ServerSupport.context(keyStore, password);
        FeedbackServer server = new FeedbackServer();
        server.https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.https.createContext("/", server::handle);
        server.https.start();
        return server;
    }

    public void stop() {
        if (https != null) {
            https.stop(0);
            https = null;
        }
    }

    /** The feedback forms received, in order, each as its form fields. */
    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The images received, by the file name the server gave them. */
    public synchronized Map<String, Upload> getUploads() {
        return new LinkedHashMap<>(uploads);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> out;
            synchronized (this) {
                if (path.endsWith("/FeedbackServer/fileUpload") && "POST".equals(exchange.getRequestMethod())) {
                    out = upload(parseForm(exchange.getRequestURI().getRawQuery()),
                            exchange.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.endsWith("/FeedbackServer/feedback/submit") && "POST".equals(exchange.getRequestMethod())) {
                    out = submit(parseForm(new String(body, StandardCharsets.UTF_8)));
                } else {
                    out = result(CODE_NOT_FOUND, "unknown path " + path);
                }
            }
            reply(exchange, 200, GSON.toJson(out));
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private Map<String, String> upload(Map<String, String> query, String contentType, byte[] body) {
        String uuid = query.get("uuid");
        String boundary = boundary(contentType);
        if (uuid == null || uuid.isEmpty() || boundary == null) {
            return result(CODE_NO_FILE, "uuid and a multipart body are needed");
        }
        Upload upload = new Upload();
        upload.uuid = uuid;
        upload.fields = new LinkedHashMap<>();
        // parts split on the boundary; ISO-8859-1 keeps every byte as one char
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name == null) {
                continue;
            }
            if ("fileVal".equals(name) && fileName != null) {
                upload.originalName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                upload.data = content.getBytes(StandardCharsets.ISO_8859_1);
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        upload.contentType = line.substring("content-type:".length()).trim();
                    }
                }
            } else {
                upload.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (upload.data == null || upload.data.length == 0) {
            return result(CODE_NO_FILE, "no file in field fileVal");
        }
        upload.fileName = uuid + "_" + upload.originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(upload.fileName, upload);
        Map<String, String> out = result(CODE_OK, "success");
        out.put("fileName", upload.fileName);
        return out;
    }

    private Map<String, String> submit(Map<String, String> form) {
        if (isEmpty(form.get("type")) || isEmpty(form.get("content"))) {
            return result(CODE_NO_CONTENT, "type and content are needed");
        }
        String fileNames = form.get("fileNames");
        if (!isEmpty(fileNames)) {
            for (String name : fileNames.split(",")) {
                if (!uploads.containsKey(name)) {
                    return result(CODE_UNKNOWN_FILE, "file not uploaded: " + name);
                }
            }
        }
        feedbacks.add(form);
        return result(CODE_OK, "success");
    }

    private static Map<String, String> result(String code, String msg) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        return out;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.startsWith("boundary=")) {
                return p.substring("boundary=".length()).replace("\"", "");
            }
        }
        return null;
    }

    private static String headerParam(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int start = i + marker.length();
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        ServerSupport.reply(exchange, status, body, "application/json; charset=utf-8");
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args[0]), args.length > 1 ? args[1] : "changeit");
        System.out.println("FeedbackServer on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }
}
