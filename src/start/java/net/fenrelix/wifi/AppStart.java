/*
 * Shares one QuizServer across the class: it is started before the single start method and stopped
 * after it. Readiness is judged by questionShown, which searches every window the process has
 * open, not the activity alone. Drawing composes all windows into one bitmap the size of the
 * lowest window. Texts are collected per window, so each printed block follows its own window's
 * layout.
 */
package net.fenrelix.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import quizserver.QuizServer;

/**
 * The start, not a test: Robolectric plays the host that launches the app. It starts the quiz
 * stand-in, launches the manifest's launcher activity with the real Application, idles the main
 * looper until the login and the first question have arrived, then prints the visible texts top
 * to bottom and saves the screen as target/start-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static QuizServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QuizStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // The device would play the song quiz's audio; here the media shadow is told it exists.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup drives the activity through create, start, resume and visible, which attaches its
        // window for the searches below.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls for up to 15000 ms. Each pass runs the main-thread tasks queued so far, such as
        // network answers, then sleeps 50 ms so background requests can finish. On timeout it goes
        // on and captures whatever is on screen.
        long deadline = System.currentTimeMillis() + 15000;
        while (!questionShown() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs any work posted after the question text was set, so the drawing shows
        // a settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        // Windows in z-order (the activity below its dialogs), each placed by its gravity as the
        // window manager would.
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // The activity's base-application window type is lower than a dialog's application type,
        // so the activity sorts first. The sort is stable, so windows of one type keep their
        // opening order.
        roots.sort((a, b) -> Integer.compare(params(a).type, params(b).type));
        View screen = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            WindowManager.LayoutParams params = params(root);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Dims everything drawn so far: a dimAmount of 0.5 gives alpha (int) 127.5 = 127,
                // and 0.2 gives 51.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            // Places the window's size inside the screen rectangle. A 480 by 300 window with
            // BOTTOM gravity on a 480 by 800 screen gets left 0 and top 500.
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, screen.getWidth(), screen.getHeight()), frame);
            // save and restore undo the translation, so the next window starts again from the
            // screen's origin.
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();

            List<TextView> texts = new ArrayList<>();
            collectTexts(root, texts);
            // Orders texts by position within this window: top to bottom, then left to right for
            // texts on one row.
            texts.sort((a, b) -> {
                int[] pa = new int[2];
                int[] pb = new int[2];
                a.getLocationInWindow(pa);
                b.getLocationInWindow(pb);
                return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
            });
            System.out.println(root == screen ? "---- screen ----" : "---- dialog over it ----");
            for (TextView text : texts) {
                System.out.println(text.getText());
            }
        }
        File png = new File("target/start-screen.png");
        // The path is relative to the working directory. mkdirs creates target if it is absent and
        // does nothing if it exists.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- saved " + png.getPath() + " ----");
    }

    private static WindowManager.LayoutParams params(View root) {
        return (WindowManager.LayoutParams) root.getLayoutParams();
    }

    /**
     * True once any window holds a visible, non-empty question_title. isShown also requires every
     * ancestor to be visible.
     */
    private static boolean questionShown() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView title = root.findViewById(R.id.question_title);
            if (title != null && title.isShown() && title.getText().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // Hidden subtrees are skipped whole, so texts inside a gone container never print. Buttons
        // count too, since they are TextViews.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
