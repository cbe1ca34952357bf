package net.fenrelix.wifi;

import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fenrelix.wifi.app.AnswerApiClient;

import org.greenrobot.eventbus.EventBus;

import quizserver.QuizServer;

/**
 * Test support: runs the quiz stand-in on the port of the app's URL_ANSWER_SERVER setting (start it
 * before the Application logs in, e.g. in @BeforeClass), and clears the process-wide state that one
 * Robolectric test's Application leaves to the next: the API client, the EventBus subscribers and
 * SPUtils' cached preferences (call resetAppState() after each test).
 */
public final class QuizStandIn {

    private QuizStandIn() {
    }

    public static QuizServer start() throws Exception {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher port = Pattern.compile("\"URL_ANSWER_SERVER\">https?://[^:/]+:(\\d+)").matcher(strings);
        if (!port.find()) {
            throw new IllegalStateException("URL_ANSWER_SERVER names no port");
        }
        QuizServer server = new QuizServer(Integer.parseInt(port.group(1)));
        server.start();
        return server;
    }

    public static void resetAppState() throws ReflectiveOperationException {
        // With the static field null, the next Application builds a new client, and
        // EventBus.getDefault() creates a fresh bus with no subscribers from the last test.
        staticField(AnswerApiClient.class, "chargeApi").set(null, null);
        staticField(EventBus.class, "defaultInstance").set(null, null);
        ((Map<?, ?>) staticField(SPUtils.class, "SP_UTILS_MAP").get(null)).clear();
    }

    /**
     * setAccessible lets non-public fields of library and app classes be read and set.
     */
    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
