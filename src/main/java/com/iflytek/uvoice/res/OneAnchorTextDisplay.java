/*
 * Shows a single-speaker works as scrolling lyrics, together with the speaker's avatar and name.
 * Lyric rows are rebuilt by LrcLoadRunnable and delivered through LrcHandler. A resumed load then
 * calls refreshLrc, which updates the view and starts the 300 ms tick. stopLrc resets the view to
 * position 0 and removes pending ticks. The tick polls the player service for the position, which
 * is why updatePlayProgress is empty.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.BaseWorks;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.lg.lrcview_master.LrcView;

public class OneAnchorTextDisplay extends WorksDisplay {
    private SimpleDraweeView avatarView;
    /**
     * Created together with the display, so its messages run on the looper of the thread that
     * constructs this object.
     */
    Handler handler = new LrcHandler(this);
    LrcView lrcView;
    private TextView nameView;

    // Builds the lyric rows in the background; the handler then applies them to the view.
    private void loadLrc(int curIndex, boolean ifResume) {
        if (this.lrcView != null) {
            DataCache.execute(new LrcLoadRunnable(this, curIndex, ifResume));
        }
    }

    /**
     * Package-private so LrcHandler can call it after resumed rows arrive. The tick is posted even
     * when there is no lyric view.
     */
    final void refreshLrc() {
        if (this.lrcView != null) {
            this.lrcView.a(PlayerHelper.getPlayerService().getCurrentPosition(), true, false);
        }
        this.handler.sendEmptyMessageDelayed(1, 300);
    }

    private void stopLrc() {
        if (this.lrcView != null) {
            this.lrcView.a(0, false, false);
            this.handler.removeMessages(1);
        }
    }

    public OneAnchorTextDisplay(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.oneanchor_text_layout, null);
        this.avatarView = (SimpleDraweeView) view.findViewById(R.id.anchor_header);
        this.nameView = (TextView) view.findViewById(R.id.anchor_name);
        this.lrcView = (LrcView) view.findViewById(R.id.lyricesplayer);
        this.lrcView.setDurationForLRCScroll(500);
        this.lrcView.setTouchAble(false);
        this.lrcView.setTextSizeChangeSmooth(false);
        this.lrcView.setTextSizeForHightLightLrc(18);
        this.lrcView.setTextSizeForOtherLrc(16.0f);
        this.lrcView.setTextColorForHightLightLrc(this.context.getResources().getColor(R.color.lrc_heightlight_color));
        this.lrcView.setTextColorForOtherLrc(this.context.getResources().getColor(R.color.lrc_other_color));
        return view;
    }

    @Override
    public void updatePlayProgress(int curTime, int totalTime) {
    }

    @Override
    public void bindWorks(BaseWorks baseWorks) {
        this.works = baseWorks;
        if (this.works != null) {
            if (StringUtils.isNotEmpty(this.works.getSpeakerImgUrl())) {
                ImageLoader.setImageUrl(this.avatarView, this.works.getSpeakerImgUrl());
            }
            if (StringUtils.isNotEmpty(this.works.getSpeakerName())) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                this.nameView.setVisibility(0);
                this.nameView.setText(this.works.getSpeakerName());
            } else {
                this.nameView.setVisibility(8);
            }
            if (StringUtils.isNotEmpty(this.works.getWorksText())) {
                loadLrc(10000, false);
            }
        }
    }

    @Override
    public void onPlayStart() {
        // Loads with duration + 1 and resume set, so once the rows arrive LrcHandler restarts the
        // refresh tick.
        loadLrc(PlayerHelper.getPlayerService().getDuration() + 1, true);
    }

    @Override
    public void onPlayPause() {
        stopLrc();
    }

    @Override
    public void onPlayStop() {
        // The reloaded rows arrive later as message 2, which only sets them and starts no tick.
        // The view therefore stays at the reset that stopLrc applies here.
        loadLrc(10000, false);
        stopLrc();
    }
}
