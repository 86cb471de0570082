/*
 * Checks the character filter on a real EditText under Robolectric: a helper builds an EditText
 * with one CharInputFilter set up from a regex, a strict flag, a maximum and an optional length
 * counter, and the tests push text in through setText and append and then read back what the
 * filter let through. In strict mode an insertion with a disallowed character is dropped whole,
 * and an insertion that passes the limit is cut to fit. In lenient mode only the disallowed
 * characters are removed.
 */
package com.iflytek.common.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CharInputFilterTest {

    /**
     * Tips are turned off so that no message is shown while the tests run. A null regex leaves the
     * filter's own regex in place. setFilters replaces any filters the EditText had, so this
     * filter is the only one that applies.
     */
    private EditText edit(CharInputFilter.LengthCounter counter, String regex, boolean strict, int max) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        CharInputFilter filter = new CharInputFilter(editText, editText.getContext(), 3, max);
        filter.setTipEnabled(false);
        filter.setStrict(strict);
        if (regex != null) {
            filter.setRegex(regex);
        }
        filter.setLengthCounter(counter);
        editText.setFilters(new InputFilter[]{filter});
        return editText;
    }

    @Test
    public void refusesDisallowedCharactersAndLengthPastLimit() {
        EditText strict = edit(null, "[^a-z]", true, 5);
        strict.setText("ab");
        strict.append("c1");
        assertEquals("ab", strict.getText().toString());
        // "ab" leaves room for 3 more characters under the maximum of 5, so only "cde" of "cdefg"
        // is kept.
        strict.append("cdefg");
        assertEquals("abcde", strict.getText().toString());

        EditText lenient = edit(null, "[^a-z]", false, 5);
        lenient.setText("a1b2");
        assertEquals("ab", lenient.getText().toString());
    }

    @Test
    public void pauseTagsDoNotCountWithLengthCounter() {
        EditText editText = edit(new CharInputFilter.LengthCounter() {
            @Override
            public int countTextLength(String text) {
                // Removing each "[1秒]" means "abc[1秒]" counts as 3 characters, exactly the
                // maximum.
                return text.replace("[1秒]", "").length();
            }
        }, null, true, 3);
        editText.setText("abc");
        editText.append("[1秒]");
        // "d" would bring the count to 4, past the maximum of 3, so none of it is kept.
        editText.append("d");
        assertEquals("abc[1秒]", editText.getText().toString());
    }
}
