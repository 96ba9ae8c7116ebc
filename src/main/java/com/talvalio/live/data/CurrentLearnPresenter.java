/*
 * Manages three paged lists, music, textbooks and video courses, each with a refresh path that
 * restarts at page 0 and a load-more path that advances one page. Every list has its own
 * refreshing and loading-more flags; when either is set, both entry points for that list skip the
 * request and only close the layout's indicator. Load-more increments the page before sending and
 * restores the saved previous page on any failure, so the next attempt asks for the same page
 * again. Outcomes go to the matching callback, with separate methods for refresh results and
 * load-more results.
 */
package com.talvalio.live.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.CurrentLearnMusic;
import com.dorlelor.cm.models.CurrentLearnTextBook;
import com.dorlelor.cm.models.CurrentLearnVideoCourse;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentLearnPresenter {
    /**
     * Read when each reply arrives; a null callback drops the result, but the flags and page
     * numbers are still updated.
     */
    private TextBookCallback textBookCallback;
    private VideoCourseCallback videoCallback;
    private MusicCallback musicCallback;
    /**
     * 正在刷新
     */
    private boolean textBookRefreshing;
    private boolean musicRefreshing;
    private boolean videoRefreshing;
    /**
     * 加载更多
     */
    private boolean textBookLoadingMore;
    private boolean musicLoadingMore;
    private boolean videoLoadingMore;
    /**
     * 当前请求页数和上一次页码
     */
    private int textBookPage;
    private int videoPage;
    private int musicPage;
    /**
     * Snapshot of the page taken just before a load-more increments it; it is read only to undo
     * that increment on failure.
     */
    private int textBookPrevPage;
    private int videoPrevPage;
    private int musicPrevPage;

    /**
     * 刷新最近音乐
     */
    public void refreshMusic(RefreshRootLayout refreshRootLayout) {
        // A busy music list sends no request here; the layout's refreshComplete() is called instead, and only
        // when a layout was passed.
        if (!musicRefreshing && !musicLoadingMore) {
            // Reset before sending, so this request asks for page 0 and the next load-more
            // continues from page 1.
            musicPage = 0;
            musicRefreshing = true;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserSession.getInstance().getToken());
            params.put("page", String.valueOf(musicPage));
            ApiRequests.getBestNewAlbum(params, new Response.Listener<CurrentLearnMusic>() {
                @Override
                public void onResponse(CurrentLearnMusic response) {
                    // Cleared before the outcome is inspected, so the callback may start the next
                    // request at once.
                    musicRefreshing = false;
                    if (response != null) {
                        // A failed refresh reports through onError, not onLoadMoreError, and
                        // musicPage stays at 0.
                        if (response.getCode() == 0) {
                            if (musicCallback != null) {
                                musicCallback.onRefreshSuccess(response.getData());
                            }
                        } else {
                            if (musicCallback != null) {
                                musicCallback.onError(response.getMessage());
                            }
                        }
                    } else {
                        if (musicCallback != null) {
                            musicCallback.onError(AppConfig.noResponseText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    musicRefreshing = false;
                    if (musicCallback != null) {
                        musicCallback.onError(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + volleyError);
                }
            });
        } else if (refreshRootLayout != null) {
            refreshRootLayout.refreshComplete();
        }
    }

    public void loadMoreMusic(RefreshRootLayout refreshRootLayout) {
        if (!musicRefreshing && !musicLoadingMore) {
            // Example: after a refresh musicPage is 0; this saves 0, requests page 1, and on
            // failure musicPage returns to 0, so the next load-more asks for page 1 again.
            musicPrevPage = musicPage;
            musicPage++;
            musicLoadingMore = true;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserSession.getInstance().getToken());
            params.put("page", String.valueOf(musicPage));
            ApiRequests.getBestNewAlbum(params, new Response.Listener<CurrentLearnMusic>() {
                @Override
                public void onResponse(CurrentLearnMusic response) {
                    // Cleared first on every outcome; only the failure branches below also roll
                    // the page back.
                    musicLoadingMore = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (musicCallback != null) {
                                // On success musicPage keeps its incremented value, so the next
                                // load-more requests the following page.
                                musicCallback.onLoadMoreSuccess(response.getData());
                            }
                        } else {
                            // A non-zero code counts as a failed page, so the increment is undone.
                            musicPage = musicPrevPage;
                            if (musicCallback != null) {
                                musicCallback.onLoadMoreError(response.getMessage());
                            }
                        }
                    } else {
                        musicPage = musicPrevPage;
                        if (musicCallback != null) {
                            musicCallback.onLoadMoreError(AppConfig.noResponseText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    musicLoadingMore = false;
                    // A network or server failure rolls the page back exactly like a non-zero
                    // code.
                    musicPage = musicPrevPage;
                    if (musicCallback != null) {
                        musicCallback.onLoadMoreError(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + volleyError);
                }
            });
        } else {
            // Precondition: callers pass a non-null layout, since it is used directly here when
            // the list is busy.
            refreshRootLayout.loadMoreComplete();
        }
    }

    /**
     * 刷新最近教材
     */
    public void refreshTextBooks(RefreshRootLayout refreshRootLayout) {
        // Same guard as the music list, applied to the textbook flags only.
        if (!textBookRefreshing && !textBookLoadingMore) {
            // Reset before sending so the refresh requests page 0.
            textBookPage = 0;
            textBookRefreshing = true;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserSession.getInstance().getToken());
            params.put("page", String.valueOf(textBookPage));
            // Refresh and load-more for textbooks share getTextbookLog and differ only in the page
            // sent.
            ApiRequests.getTextbookLog(params, new Response.Listener<CurrentLearnTextBook>() {
                @Override
                public void onResponse(CurrentLearnTextBook response) {
                    textBookRefreshing = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (textBookCallback != null) {
                                textBookCallback.onRefreshSuccess(response.getData());
                            }
                        } else {
                            if (textBookCallback != null) {
                                textBookCallback.onError(response.getMessage());
                            }
                        }
                    } else {
                        if (textBookCallback != null) {
                            textBookCallback.onError(AppConfig.noResponseText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    textBookRefreshing = false;
                    if (textBookCallback != null) {
                        textBookCallback.onError(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + volleyError);
                }
            });
        } else if (refreshRootLayout != null) {
            refreshRootLayout.refreshComplete();
        }
    }

    public void loadMoreTextBooks(RefreshRootLayout refreshRootLayout) {
        if (!textBookRefreshing && !textBookLoadingMore) {
            // Saved before the increment; for example page 2 becomes 3, and a failure puts it back
            // to 2.
            textBookPrevPage = textBookPage;
            textBookPage++;
            textBookLoadingMore = true;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserSession.getInstance().getToken());
            params.put("page", String.valueOf(textBookPage));
            ApiRequests.getTextbookLog(params, new Response.Listener<CurrentLearnTextBook>() {
                @Override
                public void onResponse(CurrentLearnTextBook response) {
                    textBookLoadingMore = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (textBookCallback != null) {
                                textBookCallback.onLoadMoreSuccess(response.getData());
                            }
                        } else {
                            // The server rejected the page, so textBookPage returns to the value
                            // it had before this load-more.
                            textBookPage = textBookPrevPage;
                            if (textBookCallback != null) {
                                textBookCallback.onLoadMoreError(response.getMessage());
                            }
                        }
                    } else {
                        textBookPage = textBookPrevPage;
                        if (textBookCallback != null) {
                            textBookCallback.onLoadMoreError(AppConfig.noResponseText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    textBookLoadingMore = false;
                    // A Volley failure also restores the previous page so the same page is retried
                    // next time.
                    textBookPage = textBookPrevPage;
                    if (textBookCallback != null) {
                        textBookCallback.onLoadMoreError(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + volleyError);
                }
            });
        } else {
            // Precondition: refreshRootLayout must be non-null here, as it is used without a
            // check.
            refreshRootLayout.loadMoreComplete();
        }
    }

    /**
     * 刷新最近视频课
     */
    public void refreshVideoCourses(RefreshRootLayout refreshRootLayout) {
        if (!videoRefreshing && !videoLoadingMore) {
            // Restarting at page 0 discards any load-more progress for the video list.
            videoPage = 0;
            videoRefreshing = true;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserSession.getInstance().getToken());
            params.put("page", String.valueOf(videoPage));
            // Refresh and load-more for videos both call getVideoCourseLog; only the page value
            // differs.
            ApiRequests.getVideoCourseLog(params, new Response.Listener<CurrentLearnVideoCourse>() {
                @Override
                public void onResponse(CurrentLearnVideoCourse response) {
                    videoRefreshing = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (videoCallback != null) {
                                videoCallback.onRefreshSuccess(response.getData());
                            }
                        } else {
                            if (videoCallback != null) {
                                videoCallback.onError(response.getMessage());
                            }
                        }
                    } else {
                        if (videoCallback != null) {
                            videoCallback.onError(AppConfig.noResponseText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    videoRefreshing = false;
                    if (videoCallback != null) {
                        videoCallback.onError(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + volleyError);
                }
            });
        } else if (refreshRootLayout != null) {
            refreshRootLayout.refreshComplete();
        }
    }

    public void loadMoreVideoCourses(RefreshRootLayout refreshRootLayout) {
        if (!videoRefreshing && !videoLoadingMore) {
            // Example: videoPage 0 becomes 1 with videoPrevPage 0; a failed reply sets videoPage
            // back to 0.
            videoPrevPage = videoPage;
            videoPage++;
            videoLoadingMore = true;
            Map<String, String> params = new HashMap<>();
            params.put("token", UserSession.getInstance().getToken());
            params.put("page", String.valueOf(videoPage));
            ApiRequests.getVideoCourseLog(params, new Response.Listener<CurrentLearnVideoCourse>() {
                @Override
                public void onResponse(CurrentLearnVideoCourse response) {
                    videoLoadingMore = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (videoCallback != null) {
                                videoCallback.onLoadMoreSuccess(response.getData());
                            }
                        } else {
                            // A non-zero code undoes the increment before the error is reported.
                            videoPage = videoPrevPage;
                            if (videoCallback != null) {
                                videoCallback.onLoadMoreError(response.getMessage());
                            }
                        }
                    } else {
                        videoPage = videoPrevPage;
                        if (videoCallback != null) {
                            videoCallback.onLoadMoreError(AppConfig.noResponseText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    videoLoadingMore = false;
                    // Restored on a Volley failure as well, so the page counter never skips a page
                    // that was not received.
                    videoPage = videoPrevPage;
                    if (videoCallback != null) {
                        videoCallback.onLoadMoreError(AppConfig.serverErrorText);
                    }
                    LogUtils.e("tag", "volleyError:" + volleyError);
                }
            });
        } else {
            // Precondition: the layout must be non-null when the video list is busy, as it is used
            // directly.
            refreshRootLayout.loadMoreComplete();
        }
    }

    public void setMusicCallback(MusicCallback musicCallback) {
        this.musicCallback = musicCallback;
    }

    public void setTextBookCallback(TextBookCallback textBookCallback) {
        this.textBookCallback = textBookCallback;
    }

    public void setVideoCourseCallback(VideoCourseCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    /**
     * Refresh outcomes arrive on onRefreshSuccess or onError and load-more outcomes on
     * onLoadMoreSuccess or onLoadMoreError, so callers can treat a new first page differently from
     * a further page.
     */
    public interface MusicCallback {
        void onRefreshSuccess(List<CurrentLearnMusic.DataBean> dataEntities);

        void onError(String errorMessage);

        void onLoadMoreSuccess(List<CurrentLearnMusic.DataBean> dataEntities);

        void onLoadMoreError(String errorMessage);
    }

    public interface TextBookCallback {
        void onRefreshSuccess(List<CurrentLearnTextBook.DataBean> dataEntities);

        void onError(String errorMessage);

        void onLoadMoreSuccess(List<CurrentLearnTextBook.DataBean> dataEntities);

        void onLoadMoreError(String errorMessage);

    }

    public interface VideoCourseCallback {
        void onRefreshSuccess(List<CurrentLearnVideoCourse.DataBean> dataEntities);

        void onError(String errorMessage);

        void onLoadMoreSuccess(List<CurrentLearnVideoCourse.DataBean> dataEntities);

        void onLoadMoreError(String errorMessage);

    }

}
