/*
 * Shows the user's subscribed account groups in a pull-to-refresh list. When the view is ready,
 * MySubscribeLoadTask fills groupResult from DataCache and posts 1510. handleMessage2 then draws
 * any cached groups and starts a refresh, whose onRefreshBegin sends a PubAccountsQryRequest.
 * onRequestResponse matches the response to the current request, and onGroupsLoaded either shows
 * and caches the new groups or falls back to an error or empty view, but only when nothing is
 * already on screen. On a resume after the application's isForeground flag was set, the subscribe
 * count is pushed to the host activity and the cache is reread through message 1511.
 */
package com.iflytek.uvoice.res;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.PubAccountsQryRequest;
import com.iflytek.uvoice.http.result.PublicAccountGroupResult;
import com.iflytek.uvoice.res.adapter.MySubscribeAdapter;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MySubscribeFragment extends BasePresenter implements View.OnClickListener, OnRequestResponseListener, PtrHandler {
    private XRecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private ViewStub emptyViewStub;
    private TextView emptyTextView;
    private View emptyView;

    private View rootView3;
    /**
     * Last successful group result. It is written by the cache tasks and by onGroupsLoaded, and
     * read by handleMessage2 and by the failure branches to decide whether the error view may
     * replace the list.
     */
    PublicAccountGroupResult groupResult;
    private MySubscribeAdapter groupAdapter;
    /**
     * The request in flight. onRequestResponse compares responses to it by identity, so a response
     * for a cancelled or replaced request no longer matches and is ignored.
     */
    private PubAccountsQryRequest groupRequest;

    public MySubscribeFragment(Context context, Application application, AnimationActivity activity) {
        super(context, application, activity);
    }

    @Override
    protected View createView() {
        rootView3 = View.inflate(context,R.layout.activity_mysubscribe,null);
        recyclerView = (XRecyclerView) rootView3.findViewById(R.id.rv_mysubscribe);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLoadingMoreEnabled(false);

        refreshLayout = (PtrClassicFrameLayout) rootView3.findViewById(R.id.pcfl_mysubscribe);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        emptyViewStub = (ViewStub) rootView3.findViewById(R.id.query_failed_view_stub);
        return rootView3;
    }

    /**
     * Creates the adapter on the first call and attaches it to the list; later calls only hand the
     * new groups to the same adapter.
     */
    private void showGroups(PublicAccountGroupResult result){
        if (null == groupAdapter) {
            groupAdapter = new MySubscribeAdapter(activity, activity,
                    result.publicAccountGroups);
            recyclerView.setAdapter(groupAdapter);
        } else {
            groupAdapter.setData(result.publicAccountGroups);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        DataCache.execute(new MySubscribeLoadTask(this));
    }

    // status 1: network error, 2: timeout
    private void onGroupsLoaded(PublicAccountGroupResult result,int status){
        // Ends the refresh indicator before any branch, so the header is released on failures as
        // well as on success.
        refreshLayout.refreshComplete();
        // On a failure the groups already shown stay in place; the network error view appears only
        // when there is nothing to show.
        if (status == 1) {
            if (null == groupResult || groupResult.isEmpty()) {
                showContentOrEmpty(true, true);
            }
        } else if (status == 2) {
            if (null == groupResult || groupResult.isEmpty()) {
                showContentOrEmpty(true, true);
            }
        } else if (result.requestSuccess()) {
            groupResult = result;
            if (!groupResult.isEmpty()) {
                showContentOrEmpty(false, true);
                recyclerView.a();
                showGroups(result);
            } else {
                // A successful but empty result shows the no-resource text rather than the network
                // error text.
                showContentOrEmpty(true, false);
            }

            // Saved even when the result is empty, so the next cache load on start reflects the
            // latest server answer.
            DataCache.savePubAccountGroup(result);
        } else {
            if (null == groupResult || groupResult.isEmpty()) {
                showContentOrEmpty(true, true);
            }
        }
    }
    /**
     * With showEmpty, hides the list and shows the lazily inflated empty view, with netError
     * choosing between the network and no-resource texts. netError is ignored when showEmpty is
     * false. If no empty view could be obtained, the list is left as it is.
     */
    private void showContentOrEmpty(boolean showEmpty, boolean netError) {
        if (showEmpty) {
            ensureEmptyView();
            if (null != emptyTextView && null != emptyView) {
                if (netError) {
                    emptyTextView.setText(activity
                            .getString(R.string.net_fail_tip));
                } else {
                    emptyTextView.setText(activity
                            .getString(R.string.no_resource_try_click_again));
                }

                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void updateSubscribeCount(){
        // Falls back to 0 when the application settings are not available.
        int subCount = UVoiceApplication.getInstance().settings!=null?UVoiceApplication.getInstance().settings.getSubscribeCount():0;
        if (activity instanceof MySubscribeActivity){
            ((MySubscribeActivity)activity).setSubscribeCount(subCount);
        }
        DataCache.execute(new MySubscribeReloadTask(this));
    }


    @Override
    public void onResume2() {
        super.onResume2();
        // Clearing isForeground here makes the update run once each time the flag is set, not on
        // every resume.
        if (UVoiceApplication.getInstance().isForeground){
            UVoiceApplication.getInstance().isForeground = false;
            updateSubscribeCount();
        }
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int which) {

    }

    @Override
    public void onCancel(DialogInterface di) {

    }

    @Override
    public void onClick(View view) {
        // Within this class only the inflated empty view registers this listener (in
        // ensureEmptyView), so a tap on it retries the load.
        if (view == emptyView) {
            refreshGroups();
        }
    }

    // 1510: cache loaded on start, 1511: cache reloaded on resume
    @Override
    protected void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 1510:
                if (null != groupResult && !groupResult.isEmpty()) {
                    showGroups(groupResult);
                }
                // Only the first cache load calls refreshLayout.autoRefresh(); the reload after resume just
                // redraws the list.
                refreshLayout.autoRefresh();
                break;
            case 1511:
                if (null != groupResult && !groupResult.isEmpty()) {
                    showGroups(groupResult);
                }
                break;
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int status) {
        if (null == response) {
            return;
        }

        // The response is cast to PublicAccountGroupResult only after it matches groupRequest, the
        // only request this class sends.
        if (response.getHttpRequest() == groupRequest) {
            onGroupsLoaded((PublicAccountGroupResult) response,status);
        }
    }

    /**
     * Inflates the stub at most once. The stub reference is cleared after inflation, because a
     * ViewStub can be inflated only a single time, and later calls reuse emptyView.
     */
    private void ensureEmptyView() {
        if (null == emptyView && null != emptyViewStub) {
            emptyView = emptyViewStub.inflate();
            emptyTextView = (TextView) emptyView
                    .findViewById(R.id.empty_image);
            emptyView.setOnClickListener(this);
            emptyViewStub = null;
        }
    }

    /**
     * Does nothing before createView has set refreshLayout. Otherwise it cancels any earlier
     * request so that its response no longer matches groupRequest, shows the list again, and sends
     * a fresh group query.
     */
    private void refreshGroups() {
        if (refreshLayout != null) {
            cancelGroupRequest();
            showContentOrEmpty(false, false);
            groupRequest = new PubAccountsQryRequest(
                    this);
            groupRequest.send(activity);
        }
    }



    private void cancelGroupRequest() {
        if (null != groupRequest) {
            groupRequest.cancel();
            groupRequest = null;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshGroups();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // Uses recyclerView instead of the content argument, so a pull starts a refresh only when
        // the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.recyclerView, header);
    }

    @Override
    public CharSequence getTitle() {
        return "我的订阅";
    }
}
