/*
 * Drives both dialogs under Robolectric. A ConfirmDialog is shown, one of its buttons is clicked
 * with performClick, and the shared calls buffer records which listener method ran. A
 * ControlDialog is shown, and the main looper's clock is moved forward to show that the dialog
 * stays up until its timeout, then closes itself and reports its own instance and dialog id to its
 * listener.
 */
package com.iflytek.controlview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.iflytek.fastlisten.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {

    /**
     * Each callback appends a token here, so comparing the whole string shows both which callback
     * ran and that it ran only once.
     */
    private final StringBuilder calls = new StringBuilder();

    private ConfirmDialog confirmDialog(boolean swapButtons) {
        // The arguments are the content text, null, and then two button labels in order;
        // swapButtons decides which button each label is placed on.
        ConfirmDialog dialog = new ConfirmDialog(RuntimeEnvironment.getApplication(), "退出更新？", null, "取消", "确认", swapButtons);
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                calls.append("confirm;");
            }

            @Override
            public void onCancel() {
                calls.append("cancel;");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmDialogCallsTheChosenButtonOnce() {
        ConfirmDialog dialog = confirmDialog(false);
        assertEquals("退出更新？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.dlg_cancel).performClick();
        assertEquals("cancel;", calls.toString());
        // Clicking cancel must also dismiss the dialog, not only report the click.
        assertFalse(dialog.isShowing());

        // Swapped: the first label goes to the cancel button, the second to the confirm button.
        calls.setLength(0);
        dialog = confirmDialog(true);
        TextView ok = (TextView) dialog.findViewById(R.id.dlg_ok);
        assertEquals("确认", ok.getText().toString());
        ok.performClick();
        assertEquals("confirm;", calls.toString());
    }

    @Test
    public void controlDialogClosesItselfAfterItsTimeout() {
        // A one-element array lets the anonymous listener hand the dialog back to the test method.
        final ControlDialog[] timedOut = new ControlDialog[1];
        ControlDialog dialog = new ControlDialog(RuntimeEnvironment.getApplication(), 15000);
        dialog.setDialogId(101);
        dialog.setProgressDialogListener(new ControlDialog.ProgressDialogListener() {
            @Override
            public void onDialogAction(ControlDialog d, int dialogId) {
                timedOut[0] = d;
                // Appending the int id to the empty buffer gives the string "101" that is checked
                // below.
                calls.append(dialogId);
            }
        });
        dialog.show();
        // 14900 ms is just short of the 15000 ms timeout given to the constructor, so the dialog
        // must still be showing; the next 200 ms takes the clock past the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        assertSame(dialog, timedOut[0]);
        assertEquals("101", calls.toString());
    }
}
