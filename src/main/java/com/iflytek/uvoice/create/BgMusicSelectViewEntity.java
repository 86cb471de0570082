/*
 * Drives the background-music picker screen: it gets the music categories, builds one radio-button
 * tab and one BgMusicFragment page per category, and keeps the checked tab in step with the
 * ViewPager. onViewReady queues a DataCache task. Message 1501 then either builds from the
 * categories already held or sends a CategoryQryRequest, whose successful response is cached and
 * built the same way. buildTabs runs before addFragments because it inserts the pseudo-category
 * "-1" at index 0, so the first tab and the first page both belong to that entry. Message 1502 and
 * page swipes both end in scrollToTab.
 */
package com.iflytek.uvoice.create;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.Category;
import com.iflytek.domain.bean.Prog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.CategoryQryRequest;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;
import com.iflytek.uvoice.http.result.CategoryQryResult;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.MyFragmentPagerAdapter;

import java.util.ArrayList;

/** 选择背景音乐view entity. */
public class BgMusicSelectViewEntity extends BasePresenter implements ViewPager.OnPageChangeListener,
        View.OnClickListener,OnRequestResponseListener {

    private View tabLayout;
    private HorizontalScrollView tabScrollView;
    private RadioGroup tabGroup;
    ViewPager pager;
    private MyFragmentPagerAdapter pagerAdapter;

    private ViewStub emptyViewStub;
    private TextView emptyTipView;
    /**
     * empty view
     */
    private View emptyView;

    /**
     * Categories shown as tabs; after buildTabs it also holds the inserted "-1" entry at index 0.
     */
    CategoryQryResult categoryResult;
    /**
     * Pending category query; onRequestResponse handles only responses whose request is this
     * instance.
     */
    private CategoryQryRequest categoryRequest;
    /**
     * Pages handed to the pager adapter; addFragments appends to this list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Program passed in from the launching intent; its prog_name can preselect the category tab
     * with the same name.
     */
    private  Prog prog;


    public BgMusicSelectViewEntity(Context context, Application app,AnimationActivity activity, Prog prog) {
        super(context, app, activity);
        this.prog = prog;
    }

    private void scrollToTab(int postion){
        // A negative or out-of-range position, a null activity or a missing tab group is ignored.
        if(activity != null && tabGroup != null && postion >= 0 &&
                postion < tabGroup.getChildCount()){
            RadioButton selectRb = (RadioButton)tabGroup.getChildAt(postion);
            selectRb.setChecked(true);
            int left = selectRb.getLeft();
            int width = selectRb.getMeasuredWidth();

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenW = metrics.widthPixels;
            // Centres the checked tab on screen when the strip starts at the screen's left edge.
            // For left 900, width 200 and a 1080-pixel screen, sx = 900 + 100 - 540 = 460, which
            // puts the tab's centre (1000) at 540 after scrolling.
            int sx = left+width/2-screenW/2;
            tabScrollView.smoothScrollTo(sx,0);
        }
    }

    // ---------------------------BgMusicSelectViewEntity private functions ----------------------------------

    private void initViews(View parentView){

        tabLayout = parentView.findViewById(R.id.tab_layout);

        tabScrollView = (HorizontalScrollView)parentView.findViewById(R.id.tab_scroll);
        tabGroup = (RadioGroup)parentView.findViewById(R.id.tab_group);
        pager = (ViewPager)parentView.findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);
        // Tab checks go to EntityPageChangeListener, and page swipes come back through
        // onPageSelected.
        tabGroup.setOnCheckedChangeListener(new EntityPageChangeListener(this));

        emptyViewStub = (ViewStub) parentView.findViewById(R.id.query_failed_view_stub);
    }

    /**
     * Same pattern as in BgMusicFragment, except that flag true hides tabLayout instead of a
     * single list.
     */
    private void showEmptyState(boolean flag, boolean isNetFailed) {
        if (flag) {
            inflateEmptyView();
            if(emptyTipView != null && emptyView != null){

                if (isNetFailed) {
                    emptyTipView.setText(activity.getString(R.string.net_fail_tip));
                } else {
                    emptyTipView.setText(activity.getString(R.string.no_resource_try_click_again));

                }

                tabLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
        else {
            tabLayout.setVisibility(View.VISIBLE);
            if(emptyView != null){
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void addFragments(int start) {
        if (categoryResult != null && categoryResult.size() > 0) {
            // A start outside 0 to size - 1 adds nothing.
            if (start >= 0 && start < categoryResult.size()){
                int count = categoryResult.size();
                for (int i = start; i < count; i++) {
                    Category category = categoryResult.get(i);
                    if (category != null) {
                        // Each page gets its Category as the "category" argument, which
                        // BgMusicFragment reads in createContentView.
                        BgMusicFragment f = new BgMusicFragment();

                        Bundle params = new Bundle();
                        params.putSerializable("category",category);

                        f.setArguments(params);
                        fragments.add(f);
                    }
                }
                // A start of 0, or having no adapter yet, installs a new pager adapter over the
                // fragments list. A later start only notifies the existing adapter about the
                // appended pages.
                if (start == 0 || pagerAdapter == null){
                    pagerAdapter = new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments,"bgmusic");
                    pager.setAdapter(pagerAdapter);
                }
                else{
                    pagerAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void buildTabs(){
        if(categoryResult != null && categoryResult.size() > 0 ){

            // The pseudo-category "-1", named 常用, becomes the first tab. BgMusicFragment fills
            // that id with a local "no music" entry instead of querying.
            Category category = new Category();
            category.category_id = "-1";
            category.category_name = "常用";

            categoryResult.categories.add(0,category);

            tabGroup.removeAllViews();

            // This button is inflated only to read its padding and the text paint used to size the
            // real tabs.
            RadioButton menuButton = (RadioButton)LayoutInflater.from(activity).inflate(R.layout.bgmusic_tab_rb, null);//控件的样式

            int leftPadding  = menuButton.getPaddingLeft();//获取rb的左边padding值
            int rightPadding = menuButton.getPaddingRight();//获取rb的右边padding值

            TextPaint paint = menuButton.getPaint();//获取rb上面的text的paint实例

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenW = metrics.widthPixels;

            int categorySize = categoryResult.size();
            float[] textSize = new float[categorySize];
            float textSizeSum = 0f;
            for(int i = 0; i < categorySize; i++)//一次计算每个rb的宽度
            {
                if(paint != null && categoryResult.get(i) != null){
                    // A tab's width is its label's measured width plus its left and right padding;
                    // a null category counts as 0.
                    textSize[i] = paint.measureText(categoryResult.get(i).getCategory_name()) + leftPadding + rightPadding;
                }
                textSizeSum += textSize[i];
            }
            int rbHeight = RadioGroup.LayoutParams.WRAP_CONTENT;
            int rbWidth = RadioGroup.LayoutParams.WRAP_CONTENT;

            for(int i = 0; i < categorySize; i++)
            {
                RadioButton radioButton = (RadioButton)LayoutInflater.from(activity).inflate(R.layout.bgmusic_tab_rb, null);//控件的样式
                // Each RadioButton's id is its index in categoryResult.
                radioButton.setId(i);
                if(categoryResult.get(i) != null){
                    radioButton.setText(categoryResult.get(i).category_name);
                }

                if(textSizeSum <= screenW){//如果所有的rb的宽度和小于屏幕的宽度，就让这些rb按比例分配屏幕的宽度
                    // For tab widths 100, 200 and 300 (sum 600) on a 1080-pixel screen, the tabs
                    // get 180, 360 and 540 pixels. When the sum exceeds the screen width, every
                    // tab keeps WRAP_CONTENT and the strip scrolls.
                    rbWidth = (int) ((textSize[i] / textSizeSum) * screenW);
                }

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(rbWidth, rbHeight);

                tabGroup.addView(radioButton, layoutParams);
            }
        }
    }

    private void inflateEmptyView(){
        // One-shot ViewStub inflation. Tapping the resulting empty view retries the category query
        // through onClick.
        if(emptyView == null && emptyViewStub != null){
            emptyView = emptyViewStub.inflate();
            emptyTipView = (TextView) emptyView.findViewById (R.id.empty_image);
            emptyView.setOnClickListener (this);
            emptyViewStub = null;
        }
    }
    private void loadCategories(){
        // Any pending query is cancelled first so only the latest response matches
        // categoryRequest; the progress shown here is dismissed in onRequestResponse.
        cancelCategoryRequest();

        categoryRequest = new CategoryQryRequest(this,"4",null);
        categoryRequest.send(context);
        showProgress(-1,true,0);
    }
    private void cancelCategoryRequest(){
        if(categoryRequest != null){
            categoryRequest.cancel();
            categoryRequest = null;
        }
    }

    private void selectProgCategory(){
        // Without a program name or any categories, the first tab is selected.
        if(prog == null || !StringUtils.isNotEmpty(prog.prog_name)
                || categoryResult == null || categoryResult.size() <= 0){
            scrollToTab(0);
            return ;
        }

        // check recommend
        Bgmusics_qry_by_categResult recommendResult =  DataCache.getBgmusicResult("-1");
        // The name match is tried only while the "-1" cache holds at most one entry, such as only
        // the "no music" entry that BgMusicFragment saves for that id. Otherwise the first tab
        // stays selected.
        if(recommendResult == null || recommendResult.size() <= 1){
            int count = categoryResult.size();
            for(int i = 0; i < count; i++){
                Category category = categoryResult.get(i);
                if(prog.prog_name.equals(category.category_name)){
                    // select current category
                    Message msg = viewHandler.obtainMessage(1502,i,0);
                    viewHandler.sendMessage(msg);
                    return ;
                }
            }
        }

        scrollToTab(0);
    }
    // ---------------------------BgMusicSelectViewEntity protected functions ----------------------------------

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.bgmusic_select_layout, null);

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void handleMessage2(Message msg) {
        switch(msg.what)
        {
            case 1501:
                // With categories already held, the tabs and pages are built without a request.
                // Otherwise they are fetched and built in onRequestResponse.
                if(categoryResult != null && categoryResult.size() > 0){
                    buildTabs();
                    addFragments(0);
                    selectProgCategory();
                }else{
                    loadCategories();
                }
                break;
            case 1502:
                scrollToTab(msg.arg1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int which) {

    }

    @Override
    protected void onViewReady() {
        DataCache.execute(new LoadBgMusicRunnable(this));
    }

    @Override
    public void onResume2() {
        super.onResume2();
        if(categoryResult != null && categoryResult.size() <= 0){

        }
    }


    @Override
    public CharSequence getTitle() {
        return "背景音乐";
    }



    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android
     * .content.DialogInterface)
     */
    @Override
    public void onCancel(final DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        // The empty view is the retry target for a failed or empty category query.
        if (v == emptyView) {
            loadCategories();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the tab strip in step when the user swipes between pages.
        scrollToTab(arg0);
    }

    @Override
    public void onRequestResponse(HttpResponse2 result,int status){
        // Progress is dismissed for every response, including responses that are then ignored.
        dismissProgress();
        if(result == null){
            return ;
        }


        if(result.getHttpRequest() == categoryRequest){
            if (status == 1) {// 网络异常
                showEmptyState(true,true);
            } else if (status == 2) {// 网络超时
                showEmptyState(true,true);
            } else {// 正常返回
                CategoryQryResult response = (CategoryQryResult) result;
                int retCount = 0;
                // Only a successful, non-empty answer replaces categoryResult and builds the tabs
                // and pages. Any success is cached, and an empty one is cached as an empty
                // CategoryQryResult.
                if (response.requestSuccess()) {
                    CategoryQryResult cachedResult = new CategoryQryResult();

                    retCount = response.size();
                    if (retCount > 0) {
                        showEmptyState(false, false);
                        categoryResult = response;
                        // The cache copy is filled through merge and addList before buildTabs
                        // inserts the "-1" entry into categoryResult.
                        cachedResult.merge(response);
                        cachedResult.addList(categoryResult.categories);

                        buildTabs();
                        addFragments(0);
                        selectProgCategory();
                    } else {
                        showEmptyState(true, false);
                    }

                    //缓存
                    DataCache.saveBgmusicCategory(cachedResult);
                } else {
                    showEmptyState(true, false);
                }
            }
        }
    }
}
