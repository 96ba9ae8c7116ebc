package com.talvalio.classinfo.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.cm.models.LibMessageList;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_request.RequestManager2;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassMessagePresenter {
    /**
     * 用户作品
     */
    private int workPrevPage;
    private int workPage;
    private boolean workRefreshing;
    private boolean workLoadingMore;
    private int noticePrevPage;
    private int noticePage;
    private boolean noticeRefreshing;
    private boolean noticeLoadingMore;

    private OnMessageListListener messageListener;
    private OnEmptyListener emptyListener;
    private OnSendListener sendListener;
    private OnUnreadListener unreadListener;
    private OnReadListener readListener;

    public void markAllRead() {
        RequestManager2.getInstance().cancelRequests("app_class_message_read");
    }

    public void markRead(String messageId, String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("msg_id", messageId);
        params.put("is_read", "1");
        params.put("is_show_comment", commentId);

        ApiRequests.getClassMessageRead(params, new Response.Listener<LibClassNoticeNoRead>() {
            @Override
            public void onResponse(LibClassNoticeNoRead response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (readListener != null)
                            readListener.onSuccess(response.getData());
                    } else {
                        if (readListener != null)
                            readListener.onError(response.getMessage());
                    }
                } else {
                    if (readListener != null)
                        readListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (readListener != null)
                    readListener.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void markUnread(String messageId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("msg_id", messageId);
        params.put("is_read", "0");
        params.put("is_show_comment", "");

        ApiRequests.getClassMessageRead(params, new Response.Listener<LibClassNoticeNoRead>() {
            @Override
            public void onResponse(LibClassNoticeNoRead response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (unreadListener != null)
                            unreadListener.onSuccess(response.getData());
                    } else {
                        if (unreadListener != null)
                            unreadListener.onError(response.getMessage());
                    }
                } else {
                    if (unreadListener != null)
                        unreadListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (unreadListener != null)
                    unreadListener.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void sendMessage(String classId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("class_id", classId);
        params.put("content", content);

        ApiRequests.sendClassNotice(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (sendListener != null)
                            sendListener.onSuccess();
                    } else {
                        if (sendListener != null)
                            sendListener.onError(response.getMessage());
                    }
                } else {
                    if (sendListener != null)
                        sendListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (sendListener != null)
                    sendListener.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void setReadListener(OnReadListener readListener) {
        this.readListener = readListener;
    }

    public void setUnreadListener(OnUnreadListener unreadListener) {
        this.unreadListener = unreadListener;
    }

    public void setSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface OnUnreadListener {
        void onSuccess(List<LibClassNoticeNoRead.DataBean> result);

        void onError(String msg);
    }

    public interface OnReadListener {
        void onSuccess(List<LibClassNoticeNoRead.DataBean> result);

        void onError(String msg);
    }

    public interface OnSendListener {
        void onSuccess();

        void onError(String msg);
    }

    public interface OnEmptyListener {
    }

    public interface OnMessageListListener {

        void onRefreshSuccess(List<LibMessageList.DataBean> result);

        void onRefreshError(String msg);

        void onLoadMoreSuccess(List<LibMessageList.DataBean> result);

        void onLoadMoreError(String msg);
    }

    public void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setMessageListener(OnMessageListListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 用户作品刷新
     *
     * @param classId 班级id
     * @param refresh 刷新控件
     */
    public void refreshWorks(String classId, RefreshRootLayout refresh) {
        if (workRefreshing || workLoadingMore) {
            if (refresh != null)
                refresh.refreshComplete();
            return;
        }
        workRefreshing = true;
        workPage = 1;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "work");
        params.put("page", String.valueOf(workPage));

        ApiRequests.getMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                workRefreshing = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListener != null)
                            messageListener.onRefreshSuccess(response.getData());
                    } else {
                        if (messageListener != null)
                            messageListener.onRefreshError(response.getMessage());
                    }
                } else {
                    if (messageListener != null)
                        messageListener.onRefreshError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                workRefreshing = false;
                if (messageListener != null)
                    messageListener.onRefreshError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * 用户作品加载更多
     *
     * @param classId 班级id
     * @param refresh 刷新控件
     */
    public void loadMoreWorks(String classId, RefreshRootLayout refresh) {
        if (workRefreshing || workLoadingMore) {
            if (refresh != null)
                refresh.loadMoreComplete();
            return;
        }
        workLoadingMore = true;
        workPrevPage = workPage;
        workPage = workPage + 1;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "work");
        params.put("page", String.valueOf(workPage));

        ApiRequests.getMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                workLoadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListener != null)
                            messageListener.onLoadMoreSuccess(response.getData());
                    } else {
                        workPage = workPrevPage;
                        if (messageListener != null)
                            messageListener.onLoadMoreError(response.getMessage());
                    }
                } else {
                    workPage = workPrevPage;
                    if (messageListener != null)
                        messageListener.onLoadMoreError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                workLoadingMore = false;
                workPage = workPrevPage;
                if (messageListener != null)
                    messageListener.onLoadMoreError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * 班级通知刷新
     *
     * @param classId 班级id
     * @param refresh 刷新控件
     */
    public void refreshNotices(String classId, RefreshRootLayout refresh) {
        if (noticeRefreshing || noticeLoadingMore) {
            if (refresh != null)
                refresh.refreshComplete();
            return;
        }
        noticeRefreshing = true;
        noticePage = 1;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "notice");
        params.put("page", String.valueOf(noticePage));

        ApiRequests.getMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                noticeRefreshing = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListener != null)
                            messageListener.onRefreshSuccess(response.getData());
                    } else {
                        if (messageListener != null)
                            messageListener.onRefreshError(response.getMessage());
                    }
                } else {
                    if (messageListener != null)
                        messageListener.onRefreshError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noticeRefreshing = false;
                if (messageListener != null)
                    messageListener.onRefreshError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * 班级通知加载更多
     *
     * @param classId 班级id
     * @param refresh 刷新控件
     */
    public void loadMoreNotices(String classId, RefreshRootLayout refresh) {
        if (noticeRefreshing || noticeLoadingMore) {
            if (refresh != null)
                refresh.loadMoreComplete();
            return;
        }
        noticeLoadingMore = true;
        noticePrevPage = noticePage;
        noticePage = noticePage + 1;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("class_id", classId);
        params.put("type", "notice");
        params.put("page", String.valueOf(noticePage));

        ApiRequests.getMessageList(params, new Response.Listener<LibMessageList>() {
            @Override
            public void onResponse(LibMessageList response) {
                noticeLoadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (messageListener != null)
                            messageListener.onLoadMoreSuccess(response.getData());
                    } else {
                        noticePage = noticePrevPage;
                        if (messageListener != null)
                            messageListener.onLoadMoreError(response.getMessage());
                    }
                } else {
                    noticePage = noticePrevPage;
                    if (messageListener != null)
                        messageListener.onLoadMoreError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noticeLoadingMore = false;
                noticePage = noticePrevPage;
                if (messageListener != null)
                    messageListener.onLoadMoreError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

}
