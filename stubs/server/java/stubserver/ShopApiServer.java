/*
 * Stand-in for the shop's API server (not part of the app): a plain HTTP server on loopback that
 * answers the app's server commands from a folder of shop data and accepts the log endpoints.
 * Requests are command bundles {"ver", "cmds": [{c, p}, ...]} POSTed as JSON; the answer is one
 * command collection {"ver", "cmds": [...]}. Data folder: boot.json (the collection answered to
 * appStart), pages/<pageId>.html (setPage for getPage), data/<pageId>.json (dataResponse bodies),
 * pipelines/<name>.json (pipelineResponse output), plugins/<plugin>.json (an object of each function's
 * result list, for remotePluginProcedureCallResponse). A push or deep link is answered with its page opened.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopApiServer {
    private static final Gson GSON = new Gson();
    private final File dataDir;
    private HttpServer server;
    /** Every server command received, in order, as {c, p}. */
    public final List<Map<String, Object>> received = Collections.synchronizedList(new ArrayList<>());
    /** The headers of every API request received, in order. */
    public final List<Map<String, List<String>>> headers = Collections.synchronizedList(new ArrayList<>());
    /** Every log endpoint call received: path and query. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    public ShopApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public ShopApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The names of the commands received so far. */
    public List<String> receivedNames() {
        List<String> names = new ArrayList<>();
        synchronized (received) {
            for (Map<String, Object> c : received) {
                names.add((String) c.get("c"));
            }
        }
        return names;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/applog/")) {
            logs.add(path + "?" + ex.getRequestURI().getRawQuery());
            System.out.println("[shop] log " + path + " " + ex.getRequestURI().getQuery());
            reply(ex, 200, "");
            return;
        }
        headers.add(ex.getRequestHeaders());
        System.out.println("[shop] headers " + new TreeMap<>(ex.getRequestHeaders()));
        Map<String, Object> bundle = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        List<Object> answers = new ArrayList<>();
        Object cmds = bundle == null ? null : bundle.get("cmds");
        if (cmds instanceof List) {
            for (Object o : (List<?>) cmds) {
                @SuppressWarnings("unchecked")
                Map<String, Object> cmd = (Map<String, Object>) o;
                received.add(cmd);
                System.out.println("[shop] received " + cmd.get("c") + " " + GSON.toJson(cmd.get("p")));
                answers.addAll(answer(cmd));
            }
        }
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("ver", bundle != null && bundle.get("ver") != null ? bundle.get("ver") : "20.0");
        collection.put("cmds", answers);
        reply(ex, 200, GSON.toJson(collection));
    }

    @SuppressWarnings("unchecked")
    private List<Object> answer(Map<String, Object> cmd) throws IOException {
        Map<String, Object> p = cmd.get("p") instanceof Map ? (Map<String, Object>) cmd.get("p") : new LinkedHashMap<>();
        switch (String.valueOf(cmd.get("c"))) {
            case "appStart": {
                File boot = new File(dataDir, "boot.json");
                if (!boot.exists()) {
                    return new ArrayList<>();
                }
                Map<String, Object> c = GSON.fromJson(read(boot), new TypeToken<Map<String, Object>>() { }.getType());
                return (List<Object>) c.get("cmds");
            }
            case "getPage": {
                String pageId = (String) p.get("pageId");
                File page = new File(dataDir, "pages/" + fileName(pageId) + ".html");
                Map<String, Object> sp = new LinkedHashMap<>();
                sp.put("pageId", pageId);
                sp.put("content", page.exists() ? read(page) : "<html><body>Not found: " + pageId + "</body></html>");
                sp.put("baseUrl", url());
                sp.put("maxAge", 3600.0);
                return List.of(command("setPage", sp));
            }
            case "dataRequest": {
                String pageId = (String) p.get("pageId");
                File data = new File(dataDir, "data/" + fileName(pageId) + ".json");
                Map<String, Object> dp = new LinkedHashMap<>();
                dp.put("serial", p.get("serial"));
                dp.put("pageId", pageId);
                dp.put("status", data.exists() ? 200.0 : 404.0);
                dp.put("body", data.exists() ? read(data) : "");
                dp.put("bodyContentType", "application/json");
                return List.of(command("dataResponse", dp));
            }
            case "pipelineRequest": {
                File pipeline = new File(dataDir, "pipelines/" + fileName((String) p.get("name")) + ".json");
                Map<String, Object> rp = new LinkedHashMap<>();
                rp.put("serial", p.get("serial"));
                if (pipeline.exists()) {
                    rp.put("output", GSON.fromJson(read(pipeline), Object.class));
                } else {
                    rp.put("error", error("code", "UnknownPipeline", "Unknown pipeline: " + p.get("name")));
                }
                return List.of(command("pipelineResponse", rp));
            }
            case "remotePluginProcedureCall": {
                Map<String, Object> source = (Map<String, Object>) p.get("source");
                String plugin = (String) ((Map<String, Object>) p.get("target")).get("plugin");
                if (source.get("callback") == null) {
                    return new ArrayList<>();
                }
                File data = new File(dataDir, "plugins/" + fileName(plugin) + ".json");
                Map<String, Object> functions = data.exists()
                        ? GSON.fromJson(read(data), new TypeToken<Map<String, Object>>() { }.getType()) : Map.of();
                Map<String, Object> rp = new LinkedHashMap<>();
                rp.put("source", Map.of("plugin", plugin));
                rp.put("target", source);
                if (functions.get(p.get("functionName")) instanceof List) {
                    rp.put("result", functions.get(p.get("functionName")));
                } else {
                    rp.put("error", error("type", "UnknownFunction", "Unknown function: " + plugin + "." + p.get("functionName")));
                }
                return List.of(command("remotePluginProcedureCallResponse", rp));
            }
            case "openPushNotification":
                return opened("pushNotificationResponse", "notificationId", p.get("notificationId"), (String) p.get("link"));
            case "openDeepLink":
                return opened("deepLinkResponse", "linkSerial", p.get("linkSerial"), (String) p.get("link"));
            default:
                return new ArrayList<>();
        }
    }

    /** The answer to a push or link: the response opening the page it names in the main tab, then its end. */
    private static List<Object> opened(String response, String idName, Object id, String link) {
        Map<String, Object> open = new LinkedHashMap<>();
        open.put("src", link == null || link.matches("(sgapi|https?):.*") ? link : "sgapi:page/" + link.replaceFirst("^[^:]*:/*", ""));
        open.put("targetTab", "main");
        Map<String, Object> rp = new LinkedHashMap<>();
        rp.put(idName, id);
        rp.put("cmds", link == null ? List.of() : List.of(command("openPage", open)));
        Map<String, Object> fp = new LinkedHashMap<>();
        fp.put(idName, id);
        return List.of(command(response, rp), command(response + "Finished", fp));
    }

    /** An error parameter: its kind ("code" or "type") with the value, and the message. */
    private static Map<String, Object> error(String kind, String value, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put(kind, value);
        e.put("message", message);
        return e;
    }

    /** The file name of a page id: its scheme dropped, other characters than letters and digits as "_". */
    static String fileName(String pageId) {
        return String.valueOf(pageId).replaceFirst("^[a-z]+:/*", "").replaceAll("[^A-Za-z0-9]", "_");
    }

    private static Map<String, Object> command(String name, Map<String, Object> p) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("c", name);
        c.put("p", p);
        return c;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
