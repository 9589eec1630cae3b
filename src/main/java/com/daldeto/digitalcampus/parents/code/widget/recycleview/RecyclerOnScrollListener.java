package com.daldeto.digitalcampus.parents.code.widget.recycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when a downward scroll brings the last item of the list
 * (LinearLayoutManager) into view. It can fire again after the last item has left the view, e.g.
 * when a loaded page was appended. Callers decide whether to load another page.
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean fired;

    public RecyclerOnScrollListener() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!isLastVisible(recyclerView)) {
            fired = false;
        } else if (dy > 0 && !fired) {
            fired = true;
            onLoadMore();
        }
    }

    private boolean isLastVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) {
            return false;
        }
        int count = recyclerView.getAdapter().getItemCount();
        return count > 0 && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == count - 1;
    }

    public abstract void onLoadMore();
}
