// Stand-in for the API server's TalkiBox endpoints (a public account's books, their CDs and the CDs'
// tracks) and for the track audio it hosts: the data is the small file media-data.json beside this
// one, and each track's audio is a WAV of its length, kept in the server's file store.
package net.alvatro.circle.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MediaRoutes {

    static final String DATA = "stubs/net/alvatro/circle/stub/media-data.json";

    public static void register(ApiServer s) {
        JSONObject data = load();

        s.route("GET", "pa/{id}/resources", call -> {
            int paId = call.intPath("id");
            if (account(data, paId) == null) {
                throw new ApiServer.ApiError(404, "公众号不存在");
            }
            JSONObject result = new JSONObject();
            result.put("resources", resources(s, data, paId, call.intParam("parentId", 0)));
            return result;
        });
    }

    /** The public account with this id, or null. */
    public static JSONObject account(JSONObject data, int paId) {
        for (Object o : data.getJSONArray("publicAccounts")) {
            if (((JSONObject) o).getIntValue("id") == paId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The account's resources under one parent (0: the books), as the app reads them: tracks carry
     * their audio, whose file the server stores under media/ and serves.
     */
    public static JSONArray resources(ApiServer s, JSONObject data, int paId, int parentId) {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("resources")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("paId") != paId || r.getIntValue("parentId") != parentId) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("id", r.getIntValue("id"));
            item.put("parentId", parentId);
            item.put("resType", r.getString("resType"));
            item.put("name", r.getString("name"));
            item.put("description", r.getString("description"));
            if ("track".equals(r.getString("resType"))) {
                String key = "media/track" + r.getIntValue("id") + ".wav";
                int seconds = r.getIntValue("seconds");
                s.uploads.computeIfAbsent(key, k -> silence(seconds));
                JSONObject audio = new JSONObject();
                audio.put("url", "https://" + s.host() + "/" + key);
                audio.put("duration", String.valueOf(seconds));
                audio.put("contentType", "audio/wav");
                JSONArray audios = new JSONArray();
                audios.add(audio);
                item.put("audios", audios);
            }
            list.add(item);
        }
        return list;
    }

    static JSONObject load() {
        try {
            return JSONObject.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.media", DATA))),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
    }

    /** A WAV file of that many seconds of silence: 8 kHz, mono, 8-bit. */
    static byte[] silence(int seconds) {
        int samples = 8000 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, 8000);
        writeInt(out, 8000);
        writeShort(out, 1);
        writeShort(out, 8);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }
}
