package com.iflytek.uvoice.res;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.common.util.StringUtils;
import com.iflytek.uvoice.res.base.AnimationActivity;

public class StartUpClientTransitActivity extends AnimationActivity
{
    /**
     * Matched case-insensitively by isValidPage; an empty page never matches.
     */
    public static final String[] pageNames = { "workdetail", "speakerdetail" };

    private boolean isValidPage(String page)
    {
        boolean isValid = false;

        Log.e("jdoe8", "action:" + page);
        if (!StringUtils.isEmpty(page))
        {
            for (String pageName : pageNames)
            {
                if (pageName.equalsIgnoreCase(page))
                {
                    isValid = true;
                    break;
                }
            }
        }
        return isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent mIntent = this.getIntent();
        Uri uri = mIntent.getData();
        if (uri == null)
        {
            finish();
            Log.e("asmith", "没有传递URI");
        }
        else
        {
            String scheme = uri.toString();
            if (scheme.toLowerCase().startsWith("uvoice://"))
            {
                String action = null;
                int pageStart = scheme.indexOf("/", "uvoice://".length()) + 1;
                int pageEnd = scheme.indexOf("?", "uvoice://".length());
                if (pageStart > "uvoice://".length() && pageEnd > pageStart)
                {
                    action = scheme.substring(pageStart, pageEnd);
                    if (!isValidPage(action))
                    {
                        Log.e("asmith", "没有传递page，或者page不合法");
                        finish();
                        return;
                    }
                    else
                    {
                        String uris = uri.toString();
                        int indexOfParam = uris.indexOf(":/");
                        String params = uris.substring(indexOfParam);
                        params = action + params;
                        Intent nextIntent = new Intent();
                        Uri dataUri = Uri.parse(params);
                        nextIntent.setData(dataUri);
                        startActivity(nextIntent);
                    }
                }
            }
            finish();
        }
    }
}
