/*
 * Sends four exam-photo requests: it creates an order for a file name, uploads an encoded image,
 * fetches a money value, and fetches data for an order number. Each reply is turned into a call on
 * one of four listener interfaces. Each public request method builds a string map of parameters
 * and hands it to ApiRequests with a success listener and an error listener, then returns at once.
 * The result arrives later through the callback held in the matching field. Every success listener
 * runs the same three checks, and only a reply that passes all of them reaches onSuccess. The
 * listeners read the callback fields when a reply arrives, not when the request is made.
 */
package com.talvalio.exam_photo.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.CreateExamPhotoModel;
import com.dorlelor.cm.models.CreateExamPhotoMoney;
import com.dorlelor.cm.models.CreateExamPhotoOrder;
import com.dorlelor.cm.models.CreateExamPhotoWithoutWaterMark;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.device.ImageEncoder;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one callback per request kind. Several requests can be in flight at once, but two
 * overlapping calls to the same method both report to the same single callback.
 */
public class ExamPhotoApi {

    /**
     * Each field stays null until its setter runs. While a field is null, successful replies for
     * that request are discarded, and network errors are only logged.
     */
    private OrderCallback orderCallback;
    private ModelCallback modelCallback;
    private MoneyCallback moneyCallback;
    private WatermarkCallback watermarkCallback;

