/*
 * Checks three static helpers of TWebViewUtils. The host check accepts the listed sites and their
 * subdomains in any letter case, and rejects lookalike or suffix-extended hosts, non-http URIs and
 * null. The bridge whitelist matches tangJSBridge URIs by host and path. Parameter removal drops
 * the named query keys and keeps the rest and the fragment.
 */
package net.fenrelix.tgwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The own-host, whitelist and query rules of TWebViewUtils. */
@RunWith(RobolectricTestRunner.class)
public class TWebViewUtilsTest {

    @Test
    public void ownHostsAreTheSitesAndTheirSubdomains() {
        assertTrue(TWebViewUtils.isTgHost("https://m.alpha-site.example/a"));
        assertTrue(TWebViewUtils.isTgHost("https://ALPHA-SITE.example"));
        assertTrue(TWebViewUtils.isTgHost("http://x.beta-site.example"));
        assertTrue(TWebViewUtils.isTgHost("https://a.gamma-site.example"));
        // For gamma-site only subdomains count: the bare host is refused while
        // a.gamma-site.example passes.
        assertFalse(TWebViewUtils.isTgHost("https://gamma-site.example"));
        // A host must be the site or end in "." plus the site; a letter glued on in front, or an
        // extra domain after it, does not match.
        assertFalse(TWebViewUtils.isTgHost("https://xalpha-site.example"));
        assertFalse(TWebViewUtils.isTgHost("https://alpha-site.example.evil.example"));
        assertFalse(TWebViewUtils.isTgHost("file:///sdcard/a.html"));
        assertFalse(TWebViewUtils.isTgHost((String) null));
    }

    private static boolean listed(String call) {
        // The call string becomes host and path, so "app/pay?order=1" gives host app and path
        // /pay; the query and fragment do not affect the match, as lines with ?order=1 and #c
        // show.
        return TWebViewUtils.isInWhitelist(Uri.parse("tangJSBridge://" + call));
    }

    @Test
    public void whitelistAdmitsOnlyTheNamedCalls() {
        assertTrue(listed("app/pay?order=1"));
        assertTrue(listed("app/closeWebView"));
        assertTrue(listed("openApi/closeWebView"));
        assertTrue(listed("openApi/getOpenID#c"));
        assertTrue(listed("ui/setTitle"));
        assertTrue(listed("ui/setTitleBarMenu"));
        assertTrue(listed("temp/parameter"));
        // A known host with an unlisted path is refused, as is a host never listed.
        assertFalse(listed("app/fetch"));
        assertFalse(listed("ui/copy"));
        assertFalse(listed("data/savePic"));
        assertFalse(listed("temp/other"));
    }

    @Test
    public void removingParametersKeepsTheRestInOrder() {
        Uri uri = Uri.parse("https://m.alpha-site.example/p?a=1&token=x&b=%E4%BD%A0&a=3&uid=7#top");
        Uri out = TWebViewUtils.removeParameterFromUri(uri, Arrays.asList("token", "uid"));
        // Remaining pairs are grouped by name in order of first appearance: a=1, a=3, then b, even
        // though b came between the two a's in the input; the encoded value stays encoded and #top
        // is kept.
        assertEquals("https://m.alpha-site.example/p?a=1&a=3&b=%E4%BD%A0#top", out.toString());
        // parameters without a value keep an empty one
        Uri empty = Uri.parse("https://m.alpha-site.example/p?a&token=x&b=");
        // A key written without '=' comes back as "a=", and an empty value stays empty.
        assertEquals("https://m.alpha-site.example/p?a=&b=",
                TWebViewUtils.removeParameterFromUri(empty, Arrays.asList("token")).toString());

        Uri noQuery = Uri.parse("https://m.alpha-site.example/p");
        // With no query at all, the very same Uri instance is returned.
        assertSame(noQuery, TWebViewUtils.removeParameterFromUri(noQuery, Arrays.asList("a")));
    }
}
