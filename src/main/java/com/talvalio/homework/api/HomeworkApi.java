/*
 * Sends seven homework requests through ApiRequests: completed homework, its detail, its comments,
 * a new comment, a like toggle on a comment or on the homework, and a teacher's correction. Each
 * method builds a string map starting with the session token and passes it to an ApiRequests
 * method with a success listener and an error listener. The typed result goes to the one listener
 * field of its kind, which callers set beforehand through the matching setter. Code 0 calls
 * onSuccess with getData(), any other code calls onError with the server message, and a null body
 * reports AppConfig.noResponseText.
 */
package com.talvalio.homework.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.CompleteHWModel;
import com.dorlelor.cm.models.LibCompleteHWDetail;
import com.dorlelor.cm.models.LibHWCommentPraiseOrNo;
import com.dorlelor.cm.models.LibHWPraiseOrNo;
import com.dorlelor.cm.models.LibHomeWorkComment;
import com.dorlelor.cm.models.TeachCorrectsHWModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业详情、评论、点赞与批改相关的网络请求
 */

public class HomeworkApi {
    /**
     * Each callback interface pairs with one request method and one listener field. onError always
     * receives text: the server message, AppConfig.noResponseText, or a transport error string.
     */
    public interface CompleteCallback {
        void onSuccess(CompleteHWModel.DataBean data);
        void onError(String msg);
    }

    /**
     * DetailCallback and CompleteCallback both serve a work id, but they carry different models,
     * LibCompleteHWDetail and CompleteHWModel, from two different ApiRequests calls.
     */
    public interface DetailCallback {
        void onSuccess(LibCompleteHWDetail.DataBean data);
        void onError(String msg);
    }

    public interface CommentListCallback {
        void onSuccess(List<LibHomeWorkComment.DataBean> data);
        void onError(String msg);
    }

    /**
     * onSuccess carries nothing because submitComment only checks the response code of a
     * BaseNetModel.
     */
    public interface CommentSubmitCallback {
        void onSuccess();
        void onError(String msg);
    }

    public interface CommentPraiseCallback {
        void onSuccess(LibHWCommentPraiseOrNo.DataBean result);
        void onError(String msg);
    }

    public interface PraiseCallback {
        void onSuccess(LibHWPraiseOrNo.DataBean result);
        void onError(String msg);
    }

    /**
     * Receives the TeachCorrectsHWModel data that submitCorrection gets back on code 0.
     */
    public interface CorrectCallback {
        void onSuccess(TeachCorrectsHWModel.DataBean data);
        void onError(String msg);
    }

    /**
     * Listener fields are read when a response arrives, not when the request is sent. Replacing a
     * listener while a request is in flight redirects that result, and a null listener means the
     * result is dropped without any report.
     */
    private CompleteCallback completeListener;
    public void setCompleteListener(CompleteCallback completeListener) {
        this.completeListener = completeListener;
    }

    private DetailCallback detailListener;
    public void setDetailListener(DetailCallback detailListener) {
        this.detailListener = detailListener;
    }

    private CommentListCallback commentListListener;
    public void setCommentListListener(CommentListCallback commentListListener) {
        this.commentListListener = commentListListener;
    }

    private CommentSubmitCallback submitListener;
    public void setSubmitListener(CommentSubmitCallback submitListener) {
        this.submitListener = submitListener;
    }

    private CommentPraiseCallback commentPraiseListener;
    public void setCommentPraiseListener(CommentPraiseCallback commentPraiseListener) {
        this.commentPraiseListener = commentPraiseListener;
    }

    private PraiseCallback praiseListener;
    public void setPraiseListener(PraiseCallback praiseListener) {
        this.praiseListener = praiseListener;
    }

    private CorrectCallback correctListener;
    public void setCorrectListener(CorrectCallback correctListener) {
        this.correctListener = correctListener;
    }

