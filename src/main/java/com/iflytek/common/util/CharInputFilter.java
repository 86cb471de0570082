/*
 * InputFilter that strips or rejects characters matching a regex, then cuts the insertion to the
 * longest prefix that keeps the whole text within maxLength. Length is counted by the optional
 * LengthCounter, or by String.length() when there is none. setRegex, setStrict, setTipEnabled and
 * setLengthCounter change how later filter() calls behave.
 */
package com.iflytek.common.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入过滤：去掉正则所指的不允许字符，并把长度限制在 maxLength 以内
 */
public class CharInputFilter implements InputFilter {

    /**
     * 自定义长度计算，例如不计停顿标记
     */
    public interface LengthCounter {
        int countTextLength(String text);
    }

    private final Context context;

    private final int maxLength;

    /**
     * Null until setRegex() is called; while null, no characters are removed.
     */
    private Pattern disallowed;

    /**
     * By default an insertion with a disallowed character is rejected whole, and a toast shows
     * when input is cut.
     */
    private boolean strict = true;

    private boolean tipEnabled = true;

    private LengthCounter lengthCounter;

    /**
     * @param mode 输入类型，各处都按字符个数计长度
     */
    public CharInputFilter(EditText editText, Context context, int mode, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
    }

    /**
     * @param regex 不允许的字符
     */
    public void setRegex(String regex) {
        disallowed = Pattern.compile(regex);
    }

    /**
     * true：输入含不允许的字符时整段不收；false：只去掉这些字符
     */
    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    /**
     * 超长时是否提示
     */
    public void setTipEnabled(boolean enabled) {
        this.tipEnabled = enabled;
    }

    public void setLengthCounter(LengthCounter counter) {
        this.lengthCounter = counter;
    }

    private int length(String text) {
        return lengthCounter != null ? lengthCounter.countTextLength(text) : text.length();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.length() == 0) {
            // Returning null keeps the source unchanged, as InputFilter defines; deletions arrive
            // here as empty input.
            return null;
        }
        boolean changed = false;
        if (disallowed != null) {
            Matcher matcher = disallowed.matcher(input);
            if (matcher.find()) {
                if (strict) {
                    // An empty result rejects the whole insertion.
                    return "";
                }
                input = matcher.replaceAll("");
                changed = true;
            }
        }
        // Measuring before + input + after judges the text as it would read once dstart..dend is
        // replaced.
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        if (length(before + input + after) > maxLength) {
            // 能放下的最长前缀
            int low = 0;
            // low is the longest prefix known to fit, and high starts one short of the full input,
            // which is already known not to fit.
            int high = input.length() - 1;
            while (low < high) {
                // Rounding mid up makes low = mid progress, so the loop ends: with maxLength 5,
                // before "abc" and input "defg", mid 2 fits and mid 3 does not, leaving "de".
                int mid = (low + high + 1) / 2;
                if (length(before + input.substring(0, mid) + after) <= maxLength) {
                    low = mid;
                } else {
                    high = mid - 1;
                }
            }
            input = input.substring(0, low);
            changed = true;
            if (tipEnabled) {
                Toast.makeText(context, "最多只能输入" + maxLength + "个字", Toast.LENGTH_SHORT).show();
            }
        }
        // Null when nothing changed, so the original spans are kept.
        return changed ? input : null;
    }
}
