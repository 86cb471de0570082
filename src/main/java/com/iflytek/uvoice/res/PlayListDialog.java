/*
 * Dialog that lists articles to play and hands the chosen one back to its OnArticleSelectListener.
 * initViews sets up a vertical list without load-more. onPlaybackReady installs a fresh
 * PlayListAdapter and a matching divider. A click on an item reaches onItemClick, which forwards
 * the article and its position and then closes the dialog.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.iflytek.base.util.log.Logger;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.controlview.divider.HorizontalDividerItemDecoration;
import com.iflytek.uvoice.create.PlayListAdapter;
import com.iflytek.uvoice.http.bean.Article;

public class PlayListDialog extends BaseReslistDialog implements PlayListAdapter.PlayItemListener {
    private Context context;
    private OnArticleSelectListener listener;
    private RecyclerView.ItemDecoration dividerDecoration;
    public PlayListAdapter adapter;

    public PlayListDialog(Context context, OnArticleSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        listView.setLayoutManager(manager);

        listView.setLoadingMoreEnabled(false);
    }

    @Override
    void loadData(){

    }

    @Override
    void onPlaybackReady() {
        setEmptyState(false, false);
        // A new adapter is built on each call, with this dialog as its item listener.
        adapter = new PlayListAdapter(context, this);
        // The previous divider is removed before the new one is added, so repeated calls do not
        // stack dividers; the new divider uses the adapter as its provider.
        if (null != dividerDecoration) {
            listView.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new HorizontalDividerItemDecoration.Builder(getContext()).provider(adapter).build();
        listView.addItemDecoration(dividerDecoration);
        listView.setAdapter(adapter);
    }

    @Override
    String getTitleText() {
        return "播放列表";
    }

    @Override
    void onDataReady() {

    }

    @Override
    void dispatchMessage(Message msg) {

    }

    @Override
    public void t_() {

    }

    @Override
    public void onDialogAction(ControlDialog dialog, int which) {

    }

    @Override
    public void onItemClick(Article article, int index) {
        // Without a listener the click is only logged, and the dialog stays open.
        if (listener != null) {
            listener.onArticleSelected(article, index);
            dismiss();
        } else {
            Logger.log("devlog", "没有注册回调");
        }
    }

    @Override
    public void onCancel(DialogInterface di) {

    }

    public interface OnArticleSelectListener {
        void onArticleSelected(Article article, int index);
    }
}
