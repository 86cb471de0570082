/*
 * Shows one program's works as a pull-to-refresh list with a banner carousel as its header, and
 * plays a work inline. Pulling down runs requestWorks. That call drops any pending requests and
 * asks for the first 20 works, while loadMoreWorks asks for page mCurIndex + 1. onRequestResponse
 * routes each response by request identity. handleWorksResult replaces worksResult, redraws the
 * list and banners and caches the result; handleMoreResult appends to it. Handler message 100001
 * redraws the held result and schedules a delayed refresh. Message 100002 starts banner flipping
 * and is queued 5 s after banners are shown, or after a resume, when there is more than one
 * banner.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.base.util.ScreenUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.bean.Works;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.ringdiyclient.commonlibrary.view.flipper.EnViewFlipper;
import com.iflytek.ringdiyclient.commonlibrary.view.flipper.OnFlipperListener;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.request.WorksQryByProgRequest;
import com.iflytek.uvoice.http.result.WorksQryByProgResult;
import com.iflytek.uvoice.res.adapter.SampleAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class SampleFragment extends BaseBusinessFragment implements View.OnClickListener, OnRequestResponseListener,
        OnFlipperListener, SampleAdapter.OnSampleActionListener, XRecyclerView.a_2, PtrHandler
{

    private LinearLayoutManager layoutManager;
    private XRecyclerView recyclerView;
    private View bannerView;
    private View bannerLayout;
    private EnViewFlipper bannerFlipper;
    private LinearLayout bannerDots;
    private View emptyView;
    private TextView emptyText;
    private ViewStub failedViewStub;
    PtrClassicFrameLayout refreshLayout;
    Prog prog;
    /**
     * Latest successful first-page result, with pages from handleMoreResult appended into it; its
     * mCurIndex is the last page index loaded. Every empty-state check treats null the same as an
     * empty result.
     */
    WorksQryByProgResult worksResult;
    private SampleAdapter adapter;
    /**
     * Set in initBanner from the screen width and applied to the flipper's height.
     */
    private int bannerHeight = 0;
    /**
     * One dot per banner, up to 10; set to null when only one banner is shown, and rebuilt only
     * when the dot count changes.
     */
    private ImageView[] dots;
    /**
     * Both requests are kept so onRequestResponse can match a response by identity; once a request
     * is cancelled or replaced, its late response matches neither field and is dropped.
     */
    private WorksQryByProgRequest worksRequest;
    private WorksQryByProgRequest moreWorksRequest;

    /**
     * Nulling the field after cancelling means any response this request still delivers matches
     * nothing in onRequestResponse.
     */
    private void cancelMoreRequest()
    {
        if (moreWorksRequest != null)
        {
            moreWorksRequest.cancel();
            moreWorksRequest = null;
        }
    }

    /**
     * Only the flipper and the dot container are set up here; the dots themselves are built per
     * result in buildBannerDots.
     */
    private void initBanner(View view)
    {
        bannerLayout = view.findViewById(R.id.banner_layout);
        bannerFlipper = (EnViewFlipper) bannerLayout.findViewById(R.id.banner_flipper);

        // Banner height follows the screen width at a 108:45 ratio
        bannerHeight = ScreenUtils.getScreenWidth(activity) * 45 / 108;
        // Example: a 1080 px wide screen gives 1080 * 45 / 108 = 450 px; integer division drops
        // any fraction.
        bannerFlipper.getLayoutParams().height = bannerHeight;
        // Registers onFlipped, so the highlighted dot follows the child being shown.
        bannerFlipper.setOnFlipperListener(this);
        bannerFlipper.setInAnimations(activity, R.anim.push_left_in, R.anim.push_right_in);
        bannerFlipper.setOutAnimations(activity, R.anim.push_left_out, R.anim.push_right_out);

        bannerDots = (LinearLayout) bannerLayout.findViewById(R.id.banner_dots);
    }

    @Override
    public boolean onChildClick(View view, int position)
    {
        if (view != null)
        {
            // The Banner comes from the tag that showBanners sets on each flipper child; a view
            // without that tag is reported as not handled.
            Object tag = view.getTag(R.id.banner_colres_tag);
            if (tag != null && (tag instanceof Banner))
            {
                openBannerLink((Banner) tag, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        // A pull reloads from the first page, replacing pages added by loading more.
        requestWorks();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // Pull-down is judged on the list itself rather than on the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    private void openBannerLink(Banner banner, String extraData)
    {
        if (banner != null && StringUtils.isNotEmpty(banner.link_url))
        {
            if (banner.link_url.startsWith("http://") || banner.link_url.startsWith("https://"))
            {
                Intent intent = new Intent(activity, CommonH5Activity.class);
                intent.putExtra("link_url", banner.link_url);
                intent.putExtra("title", banner.banner_title);
                startActivityWithAnim(intent);
            }
            else
            {
                Intent intent = new Intent(activity, StartUpClientTransitActivity.class);
                intent.setData(Uri.parse(banner.link_url));
                startActivityWithAnim(intent);
            }
        }
    }

    private void showWorks(WorksQryByProgResult result)
    {
        // The list is always refreshed. With banners, the banners are bound first and bannerView
        // is passed to recyclerView.a only when recyclerView.b(bannerView) is false, so it is
        // handed over once; without banners it goes to recyclerView.c.
        setWorksList(result.works);
        if (result.bannerSize() > 0)
        {
            showBanners(result.banners);
            if (!recyclerView.b(bannerView))
                recyclerView.a(bannerView);
        }
        else
        {
            recyclerView.c(bannerView);
        }

    }

    private void setWorksList(ArrayList<Works> works)
    {
        // The adapter is created for the first list and afterwards only given new lists.
        if (adapter == null)
        {
            adapter = new SampleAdapter(activity, works, this);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            adapter.setWorks(works);
        }
    }

    /**
     * With isEmpty, the list is hidden and the lazily inflated empty view is shown, its text
     * picked by showFailedTip: the network failure tip if true, else the no-resource tip. If the
     * view cannot be inflated, nothing changes. Without isEmpty, the list is shown, the empty view
     * is hidden if it exists, and showFailedTip is ignored.
     */
    private void showEmptyState(boolean isEmpty, boolean showFailedTip)
    {
        if (isEmpty)
        {
            inflateEmptyView();
            if (emptyText != null && emptyView != null)
            {
                if (showFailedTip)
                    emptyText.setText(activity.getString(R.string.net_fail_tip));
                else
                    emptyText.setText(activity.getString(R.string.no_resource_try_click_again));
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            if (emptyView != null)
            {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragView = inflater.inflate(R.layout.sample_fragment_layout, null);

        recyclerView = (XRecyclerView) fragView.findViewById(R.id.sample_tab_rv);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
    	recyclerView.setLoadingMoreEnabled(true);
    	recyclerView.setLoadingListener(this);
        
        refreshLayout = (PtrClassicFrameLayout) fragView.findViewById(R.id.rotate_header_web_view_frame);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        failedViewStub = (ViewStub) fragView.findViewById(R.id.query_failed_view_stub);
        // The banner header is inflated without a parent; showWorks decides for each result
        // whether it goes into the list.
        bannerView = inflater.inflate(R.layout.sample_banner_layout, null);
        bannerView.setTag(R.id.banner_view_tag, "banner_view_tag");
        initBanner(bannerView);

        // Without a prog argument, no request is ever sent, since requestWorks and loadMoreWorks
        // both check prog.
        Bundle args = getArguments();
        if (args != null)
        {
            prog = (Prog) args.getSerializable("prog");
        }
        return fragView;
    }

    @Override
    public void t_() {
    	// Asks for the next page. When loadMoreWorks sends nothing (no prog, no result or no more
    	// pages), recyclerView.b() is called instead.
    	if (!loadMoreWorks()){
    		recyclerView.b();
    	}
    }

    private void updateBannerDots(int childIndex)
    {
        if (dots != null && bannerDots != null && dots.length != 0)
        {
            // The dot row is hidden when the held result has no banners.
            int bannerSize = worksResult == null ? 0 : worksResult.bannerSize();
            if (bannerSize <= 0)
                bannerDots.setVisibility(View.GONE);
            else
            {
                // At most 10 dots are shown
                childIndex = childIndex % (bannerSize <= 10 ? bannerSize : 10);
                if (childIndex < dots.length)
                {
                    for (int i = 0; i < dots.length; i++)
                    {
                        if (i == childIndex)
                        {
                            dots[i].setBackgroundResource(R.drawable.recm_banner_dot_sel);
                        }
                        else
                        {
                            dots[i].setBackgroundResource(R.drawable.recm_banner_dot_nor);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFlipped(int childIndex)
    {
        updateBannerDots(childIndex);
    }

    private void showBanners(ArrayList<Banner> banners)
    {
        if (banners != null)
        {
            bannerLayout.setVisibility(View.VISIBLE);
            int newSize = banners.size();
            int oldSize = bannerFlipper.getChildCount();
            // Children are reused and only the difference is added or removed. Going from 5
            // children to 3 banners removes index 3 twice, because each removal shifts the next
            // child down. Going from 2 to 4 adds two fresh image views.
            if (oldSize > newSize)
            {
                for (int i = oldSize - 1; i >= newSize; i--)
                {
                    bannerFlipper.removeViewAt(newSize);
                }
            }
            else if (oldSize < newSize)
            {
                for (int i = oldSize; i < newSize; i++)
                {
                    SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(activity).inflate(
                            R.layout.simple_drawee_view, null);
                    bannerFlipper.addView(imageView);
                }
            }

            // Each child shows the banner at its own index and keeps that Banner as a tag for
            // onChildClick.
            int childCount = bannerFlipper.getChildCount();
            int index = 0;
            while (index < childCount)
            {
                Banner banner = banners.get(index);
                SimpleDraweeView imageView = (SimpleDraweeView) bannerFlipper.getChildAt(index);
                imageView.setTag(R.id.banner_colres_tag, banner);
                ImageLoader.setImageUrl(imageView, banner.img_url);
                index++;
            }

            bannerFlipper.setFlipInterval(5 * 1000);
            buildBannerDots(banners);

            // A single banner is never scheduled to flip; otherwise message 100002 starts flipping
            // after 5 s, matching the interval set above.
            if (banners.size() > 1)
                handler.sendEmptyMessageDelayed(100002, 5 * 1000);
        }
        else
        {
            // A null list hides the whole banner area and leaves the flipper's children as they
            // are.
            bannerLayout.setVisibility(View.GONE);
        }
    }

    private void buildBannerDots(ArrayList<Banner> banners)
    {
        // A null or empty list leaves the dots untouched. One banner hides the row and drops any
        // old dots. More banners show min(size, 10) dots with dot 0 selected.
        if (banners != null && !banners.isEmpty())
        {

            int bannerSize = banners.size();
            if (bannerSize <= 1)
            {
                bannerDots.setVisibility(View.GONE);
                if (dots != null)
                {
                    bannerDots.removeAllViews();
                    dots = null;
                }
            }
            else
            {
                int dotCount = bannerSize > 10 ? 10 : bannerSize;
                bannerDots.setVisibility(View.VISIBLE);
                if (dots == null || dots.length != dotCount)
                {
                    bannerDots.removeAllViews();
                    dots = new ImageView[dotCount];
                    // Each dot is 6 dp square with half that as margin on each side, so one dot
                    // starts 12 dp after the previous one.
                    int len = DensityUtils.dip2px(6f, activity);
                    for (int i = 0; i < dotCount; i++)
                    {
                        ImageView imageView = new ImageView(activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(len, len);
                        params.setMargins(len / 2, 0, len / 2, 0);
                        imageView.setLayoutParams(params);
                        dots[i] = imageView;
                        bannerDots.addView(imageView);
                        if (i == 0)
                            dots[i].setBackgroundResource(R.drawable.recm_banner_dot_sel);
                        else
                            dots[i].setBackgroundResource(R.drawable.recm_banner_dot_nor);
                    }
                }
            }
        }
    }

    private void handleWorksResult(WorksQryByProgResult result, int err)
    {
        // The pull header is released first, so it retracts on every outcome.
        refreshLayout.refreshComplete();
        // Errors 1 and 2 and an unsuccessful result are handled alike: a list already shown stays,
        // and the failure tip appears only when nothing is held.
        if (err == 1)
        {
            if (worksResult == null || worksResult.isEmpty())
                showEmptyState(true, true);
        }
        else if (err == 2)
        {
            if (worksResult == null || worksResult.isEmpty())
                showEmptyState(true, true);
        }
        else if (result.requestSuccess())
        {
            // A successful result replaces the held one even when empty, which drops pages added
            // by loading more.
            worksResult = result;
            if (!worksResult.isEmpty())
            {
                showEmptyState(false, true);
                recyclerView.a();
                showWorks(result);
                // b() is called when this first page is also the last; otherwise a(1) is called,
                // the same call used after a next page that has more.
                if (!worksResult.hasMore()) {
                    recyclerView.b();
                } else {
                    recyclerView.a(1);
                }
            }
            else
            {
                showEmptyState(true, false);
            }
            // Each successful result, empty or not, is cached under the program id. prog is
            // non-null here, because a request is only sent when prog is set.
            DataCache.saveSampleResult(result, prog.prog_id);
        }
        else
        {
            if (worksResult == null || worksResult.isEmpty())
            {
                showEmptyState(true, true);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 100001:
                // Whatever worksResult already holds is drawn at once, and the delayed refresh is
                // scheduled even when nothing is held.
                if (worksResult != null && !worksResult.isEmpty())
                    showWorks(worksResult);
                refreshAfterDelay();
                break;
            case 100002:
                startBannerFlip();
                break;
        }
    }

    private void refreshAfterDelay()
    {
        if (refreshLayout != null)
        {
            // The empty view is hidden and the list shown before SampleRefreshRunnable is posted
            // 600 ms later. Nothing happens before the refresh layout exists.
            showEmptyState(false, false);
            refreshLayout.postDelayed(new SampleRefreshRunnable(this), 600l);
        }
    }

    private void requestWorks()
    {
        if (prog != null){
	        // Pending first-page and next-page requests are dropped, so only this request's
	        // response is handled. If a next-page request was pending, recyclerView.a(1) is also
	        // called.
	        cancelWorksRequest();
	        if (moreWorksRequest != null) {
	            cancelMoreRequest();
	            recyclerView.a(1);
	        }
	        // Starts at page index 0 with 20 works per page; loadMoreWorks uses the same page
	        // size.
	        worksRequest = new WorksQryByProgRequest(this, prog.prog_id, true, 0, 20, true);
	        worksRequest.send(activity);
        }
    }

    private void cancelWorksRequest()
    {
        if (worksRequest != null)
        {
            worksRequest.cancel();
            worksRequest = null;
        }
    }

    private void startBannerFlip()
    {
        // Both guards make repeated start or stop calls harmless, such as a 100002 message
        // arriving while the flipper is already flipping.
        if (bannerFlipper != null && !bannerFlipper.isFlipping())
            bannerFlipper.startFlipping();
    }

    private void stopBannerFlip()
    {
        if (bannerFlipper != null && bannerFlipper.isFlipping())
            bannerFlipper.stopFlipping();
    }

    @Override
    public void onClick(View view)
    {
        // Only the empty view registers this listener, in inflateEmptyView, so tapping it retries
        // after the delay.
        if (view == emptyView)
        {
            refreshAfterDelay();
        }
    }

    @Override
    public void onWorksClick(Works works, int position)
    {
        if (works != null)
        {
            // The player screen receives both the work and its program.
            Intent intent = new Intent(activity, WorksPlayActivity.class);
            intent.putExtra("works", works);
            intent.putExtra("prog", prog);
            startActivityWithAnim(intent, R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    @Override
    public void onPlayClick(Works works, int position)
    {
        if (works != null && StringUtils.isNotEmpty(works.audio_url))
        {
            // The program id is converted by CoinUtils.toInt and passed to playAudio with the row
            // position. Only when playAudio returns 1 does the adapter mark that row and take
            // currentItem as its player. A work without an audio URL is ignored.
            int typed = CoinUtils.toInt(prog.prog_id);
            int state = playAudio(works.audio_url, position, typed);
            if (state == 1 && adapter != null)
            {
                adapter.setPlayingPosition(position);
                adapter.setPlayer(currentItem);
            }
        }
    }

    /**
     * Begin, pause and resume only redraw the rows.
     */
    @Override
    protected void onPlayBegin()
    {
        super.onPlayBegin();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stop and finish also clear the adapter's player before redrawing, so no row is left shown
     * with a player.
     */
    @Override
    public void onPlayStopped()
    {
        super.onPlayStopped();
        if (adapter != null)
        {
            adapter.setPlayer((PlayableItem) null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayFinished()
    {
        super.onPlayFinished();
        if (adapter != null)
        {
            adapter.setPlayer((PlayableItem) null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayPaused()
    {
        super.onPlayPaused();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayResumed()
    {
        super.onPlayResumed();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaving the screen stops the work this fragment plays inline; other playback goes on.
     */
    public void refreshOnBack()
    {
        PlayerService service = PlayerHelper.getPlayerService();
        // The check compares identity with the service's current item, so only the item this
        // fragment started is stopped.
        if (service != null && currentItem != null && service.getCurrentItem() == currentItem)
        {
            service.stop();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Flipping stops while paused; onResume queues message 100002 to start it again.
        stopBannerFlip();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Uses the same more-than-one-banner rule as showBanners, with the same 5 s delay.
        if (worksResult != null && !worksResult.isEmpty() && worksResult.bannerSize() > 1)
        {
            handler.sendEmptyMessageDelayed(100002, 5 * 1000);
        }
    }

    @Override
    protected void onFragmentInvisible()
    {

    }

    @Override
    protected void onFragmentVisible()
    {
        // The cache load runs only while nothing is held, so returning to a filled tab keeps the
        // shown list.
        if (worksResult == null || worksResult.isEmpty())
        {
            DataCache.execute(new SampleLoadRunnable(this));
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int err)
    {
        // A response whose request is neither current field, for example one already replaced, is
        // ignored.
        if (response != null)
        {
            if (response.getHttpRequest() == worksRequest)
            {
                handleWorksResult((WorksQryByProgResult) response, err);
            }
            else if (response.getHttpRequest() == moreWorksRequest)
            {
                handleMoreResult((WorksQryByProgResult) response, err);
            }
        }
    }

    private void handleMoreResult(WorksQryByProgResult result, int err)
    {
        // Errors 1 and 2 show a network toast and call recyclerView.a(-1). An unsuccessful result
        // shows the server's message and calls a(0).
        if (err == 1)
        {
        	showToastResId(R.string.network_exception_retry_later);
            recyclerView.a(-1);
        }
        else if (err == 2)
        {
        	showToastResId(R.string.network_timeout);
            recyclerView.a(-1);
        }
        else if (result.requestSuccess())
        {
            if (result.worksSize() > 0)
            {
                worksResult.addWorksList(result.works);
                // loadMoreWorks asks for mCurIndex + 1, so storing the page index just loaded
                // moves the next request on by one: after page 1 loads, the next request asks for
                // page 2.
                worksResult.mCurIndex = moreWorksRequest == null ? 0 : moreWorksRequest.pageIndex;
                adapter.notifyDataSetChanged();
                if (!worksResult.hasMore()) {
                    recyclerView.b();
                } else {
                    recyclerView.a(1);
                }
            }
            else
            {
                // A successful but empty page is treated as the end of the list.
                recyclerView.b();
            }
        }
        else
        {
        	showToast(result.getMessage());
            recyclerView.a(0);
        }
    }

    private void inflateEmptyView()
    {
        // A ViewStub can be inflated only once, so the stub is dropped after inflating and later
        // calls reuse emptyView.
        if (emptyView == null && failedViewStub != null)
        {
            emptyView = failedViewStub.inflate();
            emptyText = (TextView) emptyView.findViewById(R.id.empty_image);
            emptyView.setOnClickListener(this);
            failedViewStub = null;
        }
    }

    private boolean loadMoreWorks()
    {
        boolean sure = false;
        // Returns false without sending when there is no prog, no first-page result or no further
        // page. Otherwise any pending next-page request is replaced, so at most one is in flight.
        if (prog != null && worksResult != null && worksResult.hasMore())
        {
            sure = true;
            cancelMoreRequest();
            moreWorksRequest = new WorksQryByProgRequest(this, prog.prog_id, false, worksResult.mCurIndex + 1,
                    20, false);
            moreWorksRequest.send(activity);
        }
        return sure;
    }
}
