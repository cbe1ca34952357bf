/*
 * A small stand-in for the quiz game's server, written from the app's callers (AnswerApiClient and
 * the three quiz fragments). It logs users in (auth cookie god_auth), serves each quiz's next question
 * from questions.json, checks answers, counts play_num (answered) and game_level (right) per user and
 * quiz, and serves the placeholder pictures and audio of media/ itself.
 */
package quizserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuizServer {

    static class Answer { String id; String answer; int is_right; }

    static class Item { String id; String title; String image; String audio; List<Answer> answers; }

    private static final Pattern API = Pattern.compile("/api/(answer|phrase|music)/(question|submit)");
    private static final Pattern MEDIA = Pattern.compile("/media/([\\w-]+\\.(png|wav))");

    private final Gson gson = new Gson();
    private final Map<String, List<Item>> quizzes;
    /** token -> (quiz -> {play_num, game_level}) */
    private final Map<String, Map<String, int[]>> users = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(1);
    private final SecureRandom random = new SecureRandom();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    public QuizServer(int port) {
        requestedPort = port;
        try (InputStream in = QuizServer.class.getResourceAsStream("/quizserver/questions.json")) {
            if (in == null) throw new IllegalStateException("/quizserver/questions.json not on the classpath");
            quizzes = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Item>>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Matcher api = API.matcher(path);
            Matcher media = MEDIA.matcher(path);
            if (path.equals("/api/login") && method.equals("POST")) {
                login(ex);
            } else if (api.matches() && method.equals(api.group(2).equals("question") ? "GET" : "POST")) {
                Map<String, int[]> user = user(ex);
                if (user == null) {
                    error(ex, 401, "未登录");
                } else if (api.group(2).equals("question")) {
                    question(ex, api.group(1), user);
                } else {
                    submit(ex, api.group(1), user);
                }
            } else if (media.matches() && method.equals("GET")) {
                media(ex, media.group(1), media.group(2));
            } else {
                error(ex, 404, "not found");
            }
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        users.put(token.toString(), new ConcurrentHashMap<>());
        ex.getResponseHeaders().add("Set-Cookie", "god_auth=" + token + "; Path=/; Max-Age=2592000");
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("user_id", String.valueOf(nextUserId.getAndIncrement()));
        json(ex, 200, body);
    }

    /** The counters of the user whose god_auth cookie the request carries, or null. */
    private Map<String, int[]> user(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("god_auth") && users.containsKey(kv[1])) return users.get(kv[1]);
            }
        }
        return null;
    }

    private void question(HttpExchange ex, String quiz, Map<String, int[]> user) throws IOException {
        List<Item> items = quizzes.get(quiz);
        int[] counts = user.computeIfAbsent(quiz, k -> new int[2]);
        int playNum, gameLevel;
        synchronized (counts) {
            playNum = counts[0];
            gameLevel = counts[1];
        }
        Item item = items.get(playNum % items.size());
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + port();
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", item.id);
        q.put("title", item.title == null ? "" : item.title);
        if (item.image != null) q.put("image_url", "http://" + host + "/media/" + item.image);
        if (item.audio != null) q.put("audio_url", "http://" + host + "/media/" + item.audio);
        q.put("answer_list", item.answers);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("game_level", gameLevel);
        body.put("play_num", playNum);
        body.put("question", q);
        json(ex, 200, gson.toJsonTree(body));
    }

    private void submit(HttpExchange ex, String quiz, Map<String, int[]> user) throws IOException {
        JsonObject req;
        try {
            req = gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            req = null;
        }
        String questionId = req != null && req.has("question_id") ? req.get("question_id").getAsString() : null;
        String answerId = req != null && req.has("answer_id") ? req.get("answer_id").getAsString() : null;
        Answer chosen = null;
        for (Item item : quizzes.get(quiz)) {
            if (!item.id.equals(questionId)) continue;
            for (Answer a : item.answers) if (a.id.equals(answerId)) chosen = a;
        }
        if (chosen == null) {
            error(ex, 400, "题目或答案不存在");
            return;
        }
        int[] counts = user.computeIfAbsent(quiz, k -> new int[2]);
        synchronized (counts) {
            counts[0]++;
            if (chosen.is_right == 1) counts[1]++;
        }
        JsonObject body = new JsonObject();
        body.addProperty("is_right", chosen.is_right);
        json(ex, 200, body);
    }

    private void media(HttpExchange ex, String name, String ext) throws IOException {
        try (InputStream in = QuizServer.class.getResourceAsStream("/quizserver/media/" + name)) {
            if (in == null) {
                error(ex, 404, "not found");
                return;
            }
            byte[] data = in.readAllBytes();
            ex.getResponseHeaders().set("Content-Type", ext.equals("png") ? "image/png" : "audio/wav");
            send(ex, 200, data);
        }
    }

    private void error(HttpExchange ex, int code, String msg) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        json(ex, code, body);
    }

    private void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) {
        QuizServer server = new QuizServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        server.start();
        System.out.println("quiz server listening on http://127.0.0.1:" + server.port());
    }
}
