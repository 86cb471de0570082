package com.iflytek.uvoice.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.iflytek.fastlisten.R;
import com.iflytek.fastlisten.wxapi.WXEntryActivity;
import com.iflytek.uvoice.http.bean.Article;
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

/** Sharing an article (F1) and the share results coming back from WeChat and Weibo (F2). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Taps a target in the open share dialog, then opens the result activity the stand-in started. */
    private static void shareTo(Dialog dialog, int position) {
        GridView grid = (GridView) dialog.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> target = answer.getComponent() != null ? WXEntryActivity.class : SinaWbShareActivity.class;
        Robolectric.buildActivity(target, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articleSharedToWeixinAndWeibo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Article article = new Article();
        article.article_id = "1";
        article.article_title = "手机续航越来越长的秘密";
        article.account_name = "科技早知道";
        article.audio_url = "http://127.0.0.1/media/article_1.mp3";
        new ArticleShareHelper().shareArticle(activity, article);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gridview).measure(0, 0);
        dialog.findViewById(R.id.gridview).layout(0, 0, 720, 400);

        shareTo(dialog, 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) StandInWXAPI.lastRequest;
        assertEquals("手机续航越来越长的秘密", req.message.title);
        assertEquals(activity.getString(R.string.share_article_url) + "?article_id=1", req.message.mediaObject.webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog.show();
        shareTo(dialog, 0);
        assertTrue(f.lastText.contains("?article_id=1"));
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}
