/*
 * Stand-in for the geofencing SDK's campaign server (not part of the app): a plain HTTP server on
 * loopback. POST /storeEventsAndLoadNotifications takes the SDK's JSON request (deviceId, location,
 * events, ...), keeps its events and answers with the campaigns of a data file whose geofences lie
 * near the location sent, as the FlatBuffers tables the SDK's result/* classes read (a full update:
 * one tile per geohash of 5 characters, versioned by the data file's time). POST /storeEvents keeps
 * the events and answers {"success": true}. The public token comes as the Basic auth password.
 * Data file (stubs/campaigns/campaigns.json): {"campaigns": [{id, message, handlerType (0 plain,
 * 1 landing page, 2 geotrigger, 3 app link, 4 contextual page), data, triggerOnExit,
 * dwellingMinutes, ignoreAppCooldown, start, end, timespans: [{from, to}], geofences: [{id,
 * latitude, longitude, matchRange, label}]}]}; times are epoch milliseconds.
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CampaignServer {
    /** Geofences within this distance of the location sent are answered. */
    static final double NEAR_METERS = 25000;
    private static final Gson GSON = new Gson();
    private final File dataFile;
    private HttpServer server;
    /** Every event received, in order, as the SDK sends it: {localId, eventType, secondsAgo, extra}. */
    public final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    /** The body of every storeEventsAndLoadNotifications request, in order. */
    public final List<Map<String, Object>> loads = Collections.synchronizedList(new ArrayList<>());
    /** The public token of every request, in order. */
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<>());

    /** The data file's form. */
    static final class Data {
        List<Campaign> campaigns = new ArrayList<>();
    }

    static final class Campaign {
        String id;
        String message;
        int handlerType;
        String data;
        boolean triggerOnExit;
        Integer dwellingMinutes;
        boolean ignoreAppCooldown;
        Long start;
        Long end;
        List<Map<String, Long>> timespans = new ArrayList<>();
        List<Geofence> geofences = new ArrayList<>();
    }

    static final class Geofence {
        String id;
        double latitude;
        double longitude;
        int matchRange;
        String label;
    }

    public CampaignServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public CampaignServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The types of the events received so far. */
    public List<String> eventTypes() {
        List<String> types = new ArrayList<>();
        synchronized (events) {
            for (Map<String, Object> e : events) {
                types.add((String) e.get("eventType"));
            }
        }
        return types;
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
            tokens.add(pair.substring(pair.indexOf(':') + 1));
        }
        if (body != null && body.get("events") instanceof List) {
            for (Object e : (List<?>) body.get("events")) {
                events.add((Map<String, Object>) e);
                System.out.println("[campaigns] event " + GSON.toJson(e));
            }
        }
        if (path.endsWith("/storeEvents")) {
            reply(ex, 200, "application/json", "{\"success\": true}".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/storeEventsAndLoadNotifications") && body != null) {
            loads.add(body);
            Map<String, Double> location = (Map<String, Double>) body.get("location");
            System.out.println("[campaigns] load near " + location);
            reply(ex, 200, "application/octet-stream", answer(location.get("latitude"), location.get("longitude")));
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * A full region update with the campaigns that have a geofence near the location: the tables
     * Root (6 tiles, 10 campaigns), Item (4 geohash, 6 version, 10 geofences), Settings2 (4 number,
     * 6 id, 8 message, 10 data, 12 handler type, 14 trigger on exit, 16 ignore app cooldown,
     * 18 dwelling minutes, 24/26 start/end, 30 timespans), Range (4 from, 6 to) and the geofence
     * table Campaign (4 campaign number, 6 id, 8 label, 16 latitude/longitude, 18 match range).
     */
    byte[] answer(double latitude, double longitude) throws IOException {
        Data data = GSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Data.class);
        Map<String, List<Table>> tiles = new TreeMap<>();
        List<Table> campaigns = new ArrayList<>();
        for (int i = 0; i < data.campaigns.size(); i++) {
            Campaign c = data.campaigns.get(i);
            int number = i + 1;
            boolean near = false;
            for (Geofence g : c.geofences) {
                if (distance(latitude, longitude, g.latitude, g.longitude) <= NEAR_METERS) {
                    near = true;
                    tiles.computeIfAbsent(geohash(g.latitude, g.longitude, 5), k -> new ArrayList<>()).add(new Table()
                            .put(4, number).put(6, g.id).put(8, g.label != null ? g.label : g.id)
                            .put(16, new float[] {(float) g.latitude, (float) g.longitude}).put(18, g.matchRange));
                }
            }
            if (near) {
                List<Table> spans = new ArrayList<>();
                for (Map<String, Long> span : c.timespans) {
                    spans.add(new Table().put(4, span.get("from")).put(6, span.get("to")));
                }
                campaigns.add(new Table().put(4, number).put(6, c.id).put(8, c.message).put(10, c.data)
                        .put(12, (byte) c.handlerType).put(14, c.triggerOnExit).put(16, c.ignoreAppCooldown)
                        .put(18, c.dwellingMinutes).put(24, c.start).put(26, c.end).put(30, spans));
            }
        }
        List<Table> items = new ArrayList<>();
        for (Map.Entry<String, List<Table>> tile : tiles.entrySet()) {
            items.add(new Table().put(4, tile.getKey()).put(6, dataFile.lastModified()).put(10, tile.getValue()));
        }
        return new Table().put(6, items).put(10, campaigns).finish();
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The geohash of a point, in the given number of characters. */
    static String geohash(double latitude, double longitude, int length) {
        String base32 = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] lat = {-90, 90};
        double[] lon = {-180, 180};
        StringBuilder hash = new StringBuilder();
        int bits = 0;
        int value = 0;
        boolean even = true;
        while (hash.length() < length) {
            double[] range = even ? lon : lat;
            double mid = (range[0] + range[1]) / 2;
            boolean upper = (even ? longitude : latitude) >= mid;
            range[upper ? 0 : 1] = mid;
            value = value << 1 | (upper ? 1 : 0);
            even = !even;
            if (++bits == 5) {
                hash.append(base32.charAt(value));
                bits = 0;
                value = 0;
            }
        }
        return hash.toString();
    }

    /**
     * A FlatBuffers table: fields by vtable offset (4, 6, ...), each a Boolean or Byte (1 byte), an
     * Integer (4 bytes), a Long (8 bytes), a float[2] struct, or a String, Table or List of Tables
     * (an offset to it). Null values are left out. finish() writes it as the root of a
     * little-endian buffer, front to back: every offset points forward, as in the format.
     */
    static final class Table {
        private final Map<Integer, Object> fields = new TreeMap<>();
        private ByteBuffer out;

        Table put(int slot, Object value) {
            if (value != null) {
                fields.put(slot, value);
            }
            return this;
        }

        byte[] finish() {
            out = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
            out.putInt(0);
            int root = writeTable(this);
            out.putInt(0, root);
            return Arrays.copyOf(out.array(), out.position());
        }

        private int writeTable(Table table) {
            int maxSlot = table.fields.isEmpty() ? 2 : ((TreeMap<Integer, Object>) table.fields).lastKey();
            int vtableSize = maxSlot + 2;
            Map<Integer, Integer> at = new LinkedHashMap<>();
            int size = 4;
            for (Map.Entry<Integer, Object> f : table.fields.entrySet()) {
                int width = width(f.getValue());
                int align = f.getValue() instanceof float[] ? 4 : width;
                size = (size + align - 1) / align * align;
                at.put(f.getKey(), size);
                size += width;
            }
            while ((out.position() + vtableSize) % 8 != 0) {
                room(1).put((byte) 0);
            }
            room(vtableSize + size);
            int vtable = out.position();
            out.putShort((short) vtableSize).putShort((short) size);
            for (int slot = 4; slot <= maxSlot; slot += 2) {
                out.putShort((short) (at.containsKey(slot) ? at.get(slot) : 0));
            }
            int start = out.position();
            out.putInt(start - vtable);
            out.position(start + size);
            for (Map.Entry<Integer, Object> f : table.fields.entrySet()) {
                int p = start + at.get(f.getKey());
                Object v = f.getValue();
                if (v instanceof Boolean) {
                    out.put(p, (byte) ((Boolean) v ? 1 : 0));
                } else if (v instanceof Byte) {
                    out.put(p, (Byte) v);
                } else if (v instanceof Integer) {
                    out.putInt(p, (Integer) v);
                } else if (v instanceof Long) {
                    out.putLong(p, (Long) v);
                } else if (v instanceof float[]) {
                    out.putFloat(p, ((float[]) v)[0]).putFloat(p + 4, ((float[]) v)[1]);
                } else {
                    int target = writeReference(v);
                    out.putInt(p, target - p);
                }
            }
            return start;
        }

        @SuppressWarnings("unchecked")
        private int writeReference(Object v) {
            if (v instanceof Table) {
                return writeTable((Table) v);
            }
            while (out.position() % 4 != 0) {
                room(1).put((byte) 0);
            }
            int start = out.position();
            if (v instanceof String) {
                byte[] bytes = ((String) v).getBytes(StandardCharsets.UTF_8);
                room(bytes.length + 5).putInt(bytes.length).put(bytes).put((byte) 0);
                return start;
            }
            List<Table> list = (List<Table>) v;
            room(4 + 4 * list.size()).putInt(list.size());
            out.position(start + 4 + 4 * list.size());
            for (int i = 0; i < list.size(); i++) {
                int element = start + 4 + 4 * i;
                int target = writeTable(list.get(i));
                out.putInt(element, target - element);
            }
            return start;
        }

        private static int width(Object v) {
            if (v instanceof Boolean || v instanceof Byte) {
                return 1;
            }
            return v instanceof Long || v instanceof float[] ? 8 : 4;
        }

        /** Grows the buffer so that n more bytes fit. */
        private ByteBuffer room(int n) {
            if (out.remaining() < n) {
                ByteBuffer bigger = ByteBuffer.allocate(Math.max(out.capacity() * 2, out.position() + n)).order(ByteOrder.LITTLE_ENDIAN);
                bigger.put(out.array(), 0, out.position());
                out = bigger;
            }
            return out;
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
