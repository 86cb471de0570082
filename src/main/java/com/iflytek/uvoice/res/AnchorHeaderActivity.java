/*
 * Shows the speakers from the "speakers" extra in a paged gallery whose adapter is told to start
 * at index 1. Each selection records its position and, 200 ms later, runs an AnchorHeaderRunnable
 * on the handler inherited from AnimationActivity.
 */
package com.iflytek.uvoice.res;

import android.os.Bundle;
import android.view.View;

import com.iflytek.controlview.AdapterView2;
import com.iflytek.controlview.ViewPager;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.res.adapter.SpeakerGalleryAdapter;
import com.iflytek.uvoice.res.base.AnimationActivity;

import java.util.ArrayList;

public class AnchorHeaderActivity extends AnimationActivity implements AdapterView2.OnItemSelectedListener{

	private ViewPager viewPager;
	SpeakerGalleryAdapter adapter;
	int currentIndex;
	
	@Override
	public void onItemSelected(AdapterView2<?> parent, View view, int position, long id) {
		// currentIndex is updated before the post, so it holds the latest selected position by the
		// time any delayed runnable runs. Rapid successive selections each post their own
		// runnable.
		currentIndex = position;
		handler.postDelayed(new AnchorHeaderRunnable(this), 200);
	}

	@Override
	public void onNothingSelected(AdapterView2<?> parent) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anchorheader_layout);
		viewPager = (ViewPager)this.findViewById(R.id.viewpager);
		currentIndex = 1;
		@SuppressWarnings("unchecked")
		ArrayList<Speaker> speakers = (ArrayList<Speaker>)getIntent().getSerializableExtra("speakers");
		adapter = new SpeakerGalleryAdapter(this, speakers,currentIndex);
		viewPager.setAdapter(adapter);
		viewPager.setOnItemSelectedListener(this);
	}
}
