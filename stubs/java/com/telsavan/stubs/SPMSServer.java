/*
 * 스탠드인: SPMS 서버 (앱의 AppSettings.BaseUrl.SPMS 가 가리키는 서버).
 *   POST {base}/entryway.do    폼 필드 pageName, 1..N (pageName 은 Retrofit 처럼 쿼리로 와도 된다)
 *   POST {base}/fileUpload.do  multipart: pageName, 1..N, fileBody1..fileBody3
 *   GET  {base}/upload/{파일명} 올라온 사진 (ImageHelper.fetchImageFromSPMS)
 * JDK 의 com.sun.net.httpserver 와 Gson 만 쓰며, 업무 처리와 상태는 SPMSServerState 에 있다.
 * 실행: java -cp <classes>:gson.jar com.telsavan.stubs.SPMSServer
 *       (-Dspms.server.port=18080 -Dspms.server.data=stubs/data/spms-seed.json)
 * 테스트: SPMSServer.start(0, seed) 로 빈 포트에 띄우고 getPort(), stop().
 */
package com.telsavan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SPMSServer {

    /** 처리 내용을 표준 출력에 적을지 (main 에서 켠다) */
    static volatile boolean verbose = false;

    private final HttpServer http;
    private final ExecutorService pool;
    private final SPMSServerState state;

    private SPMSServer(HttpServer http, ExecutorService pool, SPMSServerState state) {
        this.http = http;
        this.pool = pool;
        this.state = state;
    }

    /** localhost 의 port(0 이면 빈 포트)에 seedFile 로 시작한 서버를 띄운다 */
    public static SPMSServer start(int port, Path seedFile) {
        try {
            SPMSServerState state = new SPMSServerState(seedFile);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "spms-server");
                t.setDaemon(true);
                return t;
            });
            SPMSServer server = new SPMSServer(http, pool, state);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("spms.server.port", 18080);
        Path seed = Paths.get(System.getProperty("spms.server.data", "stubs/data/spms-seed.json"));
        verbose = true;
        SPMSServer server = start(port, seed);
        System.out.println("SPMS server stand-in listening on http://localhost:" + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                sendPhoto(ex, path.substring("/upload/".length()));
                return;
            }
            if (!"/entryway.do".equals(path) && !"/fileUpload.do".equals(path)) {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, SPMSServerState.Upload> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, fields, files);
            else parseForm(new String(body, StandardCharsets.UTF_8), fields);

            String host = ex.getRequestHeaders().getFirst("Host");
            Object answer = state.answer(fields.get("pageName"), fields, files, "http://" + (host != null ? host : "localhost:" + getPort()));
            if (verbose) System.out.println("[SPMS] " + path + " " + fields + (files.isEmpty() ? "" : " files=" + files.keySet()));
            if (answer instanceof String) send(ex, 200, "text/plain", (String) answer);
            else send(ex, 200, "application/json", state.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"handling\":\"" + SPMSServerState.FAIL + "\"}");
        }
    }

    private void sendPhoto(HttpExchange ex, String rawName) throws IOException {
        SPMSServerState.Upload photo = state.photo(decode(rawName));
        if (photo == null) {
            send(ex, 404, "text/plain", "no such photo");
            return;
        }
        String name = rawName.toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, photo.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(photo.data);
        }
    }

    /** 문자열은 항상 UTF-8 로 보낸다 (앱의 EntityUtils.toString 은 charset 이 없으면 ISO-8859-1 로 읽는다) */
    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> out) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            out.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** multipart/form-data: 파일 이름이 있는 부분은 files 로, 나머지는 UTF-8 문자열 필드로 */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, Map<String, SPMSServerState.Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        String text = new String(body, StandardCharsets.ISO_8859_1);   // 바이트 위치를 그대로 쓰기 위해
        String delimiter = "--" + b.group(1);
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            start = text.indexOf("\r\n", start) + 2;
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(text.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (name != null && fileName != null) files.put(name, new SPMSServerState.Upload(fileName, data));
            else if (name != null) fields.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
