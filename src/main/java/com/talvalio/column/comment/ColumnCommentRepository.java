/*
 * Wraps the column-comment network calls. Each public method builds a parameter map with the
 * current session token, sends it through ApiRequests and reports the result to the callback
 * registered with the matching setter. Every handler follows the same order. A response with code
 * 0 is success, and any other code passes the server's message as a failure. A null response
 * reports AppConfig.noResponseText, and a transport error reports AppConfig.serverErrorText and is
 * logged. The two comment-list calls share the paging state in currentPage and previousPage, plus
 * the refreshing and loadingMore flags that allow only one list request at a time.
 */
package com.talvalio.column.comment;

import com.dorlelor.cm.models.LibColumnCommentList;
import com.dorlelor.cm.models.LibColumnDetail;
import com.dorlelor.cm.models.LibGetColumnId;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnCommentRepository {
    /**
     * Each callback is optional. While a field is null, the result of the matching request is
     * dropped without notice.
     */
    private CommentListCallback commentListCallback;
    private ColumnDetailCallback detailCallback;
    private SubmitCommentCallback submitCallback;
    private ColumnIdCallback columnIdCallback;
    private CollectCallback collectCallback;
    private DeleteCommentCallback deleteCallback;
    /**
     * Set when a list request starts and cleared in both its response and error handlers. The
     * guards at the top of refreshComments and loadMoreComments read these flags to refuse a
     * second list request.
     */
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * The page last requested by the list calls. It starts at 0, and a refresh resets it to 0.
     * previousPage holds the value from before a load-more so a failed page can be undone.
     */
    private int currentPage;
    private int previousPage;

    public interface ColumnIdCallback {
        void onColumnIdLoaded(int id);

        void onColumnIdFailed(String msg);
    }

    public interface CommentListCallback {
        void onRefreshSuccess(List<LibColumnCommentList.DataBean> comments);

        void onRefreshFailed(String msg);

        void onLoadMoreSuccess(List<LibColumnCommentList.DataBean> comments);

        void onLoadMoreFailed(String msg);
    }

    public interface ColumnDetailCallback {
        void onDetailLoaded(LibColumnDetail.DataBean data);

        void onDetailFailed(String msg);
    }

    public interface SubmitCommentCallback {
        void onSubmitSuccess();

        void onSubmitFailed(String msg);
    }

    public interface CollectCallback {
        void onCollectSuccess();

        void onCollectFailed(String msg);
    }

    public interface DeleteCommentCallback {
        /**
         * Receives the id that was passed to deleteComment, not data taken from the response.
         */
        void onDeleteSuccess(String data);

        void onDeleteFailed(String msg);
    }

    public void submitComment(String contentId, String columnId, String content) {
        Map<String, String> params = new HashMap<>();
        // The token is read from UserSession each time a request is built, so a change of session
        // applies from the next call.
        params.put("token", UserSession.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("column_id", columnId);
        params.put("content", content);

        // Success carries no data, so the new comment does not reach any list through this class.
        ApiRequests.commentColumnArticle(params,
                response -> {
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (submitCallback != null) {
                                submitCallback.onSubmitSuccess();
                            }
                        } else {
                            if (submitCallback != null) {
                                submitCallback.onSubmitFailed(response.getMessage());
                            }
                        }
                    } else {
                        if (submitCallback != null) {
                            submitCallback.onSubmitFailed(AppConfig.noResponseText);
                        }
                    }
                },
                error -> {
                    if (submitCallback != null) {
                        submitCallback.onSubmitFailed(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                }
        );
    }

    public void collectColumn(String contentId, String columnId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("column_id", columnId);

        ApiRequests.likeColumnArticle(params,
                response -> {
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (collectCallback != null) {
                                collectCallback.onCollectSuccess();
                            }
                        } else {
                            if (collectCallback != null) {
                                collectCallback.onCollectFailed(response.getMessage());
                            }
                        }
                    } else {
                        if (collectCallback != null) {
                            collectCallback.onCollectFailed(AppConfig.noResponseText);
                        }
                    }
                },
                error -> {
                    if (collectCallback != null) {
                        collectCallback.onCollectFailed(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                }
        );
    }

    public void deleteComment(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("comment_id", commentId);

        ApiRequests.likeColumnComment(params,
                response -> {
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (deleteCallback != null) {
                                // Reports the commentId captured by the lambda, so the receiver
                                // learns which comment the request was for even when several are
                                // in flight.
                                deleteCallback.onDeleteSuccess(commentId);
                            }
                        } else {
                            if (deleteCallback != null) {
                                deleteCallback.onDeleteFailed(response.getMessage());
                            }
                        }
                    } else {
                        if (deleteCallback != null) {
                            deleteCallback.onDeleteFailed(AppConfig.noResponseText);
                        }
                    }
                },
                error -> {
                    if (deleteCallback != null) {
                        deleteCallback.onDeleteFailed(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                }
        );
    }

    public void refreshComments(String contentId, RefreshRootLayout refreshLayout) {
        // A request is already running: just stop the refresh indicator
        if (refreshing || loadingMore) {
            // refreshLayout is used only on this early return, so its indicator is not left
            // running. When a request is actually sent, stopping the indicator falls to whoever
            // handles the CommentListCallback.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            return;
        }

        refreshing = true;
        // A refresh always asks for page 0, so the following load-more continues with page 1.
        currentPage = 0;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("page", String.valueOf(currentPage));

        ApiRequests.getColumnCommentList(params,
                response -> {
                    // The flag is cleared before the callback runs, so the receiver may start
                    // another list request from inside onRefreshSuccess or onRefreshFailed.
                    refreshing = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (commentListCallback != null) {
                                commentListCallback.onRefreshSuccess(response.getData());
                            }
                        } else {
                            if (commentListCallback != null) {
                                commentListCallback.onRefreshFailed(response.getMessage());
                            }
                        }
                    } else {
                        if (commentListCallback != null) {
                            commentListCallback.onRefreshFailed(AppConfig.noResponseText);
                        }
                    }
                },
                error -> {
                    // A failed refresh leaves currentPage at 0, which it was set to before
                    // sending, so the next load-more asks for page 1.
                    refreshing = false;
                    if (commentListCallback != null) {
                        commentListCallback.onRefreshFailed(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                }
        );
    }

    public void loadMoreComments(String contentId, RefreshRootLayout refreshLayout) {
        // A request is already running: just stop the load-more indicator
        if (refreshing || loadingMore) {
            if (refreshLayout != null) {
                // Same early exit as the refresh guard, but it stops the load-more indicator
                // instead of the refresh one.
                refreshLayout.finishLoadMore();
            }
            return;
        }

        loadingMore = true;
        // Example: after a refresh, currentPage is 0 and this call sends page 1. If that succeeds,
        // the next load-more sends page 2. If it fails, currentPage returns to 0 and the next
        // attempt sends page 1 again.
        previousPage = currentPage;
        currentPage++;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("page", String.valueOf(currentPage));

        // On failure the page number is rolled back so the same page is requested again
        ApiRequests.getColumnCommentList(params,
                response -> {
                    // Cleared before any callback, as in the refresh handler, so a failure
                    // callback can retry immediately without hitting the guard.
                    loadingMore = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (commentListCallback != null) {
                                // Whatever list the response holds is passed on as success, and
                                // currentPage stays advanced, so the next call moves on to the
                                // following page.
                                commentListCallback.onLoadMoreSuccess(response.getData());
                            }
                        } else {
                            currentPage = previousPage;
                            if (commentListCallback != null) {
                                commentListCallback.onLoadMoreFailed(response.getMessage());
                            }
                        }
                    } else {
                        currentPage = previousPage;
                        if (commentListCallback != null) {
                            commentListCallback.onLoadMoreFailed(AppConfig.noResponseText);
                        }
                    }
                },
                error -> {
                    loadingMore = false;
                    currentPage = previousPage;
                    if (commentListCallback != null) {
                        commentListCallback.onLoadMoreFailed(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                }
        );
    }

    /**
     * Touches no paging state or flags, so it can run alongside list requests and is not blocked
     * by them.
     */
    public void getColumnDetail(String contentId, String columnId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("content_id", contentId);
        params.put("column_id", columnId);

        ApiRequests.getColumnDetail(params,
                response -> {
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (detailCallback != null) {
                                detailCallback.onDetailLoaded(response.getData());
                            }
                        } else {
                            if (detailCallback != null) {
                                detailCallback.onDetailFailed(response.getMessage());
                            }
                        }
                    } else {
                        if (detailCallback != null) {
                            detailCallback.onDetailFailed(AppConfig.noResponseText);
                        }
                    }
                },
                error -> {
                    if (detailCallback != null) {
                        detailCallback.onDetailFailed(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                }
        );
    }

    public void getColumnId(String contentId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("content_id", contentId);

        ApiRequests.getColumnId(params,
                response -> {
                    if (response != null) {
                        if (response.getCode() == 0) {
                            LibGetColumnId.DataBean data = response.getData();
                            // Code 0 alone is not enough here: a missing data object is reported
                            // as AppConfig.emptyDataText instead of success.
                            if (data != null) {
                                if (columnIdCallback != null) {
                                    columnIdCallback.onColumnIdLoaded(data.getId());
                                }
                            } else {
                                if (columnIdCallback != null) {
                                    columnIdCallback.onColumnIdFailed(AppConfig.emptyDataText);
                                }
                            }
                        } else {
                            if (columnIdCallback != null) {
                                columnIdCallback.onColumnIdFailed(response.getMessage());
                            }
                        }
                    } else {
                        if (columnIdCallback != null) {
                            columnIdCallback.onColumnIdFailed(AppConfig.noResponseText);
                        }
                    }
                },
                error -> {
                    if (columnIdCallback != null) {
                        columnIdCallback.onColumnIdFailed(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + error.getMessage());
                }
        );
    }

    /**
     * Each setter replaces any earlier callback. Handlers read the field when the response
     * arrives, so requests already sent report to the latest callback.
     */
    public void setCommentListCallback(CommentListCallback callback) {
        this.commentListCallback = callback;
    }

    public void setDetailCallback(ColumnDetailCallback callback) {
        this.detailCallback = callback;
    }

    public void setSubmitCallback(SubmitCommentCallback callback) {
        this.submitCallback = callback;
    }

    public void setColumnIdCallback(ColumnIdCallback callback) {
        this.columnIdCallback = callback;
    }

    public void setCollectCallback(CollectCallback callback) {
        this.collectCallback = callback;
    }

    /**
     * Passing null stops delete results from being reported, including those of requests already
     * in flight.
     */
    public void setDeleteCallback(DeleteCommentCallback callback) {
        this.deleteCallback = callback;
    }
}
