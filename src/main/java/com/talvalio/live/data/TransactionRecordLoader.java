/*
 * Pages through the coin transaction records for the session user. refresh restarts at page 0 and
 * loadMoreRecords requests the next page, each handing the list to the listener. The loading and
 * loadingMore flags make the two requests mutually exclusive, and a call made while either is busy
 * only finishes the given layout's refresh or load-more state. A failed load-more steps page back,
 * so the same page is requested again next time.
 */
package com.talvalio.live.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.TranscationRecordModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：金币交易记录<br>
 */
public class TransactionRecordLoader {
    public interface TransactionListener {
        void onRefreshed(List<TranscationRecordModel.DataBean> list);

        void onRefreshFailed(String failMsg);

        void onLoadMoreSucceeded(List<TranscationRecordModel.DataBean> list);

        void onLoadMoreFailed(String failMsg);
    }

    /**
     * Number of the last page requested; loadMoreRecords increments it before sending and undoes
     * that on failure.
     */
    private int page = 0;//当前页码，默认0
    /**
     * Set while a refresh is in flight and cleared in both of its callbacks.
     */
    private boolean loading;//是否正在刷新
    private boolean loadingMore;//是否正在加载更多
    private TransactionListener listener;//交易记录监听器

    public void setListener(TransactionListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新
     *
     * @param refreshRootLayout 用于重置上下拉的状态
     */
    public void refresh(final RefreshRootLayout refreshRootLayout) {
        // If either request is running, the call is dropped but the layout's refresh state is
        // still finished; a null layout is skipped.
        if (loading || loadingMore) {
            if (refreshRootLayout != null) {
                refreshRootLayout.finishRefresh();
            }
            return;
        }
        loading = true;
        // page is reset before the request, so after a refresh the next load-more asks for page 1.
        page = 0;
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("page", String.valueOf(page));
        ApiRequests.getCoinDetail(map, new Response.Listener<TranscationRecordModel>() {
            @Override
            public void onResponse(TranscationRecordModel response) {
                loading = false;
                if (response != null) {
                    // Success here means ret 0; the data list is passed through as is, with no
                    // null or empty check.
                    if (response.getRet() == 0) {
                        if (listener != null) {
                            listener.onRefreshed(response.getData());
                        }
                    } else {
                        if (listener != null) {
                            listener.onRefreshFailed(response.getMessage());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onRefreshFailed(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                if (listener != null) {
                    listener.onRefreshFailed(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * 加载更多
     *
     * @param refreshRootLayout 用于重置上下拉的状态
     */
    public void loadMoreRecords(final RefreshRootLayout refreshRootLayout) {
        if (loading || loadingMore) {
            refreshRootLayout.finishLoadMore();
            return;
        }
        loadingMore = true;
        // Example: after a refresh page is 0; this call sends page 1, and if it fails page goes
        // back to 0, so the next call sends page 1 again.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("page", String.valueOf(page));
        ApiRequests.getCoinDetail(map, new Response.Listener<TranscationRecordModel>() {
            @Override
            public void onResponse(TranscationRecordModel response) {
                loadingMore = false;
                if (response != null) {
                    if (response.getRet() == 0) {
                        if (listener != null) {
                            listener.onLoadMoreSucceeded(response.getData());
                        }
                    } else {
                        // Every failure path (a server code, a null reply or a network error)
                        // decrements page to undo the increment above.
                        page--;
                        if (listener != null) {
                            listener.onLoadMoreFailed(response.getMessage());
                        }
                    }
                } else {
                    page--;
                    if (listener != null) {
                        listener.onLoadMoreFailed(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingMore = false;
                page--;
                if (listener != null) {
                    listener.onLoadMoreFailed(AppConfig.serverErrorText);
                }
            }
        });
    }
}
