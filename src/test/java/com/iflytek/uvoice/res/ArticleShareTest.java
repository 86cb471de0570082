/*
 * Shares the first article of account a1 twice through its share dialog. The first share uses grid
 * position 1 and is checked through the request StandInWXAPI recorded. The second uses position 0
 * and is checked through f.lastText. shareTo taps a grid item and builds whichever result activity
 * the tap started. waitUntilReady polls the dialog's shareApi ready flag before any tap, so the
 * share content is complete.
 */
package com.iflytek.uvoice.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.iflytek.fastlisten.R;
import com.iflytek.fastlisten.wxapi.WXEntryActivity;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.share.SinaWbShareActivity;
import com.sina.weibo.sdk.api.a.f;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sharing an article and the share results coming back from WeChat and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ArticleShareTest {

    /** Taps a target in the open share dialog, then opens the result activity the stand-in started. */
    private static void shareTo(Dialog dialog, int position) {
        ((GridView) dialog.findViewById(R.id.gridview)).performItemClick(null, position, 0);
        // The tap records a started intent on the application. An intent with a component is
        // answered by WXEntryActivity; one without a component is answered by SinaWbShareActivity.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> target = answer.getComponent() != null ? WXEntryActivity.class : SinaWbShareActivity.class;
        Robolectric.buildActivity(target, answer).setup();
        // One looper round lets the result activity's posted work run before the caller checks the
        // toast and the dialog state.
        ArticlesTest.run();
    }

    private static void waitUntilReady(Dialog dialog) throws Exception {
        // The api object is fetched once. waitFor then rereads its ready field every round, until
        // it is true or 15 s have passed.
        Object api = ReflectionHelpers.getField(dialog, "shareApi");
        ArticlesTest.waitFor(() -> ReflectionHelpers.getField(api, "ready"));
    }

    @Test
    public void articleSharedToWeixinAndWeibo() throws Exception {
        PublicAccountDetailActivity account = ArticlesTest.openAccount();
        final PublicAccountDetailFragment page = ReflectionHelpers.getField(account, "presenter");
        ArticlesTest.waitFor(() -> page.articleResult != null && !page.articleResult.isEmpty());
        // Row 1 is tapped, yet the expected title and id come from articles.get(0). The test
        // therefore relies on adapter position 1 holding the first article.
        ArticlesTest.row((RecyclerView) account.findViewById(R.id.rv_pubaccount_detail), 1, R.id.iv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = page.articleResult.articles.get(0).article_title;
        AppBaseConfigResult config = DataCache.getAppBaseConfig();
        // The expected link uses articleShareUrl from the cached app config when one is loaded,
        // and the string resource otherwise. The article id is appended as a query parameter.
        String link = (config != null ? config.articleShareUrl : account.getString(R.string.share_article_url))
                + "?article_id=" + page.articleResult.articles.get(0).article_id;

        // sharing waits for the article's logo, or 15 s
        waitUntilReady(dialog);
        shareTo(dialog, 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) StandInWXAPI.lastRequest;
        assertEquals(title, req.message.title);
        assertEquals(link, req.message.mediaObject.webpageUrl);
        // Position 1 must send with the WXSceneSession scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(account.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // a share dismisses the dialog and releases its controller; the next share opens a new one
        ArticlesTest.row((RecyclerView) account.findViewById(R.id.rv_pubaccount_detail), 1, R.id.iv_share).performClick();
        dialog = ShadowDialog.getLatestDialog();
        waitUntilReady(dialog);
        // The assertion below requires the article link to appear in f.lastText.
        shareTo(dialog, 0);
        assertTrue(f.lastText.contains(link));
        assertEquals(account.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}
