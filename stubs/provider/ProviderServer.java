// Stand-in for the outside IPTV providers the app talks to (an M3U playlist host, an Xtream-style
// API and a MAC portal), which can't be had here. A small HTTP server on loopback, written from
// the app's clients (PlaylistLoader, ProfileManager.importFromUrl, IptvApi, ApiHelper,
// TelemetryRemoteCall and urls.PortalUrls): every answer is computed from a catalogue folder.
// Where a client hides a name behind StringLookup, the same StringLookup value is used here.
package provider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import strings.StringLookup;

/**
 * Usage: ProviderServer CATALOGUE_DIR [PORT]. The catalogue folder holds catalogue.tsv (tab
 * separated lines: account, category, channel, episode, epg; see the sample) and any files to
 * serve as they are under /files/. Prints the base URL to type into a profile.
 */
public final class ProviderServer {
    static final int PAGE_SIZE = 10;
    /** Category codes IptvApi sends for the content types 1..4 (TV, VoD, series, radio). */
    static final int[] CATEGORY_CODES = {41, 22, 13, 2};
    static final int[] CHANNEL_CODES = {41, 22, 13, 54};

    final File folder;
    final List<String[]> categories = new ArrayList<>();
    final List<String[]> channels = new ArrayList<>();
    final List<String[]> episodes = new ArrayList<>();
    final List<String[]> epg = new ArrayList<>();
    String user = "", pass = "", mac = "";
    long expires;
    final Set<String> tokens = new HashSet<>();
    HttpServer server;

