/*
 * Loads a category's album list page by page from the server and passes each result or error
 * message to a listener. Two flags shared by both load methods allow only one request in flight: a
 * call made while either flag is set is refused, and the layout's completion method runs instead.
 * loadFirstPage restarts at page 0, while loadNextPage advances the page counter before sending
 * and steps it back on every failure path, so the next call requests the failed page again. Each
 * callback clears its flag before it notifies the listener, so the listener can start another load
 * from inside the callback.
 */
package com.talvalio.music.album;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.MusicAlbumListModel;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.config.AppConfig;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListPresenter {

    public interface AlbumListListener {
        void onFirstPageLoaded(List<MusicAlbumListModel.DataBean> albums);
        void onFirstPageError(String message);
        void onMorePageLoaded(List<MusicAlbumListModel.DataBean> albums);
        void onMorePageError(String message);
    }

    /**
     * May be null; every callback checks it before use, so a result that arrives with no listener
     * set is discarded after the flags and page are updated.
     */
    private AlbumListListener listener;
    private boolean loading = false;
    private boolean loadingMore = false;
    /**
     * Index of the page last requested; the first page is 0.
     */
    private int page = 0;

    public void setListener(AlbumListListener listener) {
        this.listener = listener;
    }

    // 加载第一页
    public void loadFirstPage(String categoryId, RefreshRootLayout refreshRootLayout) {
        // A request made while another is pending is refused. The layout's refreshComplete() still runs
        // before returning, and nothing is sent.
        if (loading || loadingMore) {
            if (refreshRootLayout != null) refreshRootLayout.refreshComplete();
            return;
        }
        loading = true;
        // Resetting here drops any paging progress, so the next loadNextPage continues from page
        // 1.
        page = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("keyword_type", "");
        params.put("keyword", "");
        params.put("page", String.valueOf(page));
        ApiRequests.getMusicAlbumList(params, new Response.Listener<MusicAlbumListModel>() {
            @Override
            public void onResponse(MusicAlbumListModel response) {
                loading = false;
                if (response != null) {
                    // Only code 0 counts as success. Any other code passes the server's message on
                    // as a first-page error, and a null response passes the generic no-response
                    // text.
                    if (response.getCode() == 0) {
                        if (listener != null) listener.onFirstPageLoaded(response.getData());
                    } else {
                        if (listener != null) listener.onFirstPageError(response.getMessage());
                        LogUtils.e("tag", "获取相应分类的乐曲列表失败:" + response.getMessage());
                    }
                } else {
                    if (listener != null) listener.onFirstPageError(AppConfig.noResponseText);
                    LogUtils.e("tag", "获取相应分类的乐曲列表失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading = false;
                if (listener != null) listener.onFirstPageError(AppConfig.serverErrorText);
                LogUtils.e("tag", "获取相应分类的乐曲列表失败 volleyError:" + volleyError);
            }
        });
    }

    // 加载下一页
    public void loadNextPage(String categoryId, RefreshRootLayout smartRefreshLayout) {
        if (loading || loadingMore) {
            smartRefreshLayout.loadMoreComplete();
            return;
        }
        loadingMore = true;
        // Example: after the first page (page 0), this call requests page 1; if it fails, page
        // returns to 0, so the retry asks for page 1 again instead of skipping to 2.
        page++;   // 先递增页码
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("keyword_type", "");
        params.put("keyword", "");
        params.put("page", String.valueOf(page));
        ApiRequests.getMusicAlbumList(params, new Response.Listener<MusicAlbumListModel>() {
            @Override
            public void onResponse(MusicAlbumListModel response) {
                loadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (listener != null) listener.onMorePageLoaded(response.getData());
                    } else {
                        page--;   // 回退页码
                        if (listener != null) listener.onMorePageError(response.getMessage());
                        LogUtils.e("tag", "获取更多相应分类的乐曲列表失败:" + response.getMessage());
                    }
                } else {
                    page--;
                    if (listener != null) listener.onMorePageError(AppConfig.noResponseText);
                    LogUtils.e("tag", "获取更多相应分类的乐曲列表失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingMore = false;
                // The network-error path rolls the page back too, the same way the non-zero-code
                // and null-response paths do.
                page--;
                if (listener != null) listener.onMorePageError(AppConfig.serverErrorText);
                LogUtils.e("tag", "获取更多相应分类的乐曲列表失败 volleyError:" + volleyError);
            }
        });
    }
}
