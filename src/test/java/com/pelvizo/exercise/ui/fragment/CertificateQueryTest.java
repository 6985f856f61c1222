/*
 * Checks that the discover tab's first entry, 证书查询, opens the web viewer on a page address built
 * from the server base, the token saved at login and a platform parameter. The identity is
 * verified on the server before the tab opens. The test waits until the app has stored an identity
 * code before tapping the entry.
 */
package com.pelvizo.exercise.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.pelvizo.exercise.AppTestBase;
import com.pelvizo.exercise.MainActivity;
import com.pelvizo.exercise.R;
import com.pelvizo.exercise.data.SP;
import com.pelvizo.exercise.data.http.BaseHttpRequest;
import com.pelvizo.exercise.ui.activity.CommonWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 24: the discover tab's first entry, 证书查询. */
public class CertificateQueryTest extends AppTestBase {

    @Test
    public void theFirstEntryOpensTheViewerOnTheUrlTheIdentityGives() {
        logIn();
        // Verifies the identity straight through the API and blocks for the answer, so the server
        // already knows it when the main screen asks.
        BaseHttpRequest.getInstance().getApiService()
                .autonymIdentification("张建国", "33010619880315123X", null).blockingFirst();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_tab_find);
        Context app = RuntimeEnvironment.getApplication();
        // The tab fills in the identity code from its own request, so the entry is tapped only
        // once SP holds a non-empty code.
        waitFor("the identity", () -> !SP.getIdentityCode(app).isEmpty());

        clickText(main.findViewById(R.id.fragment_main_search_recyclerView), "证书查询");
        CommonWebActivity web = follow(main, CommonWebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.activity_common_web_webView)).getLastLoadedUrl();
        // The expected address embeds the token saved at login, so the comparison reads it back
        // from SP instead of fixing it.
        assertEquals("https://api.quizhub.example:9090/restful/page/cert?token=" + SP.getToken(app) + "&platform=1", url);
    }
}
