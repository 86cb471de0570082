/*
 * Opens the works playback page for a "works" extra, with an optional "prog" extra. Without the
 * works extra, it uses a bare Works built from the id query parameter of the launching URI. The
 * title type and share icon are set around WorksPlayPage, which initViews asks to register its
 * receivers.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.BaseWorks;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.bean.Works;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class WorksPlayActivity extends BaseTitleActivity {

	private WorksPlayPage worksPresenter;
	
	/**
	 * Share support comes from a string resource compared with "1"; any other value turns it off.
	 */
	public static boolean isShareSupported(Context context) {
		return "1".equals(context.getString(R.string.support_share));
	}

	@Override
	protected int getTitleType() {
		return isShareSupported(this) ? 1 : 0;
	}

	@Override
	protected BasePresenter createPresenter() {
		BaseWorks works = (BaseWorks) getIntent().getSerializableExtra(
				"works");
		Prog prog = (Prog) getIntent().getSerializableExtra(
				"prog");
		if (works == null) {
			String workId = null;
			Uri uri = getIntent().getData();
			if (uri != null) {
				workId = uri.getQueryParameter("id");
				if (workId == null) {
					workId = uri.getScheme() + "://";
					uri = Uri.parse(workId  + "query?" + uri.toString().substring(workId.length()));
					workId = uri.getQueryParameter("id");
				}
			}
			Log.e("tester01", "workId:" + workId);
			if (StringUtils.isNotEmpty(workId)) {
				works = new Works();
				((Works)works).works_id = workId;
				works.mHasInfo = false;
			}
			if (works == null) {
				return null;
			}
		}
		worksPresenter = new WorksPlayPage(this, UVoiceApplication.getInstance(),
				this, works, prog);
		return worksPresenter;
	}

	@Override
	protected void initViews() {
		worksPresenter.registerReceivers();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The share icon is set after super.onCreate whatever isShareSupported returns.
		rightImageView.setImageResource(R.drawable.share_work);
	}
}
