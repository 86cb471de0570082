/*
 * Shows a multi-speaker works as a vertical list of text portions and follows playback on it.
 * bindWorks gives the portions to one reused adapter and clears the cached text height.
 * updatePlayProgress scrolls the list in proportion to play time on every tenth call and
 * highlights the portion whose time range holds the current time. Pause and stop scroll back to
 * the top and clear the highlight. createView must run before bindWorks, because bindWorks
 * installs the adapter on the list that createView builds.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.domain.bean.BaseWorks;
import com.iflytek.domain.bean.WorksTextPortion;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.res.adapter.MultiAnchorPlayAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MultiAnchorTextDisplay extends WorksDisplay {
    private MultiAnchorPlayAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Estimated full text height in pixels from calcTextHeight; 0 means it has not been computed
     * for the bound works yet.
     */
    private int itemHeight;
    private XRecyclerView recyclerView;
    /**
     * Counts progress callbacks so that scrolling happens only on every tenth one.
     */
    private int updateCounter = 0;

    public MultiAnchorTextDisplay(Context context) {
        super(context);
    }

    // Estimates the total text height by scaling the first item's height by each portion's text length.
    private int calcTextHeight() {
        int totalHeight = 0;
        int i;
        int firstLen;
        int total;
        WorksTextPortion worksTextPortion;

        if (this.adapter != null && this.adapter.getItemCount() > 0) {
            // h is the laid-out height of the list's first attached child, read through its
            // drawing rect. It stays 0 while no child is attached, and then the method returns 0.
            View view = this.recyclerView.getChildAt(0);
            int h = 0;
            if (view != null) {
                view.measure(0, 0);

                Rect rect = new Rect();
                view.getDrawingRect(rect);
                h = rect.bottom - rect.top;
            }

            if (h > 0 && this.works.textPortionSize() > 0) {
                totalHeight = h;

                i = 0;
                firstLen = this.works.getTextPortion().get(i).textLength();
                total = this.works.textPortionSize();

                for (i += 1; ; i++) {
                    if (i >= total) {
                        break;
                    }

                    worksTextPortion = this.works.getTextPortion().get(i);
                    // Example: with h = 100 and a first portion of length 50, a next portion of
                    // length 150 adds 150 / 50 * 100 = 300, so the total becomes 400.
                    totalHeight = (int) (((float) worksTextPortion.textLength() / firstLen * h) + totalHeight);
                }

            } else {
                totalHeight = h;
            }

        }
        return totalHeight;
    }

    @Override
    public View createView() {
        int i = 1;
        View view = LayoutInflater.from(this.context).inflate(R.layout.multianchor_text_layout, null);
        this.recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        this.layoutManager = new LinearLayoutManager(this.context, i, false);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setLayoutManager(this.layoutManager);

        return view;
    }

    @Override
    public void updatePlayProgress(int curTime, int totalTime) {
        if (totalTime > 0) {
            this.updateCounter++;
            if (this.updateCounter >= 10) {
                this.updateCounter = 0;

                float per = (float) curTime / totalTime;

                // The height is computed once per bound works and then reused. It is retried only while it is
                // still 0 or less.
                if (this.itemHeight <= 0) {
                    this.itemHeight = calcTextHeight();
                }
                // Example: curTime 30 and totalTime 120 give per 0.25. With itemHeight 400, the
                // first item is offset by -(0.25 * 400 * 0.8) = -80 pixels.
                layoutManager.scrollToPositionWithOffset(0, -(int) ((per * this.itemHeight) * 0.8));
            }

            int index = 0;
            if (this.works.textPortionSize() > 0) {
                int size = this.works.textPortionSize();
                long startTime;
                long endTime;

                int i = 0;
                // Each portion's audio_duration is its end bound, and the previous portion's
                // audio_duration is its start, with 0 before the first. At a shared bound the
                // earlier portion wins, and if no range matches, index stays 0. Example: durations
                // 5000 and 12000 with curTime 7000 select index 1.
                for (i = 0; i < size; i++) {
                    if (i == 0) {
                        startTime = 0;
                    } else {
                        startTime = this.works.getTextPortion().get(i - 1).audio_duration;
                    }
                    endTime = this.works.getTextPortion().get(i).audio_duration;

                    if (curTime >= startTime && curTime <= endTime) {
                        index = i;
                        break;
                    }
                }

                adapter.setPlayingIndex(index);
            }
        }
    }

    @Override
    public void bindWorks(BaseWorks baseWorks) {
        this.works = baseWorks;
        // Cleared so that the next scrolling update measures the height again for the new
        // portions.
        this.itemHeight = 0;
        if (this.works != null) {
            if (this.works.textPortionSize() > 0) {
                // The adapter is created once and afterwards only given new data, so it stays
                // attached to the same list.
                if (this.adapter == null) {
                    this.adapter = new MultiAnchorPlayAdapter(this.context, this.works.getTextPortion(), this.works.getSpeaker_group());
                    this.recyclerView.setAdapter(this.adapter);
                } else {
                    this.adapter.setData(this.works.getTextPortion(), this.works.getSpeaker_group());
                }
            }
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayPause() {
        layoutManager.scrollToPositionWithOffset(0, 0);
        if (this.adapter != null) {
            // -1 matches no portion, so no row stays highlighted.
            adapter.setPlayingIndex(-1);
        }
    }

    @Override
    public void onPlayStop() {
        layoutManager.scrollToPositionWithOffset(0, 0);

        if (this.adapter != null) {
            adapter.setPlayingIndex(-1);
        }
    }
}
