package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignImageModel;
import com.talvalio.book.genpulianxi.model.MusicSignImagePageModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This view parses score JSON into a FollowTimePractiseXModel, binds it to one
 * PractisePageRenderer per page, and advances a playback cursor from a java.util.Timer task.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {

    private long anchorTime;
    private long elapsedTime;
    private boolean isPrepared;
    private boolean followEnabled;
    private Paint fillPaint;
    String barIndexLog;
    AudioTrackManager mainPlayer;
    private int endBarIndex;
    private boolean guitarMode;
    private float curCursorProgress;
    private int currentSection;
    private int currentBar;
    private float flingVelocity;
    private RectF bounds;
    private float flingOffset;
    private RectF barRect;
    private int leftOffset;
    private long animStartTime;
    private RectF leftHandleRect;
    private int topOffset;
    private int contentWidth;
    private int contentHeight;
    private int animSignIndex;
    private Context context;
    public boolean animating;
    // 手势类
    private GestureDetector gestureDetector;
    private boolean isLongPress;
    private Timer timer;
    private boolean isAnimEnabled;
    private RecordControl callback;
    private boolean dragging;
    private FollowTimePractiseXModel practiseModel;
    private final String tag = this.getClass().getSimpleName();
    public boolean firstFrame = true;
    private long lastNanoTime = 0;
    int frameCount2 = 0;
    /**
     * This is written on one thread and read by the timer task. 0 means no start time, and the
     * cursor does not advance.
     */
    private volatile long animStartMillis = 0;
    boolean isSkipping = false;
    boolean isFollowing = false;
    private List<PractisePageRenderer> pageRenderers = new ArrayList<>();
    private int playPosition = 0;
    private Handler handler = new Handler();
    private float scaleFactor = 1.0F;
    private RectF marginRect = new RectF();
    private Gson gson = new Gson();
    private int animPagePosition = 0;
    /**
     * -1 means the mark has not been seen. It is reset to -1 after a repeat is unrolled.
     */
    int segnoIndex;
    int dalSegnoIndex;
    int toCodaIndex;
    int codaIndex;
    /**
     * These are bar indices in playback order, with repeated sections appended again.
     */
    List<Integer> barPositions;
    private int lastPageIndex;

    private String parseImageAttributes(JSONObject root) {
        try {
            JSONObject identification = root.optJSONObject("identification");
            if (identification != null) {
                JSONObject encodingObj = identification.optJSONObject("encoding");
                if (encodingObj != null) {
                    String softwareValue = "";
                    try {

                        // "software" may be an array, in which case only its first entry is used,
                        // or a plain string, which is read only when the array gives nothing.
                        JSONArray softwareArray = encodingObj.optJSONArray("software");
                        if (softwareArray != null && softwareArray.length() > 0) {
                            softwareValue = softwareArray.getString(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(softwareValue)) {
                        try {
                            softwareValue = encodingObj.optString("software");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    practiseModel.setSoftwareName(softwareValue);
                }
            }
            LogUtils.info("当前软件是" + practiseModel.getSoftwareName());
            JSONObject defaults = root.optJSONObject("defaults");
            if (defaults == null) {
                return "解析图片基础属性出错了";
            }
            JSONObject scalingObj = defaults.optJSONObject("scaling");
            // 40 is the row height used unless the software name matches "guitar". In guitar mode
            // row_h is required, and if it is missing getDouble throws and the method returns the
            // error text.
            float srcRowH = 40;
            if (AppUtils.contains("guitar",practiseModel.getSoftwareName())){
                srcRowH = (float) defaults.getDouble("row_h");
                guitarMode = true;

                if(callback!=null){
                    callback.onGuitarMode(isLongPress);
                }
            }
            JSONObject pageLayout = defaults.optJSONObject("page_layout");
            if (pageLayout == null) {
                return "解析图片基础属性出错了";
            }
            MusicSignImageModel musicSignImageModel = new MusicSignImageModel();
            float pageWidth = (float) pageLayout.optDouble("page_width", 0);
            float pageHeight = (float) pageLayout.optDouble("page_height", 0);
            // Page units are scaled into view pixels. For example, contentWidth 1080 and
            // page_width 1200 give 0.9, so a row height of 40 becomes 36 and flingOffset becomes
            // 67.5.
            float src_scale = contentWidth / pageWidth;
            musicSignImageModel.setSrc_scale(src_scale);
            musicSignImageModel.setPage_width(pageWidth);
            musicSignImageModel.setPage_height(pageHeight);
            JSONObject pageMargins = pageLayout.optJSONObject("page_margins");
            if (pageMargins != null) {
                float leftMargin = (float) pageMargins.optDouble("left_margin", 0) * src_scale;
                float topMargin = (float) pageMargins.optDouble("top_margin", 0) * src_scale;
                float rightMargin = (float) pageMargins.optDouble("right_margin", 0) * src_scale;
                float bottomMargin = (float) pageMargins.optDouble("bottom_margin", 0) * src_scale;
                musicSignImageModel.setLeft_margin(leftMargin);
                musicSignImageModel.setTop_margin(topMargin);
                musicSignImageModel.setRight_margin(rightMargin);
                musicSignImageModel.setBottom_margin(bottomMargin);
            }
            musicSignImageModel.setSourseData(pageLayout.toString());
            this.flingVelocity = srcRowH * src_scale;
            this.flingOffset = 75 * src_scale;
            musicSignImageModel.setRowHight(flingVelocity);
            JSONObject systemLayout = defaults.optJSONObject("system_layout");
            if (systemLayout != null) {
                if (systemLayout.has("top_system_distance")) {
                    float top_system_distance = (float) systemLayout.optDouble("top_system_distance", 0) * src_scale;
                    musicSignImageModel.setTop_finale_magain(top_system_distance);
                }
                JSONObject system_margins = systemLayout.optJSONObject("system_margins");
                if (system_margins != null) {
                    float left_finale_magain = (float) system_margins.optDouble("left_margin", 0) * src_scale;
                    float right_finale_magain = (float) system_margins.optDouble("right_margin", 0) * src_scale;
                    musicSignImageModel.setLeft_finale_magain(left_finale_magain);
                    musicSignImageModel.setRight_finale_magain(right_finale_magain);
                }
            }
            practiseModel.setMusicSignImageModel(musicSignImageModel);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析图片基础属性出错了";
        }
    }

    private String setRowPosition(List<MusicSignImagePageModel> pageModels, int pageIndex, int rowIndex,
                                  boolean isStart, float x, float y) {
        String failedText = context.getString(R.string.basetxt_failedinates2921);
        try {
            // Only the upper bounds are checked. A negative index throws, is caught, and gives the
            // generic failure text.
            if (pageModels.size() > pageIndex) {
                MusicSignImagePageModel pageModel = pageModels.get(pageIndex);
                if (pageModel != null) {
                    List<MusicSignIPRowModel> rowModels = pageModel.getMusicSignIPRowModelList();
                    if (rowModels != null && rowModels.size() > rowIndex) {
                        MusicSignIPRowModel rowModel = rowModels.get(rowIndex);
                        if (rowModel != null) {
                            // isStart chooses whether the start or the end coordinates of the row
                            // are set. An empty string means success, and any other string
                            // describes which page or row was missing.
                            if (isStart) {
                                rowModel.setStartRowX(x);
                                rowModel.setStartRowY(y);
                            } else {
                                rowModel.setEndRowX(x);
                                rowModel.setEndRowY(y);
                            }
                            return "";
                        }
                        return context.getString(R.string.basetxt_thats_ok83) + rowIndex
                                + context.getString(R.string.basetxt_data_in79) + pageIndex
                                + context.getString(R.string.basetxt_empty_hecked3019);
                    }
                    return context.getString(R.string.basetxt_thats_ok83) + rowIndex
                            + context.getString(R.string.basetxt_data_in79) + pageIndex
                            + context.getString(R.string.basetxt_its_wreck_it2916);
                }
                return context.getString(R.string.basetxt_page46) + pageIndex
                        + context.getString(R.string.basetxt_data_iecking3222);
            }
            return context.getString(R.string.basetxt_page46) + pageIndex
                    + context.getString(R.string.basetxt_the_cohecked5222);
        } catch (Exception e) {
            e.printStackTrace();
            return failedText;
        }
    }

    private void parseScoreData(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // Each parse replaces the model, and parseImageAttributes runs first because it sets
            // the software name that later steps check.
            practiseModel = new FollowTimePractiseXModel();
            String imageError = parseImageAttributes(root);
            if (!TextUtils.isEmpty(imageError)) {
                logAsync(imageError, context.getString(R.string.basetxt_develoroblem4842));
                return;
            }
            String layoutError = parsePartLayout(root);
            if (!TextUtils.isEmpty(layoutError)) {
                logAsync(layoutError, context.getString(R.string.basetxt_develoroblem4842));
                return;
            }
            // The paint and marginRect are set up only on the first successful parse. Later parses
            // keep the left margin from that first parse.
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                // This is ARGB: green at about half alpha.
                fillPaint.setColor(0x8000FF00);
                fillPaint.setStyle(Paint.Style.FILL);
                marginRect.set(leftOffset, topOffset,
                        practiseModel.getMusicSignImageModel().getLeft_margin() + leftOffset,
                        topOffset + contentHeight);
            }
            List<MusicSignImagePageModel> musicSignImagePageModels = practiseModel.getMusicSignImagePageModels();
            // The number of page models must match the number of page renderers, or no renderer is
            // bound and nothing is redrawn.
            if (musicSignImagePageModels == null || musicSignImagePageModels.size() != pageRenderers.size()) {
                logAsync(layoutError, context.getString(R.string.basetxt_data_aistent4530));
                return;
            }
            for (int i = 0; i < pageRenderers.size(); i++) {
                pageRenderers.get(i).bindModel(practiseModel);
            }
            // postInvalidate is used instead of invalidate so the redraw can be requested from any
            // thread.
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject fillDefaultX(JSONObject in_attributes, int lastSize,
                                    JSONObject noteObj, JSONArray noteArr,
                                    int barPosition,
                                    double divisions,double currentTime,int occurrenceIndex, double defaultX) {
        JSONObject tempAttributes = in_attributes;
        // Coordinates are filled in only for MuseScore output, only when the note has no
        // in_attributes, and only when lastSize is 0. In every other case the value passed in is
        // returned unchanged.
        if (AppUtils.contains("MuseScore",practiseModel.getSoftwareName())) {
            if (tempAttributes == null) {
                if (lastSize == 0) {
                    try {
                        int duration = noteObj.optInt("duration");
                        String type = noteObj.optString("type");
                        String voice = noteObj.optString("voice");
                        LogUtils.info("检查到第" + barPosition + "小结" + occurrenceIndex + "音符缺少了坐标 " +
                                "时值是" + duration + "类型是" + type +"小结原始宽" + divisions +"头距离"+ defaultX + "单位时间值" + currentTime);
                        if (duration > 0) {
                            if (!TextUtils.isEmpty(type)) {
                                JSONObject jsonObject = new JSONObject();
                                if (occurrenceIndex > 0) {
                                    try {
                                        if (noteArr.length() > 0) {
                                            JSONObject lastObj = noteArr.getJSONObject(noteArr.length() - 1);
                                            int lastIndexDuration = lastObj.optInt("duration");
                                            String lastVoice = lastObj.optString("voice");
                                            // The gap is the previous note's share of currentTime,
                                            // scaled over the width left after defaultX. For
                                            // example, a previous duration of 2, currentTime 8,
                                            // divisions 200 and defaultX 40 give 2/8*160 = 40, so
                                            // a previous x of 100 becomes 140.
                                            double distance = lastIndexDuration / currentTime * (divisions - defaultX);
                                            // The previous note's x is used only when it is in the
                                            // same voice. Otherwise defaultX is used, or 10 when
                                            // defaultX is not positive.
                                            if(AppUtils.isSame(lastVoice,voice)){
                                                double lastIndex_x = getDefaultX(lastObj);
                                                LogUtils.info("检查到第" + barPosition + "小结" + occurrenceIndex +
                                                        "音符缺少了坐标 即将重新赋值距离" + distance + "头坐标"+lastIndex_x);
                                                jsonObject.put("default_x", lastIndex_x+distance);
                                            }else if (defaultX > 0) {
                                                jsonObject.put("default_x", defaultX);
                                            } else {
                                                jsonObject.put("default_x", 10);
                                            }
                                        } else if (defaultX > 0) {
                                            jsonObject.put("default_x", defaultX);
                                        } else {
                                            jsonObject.put("default_x", 10);
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        // On failure here, the empty object is returned without
                                        // being stored on the note.
                                        return jsonObject;
                                    }
                                } else if (defaultX > 0) {
                                    jsonObject.put("default_x", defaultX);
                                } else {
                                    jsonObject.put("default_x", 10);
                                }
                                tempAttributes = jsonObject;
                                // The filled-in attributes are written back into the note, so
                                // later reads of the same note see the new default_x.
                                noteObj.put("in_attributes", tempAttributes);
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return tempAttributes;
    }

    private String parseBeatAndPause(int lastIndex, JSONObject attributes, float speed, MusicSignIPBarModel signIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModelList) {
        try {
            // A non-positive speed is only logged. Parsing goes on, and that value is still passed
            // to computeBeatInterval.
            double seconds_per_beat = signIPBarModel.getSpeed();
            if (seconds_per_beat <= 0) {
                LogUtils.error(tag, "小结" + lastIndex + "的速度为空了");
            }
            JSONObject attributeObj = attributes.optJSONObject("attributes");
            if (attributeObj != null) {
                int divisions = attributeObj.optInt("divisions", 0);
                // Missing or zero divisions are taken from the bar model that getBarModel returns
                // for lastIndex. If there is no such bar model, divisions stay unset.
                if (divisions > 0) {
                    signIPBarModel.setDivisions(divisions);
                } else {
                    //沿用前面小结的属性
                    MusicSignIPBarModel oldBarModel = getBarModel(lastIndex, musicSignIPBarModelList);
                    if (oldBarModel != null) {
                        signIPBarModel.setDivisions(oldBarModel.getDivisions());
                    }
                }
                JSONObject timeElement = attributeObj.optJSONObject("time");
                if (timeElement != null) {
                    int beats = timeElement.optInt("beats", 0);
                    int beat_type = timeElement.optInt("beat_type", 0);
                    LogUtils.debug("beats:" + beats + "beat_type:" + beat_type);
                    signIPBarModel.setBeats(beats);
                    signIPBarModel.setBeatsType(beat_type);
                    float seconds_per_beat2 = computeBeatInterval(beat_type, seconds_per_beat);
                    signIPBarModel.setPauseTime(seconds_per_beat2);
                    // The bar's total time is the per-beat interval times the number of beats in
                    // the time signature.
                    signIPBarModel.setTotalTime(seconds_per_beat2 * beats);
                } else {
                    //沿用前面小结的属性
                    MusicSignIPBarModel oldBarModel = getBarModel(lastIndex, musicSignIPBarModelList);
                    if (oldBarModel != null) {
                        int oldBeats = oldBarModel.getBeats();
                        int oldBeatsType = oldBarModel.getBeatsType();
                        signIPBarModel.setBeats(oldBeats);
                        signIPBarModel.setBeatsType(oldBeatsType);
                        float seconds_per_beat2 = computeBeatInterval(oldBeatsType, seconds_per_beat);
                        signIPBarModel.setPauseTime(seconds_per_beat2);
                        signIPBarModel.setTotalTime(seconds_per_beat2 * oldBeats);
                    }
                }
            } else {
                //沿用前面小结的属性
                MusicSignIPBarModel oldBarModel = getBarModel(lastIndex, musicSignIPBarModelList);
                if (oldBarModel != null) {
                    signIPBarModel.setDivisions(oldBarModel.getDivisions());
                    int beats = oldBarModel.getBeats();
                    int beatsType = oldBarModel.getBeatsType();
                    signIPBarModel.setBeats(beats);
                    signIPBarModel.setBeatsType(beatsType);
                    float seconds_per_beat2 = computeBeatInterval(beatsType, seconds_per_beat);
                    signIPBarModel.setPauseTime(seconds_per_beat2);
                    signIPBarModel.setTotalTime(seconds_per_beat2 * beats);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结节奏节拍速度属性失败";
        }
        return "";
    }

    private void startTimer() {
        // The task first runs after 500 ms and then on a fixed-delay 1 ms period on the Timer's
        // own thread, not the UI thread. Callbacks and advanceCursor are therefore called off the
        // main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long nanoTime = System.nanoTime();
                // On the first tick lastNanoTime is 0, so delta is 0 rather than the whole time
                // since boot.
                if (lastNanoTime == 0) {
                    lastNanoTime = nanoTime;
                }
                float delta = (nanoTime - lastNanoTime) / 1000000f; // ms
                boolean currentDragging = dragging;
                if (isAnimEnabled) {
                    if (callback != null) {
                        callback.onCursorProgress(curCursorProgress);
                    }
                    // If firstFrame and followEnabled are both set in the same tick, animating
                    // ends up false, because followEnabled is handled second.
                    if (firstFrame) {
                        firstFrame = false;
                        animating = true;
                    }
                    if (followEnabled) {
                        followEnabled = false;
                        animating = false;
                    }
                    if (mainPlayer != null && animStartMillis > 0) {
                        // anchorTime follows animStartMillis. Whenever a new start time appears,
                        // elapsedTime is reset to it; while the start time stays the same, the
                        // tick deltas are added to it.
                        if (anchorTime == 0) {
                            elapsedTime = anchorTime = animStartMillis;
                        } else if (anchorTime == animStartMillis) {
                            elapsedTime += delta;
                        } else {
                            elapsedTime = anchorTime = animStartMillis;
                        }
                        advanceCursor(delta);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                } else {
                    // anchorTime is set back to 0 while animation is off, so the next enabled tick
                    // re-anchors to animStartMillis.
                    frameCount2 = 0;
                    anchorTime = 0;
                }
                lastNanoTime = nanoTime;
            }
        }, 500, 1);
    }

    private String parseRepeatBarline(int barCount, JSONObject measureElement, float speed, MusicSignIPBarModel signIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModelList) {
        try {
            // barIndexLog is rebuilt from bar 0 as a comma-separated list of every bar index
            // passed in.
            if (barCount == 0) {
                barIndexLog = barCount + "";
            } else {
                barIndexLog = barIndexLog + "," + barCount;
            }
            barPositions.add(barCount);
            // "barline" may be a single object or an array. Each barline entry is handed to
            // parseRepeatMarks separately.
            JSONObject barlineObj = measureElement.optJSONObject("barline");
            if (barlineObj != null) {
                parseRepeatMarks(barCount, barlineObj, signIPBarModel);
            } else {
                JSONArray barlineArr = measureElement.optJSONArray("barline");
                if (barlineArr != null) {
                    for (int bl = 0; bl < barlineArr.length(); bl++) {
                        JSONObject repeatObj = barlineArr.optJSONObject(bl);
                        if (repeatObj != null) {
                            parseRepeatMarks(barCount, repeatObj, signIPBarModel);
                        }
                    }
                }
            }

            // Once both a segno and a dal segno are known, the bars from the segno on are appended
            // to barPositions again, so the list becomes the playback order with the repeat
            // unrolled. For example, positions [0,1,2,3,4] with segno 1 and the dal segno seen at
            // bar 4 and no to-coda become [0,1,2,3,4,1,2,3,4].
            if (segnoIndex != -1 && dalSegnoIndex != -1) {
                List<Integer> segnoIndexList = null;
                // A positive lastPageIndex makes bars segnoIndex..lastPageIndex get appended
                // first, and the segno search then starts at lastPageIndex+1. lastPageIndex is set
                // to -1 so this happens only once.
                if(lastPageIndex>0){
                    segnoIndexList = new ArrayList<>();
                    for (int i = segnoIndex; i <= lastPageIndex; i++) {
                        segnoIndexList.add(i);
                    }
                    segnoIndex = lastPageIndex+1;
                    lastPageIndex = -1;
                }
                int start = -1;
                int end = -1;
                // Only the first occurrence of the segno bar counts, so bars that were already
                // replayed earlier are not used as the start.
                for (int i = 0; i < barPositions.size(); i++) {
                    int index = barPositions.get(i);
                    if (index == segnoIndex) {
                        start = i;
                        break;
                    }
                }
                // The to-coda and coda marks are reset here even when the segno bar is not found,
                // so a to-coda applies to one dal segno only.
                if (toCodaIndex != -1) {
                    for (int i = 0; i < barPositions.size(); i++) {
                        int index = barPositions.get(i);
                        if (index == toCodaIndex) {
                            end = i;
                            break;
                        }
                    }
                    toCodaIndex = -1;
                    codaIndex = -1;
                }
                if (start != -1) {
                    List<Integer> newBarPositions2 = new ArrayList<>();
                    if (end != -1) {
                        // The copied range runs from start up to, but not including, the to-coda
                        // bar. If end is not after start, nothing is copied.
                        if(end>start){
                            int removeIndex = -1;
                            for (int i = start; i < end; i++) {
                                int lastIndex = barPositions.get(i);
                                // A position below the segno bar means an inner repeat jumped
                                // back. Everything up to the last bar already copied is skipped
                                // after that, so the inner repeat is not copied twice. The list
                                // cannot be empty here, because the first position in the range is
                                // the segno bar itself.
                                if (lastIndex < segnoIndex) {
                                    if(removeIndex==-1){
                                        LogUtils.info("第" + barCount + "小结时，存在段落反复 当前错位小反复结束的位置 " + lastIndex+"mk="+i+ "startDsRepeat" + segnoIndex);
                                        removeIndex = newBarPositions2.get(newBarPositions2.size()-1);
                                    }
                                } else {
                                    if(lastIndex>removeIndex){
                                        newBarPositions2.add(lastIndex);
                                    }
                                }
                            }
                        }
                    } else {
                        // With no to-coda, the replay runs to the end of the list, which includes
                        // the current bar.
                        for (int i = start; i < barPositions.size(); i++) {
                            newBarPositions2.add(barPositions.get(i));
                        }
                    }
                    if (segnoIndexList != null&& segnoIndexList.size()>0) {
                        barPositions.addAll(segnoIndexList);
                    }
                    if (newBarPositions2.size() > 0) {
                        barPositions.addAll(newBarPositions2);
                    }
                    // The segno and dal segno are cleared whether or not a start was found, so
                    // each dal segno is unrolled at most once.
                    segnoIndex = -1;
                    dalSegnoIndex = -1;
                    LogUtils.info("存在段落反复" + barPositions.toString());
                } else {
                    segnoIndex = -1;
                    dalSegnoIndex = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结反复属性失败";
        }
        return "";
    }

}
