package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Part of the replacement for the app's backend, which cannot be had: one request to the
 * replacement server. The parameters of the query string, of an urlencoded form body and the text
 * parts of a multipart body are merged into one map; the file parts of a multipart body are kept
 * as uploads. The token comes from the HTTP header {@code token}.
 */
final class ApiCall {

    /** A failed call: the envelope gets this code and text, and no data. */
    static final class Failure extends Exception {
        final int code;
        final String err;

        Failure(int code, String err) {
            super(err);
            this.code = code;
            this.err = err;
        }
    }

    /** A file part of a multipart body. */
    static final class Upload {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    final String token;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    /** The signed-in account; set for calls that need one. */
    Store.Account user;

    private ApiCall(String token) {
        this.token = token;
    }

    static ApiCall read(HttpExchange exchange) throws IOException {
        ApiCall call = new ApiCall(exchange.getRequestHeaders().getFirst("token"));
        readUrlEncoded(exchange.getRequestURI().getRawQuery(), call::add);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && body.length > 0) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                readUrlEncoded(new String(body, StandardCharsets.UTF_8), call::add);
            } else if (lower.startsWith("multipart/")) {
                call.addMultipart(body, headerParam(type, "boundary"));
            }
        }
        return call;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /**
     * Hands each name=value pair of an urlencoded text (a query string or a form body) to the sink,
     * decoded and in order; a name without "=" gets "".
     */
    static void readUrlEncoded(String text, BiConsumer<String, String> sink) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            sink.accept(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int end = indexOf(body, nextDelimiter, start);
            if (end < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[end - headerEnd - 4];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                addPart(headers, content);
            }
            pos = end + 2;
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            if (name.equals("content-disposition")) {
                disposition = line.substring(colon + 1).trim();
            } else if (name.equals("content-type")) {
                type = line.substring(colon + 1).trim();
            }
        }
        if (disposition == null) {
            return;
        }
        String field = headerParam(disposition, "name");
        String fileName = headerParam(disposition, "filename");
        if (fileName == null) {
            if (field != null) {
                add(field, new String(content, StandardCharsets.UTF_8));
            }
        } else {
            Upload u = new Upload();
            u.fileName = fileName;
            u.contentType = type;
            u.bytes = content;
            uploads.add(u);
        }
    }

    /** The value of {@code name=value} or {@code name="value"} in a header such as Content-Type. */
    private static String headerParam(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- reading parameters ----

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The first value, or null when the parameter was left out. */
    String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The value, or "" when the parameter was left out. */
    String text(String name) {
        String v = param(name);
        return v == null ? "" : v;
    }

    List<String> all(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.emptyList() : values;
    }

    /** A value that must be present and not empty. */
    String required(String name) throws Failure {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Failure(-1, "缺少参数" + name);
        }
        return v.trim();
    }

    int number(String name, int fallback) throws Failure {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Failure(-1, "参数" + name + "格式不正确");
        }
    }

    /** The first uploaded file, or null. */
    Upload upload() {
        return uploads.isEmpty() ? null : uploads.get(0);
    }
}
