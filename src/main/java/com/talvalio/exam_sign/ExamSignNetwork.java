/*
 * Sends exam sign-in requests through ApiRequests and turns each reply into a call on one of five
 * optional callbacks, one callback per request kind. Each request method builds a string parameter
 * map and passes a success listener and an error listener. The success listener first checks for a
 * null body, then for code 200: it reports the data on success and the server message otherwise,
 * and it reports AppConfig.noResponseText when the body is null. Transport failures report
 * ApiRequests.errorMessage. The callback field is read when the reply arrives, so whichever
 * callback is set at that moment is notified, and a null field drops the result.
 */
package com.talvalio.exam_sign;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.ExamActList;
import com.dorlelor.cm.models.ExamInfoCard;
import com.dorlelor.cm.models.ExamSearchFaceModel;
import com.dorlelor.cm.models.ExamStudentList;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试签到相关的网络请求，结果通过回调返回
 */

public class ExamSignNetwork {
    /**
     * Receives the outcome of signIn; it is left null until setSignCallback is called.
     */
    private SignCallback signCallback;
    private ActCallback actCallback;
    private CardCallback cardCallback;
    private StudentCallback studentCallback;
    private FaceCallback faceCallback;


    /**
     * Sends exam_id and user_id; success carries no payload, so onSuccess takes no arguments.
     */
    public void signIn(String examId, String studentId) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        params.put("user_id", studentId);
        ApiRequests.signInStudent(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel netModel) {
                if (netModel != null) {
                    // Only code 200 counts as success; any other code, such as 500, goes to
                    // onError with the server's message.
                    if (netModel.getCode() == 200) {
                        if (signCallback != null) {
                            signCallback.onSuccess();
                        }
                    } else {
                        if (signCallback != null) {
                            signCallback.onError(netModel.getMessage());
                        }
                    }
                } else {
                    // A reply that parsed to null is reported with the shared no-response text
                    // rather than a server message.
                    if (signCallback != null) {
                        signCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley delivers request failures here, for example timeouts or error HTTP
                // statuses; ApiRequests turns the error into a display message.
                if (signCallback != null) {
                    signCallback.onError(ApiRequests.errorMessage(error));
                }
            }
        });
    }

    /**
     * Takes no arguments: the teacher id is the current user's id from UserSession, sent as
     * signIn_teacher_id.
     */
    public void loadSignEvents() {
        Map<String, String> params = new HashMap<>();
        params.put("signIn_teacher_id", UserSession.getInstance().getUserId());
        ApiRequests.getExamActList(params, new Response.Listener<ExamActList>() {
            @Override
            public void onResponse(ExamActList actList) {
                if (actList != null) {
                    if (actList.getCode() == 200) {
                        if (actCallback != null) {
                            // Passes the event list exactly as returned, without filtering or
                            // copying.
                            actCallback.onSuccess(actList.getData());
                        }
                    } else {
                        if (actCallback != null) {
                            actCallback.onError(actList.getMessage());
                        }
                    }
                } else {
                    if (actCallback != null) {
                        actCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (actCallback != null) {
                    actCallback.onError(ApiRequests.errorMessage(error));
                }
            }
        });
    }

    /**
     * Sends exactly one identifying key besides exam_id; with isIdCard true the map is {exam_id,
     * idCard}, otherwise {exam_id, user_id}, both holding value.
     */
    public void loadInfoCard(String eventId, String value, boolean isIdCard) {
        Map<String, String> cardParams = new HashMap<>();
        cardParams.put("exam_id", eventId);
        if (isIdCard) {
            cardParams.put("idCard", value);
        } else {
            cardParams.put("user_id", value);
        }
        ApiRequests.getSignCardStatus(cardParams, new Response.Listener<ExamInfoCard>() {
            @Override
            public void onResponse(ExamInfoCard infoCard) {
                if (infoCard != null) {
                    if (infoCard.getCode() == 200) {

                        if (cardCallback != null) {
                            // Hands the card's data object to the caller; any check of the sign-in
                            // state it holds is left to the caller.
                            cardCallback.onSuccess(infoCard.getData());
                        }

                    } else {
                        if (cardCallback != null) {
                            cardCallback.onError(infoCard.getMessage());
                        }
                    }
                } else {
                    if (cardCallback != null) {
                        cardCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (cardCallback != null) {
                    cardCallback.onError(ApiRequests.errorMessage(error));
                }
            }
        });
    }

    /**
     * Requests the student list for one exam, keyed by exam_id.
     */
    public void loadStudents(String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", eventId);
        ApiRequests.getExamStudentList(params, new Response.Listener<ExamStudentList>() {
            @Override
            public void onResponse(ExamStudentList examStudentList) {
                if (examStudentList != null) {
                    if (examStudentList.getCode() == 200) {
                        if (studentCallback != null) {
                            studentCallback.onSuccess(examStudentList.getData());
                        }
                    } else {
                        if (studentCallback != null) {
                            studentCallback.onError(examStudentList.getMessage());
                        }
                    }
                } else {
                    if (studentCallback != null) {
                        studentCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (studentCallback != null) {
                    studentCallback.onError(ApiRequests.errorMessage(error));
                }
            }
        });
    }

    /**
     * The event id is sent as GroupId; the face data can come as image content, as a URL, or as
     * both.
     */
    public void searchFace(String eventId, String image, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", eventId);
        // TextUtils.isEmpty treats null and "" alike, so an empty image or url is left out rather
        // than sent blank; if both are empty, only GroupId is sent.
        if (!TextUtils.isEmpty(image)) {
            params.put("Image", image);
        }
        if (!TextUtils.isEmpty(url)) {
            params.put("Url", url);
        }
        ApiRequests.searchFaces(params, new Response.Listener<ExamSearchFaceModel>() {
            @Override
            public void onResponse(ExamSearchFaceModel faceModel) {
                if (faceModel != null) {
                    if (faceModel.getCode() == 200) {
                        if (faceCallback != null) {
                            faceCallback.onSuccess(faceModel.getData());
                        }
                    } else {
                        if (faceCallback != null) {
                            faceCallback.onError(faceModel.getMessage());
                        }
                    }
                } else {
                    if (faceCallback != null) {
                        faceCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (faceCallback != null) {
                    faceCallback.onError(ApiRequests.errorMessage(error));
                }
            }
        });
    }

    /**
     * Each setter replaces the previous callback of its kind, so one listener per request kind
     * receives results.
     */
    public void setActCallback(ActCallback actCallback) {
        this.actCallback = actCallback;
    }

    public void setCardCallback(CardCallback cardCallback) {
        this.cardCallback = cardCallback;
    }

    public void setSignCallback(SignCallback signCallback) {
        this.signCallback = signCallback;
    }

    public void setFaceCallback(FaceCallback faceCallback) {
        this.faceCallback = faceCallback;
    }

    public void setStudentCallback(StudentCallback studentCallback) {
        this.studentCallback = studentCallback;
    }

    /**
     * Every callback interface pairs a typed onSuccess with an onError that receives a display
     * message.
     */
    public interface ActCallback {
        void onSuccess(List<ExamActList.DataBean> events);

        void onError(String errorMessage);
    }

    public interface CardCallback {
        void onSuccess(ExamInfoCard.DataBean cardData);

        void onError(String errorMessage);
    }

    public interface SignCallback {
        void onSuccess();

        void onError(String errorMessage);
    }

    public interface StudentCallback {
        void onSuccess(ExamStudentList.DataBean dataBean);

        void onError(String errorMessage);
    }

    public interface FaceCallback {
        void onSuccess(ExamSearchFaceModel.DataBean dataBean);

        void onError(String errorMessage);
    }

}
