/*
 * Shows the user's messages in a pull-to-refresh list that MeNewsApi fills page by page. The
 * fields page, loading and empty are shared by the pull, load-more and error-refresh paths: each
 * either resets to page 1 or keeps the current page, then calls loadNews, which lets only one
 * request run at a time and clears loading in onRequestFinish. A page with items replaces the rows
 * when it is page 1 and is appended otherwise, and only then does page advance.
 */
package com.pritavel.shop.activities.account.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.MYNewsInfo;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreViewHandlerListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.MeNewsApi;
import com.pritavel.shop.api.dto.NewsListDTO;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.modules.widget.PageLoadingView;
import com.pritavel.shop.news.item.NewsItemHolder;

import app.device.DeviceUtils;

/**
 * My messages, opened from the Me tab's news icon: pages of /news/lists, newest first as the
 * server sends them. A tap on a message opens its link (NewsItemHolder).
 */
public class NewsActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private PageLoadingView loadingView;
    private NewsAdapter adapter;

    /**
     * The 1-based page to request next; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True while a request is out; set in loadNews and cleared in onRequestFinish.
     */
    private boolean loading;
    /**
     * Becomes true when a page comes back empty, which stops load-more.
     */
    private boolean empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setupHeader();
        commonHeader.getTitleTextView().setText(R.string.news_title);
        listView = (PullToRefreshListView) findViewById(R.id.news_list);
        loadingView = (PageLoadingView) findViewById(R.id.news_page_view);
        adapter = new NewsAdapter(this);
        listView.setAdapter(adapter);
        listView.setPtrEnabled(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during a request is ignored; that request's onRequestFinish still ends
                // the pull indicator.
                if (loading) {
                    return;
                }
                page = 1;
                empty = false;
                loadNews();
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once a page has come back empty, load-more sends nothing until a refresh resets
                // empty.
                if (!empty) {
                    loadNews();
                }
            }
        });
        listView.setOnLoadViewHandler(new OnLoadMoreViewHandlerListener() {
            @Override
            public boolean checkIfHomePage() {
                // True until the first non-empty page has arrived, since page stays 1 until then.
                return page == 1;
            }

            @Override
            public boolean checkIfLoadMoreData() {
                return !empty;
            }
        });
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);
        loadingView.setEmptyText(getString(R.string.news_empty));
        loadingView.showLoading();
        loadNews();
    }

    private void loadNews() {
        if (loading) {
            return;
        }
        // Set before the call, so a second trigger during the request returns above.
        loading = true;
        MeNewsApi.requestNewsList(page, new ApiBaseDelegate<NewsListDTO>() {
            @Override
            public void onRequestSuccess(NewsListDTO dto) {
                NewsListDTO.NewsList content = dto.content;
                // Null content, a null list and an empty list all count as empty.
                empty = content == null || content.lists == null || content.lists.isEmpty();
                loadingView.showContent();
                if (!empty) {
                    // Old rows are dropped only when page 1 brings items, so a refresh that
                    // returns nothing keeps the rows already shown.
                    if (page == 1) {
                        adapter.getItems().clear();
                    }
                    adapter.appendUnique(content.lists);
                    // For example, page 1 with 20 items shows them and sets page to 2; if page 2
                    // comes back empty, empty becomes true, page stays 2 and load-more stops.
                    page++;
                }
                // The empty view shows only when nothing at all has been loaded.
                if (page == 1 && adapter.isEmpty()) {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // With no rows, the whole page turns into the error view; with rows already shown,
                // only a toast appears and the list stays.
                if (adapter.getItems().isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                if (adapter.getItems().isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    // With rows shown, the base delegate's own error handling runs.
                    super.onRequestError(dto);
                }
            }

            @Override
            public void onRequestFinish() {
                listView.onRefreshComplete();
                loading = false;
            }
        });
    }

    // Looked up by name for error-refresh events of the loading view
    private void onEventErrorRefresh() {
        // Starts over from the first page; loadNews still returns at once if a request is already
        // out.
        page = 1;
        empty = false;
        loadNews();
    }

    private static class NewsAdapter extends DataListAdapter {
        private final Context context;

        NewsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built once and then reused, with their NewsItemHolder kept in the view's
            // tag and bound again to the item at each position.
            if (convertView == null) {
                NewsItemHolder holder = new NewsItemHolder(context);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ((NewsItemHolder) convertView.getTag()).bind((MYNewsInfo) getItem(position));
            return convertView;
        }
    }
}
