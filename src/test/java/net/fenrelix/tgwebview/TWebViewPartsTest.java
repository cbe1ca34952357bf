package net.fenrelix.tgwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TimePicker;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the web view's own parts: URL override and the bounded time picker. */
@RunWith(RobolectricTestRunner.class)
public class TWebViewPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listenerDecidesWhichUrlLoads() {
        TWebView view = new TWebView(app);
        // the listener keeps http pages, sends "old" to a new address and takes over "tel:"
        view.setEventListener((TWebView.EventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TWebView.EventListener.class}, (p, m, args) -> {
                    if (m.getName().equals("shouldOverrideUrlLoading")) {
                        String url = (String) args[1];
                        return url.startsWith("tel:") ? null : url.replace("old", "new");
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        TWebViewClient client = new TWebViewClient(app);
        assertFalse(client.shouldOverrideUrlLoading(view, "https://m.alpha-site.example/a"));
        assertNull(shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.alpha-site.example/old"));
        assertEquals("https://m.alpha-site.example/new", shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals("https://m.alpha-site.example/new", shadowOf(view).getLastLoadedUrl());
        // without a listener the web view loads everything itself
        view.setEventListener(null);
        assertFalse(client.shouldOverrideUrlLoading(view, "tel:10086"));
    }

    @Test
    public void timePickerStaysWithinMinAndMax() {
        CustomTimepickerDialog dialog = new CustomTimepickerDialog(app, null, 8, 0, true);
        dialog.setMin(9, 30);
        dialog.setMax(18, 0);
        dialog.show();
        TimePicker picker = dialog.getTimePicker();
        assertEquals(9, picker.getHour());
        assertEquals(30, picker.getMinute());
        picker.setHour(23);
        assertEquals(18, picker.getHour());
        assertEquals(0, picker.getMinute());
        picker.setHour(12);
        assertEquals(12, picker.getHour());
    }
}
