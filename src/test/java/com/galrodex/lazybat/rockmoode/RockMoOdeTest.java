/*
 * Robolectric tests for the RockMoOde activity, driving its WebView through the shadow to check
 * startup, link handling, load errors and the back key.
 */
package com.galrodex.lazybat.rockmoode;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RockMoOdeTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a freshly set-up activity and
     * WebView.
     */
    private final RockMoOde activity = Robolectric.buildActivity(RockMoOde.class).setup().get();
    private final WebView moodeview = activity.findViewById(R.id.RockMoOde);
    private final ShadowWebView shadow = shadowOf(moodeview);

    @Test
    public void startsFullScreenOnTheDevicePage() {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(activity.url, shadow.getLastLoadedUrl());
    }

    @Test
    public void followsLinksInTheSameView() {
        // Returning true means the client consumed the link itself by loading it into this same
        // WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(moodeview, activity.url + "/a"));
        assertEquals(activity.url + "/a", shadow.getLastLoadedUrl());
    }

    @Test
    public void showsTheNotFoundPageOnALoadError() {
        // A sub-resource failure must leave the page alone, so no fallback data should have been
        // loaded yet.
        failToLoad(false);
        assertNull(shadow.getLastLoadDataWithBaseURL());
        failToLoad(true);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("Not found device"));
    }

    private void failToLoad(boolean forMainFrame) {
        // The proxy answers every method call with forMainFrame, so isForMainFrame reports whether
        // the failing request was the main page.
        shadow.getWebViewClient().onReceivedError(moodeview, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WebResourceRequest.class}, (p, m, a) -> forMainFrame), null);
    }

    @Test
    public void backKeyStepsBackThroughHistoryThenGoesToTheActivity() {
        KeyEvent back = new KeyEvent(ACTION_DOWN, KEYCODE_BACK);
        shadow.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        activity.onKeyDown(KEYCODE_BACK, back);
        // With no history left, the event falls through to the activity's default back handling,
        // which marks it with FLAG_START_TRACKING.
        assertEquals(FLAG_START_TRACKING, back.getFlags());
    }
}
