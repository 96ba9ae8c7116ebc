/*
 * Wraps the video-course network calls: each request method builds a parameter map with the
 * session token and its ids, sends it through ApiRequests, and reports the outcome through a
 * callback field for that request kind. The listener field is read when the reply arrives, not
 * when the request is sent, so it must be set before then, and a null listener drops the result
 * silently. Most handlers pass the data to onSuccess when the code is 0, the server message to
 * onFailure for any other code, AppConfig.noResponseText for a null reply and an error text for a
 * Volley error. The purchase request and the master detail error path differ, and the methods
 * named send... only cancel requests by tag through RequestManager2.
 */
package com.talvalio.videocourse.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.LibMasterChannelList;
import com.dorlelor.cm.models.LibTeachADetail;
import com.dorlelor.cm.models.LibTeachAItemList;
import com.dorlelor.cm.models.LibTeachAList;
import com.dorlelor.cm.models.LibVideoCourseDetail;
import com.dorlelor.cm.models.LibVideoCourseList;
import com.dorlelor.cm.models.LibVideoCourseResource;
import com.dorlelor.cm.models.MasterDetailModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCourseApi {
    /**
     * One listener per request kind; a setter replaces the previous one, so a given instance
     * reports each kind to one receiver at a time.
     */
    private TeachAListCallback teachAListListener;
    private VideoCourseListCallback videoCourseListListener;
    private MasterChannelCallback masterChannelListener;
    private MasterDetailCallback masterDetailListener;
    private TeachADetailCallback teachADetailListener;
    private TeachAItemCallback teachAItemListener;
    private VideoCourseDetailCallback videoCourseDetailListener;
    private VideoCourseResourceCallback videoCourseResourceListener;
    /**
     * Set by setBaseNetListener near the end of the class and read only by requestBaseNet.
     */
    private BaseNetCallback baseNetListener;


    /**
     * Each setter keeps the last listener given; passing null stops delivery for that request
     * kind.
     */
    public void setTeachAListListener(TeachAListCallback teachAListListener) {
        this.teachAListListener = teachAListListener;
    }

    public void setVideoCourseListListener(VideoCourseListCallback videoCourseListListener) {
        this.videoCourseListListener = videoCourseListListener;
    }

    public void setMasterDetailListener(MasterDetailCallback masterDetailListener) {
        this.masterDetailListener = masterDetailListener;
    }

    public void setTeachADetailListener(TeachADetailCallback teachADetailListener) {
        this.teachADetailListener = teachADetailListener;
    }

    public void setTeachAItemListener(TeachAItemCallback teachAItemListener) {
        this.teachAItemListener = teachAItemListener;
    }

    public void setVideoCourseDetailListener(VideoCourseDetailCallback videoCourseDetailListener) {
        this.videoCourseDetailListener = videoCourseDetailListener;
    }

    public void setVideoCourseResourceListener(VideoCourseResourceCallback videoCourseResourceListener) {
        this.videoCourseResourceListener = videoCourseResourceListener;
    }


    /**
     * 请求购买当前视频课程
     */
    public void requestBaseNet(String id) {
        // The token is read from UserSession when the request is built, not stored in this class.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("id", id);
        // Unlike the other requests, the reply is not checked for code 0: any non-null
        // BaseNetModel goes to onSuccess, and the caller inspects it.
        ApiRequests.buyVideoCourse(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (baseNetListener != null) {
                        baseNetListener.onSuccess(response);
                    }
                } else {
                    if (baseNetListener != null) {
                        // A null parsed reply is reported with AppConfig.noResponseText, not as a
                        // server error.
                        baseNetListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The listener is told before logging; getMessage may return null, which the
                // concatenation prints as "null".
                if (baseNetListener != null) {
                    baseNetListener.onFailure(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消请求名师列表
     */
    public void sendMasterListRequest() {
        // Sends nothing; it cancels requests tagged "app_get_master_list" and does not call
        // masterChannelListener from this class.
        RequestManager2.getInstance().cancelRequests("app_get_master_list");
    }

    /**
     * 取消请求视频课程详情 请求
     */
    public void sendVideoCourseDetailRequest() {
        // Cancels requests under the course detail tag; like the other cancel methods it takes no
        // id, so every pending request with that tag is affected.
        RequestManager2.getInstance().cancelRequests("app_get_video_course_detail");
    }

    /**
     * 取消请求视频课程列表 请求
     */
    public void sendVideoCourseListRequest() {
        RequestManager2.getInstance().cancelRequests("app_get_video_course_list");
    }

    /**
     * 取消请求视频课程附属资源列表
     */
    public void sendVideoCourseResourceListRequest() {
        RequestManager2.getInstance().cancelRequests("app_get_video_course_resource_list");
    }

    /**
     * 取消请求教A详情 请求
     */
    public void sendTeachingDetailRequest() {
        RequestManager2.getInstance().cancelRequests("app_get_teaching_detail");
    }

    /**
     * 取消请求教A列表 请求
     */
    public void sendTeachingSongListRequest() {
        // Cancels by the song list tag, which is the call made by requestTeachAItemList.
        RequestManager2.getInstance().cancelRequests("app_get_teaching_song_list");
    }

    /**
     * 请求名师频道列表
     */
    public void requestMasterChannelList(String category_id) {
        // category_id is put exactly as given; HashMap accepts a null value, so a null id is
        // stored too.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("category_id", category_id);
        ApiRequests.getMasterList(params,
                new Response.Listener<LibMasterChannelList>() {
                    @Override
                    public void onResponse(LibMasterChannelList response) {
                        if (response != null) {
                            // Code 0 is the only success code; any other code forwards
                            // getMessage() to onFailure.
                            if (response.getCode() == 0) {
                                if (masterChannelListener != null) {
                                    // getData() is a list of channel entries, the same type
                                    // MasterChannelAdapter.setMasterChannels takes.
                                    masterChannelListener.onSuccess(response.getData());
                                }
                            } else {
                                if (masterChannelListener != null) {
                                    masterChannelListener.onFailure(response.getMessage());
                                }
                            }
                        } else {
                            if (masterChannelListener != null) {
                                masterChannelListener.onFailure(AppConfig.noResponseText);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (masterChannelListener != null) {
                            masterChannelListener.onFailure(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    }
                });
    }

    /**
     * 请求名师频道详情
     */
    public void requestMasterDetail(String master_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("master_id", master_id);
        ApiRequests.getMasterDetail(params, new Response.Listener<MasterDetailModel>() {
            @Override
            public void onResponse(MasterDetailModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (masterDetailListener != null) {
                            masterDetailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (masterDetailListener != null) {
                            masterDetailListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (masterDetailListener != null) {
                        masterDetailListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This handler logs the whole VolleyError and reports
                // ApiRequests.errorMessage(volleyError) instead of the fixed
                // AppConfig.serverErrorText used by the other requests.
                LogUtils.e("tag", "volleyError:" + volleyError);
                if (masterDetailListener != null) {
                    masterDetailListener.onFailure(ApiRequests.errorMessage(volleyError));
                }

            }
        });
    }

    /**
     * 请求教A详情
     */
    public void requestTeachADetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("id", id);
        // Success passes one DataBean, not a list, to teachADetailListener.
        ApiRequests.getTeachingDetail(params, new Response.Listener<LibTeachADetail>() {
            @Override
            public void onResponse(LibTeachADetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (teachADetailListener != null) {
                            teachADetailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (teachADetailListener != null) {
                            teachADetailListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (teachADetailListener != null) {
                        teachADetailListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachADetailListener != null) {
                    teachADetailListener.onFailure(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 请求教A中细节节目歌曲列表
     */
    public void requestTeachAItemList(String teaching_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("teaching_id", teaching_id);
        // page is always sent as the fixed string "-1"; callers cannot choose a page.
        params.put("page", "-1");
        ApiRequests.getTeachingSongList(params, new Response.Listener<LibTeachAItemList>() {
            @Override
            public void onResponse(LibTeachAItemList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (teachAItemListener != null) {
                            // onSuccess gets the DataBean wrapper itself; the item adapters work
                            // on LibTeachAItemList.DataBean.ListBean entries.
                            teachAItemListener.onSuccess(response.getData());
                        }
                    } else {
                        if (teachAItemListener != null) {
                            teachAItemListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (teachAItemListener != null) {
                        teachAItemListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachAItemListener != null) {
                    teachAItemListener.onFailure(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 请求教A列表
     */
    public void requestTeachAList(String category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("category_id", category_id);
        // Sends the same fixed "-1" page value as requestTeachAItemList.
        params.put("page", "-1");
        ApiRequests.getTeachingList(params, new Response.Listener<LibTeachAList>() {
            @Override
            public void onResponse(LibTeachAList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (teachAListListener != null) {
                            teachAListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (teachAListListener != null) {
                            teachAListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (teachAListListener != null) {
                        teachAListListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (teachAListListener != null) {
                    teachAListListener.onFailure(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 请求视频课程详情
     */
    public void requestVideoCourseDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("id", id);
        ApiRequests.getVideoCourseDetail(params, new Response.Listener<LibVideoCourseDetail>() {
            @Override
            public void onResponse(LibVideoCourseDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (videoCourseDetailListener != null) {
                            videoCourseDetailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (videoCourseDetailListener != null) {
                            videoCourseDetailListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (videoCourseDetailListener != null) {
                        videoCourseDetailListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (videoCourseDetailListener != null) {
                    videoCourseDetailListener.onFailure(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }


    /**
     * 请求视频课程列表
     */
    public void requestVideoCourseList(String category_id, String master_id, String sub_category_id) {
        // All three keys are put on every call, even when a value is null; no branch leaves
        // master_id or sub_category_id out.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("category_id", category_id);
        params.put("master_id", master_id);
        params.put("sub_category_id", sub_category_id);
        ApiRequests.getVideoCourseList(params, new Response.Listener<LibVideoCourseList>() {
            @Override
            public void onResponse(LibVideoCourseList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (videoCourseListListener != null) {
                            // The success path hands over a List of course entries, while the
                            // detail requests pass a single DataBean.
                            videoCourseListListener.onSuccess(response.getData());
                        }
                    } else {
                        if (videoCourseListListener != null) {
                            videoCourseListListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (videoCourseListListener != null) {
                        videoCourseListListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (videoCourseListListener != null) {
                    videoCourseListListener.onFailure(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 请求视频课程相关资源列表
     */
    public void requestVideoCourseResource(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("id", id);
        ApiRequests.getVideoCourseResourceList(params, new Response.Listener<LibVideoCourseResource>() {
            @Override
            public void onResponse(LibVideoCourseResource response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (videoCourseResourceListener != null) {
                            // Handled like the detail requests: one DataBean on code 0, the server
                            // message otherwise.
                            videoCourseResourceListener.onSuccess(response.getData());
                        }
                    } else {
                        if (videoCourseResourceListener != null) {
                            videoCourseResourceListener.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (videoCourseResourceListener != null) {
                        videoCourseResourceListener.onFailure(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (videoCourseResourceListener != null) {
                    videoCourseResourceListener.onFailure(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * For a request whose listener is set when the reply arrives, exactly one of onSuccess or
     * onFailure is called, since Volley delivers either a response or an error.
     */
    public interface TeachAListCallback {
        void onSuccess(LibTeachAList.DataBean data);

        void onFailure(String message);
    }

    public interface MasterDetailCallback {
        void onSuccess(MasterDetailModel.DataBean data);

        void onFailure(String message);

    }

    public interface VideoCourseDetailCallback {
        void onSuccess(LibVideoCourseDetail.DataBean data);

        void onFailure(String message);
    }

    public interface VideoCourseListCallback {
        void onSuccess(List<LibVideoCourseList.DataBean> data);

        void onFailure(String message);
    }

    /**
     * Delivers a list; its setter, setMasterChannelListener, is near the end of the class next to
     * setBaseNetListener.
     */
    public interface MasterChannelCallback {
        void onSuccess(List<LibMasterChannelList.DataBean> data);

        void onFailure(String message);
    }

    public interface TeachADetailCallback {
        void onSuccess(LibTeachADetail.DataBean data);

        void onFailure(String message);
    }

    public interface TeachAItemCallback {
        void onSuccess(LibTeachAItemList.DataBean data);

        void onFailure(String message);
    }

    public interface VideoCourseResourceCallback {
        void onSuccess(LibVideoCourseResource.DataBean data);

        void onFailure(String message);
    }

    public void setBaseNetListener(BaseNetCallback baseNetListener) {
        this.baseNetListener = baseNetListener;
    }

    public void setMasterChannelListener(MasterChannelCallback masterChannelListener) {
        this.masterChannelListener = masterChannelListener;
    }

    /**
     * Receives the raw BaseNetModel because requestBaseNet neither unwraps nor checks a code.
     */
    public interface BaseNetCallback {
        void onSuccess(BaseNetModel data);

        void onFailure(String message);
    }
}
