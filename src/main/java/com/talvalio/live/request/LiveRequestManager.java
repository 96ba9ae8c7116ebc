/*
 * Wraps several live-module requests: host verification, reserving a live notice, paged loading of
 * the live preview list, notice details, recommended lives and a close-live status call. Each
 * request method builds a token-based parameter map, calls ApiRequests and routes the response to
 * the matching listener field, checking that field for null when the response arrives. A response
 * with code 0 counts as success, and other codes forward the server message. The preview list is
 * the only part that keeps state: currentPage, nextPage and two loading flags keep first-page and
 * next-page loads from overlapping, and they let a failed next-page load be retried at the same
 * page.
 */
package com.talvalio.live.request;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.LivePreviewModel;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.dorlelor.cm.models.NoticeRecommendLiveModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;
import com.talvalio.live.adapter.NoticeDetailAdapter;
import com.valtarex.UserInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRequestManager {
    /**
     * Page number of the last list request. loadFirstPage sets it to 0 and loadNextPage advances
     * it, and it is rolled back when a next-page load fails.
     */
    private int currentPage = 1;
    /**
     * At most one of these is true, and while either is set both list load methods return at once
     * without sending a request. Each flag is cleared at the start of every callback of its own
     * request.
     */
    private boolean loadingFirstPage, loadingNextPage;
    /**
     * Page asked for by the next-page load in flight, kept so the callbacks can restore
     * currentPage. One field is enough because the loading flags allow only one such load at a
     * time.
     */
    private int nextPage;
    private VerifyListener verifyListener;
    private TicketListener ticketListener;
    private LiveListListener listListener;
    private NoticeDetailListener noticeDetailListener;
    private RecommendListener recommendListener;
    private PlaceholderListener placeholderListener;
    private StatusListener statusListener;

    public interface VerifyListener {
        void onSuccess();

        void onError(String errorMessage);
    }

    public interface TicketListener {
        void onSuccess(NoticeDetailAdapter.VH holder);

        void onNeedRecharge();

        void onError(String errorMessage);
    }

    public interface LiveListListener {
        void onLoaded(List<LivePreviewModel.DataBean> data);

        void onLoadMore(List<LivePreviewModel.DataBean> data);

        void onLoadMoreError(String errorMessage);

        void onNoMore();

        void onError(String errorMessage);
    }

    public interface NoticeDetailListener {
        void onSuccess(NoticeDetailModel.DataBean model);

        void onError(String errorMessage);
    }

    public interface RecommendListener {
        void onSuccess(List<NoticeRecommendLiveModel.DataBean> data);

        void onError(String errorMessage);
    }

    public interface PlaceholderListener {

    }

    public interface StatusListener {
        void onSuccess();
        void onError(String errorMessage);
    }

    /**
     * Posts the token and session user id to the becomeLiveHost request. Code 0 calls onSuccess,
     * and other codes pass the server message.
     */
    public void verifyToken() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("user_id", UserSession.getInstance().getUserId());
        ApiRequests.becomeLiveHost(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel model) {
                if (model != null) {
                    if (model.getCode() == 0) {
                        if (verifyListener != null)
                            verifyListener.onSuccess();
                    } else {
                        if (verifyListener != null)
                            verifyListener.onError(model.getMessage());
                    }
                } else {
                    if (verifyListener != null)
                        verifyListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                // No connection gives the network-error text; any other failure gives the
                // server-error text.
                if (volleyError instanceof NoConnectionError) {
                    if (verifyListener != null)
                        verifyListener.onError(AppConfig.networkErrorText);
                } else {
                    if (verifyListener != null)
                        verifyListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Posts the live id to setLiveAppointment, with isBuyTickets set to 0. The holder is not sent;
     * it is captured only so onSuccess can hand back the same row that asked. The user id here
     * comes from UserInfoUtil, while the token comes from UserSession.
     */
    public void checkTicket(String live_id, final NoticeDetailAdapter.VH holder) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("live_id", live_id);
        params.put("dd_user_id", UserInfoUtil.Companion.getInstanceLazy().getUserId());
        params.put("isBuyTickets", "0");
        ApiRequests.setLiveAppointment(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        if (ticketListener != null)
                            ticketListener.onSuccess(holder);
                    } else if (baseNetModel.getCode() == 35) {
                        if (ticketListener != null)
                            ticketListener.onNeedRecharge();
                    } else {
                        if (ticketListener != null)
                            ticketListener.onError(baseNetModel.getMessage());
                    }
                } else {
                    if (ticketListener != null)
                        ticketListener.onError(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (ticketListener != null)
                        ticketListener.onError(AppConfig.networkErrorText);
                } else {
                    if (ticketListener != null)
                        ticketListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    public void loadFirstPage() {
        // Ignored while any list load is running, so a refresh during a next-page load is dropped,
        // not queued.
        if (loadingFirstPage || loadingNextPage) return;
        loadingFirstPage = true;
        // Restarts paging at page 0, so the next loadNextPage asks for page 1.
        currentPage = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("dd_user_id", UserInfoUtil.Companion.getInstanceLazy().getUserId());
        params.put("page", String.valueOf(currentPage));
        ApiRequests.getLivePreview(params, new Response.Listener<LivePreviewModel>() {
            @Override
            public void onResponse(LivePreviewModel livePreviewModel) {
                // The flag is cleared before any listener call, so a listener may start
                // loadNextPage from inside onLoaded.
                loadingFirstPage = false;
                if (livePreviewModel != null) {
                    if (livePreviewModel.getCode() == 0) {
                        // The first page goes to onLoaded as returned; unlike next-page loads, an
                        // empty or null list is not turned into onNoMore here.
                        if (listListener != null)
                            listListener.onLoaded(livePreviewModel.getData());
                    } else {
                        if (listListener != null)
                            listListener.onError(livePreviewModel.getMessage());
                    }
                } else {
                    if (listListener != null)
                        listListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingFirstPage = false;
                LogUtils.logError("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (listListener != null)
                        listListener.onError(AppConfig.networkErrorText);
                } else {
                    if (listListener != null)
                        listListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    public void loadNextPage() {
        if (loadingFirstPage || loadingNextPage) return;
        loadingNextPage = true;
        // Advances the counter before sending and records it in nextPage. Trace after
        // loadFirstPage: currentPage goes from 0 to 1 and page 1 is requested. If this runs before
        // any loadFirstPage, the counter starts at 1, so page 2 is requested first.
        nextPage = ++currentPage;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("dd_user_id", UserInfoUtil.Companion.getInstanceLazy().getUserId());
        params.put("page", String.valueOf(currentPage));
        ApiRequests.getLivePreview(params, new Response.Listener<LivePreviewModel>() {
            @Override
            public void onResponse(LivePreviewModel livePreviewModel) {
                loadingNextPage = false;
                if (livePreviewModel != null) {
                    if (livePreviewModel.getCode() == 0) {
                        List<LivePreviewModel.DataBean> data = livePreviewModel.getData();
                        // A null or empty list ends paging with onNoMore; only a non-empty list
                        // reaches onLoadMore, and currentPage stays at the page just loaded.
                        if (data != null && data.size() > 0) {
                            if (listListener != null)
                                listListener.onLoadMore(data);
                        } else {
                            // After an empty page, currentPage holds the page just
                            // requested, so the next call asks for the page after it.
                            currentPage = nextPage;
                            if (listListener != null)
                                listListener.onNoMore();
                        }
                    } else {
                        // Rolls back so a retry asks for the same page. With nextPage at 3,
                        // currentPage returns to 2, and the next call raises it to 3 again.
                        currentPage = nextPage - 1;
                        if (listListener != null)
                            listListener.onLoadMoreError(livePreviewModel.getMessage());
                    }
                } else {
                    // A null response is handled like an error code: roll back one page and report
                    // through onLoadMoreError.
                    currentPage = nextPage - 1;
                    if (listListener != null)
                        listListener.onLoadMoreError(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Clears the flag and rolls back exactly as the response branches do, so the
                // failed page can be retried.
                loadingNextPage = false;
                currentPage = nextPage - 1;
                LogUtils.logError("tag","volleyError:"+volleyError.getMessage());
                // Unlike the other error paths, this one does not check for a missing connection;
                // every failure reports the server-error text.
                if (listListener != null)
                    listListener.onLoadMoreError(AppConfig.serverErrorText);
            }
        });
    }

    /**
     * Posts the live id to getLiveAppointment and, on code 0, hands the response's data object to
     * the notice detail listener as returned.
     */
    public void loadNoticeDetail(final String live_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("live_id", live_id);
        ApiRequests.getLiveAppointment(params, new Response.Listener<NoticeDetailModel>() {
            @Override
            public void onResponse(NoticeDetailModel model) {
                if (model != null) {
                    if (model.getCode() == 0) {
                        if (noticeDetailListener != null)
                            noticeDetailListener.onSuccess(model.getData());
                    } else {
                        if (noticeDetailListener != null)
                            noticeDetailListener.onError(model.getMessage());
                    }
                } else {
                    if (noticeDetailListener != null)
                        noticeDetailListener.onError(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (noticeDetailListener != null)
                        noticeDetailListener.onError(AppConfig.networkErrorText);
                } else {
                    if (noticeDetailListener != null)
                        noticeDetailListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Requests recommended lives for the current user; code 0 passes the list through as returned.
     */
    public void loadRecommendLives() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("dd_user_id", UserInfoUtil.Companion.getInstanceLazy().getUserId());
        ApiRequests.getLiveRecommend(params, new Response.Listener<NoticeRecommendLiveModel>() {
            @Override
            public void onResponse(NoticeRecommendLiveModel model) {
                if (model != null) {
                    if (model.getCode() == 0) {
                        if (recommendListener != null)
                            recommendListener.onSuccess(model.getData());
                    } else {
                        if (recommendListener != null)
                            recommendListener.onError(model.getMessage());
                    }
                } else {
                    if (recommendListener != null)
                        recommendListener.onError(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (recommendListener != null)
                        recommendListener.onError(AppConfig.networkErrorText);
                } else {
                    if (recommendListener != null)
                        recommendListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public void setTicketListener(TicketListener ticketListener) {
        this.ticketListener = ticketListener;
    }

    public void setLiveListListener(LiveListListener listListener) {
        this.listListener = listListener;
    }

    public void setNoticeDetailListener(NoticeDetailListener noticeDetailListener) {
        this.noticeDetailListener = noticeDetailListener;
    }

    public void setRecommendListener(RecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void setPlaceholderListener(PlaceholderListener placeholderListener) {
        this.placeholderListener = placeholderListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Posts the live id to the isLiveAssistant request and reports to the status listener, with
     * code 0 as success.
     */
    public void closeLive(String live_id) {
        Map<String,String> params = new HashMap<>();
        params.put("token",UserSession.getInstance().getToken());
        params.put("live_id",live_id);
        ApiRequests.isLiveAssistant(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        if (statusListener != null)
                            statusListener.onSuccess();
                    } else {
                        if (statusListener != null)
                            statusListener.onError(baseNetModel.getMessage());
                    }
                } else {
                    if (statusListener != null)
                        statusListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                // Failures are turned into text by ApiRequests.errorMessage, not by the
                // no-connection check used elsewhere in this class.
                if (statusListener != null)
                    statusListener.onError(ApiRequests.errorMessage(volleyError));
            }
        });
    }
}
