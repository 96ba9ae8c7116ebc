/*
 * Wraps the teaching-content endpoints of ApiRequests behind one stored callback per result kind.
 * Each load method builds a string map holding the session token plus its own key, hands it to
 * ApiRequests with an inline success listener and error listener, and those listeners send the
 * outcome to whichever callback field is set when the response arrives. A response with code 0
 * passes on its data, any other code passes on the server message, a null response gives
 * AppConstants.noResponseText and a Volley error gives AppConstants.serverErrorText. Set the
 * matching listener before loading, because a result with no listener set is dropped.
 */
package com.talvalio.manager_common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.constants.AppConstants;
import com.dorlelor.cm.models.LibTeachCategoryList;
import com.dorlelor.cm.models.LibTeachTextBookAudioList;
import com.dorlelor.cm.models.LibTeachTextBookDetail;
import com.dorlelor.cm.models.LibTeachTextBookList;
import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.cm.models.LibTeachTextBookThirdList;
import com.dorlelor.cm.models.LibTeachTextBookTrainList;
import com.dorlelor.cm.models.LibVideoSubCategoryList;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教学内容
 */

public class TeachContentManager {

    /**
     * One slot per result kind, each holding at most one callback. A later setter call replaces
     * the earlier callback. Every pending request of that kind reports to whatever is stored when
     * its response lands, not when it was sent. All slots start null, and a null slot means the
     * result is silently dropped.
     */
    private CategoryListCallback categoryListener;
    private SubListCallback subListener;
    private VideoSubListCallback videoSubListener;
    private AudioListCallback audioListener;
    private DetailCallback detailListener;
    private TextBookListCallback textBookListener;
    private TrainListCallback trainListener;
    private ThirdListCallback thirdListener;

    /**
     * Passing null here stops later detail results from being delivered, including those of
     * requests already in flight.
     */
    public void setDetailListener(DetailCallback detailListener) {
        this.detailListener = detailListener;
    }

    public void setTextBookListener(TextBookListCallback textBookListener) {
        this.textBookListener = textBookListener;
    }

    public void setThirdListener(ThirdListCallback thirdListener) {
        this.thirdListener = thirdListener;
    }

    public void setTrainListener(TrainListCallback trainListener) {
        this.trainListener = trainListener;
    }

