/*
 * Shows the user's recommendation rewards: a header with the coin total and referred-user count, a
 * paged list of entries, pull-to-refresh, and placeholder views for no rewards or a failed load.
 * LoadRewardDataTask reads the cached list and posts a message; handleMessage2 renders it and then
 * starts a visible refresh or quietly requests the first page. The first page replaces rewardList
 * and is cached per user; later pages are merged into it. getResultIntent hands rewardList back
 * under "result", the key RecommendFdsPage reads.
 */
package com.iflytek.uvoice.user;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.user.Recharge_recommend_listResult;
import com.iflytek.uvoice.http.user.request.RechargeRecommendListRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.user.adapter.RecommendRewardAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RecommendRewardPage extends BasePresenter implements View.OnClickListener, OnRequestResponseListener, XRecyclerView.a_2, PtrHandler {
    private XRecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private TextView rewardTipsText;
    private View shengbiLayout;
    private View userLayout;
    private TextView shengbiCountText;
    private TextView userCountText;
    /**
     * Both stubs are inflated at most once; after inflating, the stub field is nulled and the
     * inflated view kept.
     */
    private ViewStub failedViewStub;
    private TextView emptyImageText;
    private View emptyView;
    private ViewStub emptyViewStub;
    private View noShengbiView;
    private TextView noShengbiText;
    private RecommendRewardAdapter adapter;
    /**
     * Package-private so LoadRewardDataTask can fill it from the cache; null until that task or a
     * first-page response sets it.
     */
    Recharge_recommend_listResult rewardList;
    /**
     * Separate requests for the first and later pages, so a response is routed by which field
     * holds its request.
     */
    private RechargeRecommendListRequest firstPageRequest;
    private RechargeRecommendListRequest nextPageRequest;

    public RecommendRewardPage(Context context, Application application, AnimationActivity activity) {
        super(context, application, activity);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.recommendreward_layout, null);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        // Loading more is enabled, and each load-more call reaches t_ through the listener set on
        // the next line.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        rewardTipsText = (TextView) view.findViewById(R.id.reward_tips);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // The header stays shown while refreshing, and this page decides when a pull may start and
        // what it loads through the PtrHandler methods.
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        View headerview = LayoutInflater.from(context).inflate(R.layout.recommendreward_header_layout, null);

        shengbiLayout = headerview.findViewById(R.id.shengbi_layout);
        userLayout = headerview.findViewById(R.id.user_layout);

        shengbiCountText = (TextView) headerview.findViewById(R.id.shengbi_count);
        userCountText = (TextView) headerview.findViewById(R.id.user_count);

        recyclerView.a(headerview);
        failedViewStub = (ViewStub) view.findViewById(R.id.query_failed_view_stub);

        emptyViewStub = (ViewStub) view.findViewById(R.id.recommend_empty_view_stub);

        // The contact value comes from the cached app base config when non-empty, otherwise from a
        // string resource, and fills agent_tips together with the app name.
        String qq = context.getString(R.string.peiyinge_QQ);
        AppBaseConfigResult appBaseConfig = DataCache.getAppBaseConfig();
        if (appBaseConfig != null && StringUtils.isNotEmpty(appBaseConfig.qq)) {
            qq = appBaseConfig.qq;
        }
        rewardTipsText.setText(String.format(context.getString(R.string.agent_tips), context.getString(R.string.app_name), qq));
        return view;
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void handleMessage2(Message msg) {
        switch (msg.what) {
            case RecommendFdsPage.MSG_GET_RECOMMENDFDS_DETAIL_CALLBACK:
                updateContent();
                // A missing cache, or a cached list with a positive count or user total, gets a
                // visible pull-to-refresh; a cached list with zero of both keeps the no-reward
                // view and requests the first page without the refresh animation.
                if (rewardList == null || (rewardList.count > 0 || rewardList.total_user_count > 0)) {
                    // refresh
                    startRefresh();
                } else {
                    requestFirstPage();
                }
                break;
        }
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int dialogButton) {
    }

    @Override
    protected void onViewReady() {
        // The cached list is read in LoadRewardDataTask, which posts RecommendFdsPage's message id
        // back to this page.
        DataCache.execute(new LoadRewardDataTask(this));
    }

    @Override
    public CharSequence getTitle() {
        return "奖励查看";
    }

    @Override
    public Intent getResultIntent() {
        // Null when nothing has loaded, so no extra is sent; otherwise the whole list, merged
        // pages included.
        Intent intent = null;
        if (rewardList != null) {
            intent = new Intent();
            intent.putExtra("result", rewardList);
        }
        return intent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(View view) {
        // The failed view is clickable and retries with a visible refresh.
        if (view == emptyView) {
            startRefresh();
        }
    }

    @Override
    public void t_() {
        // Called through the loading listener set in createView; when loadNextPage sends nothing,
        // recyclerView.b() is called instead.
        if (!loadNextPage()) {
            // no more data
            recyclerView.b();
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int requestTag) {
        // Responses are routed by request identity; a response whose request has been cancelled
        // and replaced matches neither field and is ignored.
        if (response.getHttpRequest() == firstPageRequest) {
            handleFirstPageResponse((BaseResult) response, requestTag);
        } else if (response.getHttpRequest() == nextPageRequest) {
            handleNextPageResponse((BaseResult) response, requestTag);
        }
    }

    private void handleFirstPageResponse(BaseResult result, int requestTag) {
        // finish the pull-to-refresh state
        refreshLayout.refreshComplete();
        // Tags 1 and 2 both show the failed view with the network text, and only when the list has
        // no entries, so cached entries stay visible after a failed refresh.
        if (requestTag == 1) {
            if (rewardList == null || rewardList.size() <= 0) {
                toggleEmptyView(true, true);
            }
        } else if (requestTag == 2) {
            if (rewardList == null || rewardList.size() <= 0) {
                toggleEmptyView(true, true);
            }
        } else {
            // Success replaces rewardList entirely and caches it under the user id, which is where
            // both load tasks read it from next time.
            if (result.requestSuccess()) {
                rewardList = (Recharge_recommend_listResult) result;
                recyclerView.a();
                updateContent();
                DataCache.saveRechargeRecommendList(rewardList, UserSession.getInstance().getUserId());
                // more data, or not
                if (!rewardList.hasMore()) {
                    // no more data
                    recyclerView.b();
                } else {
                    // more data
                    recyclerView.a(1);
                }
            } else {
                // A server-side failure shows the failed view with the other text, again only when
                // the list has no entries.
                if (rewardList == null || rewardList.size() <= 0) {
                    toggleEmptyView(true, false);
                }
            }
        }
    }

    private void handleNextPageResponse(BaseResult result, int requestTag) {
        // Failures leave rewardList unchanged, so loadNextPage asks for the same page number on
        // the next try.
        if (requestTag == 1) {
            showToastResId(R.string.network_exception_retry_later);
            recyclerView.a(-1);
        } else if (requestTag == 2) {
            showToastResId(R.string.network_timeout);
            recyclerView.a(-1);
        } else {
            if (result.requestSuccess()) {
                // An empty page ends loading; otherwise the page is merged into rewardList, its
                // entries are appended, and the adapter is told the data set changed.
                if (result.size() > 0) {
                    // merge
                    rewardList.merge(result);
                    rewardList.add(((Recharge_recommend_listResult) result).rechargeRecommends);
                    adapter.notifyDataSetChanged();

                    // more data, or not
                    if (!rewardList.hasMore()) {
                        // no more data
                        recyclerView.b();
                    } else {
                        // more data
                        recyclerView.a(1);
                    }
                } else {
                    // no data
                    recyclerView.b();
                }
            } else {
                // A server failure shows its message and merges nothing.
                showToast(result.getMessage());
                recyclerView.a(0);
            }
        }
    }

    private void updateContent() {
        if (rewardList != null) {
            // Zero entries and zero referred users show the no-reward view in place of the list;
            // anything else shows the list, the header totals and the adapter data.
            if (rewardList.count <= 0 && rewardList.total_user_count <= 0) {
                // no data
                inflateNoShengbiView();
                if (noShengbiView != null) {
                    noShengbiView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                // has data
                recyclerView.setVisibility(View.VISIBLE);
                if (noShengbiView != null) {
                    noShengbiView.setVisibility(View.GONE);
                }
                bindSummaryCounts();
                updateAdapter();
            }
        }
    }

    /**
     * Larger counts get smaller sizes, stepping down by 6 at each power of ten from 100: 250 gives
     * 48, 1,500 gives 42, and 1,000,000 or more gives 24.
     */
    private int textSizeForCount(int count) {
        int size;
        if (count < 100) {
            size = 54;
        } else if (count < 1000) {
            size = 48;
        } else if (count < 10000) {
            size = 42;
        } else if (count < 100000) {
            size = 36;
        } else if (count < 1000000) {
            size = 30;
        } else {
            size = 24;
        }
        return size;
    }

    private void bindSummaryCounts() {
        if (rewardList != null) {
            // 判断字体大小
            int coinSize = textSizeForCount(CoinUtils.toInt(rewardList.getCoinAmount()));
            int userSize = textSizeForCount(rewardList.total_user_count);
            int size = Math.min(coinSize, userSize);
            String shengbi = rewardList.getCoinAmount();
            SpannableString shengbiSp = new SpannableString(String.format("%s声币", shengbi));
            // The size span covers only the digits; the unit text after them keeps the view's own
            // size.
            shengbiSp.setSpan(new AbsoluteSizeSpan(size, true), 0, shengbi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shengbiCountText.setText(shengbiSp);

            String user = String.valueOf(rewardList.total_user_count);
            SpannableString userSp = new SpannableString(String.format("%s人", user));
            userSp.setSpan(new AbsoluteSizeSpan(size, true), 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userCountText.setText(userSp);

            //根据字符串长度设置每个item的占比权重，使整体显示效果更好
            float weightSum = (float) shengbi.length() / user.length();
            // The coin cell's weight is its character count over the user count's, capped at 2,
            // and set to 1 when the coin text is under three characters: "12345" and "7" give 5,
            // capped to 2; "12" and "7" give 1. user.length() is at least 1, so the division is
            // defined.
            LinearLayout.LayoutParams shengbiParams = (LinearLayout.LayoutParams) shengbiLayout.getLayoutParams();
            LinearLayout.LayoutParams userParams = (LinearLayout.LayoutParams) userLayout.getLayoutParams();
            //框定一个权重的最大值
            shengbiParams.weight = weightSum > 2 ? 2 : weightSum;
            //当声币的值小于100时，将占比设为1
            if (shengbi.length() < 3) {
                shengbiParams.weight = 1;
            }
            userParams.weight = 1;
            shengbiLayout.setLayoutParams(shengbiParams);
            userLayout.setLayoutParams(userParams);
        }
    }

    private void updateAdapter() {
        if (rewardList != null) {
            // The adapter is created once and later given the new entry list, so a fresh
            // rewardList from the first page reaches it here.
            if (adapter == null) {
                adapter = new RecommendRewardAdapter(rewardList.rechargeRecommends);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setRecommends(rewardList.rechargeRecommends);
            }
        }
    }

    private void requestFirstPage() {
        // A running next-page request is cancelled because its page would be merged into the list
        // this request replaces, and recyclerView.a(1) is then called. loadNextPage sends the same
        // values except page_number + 1 in place of 0.
        cancelFirstPageRequest();
        if (nextPageRequest != null) {
            cancelNextPageRequest();
            recyclerView.a(1);
        }
        firstPageRequest = new RechargeRecommendListRequest(this, 20, 0, UserSession.getInstance().getUserId()
                , 3);
        firstPageRequest.send(context);
    }

    private void cancelFirstPageRequest() {
        if (firstPageRequest != null) {
            firstPageRequest.cancel();
            firstPageRequest = null;
        }
    }

    private boolean loadNextPage() {
        boolean flag = false;
        // Returns true only when a request was sent; with no list or no more pages it sends
        // nothing and returns false, which t_ acts on.
        if (rewardList != null && rewardList.hasMore()) {
            cancelNextPageRequest();
            nextPageRequest = new RechargeRecommendListRequest(this, 20, rewardList.page_number + 1
                    , UserSession.getInstance().getUserId(), 3);
            nextPageRequest.send(context);
            flag = true;
        }
        return flag;
    }

    private void cancelNextPageRequest() {
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
            nextPageRequest = null;
        }
    }

    private void inflateFailedView() {
        // A ViewStub can be inflated only once, so the stub field is nulled after inflating and
        // emptyView is reused afterwards.
        if (emptyView == null && failedViewStub != null) {
            emptyView = failedViewStub.inflate();
            emptyImageText = (TextView) emptyView.findViewById(R.id.empty_image);
            emptyView.setOnClickListener(this);
            failedViewStub = null;
        }
    }

    private void inflateNoShengbiView() {
        if (noShengbiView == null && emptyViewStub != null) {
            noShengbiView = emptyViewStub.inflate();
            noShengbiText = (TextView) noShengbiView.findViewById(R.id.noshengbi);
            // Sizes only the leading "0" at 54dip, the same size textSizeForCount gives counts
            // under 100.
            SpannableString sp = new SpannableString("0声币");
            sp.setSpan(new AbsoluteSizeSpan(54, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noShengbiText.setText(sp);
            emptyViewStub = null;
        }
    }

    private void toggleEmptyView(boolean show, boolean isTimeout) {
        // The failed view is shown only once its stub has inflated it; hiding it brings the list
        // back.
        if (show) {
            inflateFailedView();
            if (emptyImageText != null && emptyView != null) {
                if (isTimeout) {
                    emptyImageText.setText(activity.getString(R.string.net_fail_tip));
                } else {
                    emptyImageText.setText(activity.getString(R.string.no_resource_try_click_again));
                }
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing before createView has set refreshLayout. Hides the failed view, then after 600
     * ms RefreshRewardTask calls autoRefresh on the layout, whose handler set in createView is
     * this page.
     */
    private void startRefresh() {
        // reset
        if (refreshLayout != null) {
            toggleEmptyView(false, false);
            // start refresh
            refreshLayout.postDelayed(new RefreshRewardTask(this), 600);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Every refresh, pulled or started from startRefresh, reloads from the first page.
        requestFirstPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the recyclerView rather than the passed content view, so a pull can start only
        // when the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

}
