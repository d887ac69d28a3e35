// Stand-in for the XRecyclerView library: a RecyclerView whose adapter is wrapped with a refresh
// header row (position 0) and a load-more footer row (last), with pull-to-refresh and load-more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private LoadingMoreFooter header;
    private LoadingMoreFooter footer;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new LoadingMoreFooter(context);
        header.setLoadingHint("正在刷新...");
        footer = new LoadingMoreFooter(context);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /** Accepted for compatibility; the progress rows use the platform's small ProgressBar. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Accepted for compatibility; the progress rows use the platform's small ProgressBar. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public LoadingMoreFooter getDefaultFootView() {
        return footer;
    }

    /** Shows the header's progress at the top and asks the listener for the first page. */
    public void refresh() {
        if (loadingListener == null) {
            return;
        }
        refreshing = true;
        setNoMore(false);
        header.setState(LoadingMoreFooter.STATE_LOADING);
        scrollToPosition(0);
        loadingListener.onRefresh();
    }

    /** Ends a refresh or a load-more: hides the progress rows, keeping the no-more state. */
    public void refreshComplete() {
        refreshing = false;
        header.setState(LoadingMoreFooter.STATE_COMPLETE);
        setNoMore(noMore);
    }

    /** With true, load-more stops and the footer shows the no-more hint. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // A downward drag of 80dp or more that ends with the header row laid out (the list at its
        // top) starts a refresh.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && e.getY() - downY > 80 * getResources().getDisplayMetrics().density
                && getChildCount() > 0 && getChildAdapterPosition(getChildAt(0)) == 0) {
            refresh();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || refreshing || loadingMore || noMore
                || !(lm instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        // The footer has no height while idle, so reaching the last data row counts as the end;
        // a list that fits on screen (all rows laid out) never loads more.
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 2 && lm.getChildCount() < lm.getItemCount()) {
            loadingMore = true;
            footer.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    /** Puts the header before and the footer after the inner adapter's rows. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return position == getItemCount() - 1 ? TYPE_FOOTER : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                return new ViewHolder(viewType == TYPE_HEADER ? header : footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int type = getItemViewType(position);
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}
