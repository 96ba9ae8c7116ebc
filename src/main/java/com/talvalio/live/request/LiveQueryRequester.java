/*
 * Sends live-related queries (price, recommended labels, keyword search and label search) and
 * reports each outcome to a listener held in a field. Each load method builds a parameter map with
 * the session token plus any query value. It passes the map to ApiRequests with a success callback
 * and an error callback, and those callbacks pick the listener method to call. Listeners are read
 * when a response arrives, not when the request is sent, so a listener set or replaced in between
 * receives the result, and a null listener drops it silently. Keyword search and label search both
 * report to the same search listener.
 */
package com.talvalio.live.request;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LivePriceNumb;
import com.dorlelor.cm.models.LiveSearchResultModel;
import com.dorlelor.cm.models.RecommendLabelModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveQueryRequester {
    /**
     * Each field is the single receiver for its request type; its setter replaces it, and nothing
     * here clears it.
     */
    private PriceListener priceListener;
    private LabelListener labelListener;
    private SearchResultListener searchListener;

    public interface PriceListener {
        void onPriceLoaded(int price);

        void onError(String errorMessage);
    }

    public interface LabelListener {

        void onLabelsLoaded(List<RecommendLabelModel.DataBean> data);

        void onError(String errorMessage);

    }

    public interface SearchResultListener {
        void onSearchResult(List<LiveSearchResultModel.DataBean> data);

        void onError(String errorMessage);
    }

    /**
     * Success is judged only by a non-null data object, not by a response code. Data present
     * yields its price number, null data yields the empty-data text, and a null model yields the
     * no-response text.
     */
    public void loadPrice() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getLivePriceNumb(params, new Response.Listener<LivePriceNumb>() {
            @Override
            public void onResponse(LivePriceNumb model) {
                if (model != null) {
                    LivePriceNumb.DataBean data = model.getData();
                    if (data != null) {
                        if (priceListener != null)
                            priceListener.onPriceLoaded(data.getPrice_num());
                    } else {
                        if (priceListener != null)
                            priceListener.onError(AppConfig.emptyDataText);
                    }
                } else {
                    if (priceListener != null)
                        priceListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the other requests in this class, failures are turned into text by
                // ApiRequests.errorMessage rather than by a fixed network or server message.
                if (priceListener != null)
                    priceListener.onError(ApiRequests.errorMessage(volleyError));
            }
        });
    }

    /**
     * Code 0 passes the label list through as returned, even if it is null or empty; any other
     * code forwards the server's message as the error.
     */
    public void loadLabels() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getLiveLabelRecommend(params, new Response.Listener<RecommendLabelModel>() {
            @Override
            public void onResponse(RecommendLabelModel model) {
                if (model != null) {
                    if (model.getCode() == 0) {
                        if (labelListener != null)
                            labelListener.onLabelsLoaded(model.getData());
                    } else {
                        if (labelListener != null)
                            labelListener.onError(model.getMessage());
                    }
                } else {
                    if (labelListener != null)
                        labelListener.onError(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                // A missing connection gets the network-error text; any other Volley failure, such
                // as a timeout or an HTTP error status, gets the server-error text.
                if (volleyError instanceof NoConnectionError) {
                    if (labelListener != null)
                        labelListener.onError(AppConfig.networkErrorText);
                } else {
                    if (labelListener != null)
                        labelListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Sends the content unchanged under name_content. Codes are handled as in loadLabels, with
     * results going to the search listener.
     */
    public void searchLives(final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("name_content", content);
        ApiRequests.searchLiveKeywords(params, new Response.Listener<LiveSearchResultModel>() {
            @Override
            public void onResponse(LiveSearchResultModel model) {
                if (model != null) {
                    if (model.getCode() == 0) {
                        if (searchListener != null)
                            searchListener.onSearchResult(model.getData());
                    } else {
                        if (searchListener != null)
                            searchListener.onError(model.getMessage());
                    }
                } else {
                    if (searchListener != null)
                        searchListener.onError(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (searchListener != null)
                        searchListener.onError(AppConfig.networkErrorText);
                } else {
                    if (searchListener != null)
                        searchListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Same flow as searchLives, but the filter is sent as label_id. Both methods report to the
     * search listener, so a caller running both at once cannot tell which request a result belongs
     * to.
     */
    public void loadLabelLives(String label) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("label_id", label);
        ApiRequests.searchLiveLabel(params, new Response.Listener<LiveSearchResultModel>() {
            @Override
            public void onResponse(LiveSearchResultModel model) {
                if (model != null) {
                    if (model.getCode() == 0) {
                        if (searchListener != null)
                            searchListener.onSearchResult(model.getData());
                    } else {
                        if (searchListener != null)
                            searchListener.onError(model.getMessage());
                    }
                } else {
                    if (searchListener != null)
                        searchListener.onError(AppConfig.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.logError("tag","volleyError:"+volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (searchListener != null)
                        searchListener.onError(AppConfig.networkErrorText);
                } else {
                    if (searchListener != null)
                        searchListener.onError(AppConfig.serverErrorText);
                }
            }
        });
    }

    public void setPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
    }

    public void setLabelListener(LabelListener labelListener) {
        this.labelListener = labelListener;
    }

    /**
     * Shared by searchLives and loadLabelLives.
     */
    public void setSearchListener(SearchResultListener searchListener) {
        this.searchListener = searchListener;
    }
}
