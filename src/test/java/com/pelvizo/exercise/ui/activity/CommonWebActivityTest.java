/*
 * Opens the first news item from the news tab and drives the resulting CommonWebActivity through
 * the clients of its ShadowWebView, with no page actually rendered. It checks that the loaded URL
 * carries the saved token and a platform value. It checks that a console message holding a JSON
 * shareModel opens a share chooser, that a URL containing identity stores a flag in shared
 * preferences, and that a goback URL closes the viewer.
 */
package com.pelvizo.exercise.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.ui.fragment.MainInfoFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class CommonWebActivityTest extends AppTestBase {

    /**
     * Common prefix of the URL the viewer loads and of every URL fed to its WebViewClient below.
     */
    private static final String PAGE = "https://api.quizhub.example:9090/restful/page/";

    @Test
    public void loadsWithTheTokenSharesSavesTheIdentityAndGoesBack() {
        // the viewer as the news feed opens it
        MainActivity main = MainInfoFragmentTest.openNewsTab();
        RecyclerView list = MainInfoFragmentTest.shownList(main);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        CommonWebActivity web = follow(main, CommonWebActivity.class);
        WebView view = web.findViewById(R.id.activity_common_web_webView);
        ShadowWebView page = shadowOf(view);
        Context app = RuntimeEnvironment.getApplication();
        // Expected URL: PAGE, then news/501, then the token read back from SP, then platform=1.
        // Reading the token from SP keeps the test independent of whatever value logIn stored.
        assertEquals(PAGE + "news/501?token=" + SP.getToken(app) + "&platform=1", page.getLastLoadedUrl());

        // the page's share button logs its share model: the share chooser opens with it
        page.getWebChromeClient().onConsoleMessage(new ConsoleMessage("{\"shareModel\":{\"shareUrl\":\"" + PAGE
                + "news/501\",\"title\":\"2024年度安全员C证考试报名通知发布\",\"shareText\":\"报名工作即日起开始\"}}",
                "", 1, ConsoleMessage.MessageLevel.LOG));
        // The chooser is an ACTION_CHOOSER intent whose EXTRA_INTENT holds the actual share
        // intent.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text joins title, shareText and shareUrl from the console JSON with newlines,
        // in that order.
        assertEquals("2024年度安全员C证考试报名通知发布\n报名工作即日起开始\n" + PAGE + "news/501",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // a link with "identity" saves the identity flag; the page's back link closes the viewer
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "cert?identity=1"));
        // Reads the app's "exercise_sp" preferences file directly: identity=1 in the URL must
        // leave userIdentify at 1. The false return just above means the WebView goes on to load
        // that URL.
        assertEquals(1, app.getSharedPreferences("exercise_sp", Context.MODE_PRIVATE).getInt("userIdentify", 0));
        assertFalse(web.isFinishing());
        // true means the viewer handles goback itself, and it does so by finishing.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "goback"));
        assertTrue(web.isFinishing());
    }
}
