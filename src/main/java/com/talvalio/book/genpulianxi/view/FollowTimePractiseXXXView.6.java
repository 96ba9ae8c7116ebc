package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {

    private final String tag = this.getClass().getSimpleName();

    private Context context;

    private long lastDrawTime = 0;

    private GestureDetector gestureDetector;
    private Gson gson = new Gson();
    private int currentSection;
    private int currentBar;
    /**
     * Repeat state carried between parseRepeatMarks calls. mode is the number of passes,
     * endingStart the bar before a first ending, and -1 in the index fields means unset.
     */
    int lastMeasureIndex;
    int endPageIndex;
    int mode;
    int endingStart;
    int toCodaIndex;
    String barIndexLog;
    int codaIndex;
    int segnoIndex;

    private FollowTimePractiseXModel practiseModel;
    private RectF barRect;
    private float handleMargin;

    private float flingVelocity;
    private float flingOffset;
    private long animStartTime;
    private int animPagePosition;


    private int contentHeight;
    private int curPageIndex = 0;
    /**
     * Bar indexes in playback order, appended as each backward repeat is resolved.
     */
    List<Integer> barPositions;
    private int lastPageIndex;


    /**
     * Builds the bar's sign models from its "note" field and stores them on barModel. Returns ""
     * on success, otherwise a message.
     */
    private String parseBarNotes(int barIndex, JSONObject barJSON, float marginLeft, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> barModelList) {
        String errorStr = context.getString(R.string.basetxt_summarailure3030);
        try {
            // 1. 计算总小结数
            int totalBars = practiseModel.getMusicSignImageModel().getTotalBarNum();

            // 2. 处理 note 字段（支持 object 或 array）
            JSONObject noteJSON = barJSON.optJSONObject("note");
            // optJSONObject is non-null only when "note" is a single object, which means the bar
            // holds one note. An array falls to the else branch.
            if (noteJSON != null) {
                LogUtils.i(tag, "解析小结音符 只有一小节");
                List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>();
                MusicSignIPBSignModel signModel = new MusicSignIPBSignModel();
                // 单音符：guidao_p 设为 0
                noteJSON.put("guidao_p", 0);
                errorStr = parseSignNote(barIndex, 0, marginLeft, noteJSON, signModel, barModel, barModelList, musicSignIPBSignModelList);
                if (!TextUtils.isEmpty(errorStr)) return errorStr;
                if (barIndex == totalBars - 1) {
                    signModel.setDoubleSignDistance(signModel.getBackDistance());
                }

                barModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);
            } else {
                JSONArray noteJSONArray = barJSON.optJSONArray("note");
                if (noteJSONArray == null) {
                    return "解析小结音符根失败 第" + barIndex + "小结";
                }

                List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>();
                // 按 default_x 排好序的音符
                List<JSONObject> orderedSignList = new ArrayList<>();
                // 按声部 1/2 分别存储有时值的音符
                List<JSONObject> upSigns = new ArrayList<>();
                List<JSONObject> downSigns = new ArrayList<>();

                List<JSONObject> mergedSigns = new ArrayList<>();

                // 4.1 按声部分离有时值的音符
                for (int i = 0; i < noteJSONArray.length(); i++) {
                    JSONObject noteItem = noteJSONArray.optJSONObject(i);
                    if (noteItem == null) continue;

                    noteItem.optString("stem");
                    String voice = noteItem.optString("voice"); // 声部（1/2）

                    // Only notes with a positive duration are split by voice. Notes whose voice
                    // matches neither 1 nor 2 go in neither list.
                    if (noteItem.optInt("duration") > 0) {
                        if (AppUtils.containsIgnoreCase("1", voice)) {
                            upSigns.add(noteItem);
                        } else if (AppUtils.containsIgnoreCase("2", voice)) {
                            downSigns.add(noteItem);
                        }
                    }
                }


                for (int j = 0; j < noteJSONArray.length(); j++) {
                    JSONObject tmpNote = noteJSONArray.optJSONObject(j);
                    if (tmpNote == null) continue;

                    int duration = tmpNote.optInt("duration");

                    // Grace notes without a duration are left out of every list.
                    if (duration == 0 && tmpNote.has("grace")) {
                        LogUtils.d("检查到第" + barIndex + "小结中的 第" + j + "个音符 缺少 duration 即将人工赋值");
                        continue;
                    }

                    // A non-positive division aborts the bar before base_time would divide by it.
                    int division = getChildDivision(tmpNote);
                    if (division <= 0) {
                        return "音符在音轨中的DIV失败";
                    }

                    double baseTime = duration / (double) division;
                    // base_time is written into the shared JSON object. upSigns and downSigns hold
                    // the same instances, so the sums over downSigns below rely on this loop
                    // having run first. Example: duration 2 with division 4 gives 0.5.
                    tmpNote.put("base_time", baseTime);

                    int guidaoP = tmpNote.optInt("guidao_p");

                    if (guidaoP == 0) {
                        mergedSigns.add(tmpNote);
                    }

                    // 按 default_x 排序插入
                    JSONObject noteInAttributes = tmpNote.optJSONObject("in_attributes");
                    float chordX = (float) tmpNote.optDouble("chord_x", -1D);

                    // Notes without in_attributes never enter orderedSignList, but they still
                    // count in mergedSigns and the voice lists.
                    if (noteInAttributes != null) {
                        float tmpDefaultX = (float) noteInAttributes.optDouble("default_x", 0D);
                        if (orderedSignList.size() > 0) {
                            //第一个比当前音符更靠右的音符位置，插入到它前面
                            int indexOfDefaultXLow = -1;
                            //位置相同但时值较大的音符位置，用当前音符替换它
                            int indexOfDefaultXHigh = -1;
                            //位置相同且时值不小于它时，丢弃当前音符
                            boolean dropNote = false;

                            for (int k = 0; k < orderedSignList.size(); k++) {


                                int xJudgeValue;
                                JSONObject loopNoteJSON = orderedSignList.get(k);
                                JSONObject loopInAttributes = loopNoteJSON.optJSONObject("in_attributes");
                                float loopNoteDefaultX = (float) loopInAttributes.optDouble("default_x", 0D);

                                //时值
                                int loopDuration = orderedSignList.get(k).optInt("duration");
                                int loopDivision = getChildDivision(orderedSignList.get(k));
                                if (loopDivision <= 0) {
                                    return "音符在音轨中的DIV失败";
                                }
                                float loopBaseTime = loopDuration / (float) loopDivision;
                                //和弦的X
                                float loopChordX = (float) orderedSignList.get(k).optDouble("chord_x", -1D);

                                // chord_x of -1 means no chord offset. With neither note offset,
                                // notes within 4 units of default_x share a column. Otherwise the
                                // tolerance is the rounded gap between chord_x and default_x, e.g.
                                // chord_x 30.2 with default_x 20 gives 10, and the larger one is
                                // used when both notes have it.
                                if (loopChordX == -1D && chordX == -1D) {
                                    xJudgeValue = 4;
                                } else if (loopChordX == -1D && chordX != -1) {
                                    xJudgeValue = (int) (Math.abs(chordX - tmpDefaultX) + 0.5);
                                } else if (loopChordX != -1D && chordX == -1) {
                                    xJudgeValue = (int) (Math.abs(loopChordX - loopNoteDefaultX) + 0.5);
                                } else {
                                    xJudgeValue = Math.max((int) (Math.abs(loopChordX - loopNoteDefaultX) + 0.5), (int) (Math.abs(chordX - tmpDefaultX) + 0.5));
                                }

                                //x位置在误差内认为在一个位置
                                if (Math.abs(tmpDefaultX - loopNoteDefaultX) <= xJudgeValue) {
                                    if (baseTime < loopBaseTime) {
                                        indexOfDefaultXHigh = k;
                                    } else {
                                        dropNote = true;
                                    }
                                    break;
                                } else if (tmpDefaultX < loopNoteDefaultX) {
                                    //如果当前音符在循环音符的左侧
                                    indexOfDefaultXLow = k;
                                    break;
                                }

                            }

                            if (indexOfDefaultXLow > -1) {
                                LogUtils.printLog("解析音符排序 第" + barIndex + "小结" + j + "位置音符,需要插入到位置" + indexOfDefaultXLow);
                                orderedSignList.add(indexOfDefaultXLow, tmpNote);
                            } else if (indexOfDefaultXHigh > -1) {
                                LogUtils.printLog("解析音符排序 第" + barIndex + "小结" + j + "位置音符,需要替换到位置" + indexOfDefaultXHigh);
                                orderedSignList.remove(indexOfDefaultXHigh);
                                orderedSignList.add(indexOfDefaultXHigh, tmpNote);
                            } else if (!dropNote) {
                                orderedSignList.add(tmpNote);
                            }
                        } else {
                            orderedSignList.add(tmpNote);
                        }
                    }

                }

                boolean needChangeMergedSigns = false;
                //二次校验纠正排序和音符值
                int barBeatSum = barModel.getBeats() / (barModel.getBeatsType() / 4);
                if (orderedSignList.size() > 0) {
                    double baseTimeSum = 0;
                    for (int k = 0; k < orderedSignList.size(); k++) {
                        JSONObject tmpOrder = orderedSignList.get(k);
                        baseTimeSum += tmpOrder.optDouble("base_time", 0D);
                    }

                    // Exact comparison of the summed base_time against the beat count. Any
                    // mismatch discards the position-based order and picks notes again by voice.
                    if (baseTimeSum != barBeatSum) {
                        LogUtils.i(tag, "解析" + barIndex + "小节时发现不对称音符 音符的最大时值是" + baseTimeSum + "标准是" + barBeatSum);
                        needChangeMergedSigns = true;
                    }
                }

                if (needChangeMergedSigns) {
                    //时值之和不符，重新选取音符
                    orderedSignList.clear();
                    if (upSigns.size() > 0 && downSigns.size() > 0) {
                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 采取统一匹配模式up" + upSigns.toString());
                        if (AppUtils.isEqualOrBothEmpty("up", "")) {
                            orderedSignList.addAll(downSigns);
                        } else if (AppUtils.isEqualOrBothEmpty("down", "")) {
                            orderedSignList.addAll(upSigns);
                        } else {
                            if (AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName())) {
                                // MuseScore: the lower voice is used only if it has more than one
                                // note but fewer than the upper voice. If its times then do not
                                // fill the bar, one whole note replaces it. Otherwise the upper
                                // voice is used.
                                if (downSigns.size() > 1 && downSigns.size() < upSigns.size()) {
                                    double downTimeSum = 0;
                                    for (int k = 0; k < downSigns.size(); k++) {
                                        JSONObject tmpOrder = downSigns.get(k);
                                        downTimeSum += tmpOrder.optDouble("base_time", 0D);
                                    }

                                    if (barBeatSum != downTimeSum) {
                                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 且无法选最小音符up" + downSigns.toString());
                                        //只能使用全音符了
                                        int maxTime = practiseModel.getChildFromDivisionsMap("0") * barBeatSum;
                                        // The synthesized whole note carries no base_time, so it
                                        // adds 0 to baseTimeSum in the fill loop. Its duration is
                                        // the "0" division times the beats, e.g. 480 × 4 = 1920.
                                        JSONObject tmpNote = new JSONObject();

                                        JSONObject noteInAttributes = new JSONObject();
                                        noteInAttributes.put("default_x", "1");

                                        tmpNote.put("in_attributes", noteInAttributes);
                                        tmpNote.put("duration", maxTime);
                                        tmpNote.put("voice", "1");
                                        tmpNote.put("type", "whole");
                                        tmpNote.put("staff", "1");
                                        tmpNote.put("guidao_p", 0);

                                        orderedSignList.add(tmpNote);
                                    } else {
                                        orderedSignList.addAll(downSigns);
                                    }
                                } else {
                                    orderedSignList.addAll(upSigns);
                                }
                            } else {
                                // Other software: the voice with more notes wins, and on a tie the
                                // lower voice wins.
                                if (upSigns.size() > downSigns.size()) {
                                    orderedSignList.addAll(upSigns);
                                } else {
                                    orderedSignList.addAll(downSigns);
                                }
                            }

                        }
                    } else {
                        //采取全音符
                        if (AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName())) {
                            LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 且无法选最小音符 采用全音符模式");
                            int maxTime = practiseModel.getChildFromDivisionsMap("0") * barBeatSum;
                            //只能使用全音符了
                            JSONObject tmpNote = new JSONObject();

                            JSONObject noteInAttributes = new JSONObject();
                            noteInAttributes.put("default_x", "1");

                            tmpNote.put("in_attributes", noteInAttributes);
                            tmpNote.put("duration", maxTime);
                            tmpNote.put("voice", "1");
                            tmpNote.put("type", "whole");
                            tmpNote.put("staff", "1");
                            tmpNote.put("guidao_p", 0);

                            orderedSignList.add(tmpNote);
                        } else {
                            // mergedSigns holds every non-grace note whose guidao_p is 0 or
                            // absent, in document order.
                            orderedSignList.addAll(mergedSigns);
                        }

                    }

                }


                double baseTimeSum = 0;
                //按排序后的音符列表填充 signModel
                boolean needChangeSigns = false;
                for (int k = 0; k < orderedSignList.size(); k++) {

                    MusicSignIPBSignModel signModel = new MusicSignIPBSignModel();
                    JSONObject tmpOrder = orderedSignList.get(k);
                    baseTimeSum += tmpOrder.optDouble("base_time", 0D);
                    errorStr = parseSignNote(barIndex, k, marginLeft, tmpOrder, signModel, barModel, barModelList, musicSignIPBSignModelList);

                    // An error mentioning 有未考虑的距离情况 is recovered by the whole-note fallback below.
                    // Any other error aborts the bar.
                    if (!TextUtils.isEmpty(errorStr)) {
                        LogUtils.i(tag, "解析小结音符 有多个小节 错误" + errorStr + "已填充的数据序列" + musicSignIPBSignModelList.size());
                        if (AppUtils.containsText("有未考虑的距离情况", errorStr)) {
                            needChangeSigns = true;
                            break;
                        } else {
                            return errorStr;
                        }
                    }

                }


                if (!needChangeSigns) {
                    //校验音符时值之和是否等于小节拍数
                    if (!needChangeSigns && AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName()) && barBeatSum != baseTimeSum) {
                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 最后检验模式 中" + baseTimeSum + "be" + barBeatSum);
                        needChangeSigns = true;
                    }
                }
                if (needChangeSigns) {

                    // Outside MuseScore only orderedSignList is cleared. musicSignIPBSignModelList
                    // keeps the signs parsed before the break.
                    orderedSignList.clear();

                    if (AppUtils.containsIgnoreCase("MuseScore", practiseModel.getSoftwareName())) {
                        // The signs from the failed pass are dropped so the list holds only the
                        // synthesized whole note.
                        musicSignIPBSignModelList.clear();
                        LogUtils.d("检查到第" + barIndex + "小结中的 存在错误 出现了未考虑的音符 强制使用采用全音符模式");
                        int maxTime = practiseModel.getChildFromDivisionsMap("0") * barBeatSum;
                        //只能使用全音符了
                        JSONObject tmpNote = new JSONObject();

                        JSONObject noteInAttributes = new JSONObject();
                        noteInAttributes.put("default_x", "1");

                        tmpNote.put("in_attributes", noteInAttributes);
                        tmpNote.put("duration", maxTime);
                        tmpNote.put("voice", "1");
                        tmpNote.put("type", "whole");
                        tmpNote.put("staff", "1");
                        tmpNote.put("guidao_p", 0);

                        orderedSignList.add(tmpNote);

                        MusicSignIPBSignModel signModel = new MusicSignIPBSignModel();
                        errorStr = parseSignNote(barIndex, 0, marginLeft, tmpNote, signModel, barModel, barModelList, musicSignIPBSignModelList);

                        if (!TextUtils.isEmpty(errorStr)) {
                            LogUtils.i(tag, "解析小结音符 有多个小节 错误" + errorStr);
                            return errorStr;


                        }
                    }
                }

                // 4.3 处理最后一小节的双边线距离
                if (barIndex == totalBars - 1) {
                    // The last bar's final sign takes its back distance as the double-barline
                    // distance. An empty list throws here, and the catch returns errorStr.
                    MusicSignIPBSignModel signModel1 = musicSignIPBSignModelList.get(musicSignIPBSignModelList.size() - 1);
                    signModel1.setDoubleSignDistance(signModel1.getBackDistance());
                }

                barModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);


            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }


    /**
     * 解析重复相关标签
     */
    private String parseRepeatMarks(int barIndex, JSONObject barJSON, MusicSignIPBarModel barModel) {
        // Mutates the shared repeat state fields, so bars must be passed in order. A null barJSON
        // returns "" with nothing changed.
        try {
            if (barJSON != null) {
                //下面这一块解析重复反复
                JSONObject forwardBackRepeatJSON = barJSON.optJSONObject("repeat");
                if (forwardBackRepeatJSON != null) {
                    JSONObject attributeJSON = forwardBackRepeatJSON.optJSONObject("in_attributes");
                    if (attributeJSON != null) {
                        String type = attributeJSON.optString("direction", "");
                        // times 3 gives mode 2. times of 2 or less, or unparsable, leaves mode as
                        // it was.
                        int times = AppUtils.parseIntSafe(attributeJSON.optString("times", ""));
                        if (times > 2) {
                            mode = times - 1;

                            LogUtils.d("小节重复次数=:" + mode);
                        }
                        barModel.setRepeateType(type);
                        if (AppUtils.isEqualOrBothEmpty("forward", type)) {//重复开始的小节
                            lastMeasureIndex = barIndex;
                            barModel.setStartReapte(true);
                        } else if (AppUtils.isEqualOrBothEmpty("backward", type)) {//重复结束的小节
                            barModel.setEndReapte(true);
                            endPageIndex = barIndex;

                            // A backward repeat with no open forward repeat is treated as
                            // repeating from bar 0. At bar 0 it is reported as an error instead.
                            if (barIndex > 0 && lastMeasureIndex == -1) {
                                //可能跳跃了从头反复
                                LogUtils.printLog("反复结束小结" + barIndex + "时 出现一次从头反复情况");
                                lastMeasureIndex = 0;
                            }

                            if (lastMeasureIndex < 0) {
                                return "反复小结出现错误";
                            } else {
                                if (endPageIndex < 0) {
                                    return "反复小结出现错误";
                                } else {
                                    if (endPageIndex < lastMeasureIndex) {
                                        return "反复小结出现错误";
                                    } else {


                                        // With a to-coda strictly inside the repeat range and the
                                        // segno before it, the range is played mode times. Without
                                        // that segno, it is played once up to, but not including,
                                        // the to-coda bar, and both coda marks are then cleared.
                                        if (toCodaIndex != -1 && toCodaIndex > lastMeasureIndex && toCodaIndex < endPageIndex) {
                                            if (segnoIndex > lastMeasureIndex && segnoIndex < endPageIndex && toCodaIndex > segnoIndex) {
                                                for (int j = 0; j < mode; j++) {
                                                    for (int i = lastMeasureIndex; i <= endPageIndex; i++) {
                                                        barIndexLog += "," + i;

                                                        barPositions.add(i);

                                                        // On the last pass the loop stops after endingStart,
                                                        // which is the bar before the first-ending bracket.
                                                        // So the last pass skips the first ending. Example:
                                                        // a repeat over bars 2..6 with the ending starting
                                                        // at bar 5 gives endingStart 4, and with mode 2 the
                                                        // bars added are 2,3,4,5,6,2,3,4.
                                                        if (endingStart == i && j == (mode - 1)) {
                                                            break;
                                                        }
                                                    }
                                                }

                                            } else {
                                                int i = lastMeasureIndex;
                                                while (i <= endPageIndex && toCodaIndex != i) {
                                                    barIndexLog += "," + i;
                                                    barPositions.add(i);
                                                    i++;
                                                }
                                                //已经过了
                                                toCodaIndex = -1;
                                                codaIndex = -1;
                                            }
                                        } else {
                                            //特殊处理尾声
                                            if (segnoIndex > 0 && toCodaIndex == -1 &&
                                                    segnoIndex > lastMeasureIndex && segnoIndex < endPageIndex ||
                                                    segnoIndex == lastMeasureIndex && (toCodaIndex - 1) == barIndex) {
                                                LogUtils.printLog("反复结束小结 出现单记录" + lastPageIndex);
                                                lastPageIndex = barIndex;
                                            }

                                            for (int j = 0; j < mode; j++) {
                                                for (int i = lastMeasureIndex; i <= endPageIndex; i++) {
                                                    barIndexLog += "," + i;

                                                    barPositions.add(i);

                                                    if (endingStart == i && j == (mode - 1)) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        // The repeat is consumed: -1 marks no open start, end or
                                        // ending. mode returns to 1 unless this bar's times
                                        // exceeds 2, in which case that count carries into the
                                        // next repeat.
                                        lastMeasureIndex = -1;
                                        endPageIndex = -1;
                                        endingStart = -1;
                                        mode = 1;

                                        if (times > 2) {
                                            mode = times - 1;

                                            LogUtils.d("小节重复次数:" + mode);
                                        }
                                    }
                                }
                            }


                        }
                    }

                }


                JSONObject forwardBackEndingJSON = barJSON.optJSONObject("ending");
                if (forwardBackEndingJSON != null) {
                    JSONObject attributeJSON = forwardBackEndingJSON.optJSONObject("in_attributes");
                    if (attributeJSON != null) {
                        String type = attributeJSON.optString("type", "");
                        String number = attributeJSON.optString("number", "");
                        // endingStart is the bar before the bracket's first bar. A number naming
                        // both 1 and 2 sets two passes.
                        if (AppUtils.isEqualOrBothEmpty(type, "start")) {
                            endingStart = barIndex - 1;
                            if (AppUtils.containsText("1", number) && AppUtils.containsText("2", number)) {
                                //从1反复到2 所以反复2次
                                mode = 2;
                            }
                        }
                        // When a bar has both marks, the ending type replaces the repeat direction
                        // stored at 410.
                        barModel.setRepeateType(type);
                    }
                }

            }

        } catch (Exception e) {
            // Any exception gives one fixed message. Indexes already appended to barPositions and
            // barIndexLog stay.
            e.printStackTrace();
            return "解析小结中单个反复记号出错";
        }
        return "";
    }
}
