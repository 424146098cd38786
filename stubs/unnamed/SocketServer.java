// Stand-in for the app's socket backend (which cannot be had): a small socket.io server that keeps
// packs, broadcast rooms and chat in memory, per UserId, and answers the app's envelope events.
package unnamed;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class SocketServer {
    private final SocketIOServer server;
    private final Properties numbers = new Properties();
    private final Map<String, Integer> minutes = new HashMap<>();
    private final Map<String, Integer> contacts = new HashMap<>();
    private final Map<String, Long> broadcastExpiry = new HashMap<>();

    public SocketServer(int port) {
        try {
            numbers.load(SocketServer.class.getResourceAsStream("numbers.properties"));
        } catch (Exception e) {
            throw new IllegalStateException("numbers.properties", e);
        }
        Configuration config = new Configuration();
        config.setHostname("0.0.0.0");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener(SocketManager.EVENT, Map.class, (client, env, ack) -> {
            Object data = env.get("data");
            on(client, String.valueOf(env.get("en")), data instanceof Map ? (Map<?, ?>) data : new HashMap<>());
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    private synchronized void on(SocketIOClient client, String en, Map<?, ?> in) {
        Map<String, Object> out = new HashMap<>();
        String from = str(in.get("from"));
        switch (en) {
            case "Live_purchase_pack": {
                String user = str(in.get("UserId"));
                String type = in.get("purchase_type") == null ? "Normal_pack" : str(in.get("purchase_type"));
                String key = type.equals("Normal_pack") ? "minute" : type.equals("Brodcast_pack") ? "days"
                        : type.equals("Contact_pack") ? "number" : null;
                int count = key == null ? 0 : count(in.get(key));
                out.put("purchase_type", type);
                if (user.isEmpty() || count <= 0) {
                    out.put("status", "fail");
                    out.put("call_status", 2);
                    out.put("msg", user.isEmpty() ? "UserId missing" : key == null ? "Unknown purchase_type "
                            + type : "Missing or non-positive " + key);
                } else if (key.equals("minute")) {
                    out.put("status", "success");
                    out.put("total_new_minute", minutes.merge(user, count, Integer::sum));
                } else if (key.equals("number")) {
                    out.put("status", "success");
                    out.put("expire_after", contacts.merge(user, count, Integer::sum));
                } else {
                    long now = System.currentTimeMillis();
                    long expiry = Math.max(now, broadcastExpiry.getOrDefault(user, 0L)) + count * 86400000L;
                    broadcastExpiry.put(user, expiry);
                    out.put("status", "success");
                    out.put("expire_day", count);
                    out.put("expire_date", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                            .withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(expiry)));
                }
                send(client, en, out);
                break;
            }
            case "Live_join_brodcast_user": {
                if (broadcastExpiry.getOrDefault(from, 0L) > System.currentTimeMillis()) {
                    String room = room(str(in.get("to")));
                    client.joinRoom(room);
                    out.put("status", "success");
                    out.put("unique_no", room);
                    out.put("Agora_token", UUID.randomUUID().toString());
                    send(client, en, out);
                    server.getRoomOperations(room).sendEvent(SocketManager.EVENT, client,
                            envelope("Live_video_chat_msg", system(from, "joined", "join")));
                } else {
                    out.put("status", "fail");
                    out.put("call_status", 3);
                    out.put("msg", "No active broadcast pack");
                    send(client, en, out);
                }
                break;
            }
            case "Live_show_premiumdata": {
                int left = contacts.getOrDefault(from, 0);
                String number = numbers.getProperty(str(in.get("to")));
                if (left <= 0) {
                    out.put("call_status", 3);
                    out.put("msg", "No contacts left, buy a contact pack");
                } else if (number == null) {
                    out.put("call_status", 2);
                    out.put("msg", "No number for this profile");
                } else {
                    contacts.put(from, left - 1);
                    out.put("call_status", "1");
                    out.put("Number", number);
                }
                send(client, en, out);
                break;
            }
            case "Live_video_chat_msg":
                out.put("type", "by_user");
                out.put("user", in.get("nickname"));
                out.put("pp", "");
                out.put("msg", in.get("msg"));
                out.put("action", in.get("msg_by"));
                server.getRoomOperations(str(in.get("roomname"))).sendEvent(SocketManager.EVENT, envelope(en, out));
                break;
            case "Live_leave_brodcast":
                for (String room : client.getAllRooms()) {
                    if (room.startsWith("live_")) {
                        client.leaveRoom(room);
                        server.getRoomOperations(room).sendEvent(SocketManager.EVENT,
                                envelope("Live_video_chat_msg", system(from, "left", "leave")));
                    }
                }
                break;
            case "Live_stop_brodcast":
                out.put("Brodcast_video", "Stop");
                server.getRoomOperations(str(in.get("roomname"))).sendEvent(SocketManager.EVENT, envelope(en, out));
                break;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int count(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String room(String to) {
        return "live_" + to.replace(' ', '_');
    }

    private static Map<String, Object> system(String user, String msg, String action) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", "by_system");
        m.put("user", user);
        m.put("pp", "");
        m.put("msg", msg);
        m.put("action", action);
        return m;
    }

    private static Map<String, Object> envelope(String en, Map<String, Object> data) {
        Map<String, Object> m = new HashMap<>();
        m.put("en", en);
        m.put("data", data);
        return m;
    }

    private static void send(SocketIOClient client, String en, Map<String, Object> data) {
        client.sendEvent(SocketManager.EVENT, envelope(en, data));
    }

    public static void main(String[] args) {
        new SocketServer(args.length > 0 ? Integer.parseInt(args[0]) : 3100).start();
    }
}
