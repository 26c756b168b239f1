// Stand-in for the app's backend, which cannot be had: starts the stub API server and push server on the loopback address.
package stubserver;

import com.brilalio.payx.net.API;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

/** The HTTP API (/payx/...) on API.PORT and the line-based push server on API.PUSH_PORT; all threads are daemons. */
public class StubServers {
    static final File ROOT = new File(System.getProperty("payx.stubs", "stubs"), "server");
    static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }
    };
    private static final Map<String, Socket> online = new HashMap<>();
    private static boolean started;
    private static int uploadCount;

    public static synchronized void start() {
        if (started) return;
        try {
            reset();
            final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), API.PORT), 0);
            http.createContext("/payx/", new HttpHandler() {
                @Override
                public void handle(HttpExchange x) throws IOException {
                    try {
                        serve(x);
                    } catch (RuntimeException e) {
                        reply(x, 500, json(500, String.valueOf(e)));
                    } finally {
                        x.close();
                    }
                }
            });
            http.setExecutor(Executors.newFixedThreadPool(4, DAEMON));
            final ServerSocket push = new ServerSocket();
            push.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), API.PUSH_PORT));
            // The HTTP server's dispatcher thread takes the daemon flag of the thread that starts it.
            Thread t = DAEMON.newThread(new Runnable() {
                @Override
                public void run() {
                    http.start();
                    while (true) {
                        try {
                            final Socket s = push.accept();
                            DAEMON.newThread(new Runnable() {
                                @Override
                                public void run() {
                                    connection(s);
                                }
                            }).start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            });
            t.start();
            started = true;
        } catch (IOException e) {
            throw new UncheckedIOException("stub servers", e);
        }
    }

    /** Reloads the store from the seed data and drops the uploads. */
    public static void reset() {
        try {
            Api.reset(new File(ROOT, "data.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub servers: " + API.BASE_URL + ", push on port " + API.PUSH_PORT);
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring("/payx/".length());
        Map<String, String> q = params(x.getRequestURI().getRawQuery());
        byte[] body = read(x.getRequestBody());
        if (path.startsWith("app/")) {
            q.putAll(params(new String(body, "UTF-8")));
            reply(x, 200, call(path.substring(4), q));
        } else if (path.equals("idcard/query")) {
            reply(x, 200, idCard(q.get("realname"), q.get("idcard")));
        } else if (path.equals("upload") && "POST".equals(x.getRequestMethod())) {
            String name;
            synchronized (Api.class) {
                name = ++uploadCount + "_" + String.valueOf(q.get("name")).replaceAll("[^A-Za-z0-9._-]", "_");
                Api.uploads.put(name, body);
            }
            reply(x, 200, Api.obj("code", 0, "msg", "上传成功", "data", API.BASE_URL + "upload/" + name).toString());
        } else if (path.startsWith("upload/") && Api.uploads.containsKey(path.substring(7))) {
            send(x, 200, URLConnection.guessContentTypeFromName(path), Api.uploads.get(path.substring(7)));
        } else {
            File www = new File(ROOT, "www").getCanonicalFile(), f = new File(www, path).getCanonicalFile();
            if (path.startsWith("resources/") && f.isFile() && f.getPath().startsWith(www.getPath() + File.separator)) {
                send(x, 200, f.getName().endsWith(".html") ? "text/html; charset=utf-8" : URLConnection.guessContentTypeFromName(f.getName()),
                        Files.readAllBytes(f.toPath()));
            } else {
                reply(x, 404, json(404, "找不到 /payx/" + path));
            }
        }
    }

    private static String call(String name, Map<String, String> params) {
        Method m = Api.CALLS.get(name);
        if (m == null) return json(404, "接口不存在: " + name);
        Api.Q q = new Api.Q(params);
        try {
            Object data;
            synchronized (Api.class) {
                data = m.invoke(null, q);
            }
            return Api.obj("code", 0, "msg", q.msg, "data", data).toString();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Api.Fail) return json(1, e.getCause().getMessage());
            return json(500, String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            return json(500, String.valueOf(e));
        }
    }

    /** GB 11643: 17 digits, then the check character of their weighted sum. */
    static String idCard(String name, String card) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        boolean named = name != null && !name.trim().isEmpty(), ok = card != null && card.matches("\\d{17}[\\dXx]");
        int sum = 0;
        for (int i = 0; ok && i < 17; i++) sum += (card.charAt(i) - '0') * w[i];
        ok = ok && "10X98765432".charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
        return Api.obj("error_code", !named ? 210301 : ok ? 0 : 210304, "reason", !named ? "姓名不能为空" : ok ? "成功" : "身份证号码校验失败").toString();
    }

    private static String json(int code, String msg) {
        return Api.obj("code", code, "msg", msg).toString();
    }

    private static Map<String, String> params(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange x, int status, String json) throws IOException {
        send(x, status, "application/json; charset=utf-8", json.getBytes("UTF-8"));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(status, body.length);
        OutputStream out = x.getResponseBody();
        out.write(body);
        out.close();
    }

    // push: each line a client sends is its userId; a second connection of a userId tells the older one

    private static void connection(Socket s) {
        String id = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                synchronized (online) {
                    if (id != null && online.get(id) == s) online.remove(id);
                    id = line.trim().matches("[1-9]\\d*") ? line.trim() : null;
                    Socket old = id == null ? null : online.put(id, s);
                    if (old != null && old != s) {
                        try {
                            OutputStream out = old.getOutputStream();
                            out.write("{\"method\":\"USER_LOGIN\",\"code\":\"0\"}\n".getBytes("UTF-8"));
                            out.flush();
                        } catch (IOException ignored) {
                            // the older client is gone already
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // connection dropped
        } finally {
            synchronized (online) {
                if (id != null && online.get(id) == s) online.remove(id);
            }
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
