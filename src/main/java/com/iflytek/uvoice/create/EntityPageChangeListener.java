/*
 * Turns the pager to match the radio selection by using the checked id directly as the page index,
 * so each radio button's id must equal its page's index.
 */
package com.iflytek.uvoice.create;

import android.widget.RadioGroup;

class EntityPageChangeListener implements RadioGroup.OnCheckedChangeListener {
	final BgMusicSelectViewEntity entity;
	
	EntityPageChangeListener(BgMusicSelectViewEntity entity) {
		this.entity = entity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		entity.pager.setCurrentItem(checkedId);
	}
}