    /**
     * Fetches the sub-category list for a content type and reports to subListener. The token is
     * read from UserSession on every call, so each request carries whatever token the session
     * holds at that moment.
     */
    public void loadSubList(int contentTypeId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        // The int is converted to its decimal text because the parameter map only holds strings;
        // for example, 3 becomes "3".
        hashMap.put("content_type_id", contentTypeId + "");
        ApiRequests.getSubCategoryList(hashMap, new Response.Listener<LibTeachTextBookSubList>() {
            @Override
            public void onResponse(LibTeachTextBookSubList response) {
                // Three outcomes are told apart here: a null response, a server-reported failure
                // and a success. Each one ends in exactly one callback, provided a listener is
                // set.
                if (response != null) {
                    // Code 0 is the only value treated as success. Any other code, including a
                    // negative one, goes to onFailure with the server's own message.
                    if (response.getCode() == 0) {
                        if (subListener != null)
                            subListener.onSuccess(response.getData());
                    } else {
                        if (subListener != null)
                            subListener.onFailure(response.getMessage());
                    }
                } else {
                    // A null parsed body gets the shared no-response text, because there is no
                    // server message to pass on.
                    if (subListener != null)
                        subListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All transport failures map to the same generic server-error text. The
                // VolleyError detail only goes to the log, and the log call runs after the
                // callback returns.
                if (subListener != null)
                    subListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Fetches the level below a sub-category and sends the id string unchanged as sub_category_id.
     * Results are handled the same way as in loadSubList but go to thirdListener.
     */
    public void loadThirdList(String subCategoryId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("sub_category_id", subCategoryId);
        ApiRequests.getSubSubCategoryList(hashMap, new Response.Listener<LibTeachTextBookThirdList>() {
            @Override
            public void onResponse(LibTeachTextBookThirdList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (thirdListener != null)
                            thirdListener.onSuccess(response.getData());
                    } else {
                        if (thirdListener != null)
                            thirdListener.onFailure(response.getMessage());
                    }
                } else {
                    if (thirdListener != null)
                        thirdListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (thirdListener != null)
                    thirdListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Despite its name, this method sends nothing. It only asks RequestManager to cancel requests
     * carrying this tag. The same is true of the five methods below, each with its own tag.
     */
    public void requestSubCategoryList() {
        //取消请求
        RequestManager.getInstance().cancelRequests("app_get_sub_category_list");
    }

    public void requestCategoryList() {
        //取消请求
        RequestManager.getInstance().cancelRequests("app_get_category_list");
    }

    public void requestTextBookAudioList() {
        //取消请求
        RequestManager.getInstance().cancelRequests("app_get_textbook_audio_list");
    }

    public void requestTextBookDetail() {
        //取消请求
        RequestManager.getInstance().cancelRequests("app_get_textbook_detail");
    }

    public void requestTextBookList() {
        //取消请求
        RequestManager.getInstance().cancelRequests("app_get_textbook_list");
    }

    public void requestTextBookTrainList() {
        //取消请求
        RequestManager.getInstance().cancelRequests("app_get_textbook_train_list");
    }

    /**
     * Loads the top-level categories. Only the token is sent, with no id parameter.
     */
    public void loadCategories() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        ApiRequests.getCategoryList(hashMap, new Response.Listener<LibTeachCategoryList>() {
            @Override
            public void onResponse(LibTeachCategoryList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (categoryListener != null)
                            categoryListener.onSuccess(response.getData());
                    } else {
                        if (categoryListener != null)
                            categoryListener.onFailure(response.getMessage());
                    }
                } else {
                    if (categoryListener != null)
                        categoryListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (categoryListener != null)
                    categoryListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Loads the audio list for the given id. It uses the same three-way outcome handling as the
     * other loads and delivers to audioListener.
     */
    public void loadAudioList(String id) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("id", id);
        ApiRequests.getTextbookAudioList(hashMap, new Response.Listener<LibTeachTextBookAudioList>() {
            @Override
            public void onResponse(LibTeachTextBookAudioList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (audioListener != null)
                            audioListener.onSuccess(response.getData());
                    } else {
                        if (audioListener != null)
                            audioListener.onFailure(response.getMessage());
                    }
                } else {
                    if (audioListener != null)
                        audioListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (audioListener != null)
                    audioListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Unlike the other loads, success here hands over a single DataBean rather than a list,
     * matching DetailCallback.
     */
    public void loadDetail(String id) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("id", id);
        ApiRequests.getTextbookDetail(hashMap, new Response.Listener<LibTeachTextBookDetail>() {
            @Override
            public void onResponse(LibTeachTextBookDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (detailListener != null)
                            detailListener.onSuccess(response.getData());
                    } else {
                        if (detailListener != null)
                            detailListener.onFailure(response.getMessage());
                    }
                } else {
                    if (detailListener != null)
                        detailListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detailListener != null)
                    detailListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Sends the category key as category_id. loadVideoSubCategories uses the same key name but a
     * different endpoint and a different listener, so their results never cross.
     */
    public void loadTextBookList(String categoryId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("category_id", categoryId);
        ApiRequests.getTextbookList(hashMap, new Response.Listener<LibTeachTextBookList>() {
            @Override
            public void onResponse(LibTeachTextBookList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (textBookListener != null)
                            textBookListener.onSuccess(response.getData());
                    } else {
                        if (textBookListener != null)
                            textBookListener.onFailure(response.getMessage());
                    }
                } else {
                    if (textBookListener != null)
                        textBookListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (textBookListener != null)
                    textBookListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Loads the train list for an id. A failure from any branch reaches trainListener.onFailure,
     * and nothing is delivered when that listener is null.
     */
    public void loadTrainList(String id) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("id", id);
        ApiRequests.getTextbookTrainList(hashMap, new Response.Listener<LibTeachTextBookTrainList>() {
            @Override
            public void onResponse(LibTeachTextBookTrainList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (trainListener != null)
                            trainListener.onSuccess(response.getData());
                    } else {
                        if (trainListener != null)
                            trainListener.onFailure(response.getMessage());
                    }
                } else {
                    if (trainListener != null)
                        trainListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (trainListener != null)
                    trainListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Loads the video sub-categories for a category. The handling is identical to the other loads,
     * with results going to videoSubListener.
     */
    public void loadVideoSubCategories(String categoryId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("category_id", categoryId);
        ApiRequests.getVideoSubCategoryList(hashMap, new Response.Listener<LibVideoSubCategoryList>() {
            @Override
            public void onResponse(LibVideoSubCategoryList response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (videoSubListener != null)
                            videoSubListener.onSuccess(response.getData());
                    } else {
                        if (videoSubListener != null)
                            videoSubListener.onFailure(response.getMessage());
                    }
                } else {
                    if (videoSubListener != null)
                        videoSubListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (videoSubListener != null)
                    videoSubListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * Setters for the remaining slots. Like the setters above, they may be called at any time, and
     * a null argument detaches the listener.
     */
    public void setCategoryListener(CategoryListCallback categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setSubListener(SubListCallback subListener) {
        this.subListener = subListener;
    }

    public void setVideoSubListener(VideoSubListCallback videoSubListener) {
        this.videoSubListener = videoSubListener;
    }

    public void setAudioListener(AudioListCallback audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Every callback interface pairs onSuccess with onFailure(String). The string is either the
     * server's message or one of the two AppConstants texts.
     */
    public interface CategoryListCallback {
        void onSuccess(List<LibTeachCategoryList.DataBean> data);

        void onFailure(String msg);
    }

    public interface SubListCallback {
        void onSuccess(List<LibTeachTextBookSubList.DataBean> data);

        void onFailure(String msg);
    }

    public interface ThirdListCallback {
        void onSuccess(List<LibTeachTextBookThirdList.DataBean> data);

        void onFailure(String msg);
    }

    public interface VideoSubListCallback {
        void onSuccess(List<LibVideoSubCategoryList.DataBean> data);

        void onFailure(String msg);
    }

    public interface AudioListCallback {
        void onSuccess(List<LibTeachTextBookAudioList.DataBean> data);

        void onFailure(String msg);
    }

    /**
     * The only callback that takes a single DataBean. The list callbacks receive whatever getData
     * returns, including null or an empty list, because no check is made before delivery.
     */
    public interface DetailCallback {
        void onSuccess(LibTeachTextBookDetail.DataBean data);

        void onFailure(String msg);
    }

    public interface TextBookListCallback {
        void onSuccess(List<LibTeachTextBookList.DataBean> data);

        void onFailure(String msg);
    }

    public interface TrainListCallback {
        void onSuccess(List<LibTeachTextBookTrainList.DataBean> data);

        void onFailure(String msg);
    }
}
