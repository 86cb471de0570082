/*
 * Moves the pager to the page whose index equals the checked button's id, so a button with id 1
 * selects page 1; ids must be valid page positions.
 */
package com.iflytek.uvoice.res;

import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final RecommendTabFragment fragment;

    TabCheckedListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.pager.setCurrentItem(checkedId);
    }

}
