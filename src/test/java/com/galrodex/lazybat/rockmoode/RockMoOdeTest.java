package com.galrodex.lazybat.rockmoode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RockMoOdeTest {

    private final RockMoOde activity = Robolectric.buildActivity(RockMoOde.class).setup().get();
    private final WebView moodeview = activity.findViewById(R.id.RockMoOde);
    private final ShadowWebView shadow = shadowOf(moodeview);

    @Test
    public void startsFullScreenOnTheDevicePage() {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(moodeview.getSettings().getJavaScriptEnabled() && moodeview.getSettings().getDomStorageEnabled());
        assertEquals(activity.url, shadow.getLastLoadedUrl());
    }

    @Test
    public void followsLinksInTheSameView() {
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(moodeview, "http://audio-host.example/a"));
        assertEquals("http://audio-host.example/a", shadow.getLastLoadedUrl());
    }

    @Test
    public void showsTheNotFoundPageOnALoadError() {
        shadow.getWebViewClient().onReceivedError(moodeview, null, null);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains(
                "Not found device !<a href='http://audio-host.example/custom.html'>Manual input ip"));
    }

    @Test
    public void backKeyStepsBackThroughHistoryThenGoesToTheActivity() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadow.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(0, back.getFlags());
        shadow.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(KeyEvent.FLAG_START_TRACKING, back.getFlags());
    }
}
