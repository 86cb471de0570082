/*
 * Runs the launch screen. onCreate loads the API config, picks the launch view from a stored
 * first-launch flag and configures FlowerCollector analytics. On first launch a four-page guide
 * pager is built, and its last page has a start button that clears the flag and goes home.
 * Otherwise the splash image is shown. Every decoded bitmap is recorded, so onDestroy can recycle
 * it after dropping pending handler messages and the guide views.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.common.util.PreferenceUtils;
import com.iflytek.controlview.BitmapDecoder;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.manager.DomainInitializer;
import com.iflytek.fastlisten.R;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.ApiConfigInitializer;
import com.iflytek.uvoice.helper.TempCache;
import com.iflytek.uvoice.push.PushMessageRouter;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.service.UVoiceService;

import java.util.ArrayList;
import java.util.List;

/**
 * On first launch a guide pager is shown. Otherwise the splash image is shown and message 1 (2
 * with a push message's router) is sent after 1.5 s. Message 0 is always sent from onCreate.
 */
public class SplashActivity extends AnimationActivity implements View.OnClickListener
{
    /**
     * The first three images back plain guide pages; the last backs the final page with the start
     * button.
     */
    private static final String[] guideImages = { "drawable/user_guide1.png", "drawable/user_guide2.png",
            "drawable/user_guide3.png", "drawable/user_guide4.png" };
    private List<View> guideViews = new ArrayList<View>();
    /**
     * Every bitmap returned by loadBitmap is kept here for recycling in onDestroy.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private Bitmap loadBitmap(String fileName)
    {
        // A failed decode returns null, is not recorded, and leaves the target ImageView without
        // an image.
        Bitmap bitmap = BitmapDecoder.decodeAsset(this, fileName, BitmapDecoder.ColorFormat.RGB_565, 1);
        if (bitmaps != null && bitmap != null)
        {
            bitmaps.add(bitmap);
        }
        return bitmap;
    }

    private View createGuideView(int index)
    {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(loadBitmap(guideImages[index]));
        return imageView;
    }

    /**
     * Pages are the prebuilt views in guideViews, each returned as its own key, so
     * isViewFromObject is an identity check and a destroyed page comes back later as the same
     * view. A position past the list yields null and adds nothing.
     */
    private class GuidePagerAdapter extends PagerAdapter
    {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            return guideViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Object objectv = null;
            if (container != null && guideViews != null && position < guideViews.size())
            {
                container.addView(guideViews.get(position));
                objectv = guideViews.get(position);
            }
            return objectv;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }
    }

    final void initApp()
    {
        // The temp cache is set up and app resources and service data are cleared before the
        // domain layer is initialized and UVoiceService is started.
        TempCache.init(this);
        UVoiceApplication.getInstance().releaseResources();
        UVoiceService.clearData(this);
        DomainInitializer.getInstance().init(this, true);
        UVoiceService.startAtStart(this);
    }

    /**
     * Bound to this activity; its queued messages are all removed in onDestroy.
     */
    private Handler handler = new SplashHandler(this);

    final void goHome()
    {
        // Home opens with the push_left_in animation and the splash then finishes, so back does
        // not return to it.
        startActivityWithAnim(new Intent(this, HometabActivity.class), R.anim.push_left_in, -1);
        finish();
    }

    private ViewPager guidePager;

    final void startHome(PushMessageRouter router)
    {
        // Home is always started. When the router yields an intent, that intent is started right
        // after, so its screen sits above home and back leads to home. The splash finishes in
        // every case.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(this, HometabActivity.class);
        if (router != null)
        {
            Intent startIntent = router.buildIntent(this);
            if (startIntent != null)
            {
                intents[1] = startIntent;
            }
        }

        if (intents[1] != null)
        {
            startActivity(intents[0]);
            startActivity(intents[1]);
        }
        else
        {
            startActivity(intents[0]);
        }
        finish();
    }

    private View createLastPage()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.user_guide_last_page, null);
        view.findViewById(R.id.guide_start_btn).setOnClickListener(this);
        ImageView lastPageIv = (ImageView) view.findViewById(R.id.guide_last_page_iv);
        // The last page reuses the fourth guide image under its own layout with the start button.
        lastPageIv.setImageBitmap(loadBitmap(guideImages[guideImages.length - 1]));
        return view;
    }

    private void setupLaunchView()
    {
        SharedPreferences preferences = PreferenceUtils.getPreferences(this, "splash_launch");
        // The flag defaults to true, so with no stored value the guide is shown.
        boolean isFirstLaunch = preferences.getBoolean("key_first_launch", true);
        ImageView openingImage = (ImageView) findViewById(R.id.splash_imageview);
        if (isFirstLaunch)
        {
            openingImage.setVisibility(View.GONE);
            guidePager = (ViewPager) findViewById(R.id.guide_viewpager);
            guidePager.setVisibility(View.VISIBLE);
            LinearLayout dotsContainer = (LinearLayout) findViewById(R.id.dot_container);
            dotsContainer.setVisibility(View.VISIBLE);
            // Three image pages are built here plus the last page, four in all.
            for (int i = 0; i < guideImages.length - 1; i++)
            {
                guideViews.add(createGuideView(i));
            }
            guideViews.add(createLastPage());
            guidePager.setAdapter(new GuidePagerAdapter());
        }
        else
        {
            openingImage.setImageBitmap(loadBitmap("drawable/splash_bg.jpg"));
            // A push message hands its router in the launch intent; home then opens its screen.
            PushMessageRouter router = (PushMessageRouter) getIntent().getSerializableExtra("push");
            handler.sendMessageDelayed(handler.obtainMessage(router == null ? 1 : 2, router), 1500);
        }
    }

    private void setupFlowerCollector()
    {
        // Runs after ApiConfigInitializer.init in onCreate. Sessions continue across gaps of up to
        // 60000 ms (60 s).
        FlowerCollector.setChannel(ApiConfig.channel);
        FlowerCollector.setSessionContinueMillis(60000);
        FlowerCollector.setCaptureUncaughtException(true);
        FlowerCollector.openPageMode(true);
        FlowerCollector.updateOnlineConfig(this, null);
        FlowerCollector.setAutoLocation(false);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.guide_start_btn:
                SharedPreferences preferences = PreferenceUtils.getPreferences(this, "splash_launch");
                // Writing false means later launches show the splash image instead of the guide.
                preferences.edit().putBoolean("key_first_launch", false).apply();
                goHome();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        // Config is initialized before the launch view and the analytics setup, both of which run
        // after it.
        ApiConfigInitializer.init(this);

        setupLaunchView();
        setupFlowerCollector();

        handler.obtainMessage(0).sendToTarget();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        onPagePause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        onPageResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending messages, including the 1.5 s delayed one, are removed first so none runs after
        // destruction. The guide views are dropped before their bitmaps are recycled.
        handler.removeCallbacksAndMessages(null);
        if (guidePager != null)
        {
            guidePager.removeAllViews();
            guidePager = null;
        }
        if (guideViews != null)
        {
            guideViews.clear();
            guideViews = null;
        }
        if (null != bitmaps && !bitmaps.isEmpty())
        {
            for (Bitmap bitmap : bitmaps)
            {
                if (bitmap != null)
                {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }
}
