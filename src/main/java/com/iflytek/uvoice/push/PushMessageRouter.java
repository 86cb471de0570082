/*
 * Turns a push payload (type, targetId, url, title) into an Intent that opens one app screen. A
 * caller fills the public fields, then calls buildIntent, which reads them and returns null when
 * the payload cannot be routed. Being Serializable lets the whole payload travel as an Intent or
 * Bundle extra.
 */
package com.iflytek.uvoice.push;

import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.Works;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.SampleActivity;
import com.iflytek.uvoice.res.VirtualAnchorDetailActivity;
import com.iflytek.uvoice.res.WorksPlayActivity;
import com.iflytek.uvoice.user.RechargeActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class PushMessageRouter implements Serializable {
	/**
	 * The type value picks the screen: 1 anchor detail, 2 works playback, 3 sample program, 4 H5
	 * page, 5 recharge. Any other value leaves the intent null.
	 */
	public int type;
	public String targetId;
	public String url;
	public String title;
	
	// Builds the screen intent for the push type; null when the type is unknown or its target is missing
	public Intent buildIntent(Context context){
		Intent it = null;
		switch (type) {
		case 1:
			if (StringUtils.isNotEmpty(targetId)) {
				ArrayList<Speaker> speakerlist = new ArrayList<Speaker>();
				Speaker speaker = new Speaker();
				speaker.speaker_no = targetId;
				speakerlist.add(speaker);
				
				it = new Intent(context, VirtualAnchorDetailActivity.class);
				it.putExtra("speakers", speakerlist);
				it.putExtra("index", 0);
				// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
				// Activity, and every branch sets it.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			break;
		case 2:
			if (StringUtils.isNotEmpty(targetId)) {
				Works works = new Works();
				works.works_id = targetId;
				works.mHasInfo = false;
				
				it = new Intent(context, WorksPlayActivity.class);
				it.putExtra("works", works);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			break;
		case 3:
			// Unlike types 1, 2 and 4, this branch checks no field, so a null targetId still
			// produces an intent whose Prog has a null prog_id.
			it = new Intent(context, SampleActivity.class);
			Prog prog = new Prog();
			prog.prog_id = targetId;
			prog.prog_name = title;
			it.putExtra("prog", prog);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			break;
		case 4:
			if (StringUtils.isNotEmpty(url)) {
				it = new Intent(context, CommonH5Activity.class);
				it.putExtra("link_url", url);
				it.putExtra("title", title);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			break;
		case 5:
			it = new Intent(context, RechargeActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			break;
		}

		return it;
	}
}