    /**
     * Sends fileName together with the session user id under "user_id". A successful reply hands
     * the whole order data object to orderCallback.
     */
    public void requestOrder(String fileName) {
        Map<String, String> map = new HashMap<>();
        map.put("file_name", fileName);
        map.put("user_id", UserSession.getInstance().getUserId());
        ApiRequests.createExamPhotoOrder(
                map, new Response.Listener<CreateExamPhotoOrder>() {
                    @Override
                    public void onResponse(CreateExamPhotoOrder response) {
                        // The checks run outermost first. No reply gives noResponseText, a code
                        // other than 200 passes the reply's own message, and a 200 reply with no
                        // data gives emptyDataText. The other three request methods repeat this
                        // order.
                        if (response != null) {
                            if (response.getCode() == 200) {
                                CreateExamPhotoOrder.DataBean data = response.getData();
                                if (data != null) {
                                    if (orderCallback != null) {
                                        orderCallback.onSuccess(data);
                                    }
                                } else {
                                    if (orderCallback != null) {
                                        orderCallback.onError(AppConfig.emptyDataText);
                                    }
                                }

                            } else {
                                if (orderCallback != null) {
                                    orderCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (orderCallback != null) {
                                orderCallback.onError(AppConfig.noResponseText);
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // The same errorMessage text goes to the callback and to the log, so the
                        // log entry is written even when no callback is set.
                        if (orderCallback != null) {
                            orderCallback.onError(ApiRequests.errorMessage(e));
                        }
                        LogUtils.e("tag", ApiRequests.errorMessage(e));
                    }

                });
    }

    /**
     * Sends the user id under "userid", which is spelled differently from the "user_id" key in
     * requestOrder. Each map's keys are sent exactly as written.
     */
    public void uploadImage(String imagePath) {
        Map<String, String> map = new HashMap<>();
        String userId = UserSession.getInstance().getUserId();
        map.put("userid", userId);
        // encodeImage runs synchronously on the calling thread before the request is handed to
        // ApiRequests, so encoding a large file holds up the caller.
        String encodedImage = ImageEncoder.encodeImage(imagePath, "png");
        map.put("image", encodedImage);
        ApiRequests.makeExamPhoto(
                map, new Response.Listener<CreateExamPhotoModel>() {
                    @Override
                    public void onResponse(CreateExamPhotoModel response) {
                        if (response != null) {
                            if (response.getCode() == 200) {
                                CreateExamPhotoModel.DataBean data = response.getData();
                                if (data != null) {
                                    if (modelCallback != null) {
                                        modelCallback.onSuccess(data);
                                    }
                                } else {
                                    if (modelCallback != null) {
                                        modelCallback.onError(AppConfig.emptyDataText);
                                    }
                                }

                            } else {
                                if (modelCallback != null) {
                                    modelCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (modelCallback != null) {
                                modelCallback.onError(AppConfig.noResponseText);
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (modelCallback != null) {
                            modelCallback.onError(ApiRequests.errorMessage(e));
                        }
                        LogUtils.e("tag", ApiRequests.errorMessage(e));
                    }

                });
    }

    /**
     * Sends an empty parameter map, so this request carries no user id or order number of its own.
     */
    public void fetchMoney() {
        Map<String, String> map = new HashMap<>();
        ApiRequests.getPhotoMoney(
                map, new Response.Listener<CreateExamPhotoMoney>() {
                    @Override
                    public void onResponse(CreateExamPhotoMoney response) {
                        if (response != null) {
                            if (response.getCode() == 200) {
                                CreateExamPhotoMoney.DataBean data = response.getData();
                                if (data != null) {
                                    if (moneyCallback != null) {
                                        // Only the money string from the data object is passed on,
                                        // so MoneyCallback never receives the other fields of the
                                        // reply.
                                        moneyCallback.onSuccess(data.getMoney());
                                    }
                                } else {
                                    if (moneyCallback != null) {
                                        moneyCallback.onError(AppConfig.emptyDataText);
                                    }
                                }

                            } else {
                                if (moneyCallback != null) {
                                    moneyCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (moneyCallback != null) {
                                moneyCallback.onError(AppConfig.noResponseText);
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // This listener logs before calling the callback, the reverse of the other
                        // three error listeners. The message text is the same either way.
                        LogUtils.e("tag", ApiRequests.errorMessage(e));
                        if (moneyCallback != null) {
                            moneyCallback.onError(ApiRequests.errorMessage(e));
                        }
                    }

                });
    }

    /**
     * Sends orderNo under "order_no" and passes the returned data object unchanged to
     * watermarkCallback.
     */
    public void fetchWithoutWatermark(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        ApiRequests.getPhotoWithoutWatermark(
                map, new Response.Listener<CreateExamPhotoWithoutWaterMark>() {
                    @Override
                    public void onResponse(CreateExamPhotoWithoutWaterMark response) {
                        if (response != null) {
                            if (response.getCode() == 200) {
                                CreateExamPhotoWithoutWaterMark.DataBean data = response.getData();
                                if (data != null) {
                                    if (watermarkCallback != null) {
                                        watermarkCallback.onSuccess(data);
                                    }
                                } else {
                                    if (watermarkCallback != null) {
                                        watermarkCallback.onError(AppConfig.emptyDataText);
                                    }
                                }

                            } else {
                                if (watermarkCallback != null) {
                                    watermarkCallback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (watermarkCallback != null) {
                                watermarkCallback.onError(AppConfig.noResponseText);
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        if (watermarkCallback != null) {
                            watermarkCallback.onError(ApiRequests.errorMessage(e));
                        }
                        LogUtils.e("tag", ApiRequests.errorMessage(e));
                    }

                });
    }

    /**
     * Replacing the callback while a request is in flight redirects that request's result to the
     * new callback, because the listeners read the field only when the reply arrives.
     */
    public void setOrderCallback(OrderCallback callback) {
        orderCallback = callback;
    }

    /**
     * Each reply or Volley error for requestOrder leads to exactly one of these two calls,
     * provided a callback is set at that moment.
     */
    public interface OrderCallback {
        void onSuccess(CreateExamPhotoOrder.DataBean data);

        void onError(String msg);
    }

    public void setModelCallback(ModelCallback callback) {
        modelCallback = callback;
    }

    public interface ModelCallback {
        void onSuccess(CreateExamPhotoModel.DataBean data);

        void onError(String msg);
    }

    public void setMoneyCallback(MoneyCallback callback) {
        moneyCallback = callback;
    }

    /**
     * onSuccess receives the money value as the reply's string, unparsed.
     */
    public interface MoneyCallback {
        void onSuccess(String money);

        void onError(String msg);
    }

    public void setWatermarkCallback(WatermarkCallback callback) {
        watermarkCallback = callback;
    }

    public interface WatermarkCallback {
        void onSuccess(CreateExamPhotoWithoutWaterMark.DataBean data);

        void onError(String msg);
    }
}
