/*
 * Builds a scrollable row of radio-button tabs from a list of Prog entries, with one
 * SampleFragment page per entry in a ViewPager, and keeps tab and page in step. On first show
 * RecommendProgsRunnable is run through DataCache; message 100001 builds the tabs and pages from
 * progs if it has entries and otherwise asks the network through ProgQryRequest. A successful
 * reply builds the same tabs and pages; failures show an empty view whose tap sends the request
 * again. onPageSelected moves the tab strip to the selected page.
 */
package com.iflytek.uvoice.res;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.Prog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.ProgQryRequest;
import com.iflytek.uvoice.http.result.ProgQryResult;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.res.base.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class RecommendTabFragment extends BaseFragment implements 
			ViewPager.OnPageChangeListener, View.OnClickListener, OnRequestResponseListener
{
	private View contentLayout;
	private HorizontalScrollView tabScroll;
    private RadioGroup tabGroup;
    ViewPager pager;
    private MyFragmentPagerAdapter pagerAdapter;
    private ViewStub failedViewStub;
    private TextView emptyText;
    private View emptyView;
    
    ArrayList<Prog> progs;
    private ProgQryRequest progRequest;
    /**
     * Pages are appended here by loadSampleFragments and handed to the pager adapter.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.recommend_tab_layout, null);
		bindViews(view);
		Log.e("", "RecommendTab createView");
		return view;
	}

	/**
	 * Checks the tab at index and scrolls the strip so its centre sits at the screen centre: with
	 * left 400, width 200 and a 1080-pixel screen, newLeft is 400 + 100 - 540 = -40, which
	 * smoothScrollTo clamps to 0. Out-of-range indexes do nothing.
	 */
	private void scrollToTab(int index)
	{
		if (activity != null && tabGroup != null)
		{
			if (index >= 0 && index < tabGroup.getChildCount())
			{
				RadioButton indexButton = (RadioButton)tabGroup.getChildAt(index);
				// Checking the button also fires the group's checked-change listener set in
				// bindViews.
				indexButton.setChecked(true);
				 
				int left = indexButton.getLeft();  //获取rb左边到RadioGroup最左边的距离
		        int wid = indexButton.getMeasuredWidth();
		        DisplayMetrics metrics = new DisplayMetrics();
		        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		        int width = metrics.widthPixels;  //获取屏幕宽度   
		        int newLeft = left + wid / 2 - ( width / 2 );
		        tabScroll.smoothScrollTo(newLeft, 0);	
			}
		}
	}
	
	@Override
	protected void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case 100001:
		{
			// Uses progs when they are already set and falls back to the network only when there
			// are none.
			if (progs != null && progs.size() > 0) 
			{
				buildTabs();
				scrollToTab(0);
				loadSampleFragments(0);
			}
			else
			{
				requestProgs();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override 
	protected void onVisibilityChanged(boolean visiable)
	{
		super.onVisibilityChanged(visiable);
		if (visiable)
		{
			onPageShow();
		}
		else
		{
			onPageHide();
		}
	}
	
	private void bindViews(View view) {
		contentLayout = view.findViewById(R.id.contentlayout);
		tabScroll = (HorizontalScrollView) view.findViewById(R.id.tab_scroll);
		tabGroup = (RadioGroup) view.findViewById(R.id.tab_group);
		pager = (ViewPager) view.findViewById(R.id.pager);
		// Swiping pages reaches onPageSelected, which checks and scrolls to the matching tab.
		pager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		failedViewStub = (ViewStub) view.findViewById(R.id.query_failed_view_stub);
	}
    
	private void showEmptyView(boolean show, boolean error) {
		if (show) {
			inflateEmptyView();

			if (emptyText != null && emptyView != null) {
				if (error) {
					emptyText.setText(activity.getString(R.string.net_fail_tip));
				} else {
					emptyText.setText(activity.getString(R.string.no_resource_try_click_again));
				}

				contentLayout.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}

		} else {
			contentLayout.setVisibility(View.VISIBLE);

			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}
    
	/**
	 * Text widths are measured with a template button's paint plus its horizontal padding. If all
	 * tabs fit on the screen, each gets a share of the screen width in proportion to its text, so
	 * the row fills it exactly: texts of 100, 200 and 300 on a 1080-pixel screen give 180, 360 and
	 * 540. Otherwise each tab wraps its content and the strip scrolls. A null entry measures as 0.
	 */
	private void buildTabs()
	{
		if (progs != null)
		{
			tabGroup.removeAllViews();
			LayoutInflater layoutinflater = LayoutInflater.from(activity);
			RadioButton rb = (RadioButton) layoutinflater.inflate(R.layout.recommend_tab_rb, null);
			
			int rbWidth = rb.getPaddingLeft() + rb.getPaddingRight();
			
			TextPaint paint = rb.getPaint();
			DisplayMetrics metrics = new DisplayMetrics();
		    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    int width = metrics.widthPixels;
			int count = progs.size();
			float totalWidth = 0;
			float partWidth[] = new float[count];
			int averWidth = 0;
			
			for (int i = 0 ; i < count; ++i)
			{
				if (paint != null && progs.get(i) != null) 
				{
					partWidth[i] = paint.measureText(progs.get(i).prog_name) + rbWidth;
				}
				
				totalWidth += partWidth[i];
			}
			
			for (int i = 0 ; i < count; ++i)
			{
				rb = (RadioButton) layoutinflater.inflate(R.layout.recommend_tab_rb, null);
				// The id is the list index, so the checked id equals the page index.
				rb.setId(i);
				if (progs.get(i) != null)
				{
					rb.setText(progs.get(i).prog_name);
				}
				
				if (totalWidth <= width)
				{
					averWidth = (int)((partWidth[i] / totalWidth) * width);
				}
				else
				{
					averWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				
				RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(averWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				tabGroup.addView(rb, lp);
			}
			
		}
	}
	
	private void loadSampleFragments(int startIndex) {
		if (progs != null && progs.size() > 0) {
			if (startIndex >= 0 && startIndex < progs.size()) {
				int size = progs.size();
				Prog prog;

				for (int index = startIndex; index < size; ++index) {
					prog = progs.get(index);

					if (prog != null) {
						SampleFragment fm = new SampleFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("prog", prog);
						fm.setArguments(bundle);
						fragments.add(fm);
					}
				}

				// A start index of 0 or a missing adapter gets a new adapter over the whole list;
				// any other start index only notifies the existing one.
				if (startIndex == 0 || pagerAdapter == null) 
				{
					pagerAdapter = new MyFragmentPagerAdapter(
							((AnimationActivity)activity).getSupportFragmentManager(), fragments, "sample");
					pager.setAdapter(pagerAdapter);
				} else {
					pagerAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private void requestProgs() 
	{
		cancelProgRequest();
		progRequest = new ProgQryRequest(this);
		progRequest.send(activity);
		// The progress indicator is hidden again at the start of onRequestResponse.
		showProgress(true, -1, 0);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
		scrollToTab(position);
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		
		ControlDialog cDialog = (ControlDialog)dialog;
		switch (cDialog.getDialogId())
		{
		case 0:
			// Cancelling the dialog with id 0 drops the pending prog request.
			cancelProgRequest();
			break;
		}
	}

	
	@Override
	public void onRequestResponse(HttpResponse2 response, int errCode) {
		// The indicator is hidden for every reply before the reply is matched to progRequest.
		hideProgress();
		
		if (response != null) 
		{
			if (response.getHttpRequest() == progRequest) 
			{
				// Codes 1 and 2 both show the network-failure view; any other code falls through
				// to the result itself.
				if (errCode == 1)
				{
						showEmptyView(true, true);
				} 
				else if (errCode == 2) 
				{
						showEmptyView(true, true);
				} 
				else 
				{
					ProgQryResult result = (ProgQryResult) response;
					if (result.requestSuccess() && result.size() > 0) 
					{
						showEmptyView(false, false);
						progs = result.progs;
						buildTabs();
						loadSampleFragments(0);
						scrollToTab(0);
					} 
					else 
					{
						// A failed reply or an empty list shows the "no resource" text.
						showEmptyView(true, false);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) 
	{
		  if (v == emptyView) 
		  {
			  requestProgs();
	      }
	}

	/**
	 * The stub is inflated once; tapping the inflated view retries through onClick.
	 */
	private void inflateEmptyView()
	{
		if (emptyView == null && failedViewStub != null)
		{
			emptyView = failedViewStub.inflate();
			emptyText = (TextView) emptyView.findViewById(R.id.empty_image);
			emptyView.setOnClickListener(this);
			failedViewStub = null;
		}
	}

	private void cancelProgRequest()
	{
		if (progRequest != null) 
		{
			progRequest.cancel();
			progRequest = null;
		}
	}


	@Override
	protected void onFirstShow() 
	{
		DataCache.execute(new RecommendProgsRunnable(this));
		onPageShow();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		Log.e("", "RecommendTab onResume");
		
		if (progs != null && progs.size() <= 0) 
		{
		}
	}

	
}