    public ProviderServer(File folder) throws IOException {
        this.folder = folder;
        for (String line : Files.readAllLines(new File(folder, "catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "account": user = f[1]; pass = f[2]; mac = f[3]; expires = Long.parseLong(f[4]); break;
                case "category": categories.add(f); break;
                case "channel": channels.add(f); break;
                case "episode": episodes.add(f); break;
                case "epg": epg.add(f); break;
                default: throw new IOException("unknown catalogue line: " + line);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ProviderServer s = new ProviderServer(new File(args[0]));
        s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Provider stand-in at " + s.baseUrl());
    }

    public void start(int port) throws IOException {
        // Bound to the loopback address only, so unlike a provider on the internet it answers only
        // this machine. Port 0 lets the system pick a free port, which baseUrl then reads back
        // from the server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    static String k(int index) {
        return StringLookup.get(index);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // A POST carries the same parameters as a form body.
            q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/files/")) {
                File file = new File(folder, new File(path.substring(7)).getName());
                if (file.isFile()) send(ex, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                else send(ex, 404, new byte[0], "text/plain");
            } else if (path.equals("/playlist.m3u")) {
                send(ex, 200, playlist().getBytes(StandardCharsets.UTF_8), "audio/x-mpegurl");
            } else if (path.startsWith("/portal/")) {
                json(ex, portal(path.substring(8), q, ex));
            } else if (path.equals("/api")) {
                if (!user.equals(q.get("username")) || !pass.equals(q.get("password"))) {
                    JsonObject info = new JsonObject();
                    info.addProperty(k(63), 0);
                    JsonObject o = new JsonObject();
                    o.add(k(62), info);
                    json(ex, o.toString());
                } else {
                    json(ex, api(q));
                }
            } else if (path.startsWith("/series/")) {
                // Series episodes are served under the id series_info gives them.
                String id = path.substring(path.lastIndexOf('/') + 1);
                // Even a known episode with matching credentials gets the same second of silence,
                // not the episode's own media.
                if (path.equals("/series/" + user + "/" + pass + "/" + id) && episodeOf(id) != null) send(ex, 200, silence(), "audio/wav");
                else send(ex, 404, new byte[0], "text/plain");
            } else if (path.matches("/(media|live|movie)/.*")) {
                // Any id under these paths, known or not and with no account check, gets that
                // second of silence in place of the named channel or film.
                send(ex, 200, silence(), "audio/wav");
            } else {
                send(ex, 404, new byte[0], "text/plain");
            }
        } catch (RuntimeException e) {
            send(ex, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    // ---- MAC portal ----

    String portal(String endpoint, Map<String, String> q, HttpExchange ex) {
        JsonObject reply = new JsonObject();
        String macHeader = ex.getRequestHeaders().getFirst(k(125));
        String sentMac = macHeader == null ? "" : macHeader.replace(k(126), "").replace(k(127), "");
        if (!sentMac.equalsIgnoreCase(mac)) return reply.toString();
        if (endpoint.equals("token")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            JsonObject js = new JsonObject();
            js.addProperty(k(55), token);
            reply.add(k(53), js);
            return reply.toString();
        }
        String auth = ex.getRequestHeaders().getFirst(k(132));
        if (auth == null || !tokens.contains(auth.replace(k(133), ""))) return reply.toString();
        switch (endpoint) {
            case "profile": {
                JsonObject js = new JsonObject();
                js.addProperty(k(57), q.get("mac"));
                reply.add(k(53), js);
                break;
            }
            case "account": {
                JsonObject js = new JsonObject();
                js.addProperty(k(56), new SimpleDateFormat("dd/MM/yyyy").format(new Date(expires * 1000L)));
                reply.add(k(53), js);
                break;
            }
            case "categories": {
                JsonArray list = new JsonArray();
                for (String[] c : categoriesOf(typeOf(CATEGORY_CODES, q.get("type")))) {
                    JsonObject js = new JsonObject();
                    js.addProperty(k(57), c[2]);
                    js.addProperty(k(58), c[3]);
                    js.addProperty(k(59), Integer.parseInt(c[4]));
                    list.add(js);
                }
                reply.add(k(53), list);
                break;
            }
            case "channels": {
                int type = typeOf(CHANNEL_CODES, q.get("type"));
                String category = q.get("category");
                List<String[]> found = new ArrayList<>();
                for (String[] ch : channels) {
                    String[] c = category(ch[1]);
                    if (c != null && Integer.parseInt(c[1]) == type && (category.equals("*") || category.equals(ch[1]))) found.add(ch);
                }
                JsonArray list = new JsonArray();
                for (String[] ch : page(found, q.get("page"))) {
                    JsonObject js = new JsonObject();
                    js.addProperty(k(57), ch[2]);
                    js.addProperty(k(72), ch[3]);
                    js.addProperty(k(108), mediaUrl(ex, ch[2]));
                    js.addProperty(k(99), ch[2]);
                    js.addProperty(k(102), ch[1]);
                    list.add(js);
                }
                reply.add(k(53), pageOf(found.size(), list));
                break;
            }
            case "episodes": {
                Map<String, JsonObject> seasons = new HashMap<>();
                List<String> order = new ArrayList<>();
                for (String[] e : episodes) {
                    if (!e[1].equals(q.get("series"))) continue;
                    JsonObject season = seasons.get(e[2]);
                    if (season == null) {
                        season = new JsonObject();
                        season.addProperty(k(57), e[1] + ":" + e[2]);
                        season.addProperty(k(72), channelName(e[1]) + " S" + e[2]);
                        season.addProperty(k(108), mediaUrl(ex, e[1] + "-" + e[2]));
                        season.add(k(110), new JsonArray());
                        seasons.put(e[2], season);
                        order.add(e[2]);
                    }
                    season.getAsJsonArray(k(110)).add(Integer.parseInt(e[3]));
                }
                List<JsonObject> all = new ArrayList<>();
                for (String s : order) all.add(seasons.get(s));
                JsonArray list = new JsonArray();
                for (JsonObject s : page(all, q.get("page"))) list.add(s);
                reply.add(k(53), pageOf(all.size(), list));
                break;
            }
            case "link": {
                String link = q.get("link");
                // With an episode number, a season's link answers that episode's own stream.
                for (String[] e : episodes) {
                    if (link.endsWith("/media/" + e[1] + "-" + e[2]) && e[3].equals(q.get("series"))) link = mediaUrl(ex, e[1] + "-" + e[2] + "-" + e[3]);
                }
                JsonObject js = new JsonObject();
                js.addProperty(k(108), link + (link.contains("?") ? "&" : "?") + "play_token=" + auth.replace(k(133), ""));
                js.addProperty(k(57), link.substring(link.lastIndexOf('/') + 1));
                reply.add(k(53), js);
                break;
            }
            case "epg": {
                JsonArray list = new JsonArray();
                for (String[] e : epg) {
                    if (!e[1].equals(q.get("channel"))) continue;
                    JsonObject js = new JsonObject();
                    js.addProperty(k(72), e[4]);
                    js.addProperty(k(98), e[5]);
                    js.addProperty(k(96), Long.parseLong(e[2]));
                    js.addProperty(k(97), Long.parseLong(e[3]));
                    list.add(js);
                }
                reply.add(k(53), list);
                break;
            }
            default:
                break;
        }
        return reply.toString();
    }

    static int typeOf(int[] codes, String code) {
        for (int i = 0; i < codes.length; i++) if (String.valueOf(codes[i]).equals(code)) return i + 1;
        return 0;
    }

    static <T> List<T> page(List<T> all, String page) {
        int p = Math.max(1, Integer.parseInt(page));
        return all.subList(Math.min(all.size(), (p - 1) * PAGE_SIZE), Math.min(all.size(), p * PAGE_SIZE));
    }

    static JsonObject pageOf(int total, JsonArray items) {
        JsonObject js = new JsonObject();
        js.addProperty(k(51), String.valueOf(total));
        js.addProperty(k(52), PAGE_SIZE);
        js.add(k(54), items);
        return js;
    }

    // ---- Xtream-style API ----

    String api(Map<String, String> q) {
        String action = q.get("action");
        if (action == null) {
            JsonObject info = new JsonObject();
            info.addProperty(k(63), 1);
            info.addProperty(k(64), k(65));
            info.addProperty(k(66), String.valueOf(expires));
            JsonObject o = new JsonObject();
            o.add(k(62), info);
            return o.toString();
        }
        switch (action) {
            case "live_categories": return apiCategories(1);
            case "vod_categories": return apiCategories(2);
            case "series_categories": return apiCategories(3);
            case "live_streams":
            case "vod_streams":
            case "series": {
                JsonArray list = new JsonArray();
                for (String[] ch : channels) {
                    if (!ch[1].equals(q.get("category_id"))) continue;
                    JsonObject js = new JsonObject();
                    js.addProperty(k(71), Long.parseLong(ch[2]));
                    js.addProperty(k(72), ch[3]);
                    js.addProperty(k(75), ch[2]);
                    js.addProperty(k(76), "wav");
                    js.addProperty(k(79), ch[1]);
                    list.add(js);
                }
                return list.toString();
            }
            case "series_info": {
                JsonObject seasons = new JsonObject();
                for (String[] e : episodes) {
                    if (!e[1].equals(q.get("series_id"))) continue;
                    if (!seasons.has(e[2])) seasons.add(e[2], new JsonArray());
                    JsonObject js = new JsonObject();
                    js.addProperty(k(57), e[1] + "-" + e[2] + "-" + e[3]);
                    js.addProperty(k(58), e[4]);
                    js.addProperty(k(76), "wav");
                    js.addProperty(k(93), episodes.indexOf(e) + 1);
                    js.addProperty(k(94), Integer.parseInt(e[2]));
                    seasons.getAsJsonArray(e[2]).add(js);
                }
                JsonObject o = new JsonObject();
                o.add(k(67), seasons);
                return o.toString();
            }
            case "short_epg": {
                JsonArray list = new JsonArray();
                for (String[] e : epg) {
                    if (!e[1].equals(q.get("stream_id"))) continue;
                    JsonObject js = new JsonObject();
                    js.addProperty(k(58), Base64.getEncoder().encodeToString(e[4].getBytes(StandardCharsets.UTF_8)));
                    js.addProperty(k(95), Base64.getEncoder().encodeToString(e[5].getBytes(StandardCharsets.UTF_8)));
                    js.addProperty(k(96), Long.parseLong(e[2]));
                    js.addProperty(k(97), Long.parseLong(e[3]));
                    list.add(js);
                }
                JsonObject o = new JsonObject();
                o.add(k(68), list);
                return o.toString();
            }
            default:
                return "[]";
        }
    }

    String apiCategories(int type) {
        JsonArray list = new JsonArray();
        for (String[] c : categoriesOf(type)) {
            JsonObject js = new JsonObject();
            js.addProperty(k(69), c[2]);
            js.addProperty(k(70), c[3]);
            list.add(js);
        }
        return list.toString();
    }

    // ---- M3U ----

    /** The catalogue as an M3U playlist, written with the same tags PlaylistLoader looks for. */
    String playlist() {
        StringBuilder sb = new StringBuilder();
        for (String[] ch : channels) {
            String[] c = category(ch[1]);
            sb.append(k(43)).append(" -1 ").append(k(44)).append(c == null ? "" : c[3]).append("\" ")
                    .append(k(45)).append(ch[3]).append("\" ").append(k(46)).append(ch[2]).append("\",")
                    .append(ch[3]).append('\n');
            // Every stream URL points back at this server's /media/ path, where each id plays the
            // same silence, whereas a provider's playlist lists its own stream addresses.
            sb.append(k(48)).append("://").append(server.getAddress().getHostString()).append(':')
                    .append(server.getAddress().getPort()).append("/media/").append(ch[2]).append('\n');
        }
        return sb.toString();
    }

    // ---- catalogue look-ups ----

    List<String[]> categoriesOf(int type) {
        List<String[]> list = new ArrayList<>();
        for (String[] c : categories) if (Integer.parseInt(c[1]) == type) list.add(c);
        return list;
    }

    String[] category(String id) {
        for (String[] c : categories) if (c[2].equals(id)) return c;
        return null;
    }

    String channelName(String id) {
        for (String[] ch : channels) if (ch[2].equals(id)) return ch[3];
        return id;
    }

    /** The episode row with the catalogue-wide id series_info gives it (its place among the episode rows), or null. */
    String[] episodeOf(String id) {
        for (int i = 0; i < episodes.size(); i++) if (String.valueOf(i + 1).equals(id)) return episodes.get(i);
        return null;
    }

    String mediaUrl(HttpExchange ex, String id) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/media/" + id;
    }

    /** One second of silent 8 kHz mono 8-bit PCM, as a WAV file. */
    static byte[] silence() {
        // Every stream is this one clip instead of real media. There are 8000 samples of value
        // 128, which is the midpoint and so silence for unsigned 8-bit PCM. They follow a 44-byte
        // header whose RIFF size is 36 + 8000 = 8036, with a byte rate of 8000 and a block align
        // of 1.
        int n = 8000;
        byte[] b = new byte[44 + n];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 44; i < b.length; i++) b[i] = (byte) 128;
        return b;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, body.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
