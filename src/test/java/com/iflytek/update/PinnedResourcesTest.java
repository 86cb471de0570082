/*
 * Shows the update package's ProgressDialog with a title and a content text, then finds those
 * texts through the app's own R ids. If the ids used to build the dialog did not match the app's
 * layout, findViewById would return null or another view, and the casts or equality checks would
 * fail.
 */
package com.iflytek.update;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** update/ inflates its dialog by the numbers of Resources.java: they must name the app's own resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedResourcesTest {

    @Test
    public void progressDialogInflatesByPinnedIds() {
        // The second and third arguments are the title and content texts read back below.
        ProgressDialog dialog = new ProgressDialog(RuntimeEnvironment.getApplication(), "升级", "正在下载");
        dialog.show();
        assertEquals("升级", ((TextView) dialog.findViewById(com.iflytek.fastlisten.R.id.title)).getText().toString());
        assertEquals("正在下载", ((TextView) dialog.findViewById(com.iflytek.fastlisten.R.id.content)).getText().toString());
    }
}
