/*
 * Shows the user's points history as a paged list. loadScores fetches the page held in page,
 * replaces the list when that page is 1 and appends otherwise, and advances page only when the
 * response held records. Pull-to-refresh and the error retry reset page to 1 and empty to false
 * before loading, while load-more runs only while empty is false. The fields page, loading and
 * empty are package-visible because the listener and view-handler classes in this package read or
 * write them.
 */
package com.pritavel.shop.activities.account.coupon.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.baseclass.BaseDTO;
import com.pritavel.pet.model.score.MYScoreList;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.shop.R;
import com.pritavel.shop.api.descriptions.ApiBaseDelegate;
import com.pritavel.shop.api.descriptions.ScoreApi;
import com.pritavel.shop.api.dto.score.ScoreListDto;
import com.pritavel.shop.basemodule.activity.BaseActivity;
import com.pritavel.shop.basemodule.adapter.DataListAdapter;
import com.pritavel.shop.modules.widget.CommonHeader;
import com.pritavel.shop.modules.widget.PageLoadingView;
import com.pritavel.shop.score.ScoreRecordHolder;

import app.device.DeviceUtils;

public class ScoreListActivity extends BaseActivity {

    private CommonHeader header;

    private PullToRefreshListView listView;
    private PageLoadingView loadingView;

    private ScoreListAdapter adapter;

    /**
     * This is the next page to request, starting at 1; after pages 1 and 2 both return records it
     * holds 3.
     */
    int page = 1;
    boolean loading;

    /**
     * True at first and whenever the last response had no records, which stops load-more at the
     * end of the data.
     */
    boolean empty = true;

    static void loadMoreIfNotEmpty(ScoreListActivity activity) {
        if (!activity.empty) {
            activity.loadScores();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);
        header = (CommonHeader) findViewById(R.id.commonHeader);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        loadingView = (PageLoadingView) findViewById(R.id.page_view);
        listView.setPtrEnabled(true);
        // The handler reads page and empty to tell the list whether it is on the first page and
        // whether more data may follow.
        listView.setOnLoadViewHandler(new ScoreListLoadViewHandler(this));
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);
        adapter = new ScoreListAdapter(this);
        listView.setAdapter(adapter);

        super.setupHeader();
        header.getTitleTextView().setText("积分记录");
        listView.setOnRefreshListener(new ScoreListRefreshListener(this));
        listView.setOnLoadMoreListener(new ScoreListLoadMoreListener(this));
        loadingView.setEmptyText("还没有积分记录!");
        loadingView.showLoading();
        loadScores();
    }

    @Override
    public void setupHeader() {
        super.setupHeader();
        header.getTitleTextView().setText("积分记录");
    }

    final void loadScores() {
        if (loading) {
            return;
        }
        loading = true;
        ScoreApi.getUserScoreLists(page, new ApiBaseDelegate() {
            @Override
            public void onRequestSuccess(Object response) {
                ScoreListDto.ScoreListData content = ((ScoreListDto) response).content;
                empty = (content == null
                        || content.score_lists == null
                        || content.score_lists.isEmpty());
                loadingView.showContent();
                if (!empty) {
                    // Only the first page replaces the current items; later pages are appended
                    // after them.
                    if (page == 1) {
                        adapter.getItems().clear();
                    }
                    adapter.appendUnique(content.score_lists);
                    // page advances only on a non-empty response, so an empty reply leaves it on
                    // the same page for a later load-more.
                    page++;
                }
                // An empty first load shows the empty text set in onCreate. Once page 1 has
                // loaded, page is at least 2, so an empty later reply keeps the old items.
                if (page == 1 && adapter.isEmpty()) {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onNetworkFailure(Throwable e) {
                // With no items shown the full-page error appears; otherwise a toast appears and
                // the loaded pages stay.
                if (adapter.getItems().isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    DeviceUtils.showToastRes(R.string.netwrok_error_hint);
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // A request error with nothing listed shows the full-page error; otherwise the
                // base delegate handles it.
                if (adapter.getItems().isEmpty()) {
                    loadingView.showNetworkError();
                } else {
                    super.onRequestError(dto);
                }
            }

            @Override
            public void onRequestFinish() {
                listView.onRefreshComplete();
                // Clearing loading here is what lets the next loadScores call start.
                loading = false;
            }
        });
    }

    // Looked up by name for error-refresh events of the loading view
    private void onEventErrorRefresh() {
        // Restarting from page 1 makes the retry replace the list rather than append to it, and
        // clearing empty re-enables load-more.
        page = 1;
        empty = false;
        loadScores();
    }

    public class ScoreListAdapter extends DataListAdapter {
        private Context context;

        public ScoreListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ScoreRecordHolder holder = new ScoreRecordHolder(context);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ScoreRecordHolder holder = (ScoreRecordHolder) convertView.getTag();
            holder.bind((MYScoreList) getItem(position));
            // Only the row at position 0 has its top part made visible.
            holder.setTopVisible(position == 0);
            return convertView;
        }
    }
}
