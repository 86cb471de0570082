/*
 * Wraps the set adapter so header views come first, the caller's items next and one footer row
 * last while load-more is on, shifting the inner adapter's change notices by the header count.
 * Each header gets its own view type counting down from -1001 and the footer uses -1000, so
 * onCreateViewHolder maps a type back to its view. When scrolling stops on the last row with no
 * load running or ended, it marks loading and calls t_(); a(), b() and a(int) clear loading and
 * reset the footer text. No pull-to-refresh header is drawn, unlike the library's class.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview), which no registry
 * serves: a RecyclerView that wraps the adapter with header views and a load-more footer. Only
 * the members the app calls, under the names it calls them:
 * a() clears the load state after a first page, b() shows "no more", a(int) ends one load
 * (1 more pages remain, 0 server error, -1 network error), a(View)/b(View)/c(View) add, look up
 * and remove a header. Scrolling to the end while load-more is on calls a_2.t_().
 */
public class XRecyclerView extends RecyclerView {

    /** Load-more callback, called when the list is scrolled to its end. */
    public interface a_2 {
        void t_();
    }

    private static final int TYPE_FOOTER = -1000;
    private static final int TYPE_HEADER = -1001;

    private final ArrayList<View> headers = new ArrayList<View>();
    /** One view type per header view, so a removed header's holder is never reused. */
    private final ArrayList<Integer> headerTypes = new ArrayList<Integer>();
    private int nextHeaderType = TYPE_HEADER;
    private final TextView footer;
    private WrapAdapter wrapAdapter;
    private a_2 loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private boolean noMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(a_2 listener) {
        loadingListener = listener;
    }

    /** 首页加载成功: 清除“没有更多”和加载中的状态 */
    public void a() {
        loading = false;
        noMore = false;
        updateFooter();
    }

    /** 没有更多数据 */
    public void b() {
        loading = false;
        noMore = true;
        updateFooter();
    }

    /** 一次加载更多结束: 1 还有下一页, 0 服务端出错, -1 网络出错或超时 */
    public void a(int state) {
        loading = false;
        footer.setTag(state);
        updateFooter();
    }

    /** Makes the headers and the footer span a whole row of a grid. */
    public void setupLoadMore() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isInner(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    /** 回到顶部, 重新开始分页 */
    public void refresh() {
        a();
        scrollToPosition(0);
    }

    public void a(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headers.add(header);
        headerTypes.add(nextHeaderType--);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean b(View header) {
        return headers.contains(header);
    }

    public void c(View header) {
        int index = headers.indexOf(header);
        if (index >= 0) {
            headers.remove(index);
            headerTypes.remove(index);
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        setupLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loading
                || noMore || wrapAdapter == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        // Load-more starts only under a LinearLayoutManager (a GridLayoutManager is one); under a
        // StaggeredGridLayoutManager it never starts here, while the library's class also checks
        // staggered grids.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
            loading = true;
            footer.setTag(null);
            updateFooter();
            loadingListener.t_();
        }
    }

    private void updateFooter() {
        Object state = footer.getTag();
        if (loading) {
            footer.setText("正在加载...");
        } else if (noMore) {
            footer.setText("没有更多了");
        } else if (state != null && (Integer) state <= 0) {
            footer.setText("加载失败, 上拉重试");
        } else {
            footer.setText("");
        }
        footer.setVisibility(footer.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Headers, then the caller's items, then the footer while load-more is on. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isInner(int position) {
            return position >= headers.size() && position < headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return headerTypes.get(position);
            }
            if (isInner(position)) {
                return inner.getItemViewType(position - headers.size());
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                detach(footer);
                return new ViewHolder(footer) {
                };
            }
            int index = headerTypes.indexOf(viewType);
            if (index >= 0) {
                View header = headers.get(index);
                detach(header);
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