    /**
     * Requests the completed homework for a work id through getHomeworkVideoNew. Its transport
     * error text comes from ApiRequests.errorMessage, unlike loadCompleteDetail, which reports the
     * fixed AppConfig.serverErrorText.
     */
    public void loadCompleteHomework(String workId) {
        Map<String, String> paramMap = new HashMap<>();
        // The token is read from UserSession on every call, so a changed token takes effect on the
        // next request.
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("work_id", workId);
        ApiRequests.getHomeworkVideoNew(
                paramMap,
                new Response.Listener<CompleteHWModel>() {
                    @Override
                    public void onResponse(CompleteHWModel response) {
                        // Code 0 is the only success code. Any other code, for example 1 or -1,
                        // forwards the server's own message to onError.
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (completeListener != null) {
                                    completeListener.onSuccess(response.getData());
                                }
                            } else {
                                if (completeListener != null) {
                                    completeListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (completeListener != null) {
                                completeListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error is logged before the listener is told, so the log line appears
                        // even when no listener is set.
                        LogUtils.e("tag", "volleyError:" + volleyError);

                        if (completeListener != null) {
                            completeListener.onError(ApiRequests.errorMessage(volleyError));
                        }
                    }
                }
        );
    }

    /**
     * Follows the same flow as loadCompleteHomework but through getHomeworkVideo, and delivers a
     * LibCompleteHWDetail.DataBean to detailListener.
     */
    public void loadCompleteDetail(String workId) {
        //参数处理
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("work_id", workId);
        ApiRequests.getHomeworkVideo(
                paramMap,
                new Response.Listener<LibCompleteHWDetail>() {
                    @Override
                    public void onResponse(LibCompleteHWDetail response) {
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (detailListener != null) {
                                    detailListener.onSuccess(response.getData());
                                }
                            } else {
                                if (detailListener != null) {
                                    detailListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (detailListener != null) {
                                detailListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport failures are reduced to the fixed AppConfig.serverErrorText.
                        // The Volley error's own message only goes to the log, after the listener
                        // call.
                        if (detailListener != null) {
                            detailListener.onError(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    }
                }
        );
    }

    /**
     * Loads the comments for a work id. response.getData() is handed over without any check, so an
     * empty list reaches onSuccess, not onError.
     */
    public void loadComments(String workId) {
        //参数处理
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("work_id", workId);
        ApiRequests.getHomeworkComments(
                paramMap,
                new Response.Listener<LibHomeWorkComment>() {
                    @Override
                    public void onResponse(LibHomeWorkComment response) {
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (commentListListener != null) {
                                    commentListListener.onSuccess(response.getData());
                                }
                            } else {
                                if (commentListListener != null) {
                                    commentListListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (commentListListener != null) {
                                commentListListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (commentListListener != null) {
                            commentListListener.onError(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError：" + volleyError.getMessage());
                    }
                }
        );
    }

    /**
     * Posts a new comment on a work. comments_id and p_id are always sent with empty values, since
     * no parameter of this method supplies them.
     */
    public void submitComment(String workId, String comment) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", UserSession.getInstance().getToken());
        dataMap.put("work_id", workId);
        dataMap.put("content", comment);
        dataMap.put("comments_id", "");
        dataMap.put("p_id", "");
        ApiRequests.setHomeworkComments(
                dataMap,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel response) {
                        if (response != null) {
                            int code = response.getCode();
                            // Success is decided by the code alone; nothing from the response body
                            // is passed on.
                            if (code == 0) {
                                if (submitListener != null) {
                                    submitListener.onSuccess();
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
                        if (submitListener != null) {
                            submitListener.onError(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    }
                }
        );
    }

    /**
     * Toggles a like on a comment. state is the current like state, and the request asks for the
     * opposite. A state of 1 sends type "del"; 0, 2 or any other value sends "add".
     */
    public void praiseComment(String commentsId, int state) {
        String type;
        //判断当前是否点赞状态，如果是点赞状态，当前是取消点赞,否则为点赞
        if (state == 1) {
            type = "del";
        } else {
            type = "add";
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("comments_id", commentsId);
        paramMap.put("type", type);
        // This method keeps no like state of its own. The new state is only available from the
        // LibHWCommentPraiseOrNo data handed to commentPraiseListener.
        ApiRequests.setCommentSupport(
                paramMap,
                new Response.Listener<LibHWCommentPraiseOrNo>() {
                    @Override
                    public void onResponse(LibHWCommentPraiseOrNo response) {
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (commentPraiseListener != null) {
                                    commentPraiseListener.onSuccess(response.getData());
                                }
                            } else {
                                if (commentPraiseListener != null) {
                                    commentPraiseListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (commentPraiseListener != null) {
                                commentPraiseListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (commentPraiseListener != null) {
                            commentPraiseListener.onError(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    }
                }
        );
    }

    /**
     * Does the same toggle for the homework itself, keyed by work_id: isPraise true sends "del"
     * and false sends "add".
     */
    public void praiseHomework(String workId, boolean isPraise) {
        //判断当前是否点赞状态，如果是点赞状态，当前是取消点赞,否则为点赞
        String type;
        if (isPraise) {
            type = "del";
        } else {
            type = "add";
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("work_id", workId);
        paramMap.put("type", type);
        // Responses go to praiseListener, which is separate from commentPraiseListener, so liking
        // the homework and liking a comment can be reported to different handlers.
        ApiRequests.setWorkSupport(
                paramMap,
                new Response.Listener<LibHWPraiseOrNo>() {
                    @Override
                    public void onResponse(LibHWPraiseOrNo response) {
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (praiseListener != null) {
                                    praiseListener.onSuccess(response.getData());
                                }
                            } else {
                                if (praiseListener != null) {
                                    praiseListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (praiseListener != null) {
                                praiseListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (praiseListener != null) {
                            praiseListener.onError(AppConfig.serverErrorText);
                        }
                        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    }
                }
        );
    }

    /**
     * Submits a teacher's correction. score and voice_time are passed on exactly as given, with no
     * parsing or range check here; for example, scoreStr "95" is sent as "95".
     */
    public void submitCorrection(String workId, String comment, String scoreStr, String voiceTime) {
        //参数处理
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserSession.getInstance().getToken());
        paramMap.put("work_id", workId);
        paramMap.put("content", comment);
        paramMap.put("score", scoreStr);
        paramMap.put("voice_time", voiceTime);
        ApiRequests.commentHomeworkNew(
                paramMap,
                new Response.Listener<TeachCorrectsHWModel>() {
                    @Override
                    public void onResponse(TeachCorrectsHWModel response) {
                        if (response != null) {
                            int code = response.getCode();
                            if (code == 0) {
                                if (correctListener != null) {
                                    correctListener.onSuccess(response.getData());
                                }
                            } else {
                                if (correctListener != null) {
                                    correctListener.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (correctListener != null) {
                                correctListener.onError(AppConfig.noResponseText);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Like loadCompleteHomework, this logs first and then reports
                        // ApiRequests.errorMessage(volleyError) rather than a fixed text.
                        LogUtils.e("tag", "volleyError:" + volleyError);

                        if (correctListener != null) {
                            correctListener.onError(ApiRequests.errorMessage(volleyError));
                        }
                    }
                }
        );
    }
}
