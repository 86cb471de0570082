/*
 * Recommend-friends screen hosting a RecommendFdsPage. The right title button, labelled "奖励规则",
 * opens a RewardRuleDialog loaded with the reward_rule_url string resource.
 */
package com.iflytek.uvoice.user;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.iflytek.controlview.dialog.RewardRuleDialog;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class RecommendFdsActivity extends BaseTitleActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new RecommendFdsPage(this, UVoiceApplication.getInstance(), this);
    }

    @Override
    protected int getTitleType() {
        return 2;
    }

    @Override
    protected void onRightClick() {
        RewardRuleDialog dialog = new RewardRuleDialog(this, this,
                getString(R.string.reward_rule_url));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightText.setText("奖励规则");
        // Runs after super.onCreate, which sets up contentView and rightText. The cast assumes
        // contentView's parent is a RelativeLayout; both side margins are converted from 75 dp to
        // pixels for the current density.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView
                .getLayoutParams();
        lp.rightMargin = DensityUtils.dip2px(75.0F, this);
        lp.leftMargin = DensityUtils.dip2px(75.0F, this);
        contentView.setLayoutParams(lp);
    }
}
