/*
 * initView wires the list, its header and the adapter, then asks loadData for page 0. onLoadStart,
 * onLoadSuccess and onLoadFailure switch the header between its arrow and a spinner. The loading
 * flag they keep blocks scrolling from requesting another page while it is true.
 */
package com.rentenex.android.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.rentenex.android.view.widgets.DropdownIcon;
import com.rentenex.android.view.widgets.ItemView;
import com.rentenex.android.view.widgets.SpinnerAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen. Its list has one header row, which shows the loading state, so the rows
 * of dataList sit one position further down the list. Scrolling to the end loads the next page.
 */
public abstract class BaseListActivity extends BaseActivity implements AbsListView.OnScrollListener {
	public ListView listView;
	public List dataList = new ArrayList();
	/**
	 * Holds one fetched page until onLoadSuccess appends it to dataList and replaces it with a
	 * fresh empty list.
	 */
	public List loadedList = new ArrayList();
	public int pageIndex = 0;
	public String departName;

	private BaseAdapter adapter;
	private ItemView header;
	private boolean loading = false;

	protected abstract void loadData();

	protected abstract BaseAdapter createAdapter();

	protected void initView() {
		listView = (ListView) findViewById(android.R.id.list);
		header = new ItemView(this);
		header.getIconView().setImageBitmap(DropdownIcon.createIcon());
		header.getActionView().setVisibility(View.GONE);
		listView.addHeaderView(header, null, false);
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		pageIndex = 0;
		loadData();
	}

	public void onLoadStart() {
		loading = true;
		header.getIconView().setVisibility(View.GONE);
		header.getActionView().setImageDrawable(new SpinnerAnimation().createAnimation(this));
		header.getActionView().setVisibility(View.VISIBLE);
	}

	public void onLoadSuccess() {
		// Page 0 replaces what the list showed, while later pages append to it.
		if (pageIndex == 0) {
			dataList.clear();
		}
		convertData();
		loadedList = new ArrayList();
		adapter.notifyDataSetChanged();
		stopLoading();
	}

	public void onLoadFailure() {
		// Undoes the increment from onScrollStateChanged, so the same page is requested again next
		// time. Page 0 stays at 0.
		if (pageIndex > 0) {
			pageIndex--;
		}
		stopLoading();
	}

	@SuppressWarnings("unchecked")
	protected void convertData() {
		dataList.addAll(loadedList);
	}

	private void stopLoading() {
		loading = false;
		header.getActionView().setVisibility(View.GONE);
		header.getIconView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header row. With 3 data rows the count is 4, so the end is reached
		// once position 3 is visible.
		if (scrollState == SCROLL_STATE_IDLE && !loading && view.getLastVisiblePosition() >= view.getCount() - 1) {
			pageIndex++;
			loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
