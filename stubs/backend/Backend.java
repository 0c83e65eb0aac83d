package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's servers: an HTTP server on 127.0.0.1 answering from the files in {@link #data}
 * ("$BASE" in them becomes this server's address, "$TODAY" today's date) and from the request.
 * Paths: /register, /login (the AuthInfo of auth.json with a new token; -21 for a refused box), /log (debug-log upload),
 * /stream/ID (a WAV tone from streams.json; as Matroska with a PCM track per "audio" language and a subtitle track
 * per "subtitles" language where it lists them), and, with a token from /login after the path:
 * /channels/, /groups/, /epg/, /update/, /messages/, /events/, /check/CHID (channel availability) and
 * /vod/ (a VoD group's items from vod.json: those tagged with the group id that follows the token);
 * /search/ (every VoD item the search looks through, without a token as the app asks for it).
 */
public final class Backend {
    public static File data = new File("stubs/backend/data");
    static HttpServer server;
    static String base;
    static final Map<String, Boolean> boxes = new HashMap<>();
    static final Set<String> tokens = new HashSet<>();

    public static String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        boxes.clear();
        tokens.clear();
        for (Map.Entry<String, Object> box : JSON.parseObject(read("boxes.json")).entrySet()) {
            boxes.put(box.getKey(), (Boolean) box.getValue());
        }
        server.createContext("/", Backend::handle);
        server.start();
        return base;
    }

    public static void stop() {
        server.stop(0);
    }

    static String read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("$BASE", base).replace("$TODAY", LocalDate.now().toString());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/", 3);
        String kind = path.length > 1 ? path[1] : "";
        String rest = path.length > 2 ? path[2] : "";
        byte[] body = exchange.getRequestBody().readAllBytes();
        // the posted values in order, from the query and a form body (the app's parameter names are hidden)
        List<String> values = new ArrayList<>();
        String form = exchange.getRequestURI().getRawQuery() + "&" + new String(body, StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.contains("=")) values.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        JSONObject answer = new JSONObject();
        int status = 200;
        String token = kind.equals("check") ? rest.replaceFirst("^\\d+", "") : rest;
        for (String issued : tokens) if (kind.equals("vod") && rest.startsWith(issued)) token = issued;
        switch (kind) {
            case "register": {
                String mac = values.isEmpty() ? "" : values.get(values.size() - 1);
                Boolean known = boxes.get(mac);
                if (mac.isEmpty() || Boolean.FALSE.equals(known)) {
                    answer.fluentPut("code", -21).fluentPut("result", "box refused: " + mac);
                } else {
                    boxes.put(mac, true);
                    answer.fluentPut("code", known == null ? 0 : -20).fluentPut("user_name", mac);
                }
                break;
            }
            case "login": {
                int code = -11;
                for (Map.Entry<String, Object> account : JSON.parseObject(read("accounts.json")).entrySet()) {
                    if (values.contains(account.getKey())) code = values.contains(account.getValue()) ? 0 : -10;
                }
                for (String value : values) {
                    if (code == -11 && boxes.containsKey(value)) code = boxes.get(value) ? 0 : -21;
                }
                if (code == 0) {
                    String issued = "t" + UUID.randomUUID().toString().replace("-", "");
                    tokens.add(issued);
                    answer = JSON.parseObject(read("auth.json").replace("$TOKEN", issued));
                } else {
                    answer.fluentPut("code", code).fluentPut("result", code == -10 ? "wrong password" : code == -21 ? "box refused" : "no such account");
                }
                break;
            }
            case "log": {
                File log = File.createTempFile("debug-log", ".txt");
                Files.write(log.toPath(), body);
                answer.fluentPut("code", 0).fluentPut("size", body.length).fluentPut("file", log.getName());
                break;
            }
            case "stream": {
                JSONObject stream = JSON.parseObject(read("streams.json")).getJSONObject(rest);
                if (stream == null) {
                    send(exchange, 404, "text/plain", ("no stream " + rest).getBytes(StandardCharsets.UTF_8));
                } else if (stream.containsKey("audio")) {
                    send(exchange, 200, "video/x-matroska", mkv(stream));
                } else {
                    send(exchange, 200, "audio/wav", wav(stream.getIntValue("hz"), stream.getIntValue("seconds")));
                }
                return;
            }
            case "image": { // /image/NAME.png: a picture of the data folder (the events' images)
                File image = new File(data, rest);
                if (!rest.endsWith(".png") || !image.isFile()) {
                    send(exchange, 404, "text/plain", ("no image " + rest).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                }
                return;
            }
            case "search":
                send(exchange, 200, "application/json; charset=utf-8", read("vod.json").getBytes(StandardCharsets.UTF_8));
                return;
            case "vod":
            case "channels":
            case "groups":
            case "epg":
            case "update":
            case "messages":
            case "events":
            case "check":
                if (!tokens.contains(token)) {
                    status = 401;
                    answer.fluentPut("code", -12).fluentPut("result", "unknown token");
                } else if (kind.equals("check")) {
                    String chid = rest.substring(0, rest.length() - token.length());
                    JSONObject channel = null;
                    for (Object item : JSON.parseArray(read("channels.json"))) {
                        if (chid.equals(((JSONObject) item).getString("chid"))) channel = (JSONObject) item;
                    }
                    boolean available = channel != null && !channel.getBooleanValue("offline");
                    answer.fluentPut("code", available ? 0 : -1).fluentPut("chid", chid).fluentPut("available", available);
                } else if (kind.equals("vod")) {
                    String group = rest.substring(token.length());
                    JSONArray items = new JSONArray();
                    for (Object item : JSON.parseArray(read("vod.json"))) {
                        for (Object tag : ((JSONObject) item).getJSONArray("tags")) {
                            if (group.equals(((JSONObject) tag).getString("id"))) items.add(item);
                        }
                    }
                    send(exchange, 200, "application/json; charset=utf-8", items.toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", read(kind + ".json").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                break;
            default:
                status = 404;
                answer.fluentPut("code", -1).fluentPut("result", "unknown path " + kind);
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The tone in Matroska: its PCM in a track per audio language, a line of text in a track per subtitle language. */
    static byte[] mkv(JSONObject stream) throws IOException {
        int seconds = stream.getIntValue("seconds");
        byte[] pcm = wav(stream.getIntValue("hz"), seconds);
        ByteArrayOutputStream tracks = new ByteArrayOutputStream(), cluster = new ByteArrayOutputStream();
        cluster.write(el(0xE7, num(0)));
        int track = 0;
        for (Object language : stream.getJSONArray("audio")) {
            track++;
            tracks.write(el(0xAE, el(0xD7, num(track)), el(0x73C5, num(track)), el(0x83, num(2)), el(0x86, text("A_PCM/INT/LIT")),
                    el(0x22B59C, text(language)), el(0xE1, el(0xB5, ByteBuffer.allocate(8).putDouble(8000).array()), el(0x9F, num(1)), el(0x6264, num(16)))));
            for (int at = 44; at < pcm.length; at += 8000) { // SimpleBlocks of half a second
                cluster.write(el(0xA3, block(track, (at - 44) / 16, 0x80, Arrays.copyOfRange(pcm, at, Math.min(pcm.length, at + 8000)))));
            }
        }
        for (Object language : stream.getJSONArray("subtitles")) {
            track++;
            tracks.write(el(0xAE, el(0xD7, num(track)), el(0x73C5, num(track)), el(0x83, num(0x11)), el(0x86, text("S_TEXT/UTF8")), el(0x22B59C, text(language))));
            cluster.write(el(0xA0, el(0xA1, block(track, 0, 0, text(language + " " + stream.getIntValue("hz")))), el(0x9B, num(seconds * 1000))));
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(el(0x1A45DFA3, el(0x4282, text("matroska")), el(0x4287, num(4)), el(0x4285, num(2))));
        file.write(el(0x18538067, el(0x1549A966, el(0x2AD7B1, num(1000000)), el(0x4489, ByteBuffer.allocate(8).putDouble(seconds * 1000.0).array())),
                el(0x1654AE6B, tracks.toByteArray()), el(0x1F43B675, cluster.toByteArray())));
        return file.toByteArray();
    }

    /** An EBML element: its id, its size in eight bytes, its parts. */
    static byte[] el(int id, byte[]... parts) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] part : parts) data.write(part);
        ByteBuffer element = ByteBuffer.allocate(12 + data.size());
        for (int shift = 24; shift >= 0; shift -= 8) if ((id >>> shift) != 0) element.put((byte) (id >>> shift));
        element.putLong(0x0100000000000000L | data.size()).put(data.toByteArray());
        return Arrays.copyOf(element.array(), element.position());
    }

    static byte[] num(long value) {
        return Arrays.copyOfRange(ByteBuffer.allocate(8).putLong(value).array(), Math.min(7, Long.numberOfLeadingZeros(value) / 8), 8);
    }

    static byte[] text(Object value) {
        return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] block(int track, int ms, int flags, byte[] data) {
        return ByteBuffer.allocate(4 + data.length).put((byte) (0x80 | track)).putShort((short) ms).put((byte) flags).put(data).array();
    }

    /** A sine tone as 8 kHz mono 16-bit PCM WAV. */
    static byte[] wav(int hz, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        return wav.array();
    }
}
