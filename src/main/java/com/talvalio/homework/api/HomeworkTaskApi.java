/*
 * Sends five requests about doing homework and anonymous evaluation: the teaching categories of a
 * class, the evaluation questions for a category, the anonymous answers, the homework to do for a
 * message, and a finished homework form. Each follows one shape: a parameter map, an ApiRequests
 * call, and a listener field chosen per request. That listener receives getData() on code 0, the
 * server message on other codes, and AppConfig.noResponseText on a null body. submitHomeworkForm
 * is the only one that takes a ready map instead of building one. cancelRequests stops requests by
 * tag through RequestManager2.
 */
package com.talvalio.homework.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.AnonymousEvaluationQuestionModel;
import com.dorlelor.cm.models.ClassTeachCategoryModel;
import com.dorlelor.cm.models.LibDoingHomeWork;
import com.dorlelor.cm.models.SubmitHWModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 做作业、提交作业与匿名评价相关的网络请求
 */

public class HomeworkTaskApi {
    /**
     * Each interface is used by exactly one request method, but the names do not line up.
     * HomeworkSubmitCallback serves submitHomeworkForm, and WorkSubmitCallback serves
     * submitHomework.
     */
    public interface DoingCallback {
        void onSuccess(LibDoingHomeWork.DataBean data);
        void onError(String msg);
    }

    public interface HomeworkSubmitCallback {
        void onSuccess(SubmitHWModel.DataBean data);
        void onError(String msg);
    }

    public interface QuestionCallback {
        void onSuccess(List<AnonymousEvaluationQuestionModel.DataBean> data);
        void onError(String msg);
    }

    public interface WorkSubmitCallback {
        void onSuccess();
        void onError(String msg);
    }

    public interface CategoryCallback {
        void onSuccess(ClassTeachCategoryModel.DataBean data);
        void onError(String msg);
    }

    /**
     * Each field is read when the response arrives, and a null listener means the result is
     * dropped without any report.
     */
    private DoingCallback doingListener;
    public void setDoingListener(DoingCallback doingListener) {
        this.doingListener = doingListener;
    }

    private HomeworkSubmitCallback submitListener;
    public void setSubmitListener(HomeworkSubmitCallback submitListener) {
        this.submitListener = submitListener;
    }

    private QuestionCallback questionListener;
    public void setQuestionListener(QuestionCallback questionListener) {
        this.questionListener = questionListener;
    }

    private WorkSubmitCallback workSubmitListener;
    public void setWorkSubmitListener(WorkSubmitCallback workSubmitListener) {
        this.workSubmitListener = workSubmitListener;
    }

