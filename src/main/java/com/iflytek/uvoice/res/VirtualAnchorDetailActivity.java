/*
 * Opens the virtual anchor detail page for a speaker list passed as the "speakers" extra with a
 * starting "index". Failing that, it opens a single speaker named by the id query parameter of the
 * launching URI.
 */
package com.iflytek.uvoice.res;

import android.net.Uri;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

import java.util.ArrayList;

public class VirtualAnchorDetailActivity extends BaseTitleActivity {
	
	private VirtualAnchorDetailFragment anchorPresenter;

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected BasePresenter createPresenter() {
		int curIndex = 0;
		ArrayList<Speaker> speakers = (ArrayList<Speaker>)getIntent().getSerializableExtra("speakers");
		curIndex = getIntent().getIntExtra("index", 0);
		// The URI fallback runs only when the extra is missing or empty. If it also finds no id,
		// null is returned in place of a presenter.
		if (speakers == null || speakers.isEmpty()) {
			Uri uri = getIntent().getData();
			String speakerNo = null;
				if (uri != null) {
					speakerNo = uri.getQueryParameter("id");
					if (speakerNo == null) {
						speakerNo = uri.getScheme() + "://";
						uri = Uri.parse(speakerNo  + "query?" + uri.toString().substring(speakerNo.length()));
						speakerNo = uri.getQueryParameter("id");
					}
				}
				if (StringUtils.isNotEmpty(speakerNo)) {
					// The built Speaker carries only speaker_no, and the index is reset to 0 to
					// point at it.
					speakers = new ArrayList<Speaker>();
					Speaker speaker = new Speaker();
					speaker.speaker_no = speakerNo;
					speakers.add(speaker);
					curIndex = 0;
				}
				if (speakers == null || speakers.isEmpty()) {
					return null;
				}
		}
		anchorPresenter= new VirtualAnchorDetailFragment(this, getApplication(), this, speakers, curIndex);
		return anchorPresenter;
	}

	@Override
	protected void initViews() {
		
	}

}
