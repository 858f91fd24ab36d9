package cn.pritanor.android.youtube;

import android.widget.AbsListView;

public abstract class LazyLoader implements AbsListView.OnScrollListener {
	
	/**
	 * Starts true, so no loadMore fires until the first data arrives and the total grows past 0.
	 */
	private boolean loading = true;
	private int previousTotal = 0;
	/**
	 * Not read anywhere, so loading triggers only at the exact end of the list.
	 */
	private int threshold = 20;

	public abstract void loadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		//if is still loading and the total item count is bigger than the previous, the load has completed
		if (loading && totalItemCount > previousTotal) {
			
			loading = false;
			// A load counts as done only when the total grows. A load that adds nothing leaves
			// loading true, and loadMore is never called again.
			previousTotal = totalItemCount;
			
		}
		
		//if it has scrolled to the end and is not still loading then lazy load
		if ((!loading) && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
			
			loading = true;
			loadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
			
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