    private CategoryCallback categoryListener;
    public void setCategoryListener(CategoryCallback categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Loads the teaching-category data for a class through getClassEducation. class_id is the only
     * key sent besides the token.
     */
    public void loadTeachCategories(String classId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("class_id", classId);
        ApiRequests.getClassEducation(
                paramMap,
                new Response.Listener<ClassTeachCategoryModel>() {
                    @Override
                    public void onResponse(ClassTeachCategoryModel response) {
                        // response.getData() goes to categoryListener without any check on its
                        // contents.
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (categoryListener != null) {
                                    categoryListener.onSuccess(response.getData());
                                }
                            } else {
                                if (categoryListener != null) {
                                    categoryListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (categoryListener != null) {
                                categoryListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error is logged first. The listener then receives
                        // ApiRequests.errorMessage(volleyError), as in loadEvaluationQuestions and
                        // submitHomework.
                        LogUtils.e("tag", "volleyError:" + volleyError);

                        if (categoryListener != null) {
                            categoryListener.onError(ApiRequests.errorMessage(volleyError));
                        }
                    }
                }
        );
    }

    /**
     * Fetches the anonymous evaluation questions for one education category. The list from
     * getData() goes to questionListener without an emptiness check, so an empty list counts as
     * success.
     */
    public void loadEvaluationQuestions(String educationCategoryId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("education_category_id", educationCategoryId);
        ApiRequests.getAnonymousQuestion(
                paramMap,
                new Response.Listener<AnonymousEvaluationQuestionModel>() {
                    @Override
                    public void onResponse(AnonymousEvaluationQuestionModel response) {
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (questionListener != null) {
                                    questionListener.onSuccess(response.getData());
                                }
                            } else {
                                if (questionListener != null) {
                                    questionListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (questionListener != null) {
                                questionListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.e("tag", "volleyError:" + volleyError);

                        if (questionListener != null) {
                            questionListener.onError(ApiRequests.errorMessage(volleyError));
                        }
                    }
                }
        );
    }

    /**
     * Posts anonymous answers as one JSON string through commitAnonymousAnswer. The method does
     * not build or check answer_json; it forwards the caller's text as a single form value.
     * Results go to workSubmitListener, not submitListener.
     */
    public void submitHomework(String classId, String answerJson) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserSession.getInstance().getToken());
        paramsMap.put("class_id", classId);
        paramsMap.put("answer_json", answerJson);
        ApiRequests.commitAnonymousAnswer(
                paramsMap,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel response) {
                        if (response != null) {
                            // Only the response code matters here; a code of 0 calls the
                            // no-argument onSuccess.
                            if (response.getCode() == 0) {
                                if (workSubmitListener != null) {
                                    workSubmitListener.onSuccess();
                                }
                            } else {
                                if (workSubmitListener != null) {
                                    workSubmitListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (workSubmitListener != null) {
                                workSubmitListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.e("tag", "volleyError:" + volleyError);

                        if (workSubmitListener != null) {
                            workSubmitListener.onError(ApiRequests.errorMessage(volleyError));
                        }
                    }
                }
        );
    }

    /**
     * Loads the homework to be done for a message id through getHomeworkInfo, keyed by msg_id.
     */
    public void loadDoingHomework(String msgId) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", UserSession.getInstance().getToken());
        dataMap.put("msg_id", msgId);
        ApiRequests.getHomeworkInfo(
                dataMap,
                new Response.Listener<LibDoingHomeWork>() {
                    @Override
                    public void onResponse(LibDoingHomeWork response) {
                        // The null check comes first here, but the outcome matches the other
                        // methods. A null body gives noResponseText, code 0 gives onSuccess with
                        // getData(), and other codes give the server message.
                        if (response == null) {
                            if (doingListener != null) {
                                doingListener.onError(AppConfig.noResponseText);
                            }
                        } else {
                            int code = response.getCode();
                            if (code == 0) {
                                if (doingListener != null) {
                                    doingListener.onSuccess(response.getData());
                                }
                            } else {
                                if (doingListener != null) {
                                    doingListener.onError(response.getMessage());
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport errors become the fixed AppConfig.serverErrorText, unlike the
                        // three methods above that use ApiRequests.errorMessage.
                        if (doingListener != null) {
                            doingListener.onError(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    }
                }
        );
    }

    /**
     * Sends a caller-built parameter map unchanged through submitHomeworkVideo. Unlike every other
     * method here, it adds no token or other key of its own.
     */
    public void submitHomeworkForm(Map<String, String> paramsMap) {
        ApiRequests.submitHomeworkVideo(
                paramsMap,
                new Response.Listener<SubmitHWModel>() {
                    @Override
                    public void onResponse(SubmitHWModel response) {
                        // Code 0 passes SubmitHWModel data to submitListener, the
                        // HomeworkSubmitCallback.
                        if (response != null) {
                            if (response.getCode() == 0) {
                                if (submitListener != null) {
                                    submitListener.onSuccess(response.getData());
                                }
                            } else {
                                if (submitListener != null) {
                                    submitListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (submitListener != null) {
                                submitListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A transport failure reports only the fixed text; the Volley message is
                        // logged afterwards.
                        if (submitListener != null) {
                            submitListener.onError(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    }
                }
        );
    }

    /**
     * Cancels whatever RequestManager2 holds under the tag "app_sub_homework_video". No method in
     * this class sets a tag on the requests it sends.
     */
    public void cancelRequests() {
        RequestManager2.getInstance().cancelRequests("app_sub_homework_video");
    }
}
