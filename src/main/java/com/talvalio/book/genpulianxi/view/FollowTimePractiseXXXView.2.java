package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.model.FTPPageAnimModel;
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignImageModel;
import com.talvalio.book.genpulianxi.model.MusicSignImagePageModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private final String tag = getClass().getSimpleName();
    //视图显示的上下文
    private Context context;
    private GestureDetector gestureDetector;
    //播放数据模型
    private FollowTimePractiseXModel practiseModel;
    //动画的音符索引
    private int animSignIndex;
    //当前的动画页
    private int currentPage;
    AudioTrackManager bottomLayer;
    //当前的页面动画数据
    FTPPageAnimModel currentPageAnim;
    //播放队列中的小结
    List<MusicSignIPBarModel> barModels;
    //播放队列中的音符
    List<MusicSignIPBSignModel> signModels;
    //页面动画队列
    List<FTPPageAnimModel> pageAnimModels;
    //小结入播放队列的顺序
    List<Integer> barPositions;
    int endBarIndex,lastMeasureIndex,endPageIndex;
    int endingStart;
    //反复记号所在的小结位置
    int segnoIndex,toCodaIndex,codaIndex;
    String barIndexLog;
    private int viewWidth;
    private int viewHeight;
    private int currentScrollX;
    private int currentScrollY;
    private float cursorAnchorX;
    private long animStartTime;
    private boolean isTouching;
    private boolean isMoving;
    private float animStartX;
    private volatile long animStartMillis = 0L;
    private volatile long lastFrameMillis = 0L;
    private volatile long lastPlayTime = -1L;

    public int defaultStep = 5;
    private Gson gson = new Gson();
    private int curPageIndex = 0;

    /**
     * [构建全局的播放数据]
     */
    private String buildPlaybackData(List<MusicSignIPBarModel> mBarModelList, List<MusicSignImagePageModel> pageModelList) {
        String errorMsg = context.getString(R.string.basetxt_probleg_time2624);
        try {
            //已运行的总时间和总距离
            float totalTime = 0F;
            float totalDs = 0F;
            LogUtils.log("当前的反复序列" + barPositions.toString());
            pageAnimModels = new ArrayList<>();
            for (int i = 0; i < barPositions.size(); i++) {
                // Neighbour indexes stay -1 at the ends of the queue or when out of range. With
                // -1, the page change checks below never fire.
                int jI = i + 1;//下一个小结的位置
                String temp = "";//存放异常信息
                int barIndex_I = barPositions.get(i);//当前小结
                int nextBarIndex_JI = -1;//下一小结位置
                if (jI < barPositions.size()) {
                    nextBarIndex_JI = barPositions.get(jI);
                }
                int nextBarPagePosition = -1;
                if (nextBarIndex_JI > -1 && nextBarIndex_JI < mBarModelList.size()) {
                    MusicSignIPBarModel nextBarModel = mBarModelList.get(nextBarIndex_JI);
                    if (nextBarModel != null) {
                        nextBarPagePosition = nextBarModel.getPagePosition();
                    }
                }
                int prePageModelPosition = -1;
                int prevPageIndex_II = i - 1;
                int prevBarIndex_II = -1;//上一小结位置
                if (prevPageIndex_II >= 0) {
                    prevBarIndex_II = barPositions.get(prevPageIndex_II);
                }
                if (prevBarIndex_II > -1 && prevBarIndex_II < mBarModelList.size()) {
                    MusicSignIPBarModel prevBarModel = mBarModelList.get(prevBarIndex_II);
                    if (prevBarModel != null) {
                        prePageModelPosition = prevBarModel.getPagePosition();
                    }
                }
                //是否是队列中的最后一个小结
                boolean isLastBar = i == barPositions.size() - 1;
                //是否是队列中的第一个小结
                boolean isFisrtPage = i == 0;
                MusicSignIPBarModel barModel = mBarModelList.get(barIndex_I);
                if (barModel == null) {
                    temp = context.getString(R.string.basetxt_empty_ppears1815) + barIndex_I + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53);
                    return temp;
                } else {
                    if (barIndex_I == 0) {
                        LogUtils.log("检查[" + barIndex_I + "]处的音符为" + barModel.toString());
                    }
                }
                boolean isNewPage = barModel.isNewPage();
                boolean isNewRow = barModel.isNewRow();
                boolean isEndPage = barModel.isEndPage();
                boolean isEndRow = barModel.isEndRow();
                int pagePosition = barModel.getPagePosition();
                int rowPosition = barModel.getRowPosition();
                float barStartX = barModel.getStartX();
                float barStartY = barModel.getStartY();
                float barEndX = barModel.getEndX();
                float barEndY = barModel.getEndY();
                // A bar that both opens and closes a row or page is the only bar of that row, so
                // it has to record both the row's start point and its end point.
                if ((isNewPage && isEndPage) || (isNewPage && isEndRow) || (isNewRow && isEndPage) || (isNewRow && isEndRow)) {
                    temp = updateRowPosition(pageModelList, pagePosition, rowPosition, true, barStartX, barStartY);
                    if (!TextUtils.isEmpty(temp)) {
                        return temp;
                    }
                    temp = updateRowPosition(pageModelList, pagePosition, rowPosition, false, barEndX, barEndY);
                    if (!TextUtils.isEmpty(temp)) {
                        return temp;
                    }
                } else {
                    if (isNewPage || isNewRow) {
                        temp = updateRowPosition(pageModelList, pagePosition, rowPosition, true, barStartX, barStartY);
                        // An opening bar that is also last in the queue records the row end as
                        // well, so the final row still gets an end point.
                        if (i == barPositions.size() - 1) {
                            updateRowPosition(pageModelList, pagePosition, rowPosition, false, barEndX, barEndY);
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            return temp;
                        }
                    } else {
                        if (isEndPage || isEndRow) {
                            temp = updateRowPosition(pageModelList, pagePosition, rowPosition, false, barEndX, barEndY);
                            if (!TextUtils.isEmpty(temp)) {
                                return temp;
                            }
                        }
                    }
                }

                float barTotalTime = barModel.getTotalTime();
                float barStartTime = barModel.getStartTime();
                // Read before this bar's clone is added, so it equals the index the clone gets in
                // barModels.
                int barTotalModels = barModels.size();
                // Only a bar whose start time is still 0 gets its queue position and start time
                // written, so a bar played again through a repeat keeps its first pass values.
                // Every pass is recorded in the clone added below.
                if (barStartTime == 0) {
                    if (barIndex_I == 0) {
                        barModel.setTotalBarQuePosition(0);
                        barModel.setStartTime(0);
                    } else {
                        barModel.setTotalBarQuePosition(barTotalModels);
                        barModel.setStartTime(totalTime);
                    }
                }
                // A failure while marking the page's last row is only logged, and building
                // continues.
                if (isEndPage) {
                    try {
                        LogUtils.i(tag, "页面" + pagePosition + "最后的行" + rowPosition + "第" + barIndex_I + "小结将要被设置TRUE了");
                        MusicSignImagePageModel pageModel = pageModelList.get(pagePosition);
                        MusicSignIPRowModel rowModel = pageModel.getMusicSignIPRowModelList().get(rowPosition);
                        rowModel.setLastRow(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                List<MusicSignIPBSignModel> mBarSignList = barModel.getMusicSignIPBSignModelList();
                //当前小节已运行的总时间
                float barRunningTotalTime = 0;
                // A bar with no signs stops the whole build and returns a message naming the bar
                // index and its queue place.
                if (mBarSignList == null || mBarSignList.size() <= 0) {
                    temp = context.getString(R.string.basetxt_summary_data2121) + barIndex_I + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53);
                    return temp;
                }
                for (int j = 0; j < mBarSignList.size(); j++) {
                    MusicSignIPBSignModel signModel = mBarSignList.get(j);
                    if (signModel == null) {
                        temp = context.getString(R.string.basetxt_note_empty_data1521) + barIndex_I + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53) + j;
                        return temp;
                    } else {
                        float signRunTime = signModel.getRunTime();
                        float signStartTime = signModel.getStartTime();
                        //当前音符的开始时间
                        float startTime = barRunningTotalTime + totalTime;
                        barRunningTotalTime += signRunTime;
                        //当前音符的结束时间
                        float endTime = startTime + signRunTime;
                        float dsRunLength = signModel.getDoubleSignDistance();
                        float endDs = totalDs + dsRunLength;
                        // Both sizes are read before anything is added, so japQue is this sign's
                        // index in signModels and japPageQue is the index the current page
                        // animation will get in pageAnimModels.
                        int japQue = signModels.size();
                        int japPageQue = pageAnimModels.size();
                        signModel.setTotalQuePagePostion(japPageQue);
                        if (isFisrtPage && j == 0) {
                            currentPageAnim = new FTPPageAnimModel();
                            currentPageAnim.setTotalQuePosition(japPageQue);
                            currentPageAnim.setPagePosition(pagePosition);
                            if (barIndex_I == 0 && japPageQue == 0) {
                                currentPageAnim.setPageStartTime(0);
                            } else {
                                currentPageAnim.setPageStartTime(startTime);
                            }
                            currentPageAnim.setLastRowStartTime(currentPageAnim.getPageStartTime());
                            //作为一行的开头音符
                            signModel.setStartRowSign(true);
                        } else {
                            //与上一小结不在同一页时开始新的页面动画
                            if (j == 0 && (prePageModelPosition != -1 && prePageModelPosition != pagePosition)) {
                                currentPageAnim = new FTPPageAnimModel();
                                currentPageAnim.setTotalQuePosition(japPageQue);
                                currentPageAnim.setPagePosition(pagePosition);
                                if (barIndex_I == 0 && japPageQue == 0) {
                                    currentPageAnim.setPageStartTime(0);
                                } else {
                                    currentPageAnim.setPageStartTime(startTime);
                                }
                                currentPageAnim.setLastRowStartTime(currentPageAnim.getPageStartTime());
                                //作为一行的开头音符
                                signModel.setStartRowSign(true);
                            }
                        }
                        if (isLastBar && j == mBarSignList.size() - 1) {
                            currentPageAnim.setPageEndTime(endTime);
                            currentPageAnim.setCanAnimRowPositon(rowPosition);
                            pageAnimModels.add(currentPageAnim);
                        } else {
                            // The animation closes at the last sign of a bar whose next queued bar
                            // is on another page, or at the last sign of the queue. This relies on
                            // currentPageAnim having been created when i was 0.
                            if (j == mBarSignList.size() - 1 && nextBarPagePosition != -1 && (pagePosition != nextBarPagePosition)) {
                                currentPageAnim.setPageEndTime(endTime);
                                currentPageAnim.setCanAnimRowPositon(rowPosition);
                                pageAnimModels.add(currentPageAnim);
                            }
                        }
                        //需要对第一个小结单独赋值
                        if (signStartTime == 0) {
                            if (barIndex_I == 0 && j == 0) {
                                signModel.setStartTime(0);
                                signModel.setEndTime(barRunningTotalTime);
                                signModel.setTotalQuePosition(0);
                                signModel.setStartDs(0);
                                signModel.setEndDs(dsRunLength);
                            } else {
                                signModel.setStartTime(startTime);
                                signModel.setEndTime(endTime);
                                signModel.setTotalQuePosition(japQue);
                                signModel.setStartDs(totalDs);
                                signModel.setEndDs(endDs);
                            }
                        }
                        //获取当前的音符 copy一份添加到播放队列中
                        MusicSignIPBSignModel signModelClone = signModel.getClone();
                        signModelClone.setStartTime(startTime);
                        signModelClone.setEndTime(endTime);
                        signModelClone.setTotalQuePosition(japQue);
                        signModelClone.setStartDs(totalDs);
                        signModelClone.setEndDs(endDs);
                        signModels.add(signModelClone);
                        totalDs = endDs;
                    }
                }
                // The clone holds this pass's queue position and start time. The model in
                // mBarModelList holds only the first pass's values.
                MusicSignIPBarModel barModelClone = barModel.getClone();
                barModelClone.setTotalBarQuePosition(barTotalModels);
                barModelClone.setStartTime(totalTime);
                barModels.add(barModelClone);
                // Advances by the bar's own total time, not by the sum of its signs' run times.
                // Distance in totalDs is instead summed sign by sign across the whole queue.
                totalTime += barTotalTime;
            }
            //记录谱面的总时间
            MusicSignImageModel musicSignImageModel = practiseModel.getMusicSignImageModel();
            if (musicSignImageModel != null) {
                musicSignImageModel.setTotalTime(totalTime);
                musicSignImageModel.setTotalDs(totalDs);
            }
            return "";
        } catch (Exception ex) {
            ex.printStackTrace();
            return errorMsg;
        }
    }

    /**
     * 重置所有的反复标记数据
     */
    private void resetRepeatState() {
        endBarIndex = -1;
        lastMeasureIndex = -1;
        endPageIndex = -1;
        segnoIndex = -1;
        endingStart = -1;
        toCodaIndex = -1;
        codaIndex = -1;
        barIndexLog = "";
        barPositions.clear();
    }

    /**
     * 记录反复标记
     *
     * @param measureElementJson 当前小结元素
     * @param barIndex           当前小结索引
     */
    private void recordRepeatMarks(JSONObject measureElementJson, int barIndex) {
        JSONObject in_attributesObj = measureElementJson.optJSONObject("sound").optJSONObject("in_attributes");
        if (in_attributesObj == null) {
            return;
        }
        if (in_attributesObj.has("segno")) {
            segnoIndex = barIndex;
        }
        if (in_attributesObj.has("tocoda")) {
            // Stores the bar after the marked one, not the marked bar itself.
            toCodaIndex = barIndex + 1;
        }
        if (in_attributesObj.has("coda")) {
            codaIndex = barIndex;
        }
    }

    public static boolean isIntegerValue(double b) {
        // Double.MIN_VALUE is the smallest positive double, so this is true only when b is exactly
        // a whole number. 2.0 passes and 2.0000001 does not.
        return Math.abs(b - Math.round(b)) < Double.MIN_VALUE;
    }

    /**
     * 只有一个小结时measure不是数组，将其包装成数组
     */
    private JSONArray toMeasureArray(JSONObject staveJson, JSONArray measureArray) {
        if (measureArray == null) {
            JSONObject measureObject = staveJson.optJSONObject("measure");
            if (measureObject != null) {
                JSONArray wrappedArray = new JSONArray();
                wrappedArray.put(measureObject);
                return wrappedArray;
            }
            return null;
        }
        return measureArray;
    }

    /**
     * 当前动画的音符是否位于当前页
     */
    private boolean isAnimSignOnCurrentPage() {
        try {
            MusicSignIPBSignModel signModel = getSignModel(animSignIndex);
            if (signModel != null) {
                int pagePosition = signModel.getPagePosition();
                if (currentPage == pagePosition) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 提取出所有音轨该小结中的音符
     *
     * @param staveList    所有音轨
     * @param measureCount 每个音轨应有的小结数量
     * @param barIndex     小结索引
     * @param barModel     小结模型
     * @return 含有note数组的对象，没有音符时返回null
     */
    private JSONObject extractBarNotes(List<JSONObject> staveList, int measureCount, int barIndex, MusicSignIPBarModel barModel) {
        try {
            JSONArray barNotes = new JSONArray();
            for (int staveIndex = 0; staveIndex < staveList.size(); staveIndex++) {
                JSONObject staveJson = staveList.get(staveIndex);
                if (staveJson == null) {
                    LogUtils.e(tag, "提取出所有音轨该小结中的音符 多轨第" + staveIndex + "空轨");
                    // A null stave ends the loop, so any later staves are not read for this bar.
                    break;
                }
                JSONArray measureArray = toMeasureArray(staveJson, staveJson.optJSONArray("measure"));
                if (measureArray == null) {
                    LogUtils.e(tag, "提取出所有音轨该小结中的音符 多轨中的第" + staveIndex + "轨空小结");
                    break;
                }
                // A stave whose measure count differs from the expected count is skipped, and the
                // rest are still read.
                if (measureCount != measureArray.length()) {
                    LogUtils.d("多轨中的第" + staveIndex + "轨 小结数量不一");
                    continue;
                }
                // getJSONObject throws for a non-object entry, and the catch below then returns
                // null for the whole bar.
                JSONObject measureJson = measureArray.getJSONObject(barIndex);
                if (measureJson == null) {
                    continue;
                }
                JSONObject measureAttributes = measureJson.optJSONObject("in_attributes");
                // org.json's optDouble gives NaN, not 0, when the width key is absent.
                double measureWidth = measureAttributes != null ? measureAttributes.optDouble("width") : 0.0;
                //新的一页或新的一行时小结的起始偏移
                double measureStartX;
                JSONObject printJson = measureJson.optJSONObject("print");
                if (printJson != null) {
                    JSONObject printAttributes = printJson.optJSONObject("in_attributes");
                    if (printAttributes != null) {
                        // new_system sets the same offset as new_page. A print element without
                        // attributes sets an offset only on the first bar.
                        measureStartX = AppUtils.equalsText("yes", printAttributes.optString("new_page")) ? 75.0 : 0.0;
                        if (AppUtils.equalsText("yes", printAttributes.optString("new_system"))) {
                            measureStartX = 75.0;
                        }
                    } else if (barIndex == 0) {
                        measureStartX = 75.0;
                    } else {
                        measureStartX = 0.0;
                    }
                } else {
                    measureStartX = 0.0;
                }
                // Divisions are recorded per stave index from the first bar only, and only when
                // positive.
                if (barIndex == 0) {
                    JSONObject attributesJson = measureJson.optJSONObject("attributes");
                    if (attributesJson != null) {
                        int divisions = attributesJson.optInt("divisions", 0);
                        if (divisions > 0) {
                            practiseModel.addChildToDivisionsMap(String.valueOf(staveIndex), divisions);
                        }
                    }
                }
                if (measureJson.has("note")) {
                    // A lone note arrives as an object rather than an array. It is kept only when
                    // it has attributes, and it does not go through fillDefaultX.
                    JSONObject noteJson = measureJson.optJSONObject("note");
                    if (noteJson != null) {
                        if (noteJson.optJSONObject("in_attributes") != null) {
                            noteJson.put("guidao_p", staveIndex);
                            barNotes.put(noteJson);
                        } else {
                            LogUtils.i(tag, "获取" + staveIndex + "轨音的" + barIndex + "小结的音符对象 只有空音符");
                        }
                    } else {
                        JSONArray noteArray = measureJson.optJSONArray("note");
                        if (noteArray != null) {
                            JSONArray staveNotes = new JSONArray();
                            for (int noteIndex = 0; noteIndex < noteArray.length(); noteIndex++) {
                                JSONObject note = noteArray.getJSONObject(noteIndex);
                                if (note == null) {
                                    continue;
                                }
                                JSONObject noteAttributes = note.optJSONObject("in_attributes");
                                // Integer division on both steps, so 6/8 gives 6 / (8 / 4) = 3
                                // beats and 3/4 gives 3 / 1 = 3. A beat type below 4 makes the
                                // divisor 0, and the exception makes the whole bar return null.
                                // With 480 divisions, 3 beats give a bar duration of 1440.
                                int beatCount = barModel.getBeats() / (barModel.getBeatsType() / 4);
                                int divisions = barModel.getDivisions();
                                double barDuration = beatCount * divisions;
                                JSONObject filledNote = fillDefaultX(noteAttributes, staveIndex, note, staveNotes, barIndex, measureWidth, barDuration, noteIndex, measureStartX);
                                if (filledNote == null) {
                                    LogUtils.i(tag, "获取" + staveIndex + "轨音的" + barIndex + "小结的音符的" + noteIndex + "对象 是有空音符");
                                    continue;
                                }
                                // Notes still lacking an x position after filling are dropped.
                                if (!filledNote.has("default_x")) {
                                    LogUtils.i(tag, "获取" + staveIndex + "轨音的" + barIndex + "小结的音符的" + noteIndex + "对象 无坐标直接抛弃");
                                    continue;
                                }
                                note.put("guidao_p", staveIndex);
                                // Chord notes are never added themselves. Their x is written as an
                                // int chord_x onto the preceding kept note, only when it differs,
                                // and a later differing chord note overwrites it.
                                if (note.has("chord")) {
                                    //和弦音符只记录与前一个音符不同的X坐标
                                    double chordX = getNoteDefaultX(note);
                                    if (chordX >= 0.0 && staveNotes.length() > 0) {
                                        JSONObject lastNote = staveNotes.getJSONObject(staveNotes.length() - 1);
                                        if (getNoteDefaultX(lastNote) != chordX) {
                                            lastNote.put("chord_x", (int) chordX);
                                        }
                                    }
                                } else {
                                    staveNotes.put(note);
                                }
                            }
                            for (int k = 0; k < staveNotes.length(); k++) {
                                barNotes.put(staveNotes.getJSONObject(k));
                            }
                        }
                    }
                    // Measures that have a note key skip the forward and rest bar handling below.
                    continue;
                }
                LogUtils.i(tag, "当前" + barIndex + "小结不存在 note 准备检查是否存在多休止");
                // For MuseScore files, a measure holding only a forward element becomes one whole
                // rest on stave 0 using the forward's duration.
                if (AppUtils.matchesText("MuseScore", practiseModel.getSoftwareName()) && measureJson.has("forward")) {
                    JSONObject forwardJson = measureJson.getJSONObject("forward");
                    if (forwardJson != null) {
                        String duration = forwardJson.optString("duration");
                        if (!TextUtils.isEmpty(duration)) {
                            JSONObject restNote = new JSONObject();
                            JSONObject restAttributes = new JSONObject();
                            restAttributes.put("default_x", "1");
                            restNote.put("in_attributes", restAttributes);
                            restNote.put("duration", duration);
                            restNote.put("voice", "1");
                            restNote.put("type", "whole");
                            restNote.put("staff", "1");
                            restNote.put("guidao_p", 0);
                            barNotes.put(restNote);
                            LogUtils.i(tag, "当前" + barIndex + "小结存在反复前面小结的符号 构建数据完毕");
                        }
                    }
                }
                // A multi-bar rest adds its own whole rest on stave 0, so one measure can receive
                // both this rest and the forward rest.
                if (getRestBars(barIndex) > 0) {
                    JSONObject restNote = new JSONObject();
                    JSONObject restAttributes = new JSONObject();
                    restAttributes.put("default_x", "1");
                    restNote.put("in_attributes", restAttributes);
                    restNote.put("duration", "1024");
                    restNote.put("voice", "1");
                    restNote.put("type", "whole");
                    restNote.put("staff", "1");
                    restNote.put("guidao_p", 0);
                    barNotes.put(restNote);
                    LogUtils.i(tag, "当前" + barIndex + "小结存在连续休止 构建数据完毕");
                }
            }
            // Null when no stave yielded a note, which callers cannot tell apart from the null
            // returned after an exception.
            if (barNotes.length() > 0) {
                JSONObject barNotesJson = new JSONObject();
                barNotesJson.put("note", barNotes);
                return barNotesJson;
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e(tag, "提取出所有音轨该小结中的音符 有异常");
            return null;
        }
    }
}
