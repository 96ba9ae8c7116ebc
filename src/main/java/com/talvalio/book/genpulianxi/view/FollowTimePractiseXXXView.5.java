package com.talvalio.book.genpulianxi.view;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.Scroller;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.book.genpulianxi.model.FTPMutliRestModel;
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
    private boolean hasScrolled;
    private Paint paint;
    int pageWidth;
    private boolean isMeasuring;
    private boolean guitarMode;
    private float barEndY;
    private int startBarIndex;
    private int endBarIndex;
    private int animPagePosition;
    private float flingOffset;
    private float flingVelocity;
    private long animStartTime;
    private RectF barRect;
    private int leftOffset; //矫正起始x坐标
    private long durationMusicFirst;
    private int currentBar;
    private int currentPage;
    private Scroller scroller;
    private int scrollState;
    private boolean isFlinging;
    private boolean isAnimEnabled;
    private boolean isLongPress;
    private float cursorAnchorX;
    private FollowTimePractiseXModel practiseModel;
    private volatile long animStartMillis = 0;
    float totalDistance = 0;
    private int pageCount = 0;
    private List<String> pagePaths = new ArrayList<>();
    private Gson gson = new Gson();
    int dalSegnoIndex;
    List<MusicSignIPBSignModel> signModels;

    /**
     * Reads tempo from the bar's "direction", which may be an array or a single object. It returns
     * "" on success, or a message when no speed can be set or when parsing throws. In guitar mode
     * it also records repeat marks and the index of the bar carrying dlx_ds. A later such bar
     * overwrites an earlier one.
     */
    private String parseBarDirection(int index, JSONObject barJson, float scale, MusicSignIPBarModel barModel
            , List<MusicSignIPBarModel> barList) {
        String errorMessage = "";
        try {
            //首先解析乐曲的速度信息 有些乐谱是没有的 没有就沿用上一个小结的属性
            if (guitarMode && barJson.has("dlx_ds")) {
                dalSegnoIndex = index;
            }
            if (barJson.has("direction")) { //判断是否有这个属性
                JSONArray directionArray = barJson.optJSONArray("direction");
                if (directionArray != null) { //小节的方向属性是数组形式
                    for (int i = 0; i < directionArray.length(); i++) {
                        JSONObject directionJsonObject = directionArray.optJSONObject(i);
                        if (directionJsonObject != null) {
                            if (guitarMode && directionJsonObject.has("sound")) {
                                recordRepeatMarks(directionJsonObject, index);
                            }
                            JSONObject soundObject = directionJsonObject.optJSONObject("sound");

                            // The tempo from "sound" is read once per direction and passed to
                            // every direction_type entry of that direction.
                            double tempo = getTempoFromSound(soundObject);
                            if (directionJsonObject.has("direction_type"))
                            {

                                JSONArray directionTypeArray = directionJsonObject.optJSONArray("direction_type");
                                if (directionTypeArray != null) {
                                    for (int j = 0; j < directionTypeArray.length(); j++) {
                                        JSONObject directionTypeJsonObject = directionTypeArray.optJSONObject(j);
                                        parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                                    }
                                } else {
                                    JSONObject directionTypeJsonObject = directionJsonObject.optJSONObject("direction_type");
                                    parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                                }

                            }
                        }
                    }
                    // The fallback runs only after every direction entry has been parsed, so a
                    // tempo in any entry wins. If the fallback bar also has speed 0, this bar
                    // fails with an error. If getBarModel returns null, the speed stays 0 and no
                    // error is reported.
                    if (barModel.getSpeed() == 0) {
                        MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                        if (backBarModel != null) {
                            double backSpeed = backBarModel.getSpeed();
                            if (backSpeed != 0) {
                                String backRQ = backBarModel.getBeat_unit();

                                barModel.setSpeed(backSpeed);
                                barModel.setBeat_unit(backRQ);
                            } else {
                                String error = "解析小结速度属性失败";
                                errorMessage = error + "速度为空";
                                return errorMessage;
                            }
                        }
                    }
                } else {
                    JSONObject directionJsonObject = barJson.optJSONObject("direction");
                    if (directionJsonObject != null) {
                        if (guitarMode) {
                            if (barJson.has("dlx_ds")) {
                                dalSegnoIndex = index;
                            }
                            if (directionJsonObject.has("sound")) {
                                recordRepeatMarks(directionJsonObject, index);
                            }
                        }
                        JSONArray directionTypeArray = directionJsonObject.optJSONArray("direction_type");
                        JSONObject soundObject = directionJsonObject.optJSONObject("sound");
                        double tempo = getTempoFromSound(soundObject);
                        if (directionTypeArray != null) {
                            for (int j = 0; j < directionTypeArray.length(); j++) {
                                // Unlike optJSONObject in the array branch above, getJSONObject
                                // throws on a non-object element. The catch below turns that into
                                // the generic failure message.
                                JSONObject directionTypeJsonObject = directionTypeArray.getJSONObject(j);
                                parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                            }
                        } else {
                            JSONObject directionTypeJsonObject = directionJsonObject.optJSONObject("direction_type");
                            parseMetronome(directionTypeJsonObject, index, barModel, tempo);
                        }
                        if (barModel.getSpeed() == 0) {
                            MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                            if (backBarModel != null) {
                                double backSpeed = backBarModel.getSpeed();
                                if (backSpeed != 0) {
                                    String backRQ = backBarModel.getBeat_unit();

                                    barModel.setSpeed(backSpeed);
                                    barModel.setBeat_unit(backRQ);
                                } else {
                                    String error = "解析小结速度属性失败";
                                    errorMessage = error + "速度为空";
                                    return errorMessage;
                                }
                            }
                        }
                    }
                }
            } else {

                MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                if (backBarModel != null) {
                    double backSpeed = backBarModel.getSpeed();
                    if (backSpeed != 0) {
                        String backRQ = backBarModel.getBeat_unit();

                        barModel.setSpeed(backSpeed);
                        barModel.setBeat_unit(backRQ);
                    } else {
                        String error = "解析小结速度属性失败";
                        errorMessage = error + "速度为空";
                        return errorMessage;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("解析小结速度属性出现异常");
            String error = "解析小结速度属性失败";
            errorMessage = error;
            return errorMessage;
        }
        return errorMessage;
    }


    /**
     * Gives the page of the scroller's final x, which is the target during a fling, clamped to
     * 0..pageCount-1. For example, x 2500 with pageWidth 1000 gives page 2, or page 1 when
     * pageCount is 2. A pageWidth of 0 or a pageCount of 0 gives page 0.
     */
    private int getCurPage() {
        int position = 0;
        if (scroller != null && pageWidth != 0) {
            position = scroller.getFinalX() / pageWidth;
        }
        position = position >= pageCount ? pageCount - 1 : position;
        position = position >= 0 ? position : 0;
        return position;
    }

    /**
     * Returns the scroller's final x, which is the target position rather than the current one, or
     * 0 when there is no scroller.
     */
    private int getCurScrollerX() {
        int scrollerXPosition = 0;
        if (scroller != null) {
            scrollerXPosition = scroller.getFinalX();
        }
        return scrollerXPosition;
    }

    /**
     * Sets the bar's number, source index and scaled width, and records multi-bar rests. The
     * message stays a failure unless in_attributes is present. If parsing throws, the initial
     * failure message is returned.
     */
    private String parseBarLayout(int index, JSONObject barJson, float scale, MusicSignIPBarModel barModel) {
        String errorMessage = "小节位置和宽度解析失败";
        try {
            float pageW = 0;
            practiseModel.getMusicSignImageModel();
            JSONObject attr = barJson.optJSONObject("attributes");
            if (attr != null) {
                JSONObject style = attr.optJSONObject("measure_style");
                if (style != null) {

                    int multi = style.optInt("multiple_rest", 0);
                    if (multi > 0) { //多小节休止 记录起止小节
                        // The rest list is cleared when bar 0 is parsed, so parsing the score
                        // again does not keep old entries.
                        if (index == 0) {
                            practiseModel.resetMutliRestList();
                        }
                        FTPMutliRestModel bean = new FTPMutliRestModel();
                        bean.setStartBarP(index);
                        bean.setNumBar(multi);
                        // The last bar is inclusive. For example, index 4 with multiple_rest 3
                        // covers bars 4 to 6.
                        bean.setEndBarP(index + multi - 1);
                        practiseModel.addItemToMutliRestList(bean);
                    }

                }

            }

            JSONObject innerAttr = barJson.optJSONObject("in_attributes");
            if (innerAttr != null) {
                // Without "number", the bar position is 1-based: index + 1.
                barModel.setPosition(innerAttr.optInt("number", index + 1));
                barModel.setIndexSrc(index);
                float width = (float) innerAttr.optDouble("width", 0);
                int restBars = getRestBars(index);
                if (restBars > 0) {
                    //小节属性XML计算的宽度是 整个休止小节的宽度 需要平均
                    pageW = (width / (float) restBars) * scale;
                } else {
                    pageW = width * scale; //其他的小节就是 普通小节宽度
                }
                barModel.setWidth(pageW);
                errorMessage = "";
            } else {
                errorMessage = "小节基础参数缺失";
            }
            // The staff line count is taken only from the first bar. isMeasuring is only ever set
            // to true here, never cleared.
            if (index == 0) {
                JSONObject oAttr = barJson.optJSONObject("attributes");
                if (oAttr != null) {
                    JSONObject staffDetails = oAttr.optJSONObject("staff_details");
                    if (staffDetails != null) {
                        String staffLines = staffDetails.optString("staff_lines");
                        if (AppUtils.isEqualOrBothEmpty(staffLines, "1")) {
                            isMeasuring = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMessage;
    }


    /**
     * Sums the distance and play time of the sign models whose indices lie in
     * startBarIndex..endBarIndex, both ends included. Only totalDistance is kept; the summed time
     * is only logged.
     */
    private void computeTrackLength() {
        totalDistance = 0;
        int musicTime = 0;

        for (int i = 0; i < signModels.size(); i++) {
            // 计算区间内每个音符的长度和播放时长
            if (i <= endBarIndex && i >= startBarIndex) {

                MusicSignIPBSignModel bsign = signModels.get(i);
                float dlength = bsign.getDoubleSignDistance();
                float drunTime = bsign.getRunTime();
                totalDistance += dlength;

                musicTime += drunTime;
                LogUtils.d("=======音符" + i + "所占长度:" + dlength + "===播放时长：" + drunTime);

            }
        }
        // The sign model at endBarIndex is dereferenced for the log line, so getSignModel must
        // return a model for that index.
        MusicSignIPBSignModel bsign = getSignModel(endBarIndex);
        LogUtils.d("======Right 开始时间:" + bsign.getStartTime() + "运行时间:" + bsign.getRunTime() + "结束时间:" + bsign.getEndTime() + "轨道长度:" + totalDistance + "===总播放时长：" + musicTime);
    }

    /**
     * Places the bar on a page and a row and sets its x and y bounds. It also grows the page and
     * row lists and the totals. Any exception returns the page-attribute failure message.
     */
    private String parsePrintLayout(int index, JSONObject obj, float scale, MusicSignIPBarModel barModel, List<MusicSignImagePageModel> pages, List<MusicSignIPBarModel> barList) {
        String errorMessage = "";
        try {

            MusicSignImageModel musicSignImageModel = practiseModel.getMusicSignImageModel();
            JSONObject printObject = obj.optJSONObject("print");
            if (printObject != null) {
                JSONObject inAttributesObj = printObject.optJSONObject("in_attributes");
                // A first bar without in_attributes gets a built-in new_page of "yes", so bar 0
                // always opens a page. Later steps read the last page and the last row (lastPage,
                // pages.get, pages.size() - 1) and need at least one page to exist.
                if (index == 0 && inAttributesObj == null) {
                    //第一个小结也没有说明换页属性
                    LogUtils.d("当前乐谱第一小结无标注 构造一个");
                    inAttributesObj = new JSONObject();
                    inAttributesObj.put("new_page", "yes");
                }
                // A measure_numbering of "system" always opens a new page and row, and
                // in_attributes is not consulted for this bar.
                if (AppUtils.isEqualOrBothEmpty(printObject.optString("measure_numbering"), "system")) {
                    barModel.setNewPage(true);
                    JSONObject pagePrintObj = printObject.optJSONObject("page_layout");
                    if (pagePrintObj != null) {
                        JSONObject jsonObject = pagePrintObj.optJSONObject("page_margins");
                        if (jsonObject != null) {
                            // Page margins are scaled by the same factor as bar widths, so they
                            // share one coordinate space.
                            float left_margin = ((float) jsonObject.optDouble("left_margin", 0)) * scale;
                            float top_margin = ((float) jsonObject.optDouble("top_margin", 0)) * scale;
                            float right_margin = ((float) jsonObject.optDouble("right_margin", 0)) * scale;
                            float bottom_margin = ((float) jsonObject.optDouble("bottom_margin", 0)) * scale;
                            musicSignImageModel.setLeft_margin(left_margin);
                            musicSignImageModel.setTop_margin(top_margin);
                            musicSignImageModel.setRight_margin(right_margin);
                            musicSignImageModel.setBottom_margin(bottom_margin);
                        }
                    }

                    // Opening a page marks the bar from getBarModel as ending the previous page.
                    // The last bar by total count also ends its page.
                    MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                    if (backBarModel != null) {
                        backBarModel.setEndPage(true);
                    }
                    if (index == musicSignImageModel.getTotalBarNum() - 1) {
                        barModel.setEndPage(true);
                    }

                    MusicSignImagePageModel imagePageModel = new MusicSignImagePageModel();
                    List<MusicSignIPRowModel> rowModelList = new ArrayList<>();
                    List<Integer> signIPBarPostionList = new ArrayList<>();

                    signIPBarPostionList.add(index); //设置单页首个小结索引
                    MusicSignIPRowModel model = new MusicSignIPRowModel();

                    List<Integer> signIBarPostionList = new ArrayList<>();
                    signIBarPostionList.add(index);
                    model.setMusicSignIPRBarPostionList(signIBarPostionList);
                    rowModelList.add(model);

                    imagePageModel.setMusicSignIPRowModelList(rowModelList);
                    imagePageModel.setMusicSignIPBarPostionList(signIPBarPostionList);
                    pages.add(imagePageModel);

                    // A new page always starts with one row, so the page count and the row count
                    // each grow by one. The row position of this bar is therefore 0.
                    int totalPageNum = musicSignImageModel.getTotalPageNum();
                    int totalRawNum = musicSignImageModel.getTotalRawNum();

                    musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                    musicSignImageModel.setTotalRawNum(totalRawNum + 1);


                    barModel.setPagePosition(pages.size() - 1);
                    barModel.setRowPosition(rowModelList.size() - 1);
                } else {


                    if (inAttributesObj != null) {
                        if (AppUtils.isEqualOrBothEmpty("yes", inAttributesObj.optString("new_page"))) {
                            barModel.setNewPage(true);
                            MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                            if (backBarModel != null) {
                                backBarModel.setEndPage(true);
                            }
                            if (index == musicSignImageModel.getTotalBarNum() - 1) {
                                barModel.setEndPage(true);
                            }

                            //新页面
                            MusicSignImagePageModel imagePageModel = new MusicSignImagePageModel();
                            List<MusicSignIPRowModel> rowModelList = new ArrayList<>();
                            List<Integer> signIPBarPostionList = new ArrayList<>();

                            signIPBarPostionList.add(index); //设置单页首个小结索引
                            MusicSignIPRowModel model = new MusicSignIPRowModel();

                            List<Integer> signIBarPostionList = new ArrayList<>();
                            signIBarPostionList.add(index);
                            model.setMusicSignIPRBarPostionList(signIBarPostionList);
                            rowModelList.add(model);

                            imagePageModel.setMusicSignIPRowModelList(rowModelList);
                            imagePageModel.setMusicSignIPBarPostionList(signIPBarPostionList);
                            pages.add(imagePageModel);

                            int totalPageNum = musicSignImageModel.getTotalPageNum();
                            int totalRawNum = musicSignImageModel.getTotalRawNum();

                            musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                            musicSignImageModel.setTotalRawNum(totalRawNum + 1);


                            barModel.setPagePosition(pages.size() - 1);
                            barModel.setRowPosition(rowModelList.size() - 1);

                        }

                        // This is checked after new_page, so both flags may apply to the same bar.
                        if (AppUtils.isEqualOrBothEmpty("yes", inAttributesObj.optString("new_system"))) {
                            //是否有新行
                            barModel.setNewRow(true);
                            MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                            if (backBarModel != null) {
                                backBarModel.setEndRow(true);
                            }


                            // A new system is appended as a row to the last page. This depends on
                            // a page already existing.
                            int lastPagePosition = pages.size() - 1;

                            MusicSignImagePageModel imagePageModel = pages.get(lastPagePosition);
                            List<Integer> signIPBarPostionList = imagePageModel.getMusicSignIPBarPostionList();
                            signIPBarPostionList.add(index);


                            MusicSignIPRowModel model = new MusicSignIPRowModel();

                            List<Integer> signIBarPostionList = new ArrayList<>();
                            signIBarPostionList.add(index);
                            model.setMusicSignIPRBarPostionList(signIBarPostionList);

                            List<MusicSignIPRowModel> rowModelList = imagePageModel.getMusicSignIPRowModelList();
                            rowModelList.add(model);

                            barModel.setPagePosition(lastPagePosition);
                            barModel.setRowPosition(rowModelList.size() - 1);

                            if (musicSignImageModel != null) {
                                int totalRawNum = musicSignImageModel.getTotalRawNum();
                                musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                            }
                        }
                    }
                }
                // The margins below go to the last row of the last page, which is the row this bar
                // was just placed in.
                MusicSignIPRowModel rowModel = null;
                List<MusicSignIPRowModel> musicSignIPRowModels = lastPage(pages).getMusicSignIPRowModelList();
                rowModel = lastRow(musicSignIPRowModels);
                JSONObject jsonObject = printObject.optJSONObject("system_layout");
                if (jsonObject != null) {
                    JSONObject optJSONObject = jsonObject.optJSONObject("system_margins");
                    if (optJSONObject != null) {
                        float left_margin_page = (float) optJSONObject.optDouble("left_margin", 0);
                        left_margin_page = left_margin_page * scale;
                        float right_margin_page = (float) optJSONObject.optDouble("right_margin", 0);
                        right_margin_page = right_margin_page * scale;

                        rowModel.setLeft_margin_page(left_margin_page);
                        rowModel.setRight_margin_page(right_margin_page);
                    } else {
                        rowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        rowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                    float top_margin_page = 0;
                    // top_system_distance is preferred over system_distance. With neither present,
                    // the row's top margin is 0, and a new page then falls back to the default top
                    // margin.
                    if (jsonObject.has("top_system_distance")) {
                        top_margin_page = (float) jsonObject.optDouble("top_system_distance", 0);
                        top_margin_page = top_margin_page * scale;
                    } else if (jsonObject.has("system_distance")) {
                        top_margin_page = (float) jsonObject.optDouble("system_distance", 0);
                        top_margin_page = top_margin_page * scale;
                    }
                    rowModel.setTop_margin_page(top_margin_page);


                } else {
                    // Without system_layout, only a row that starts a page gets the default
                    // margins. Other rows keep whatever they already hold.
                    if (barModel.isNewPage()) {
                        rowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        rowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                }


                float rx = 0;
                int lastPagePosition = pages.size() - 1;
                // Keeps the page index at 0 or above, so that multiplying it by pageWidth never
                // gives a negative offset.
                lastPagePosition = lastPagePosition < 0 ? 0 : lastPagePosition;
                // Pages lie side by side on one horizontal strip. The start x is leftOffset +
                // pageWidth * page + page left margin + row left margin. For example, 10 + 1080 *
                // 2 + 40 + 20 = 2230.
                rx = leftOffset + pageWidth * lastPagePosition + musicSignImageModel.getLeft_margin() + rowModel.getLeft_margin_page();

                barModel.setStartX(rx);
                barModel.setEndX(barModel.getWidth() + rx);
                if (barModel.isNewPage()) {
                    float systemTop = 0;
                    // A positive row top margin replaces the default top margin; the two are not
                    // added together.
                    if (rowModel.getTop_margin_page() > 0) {
                        systemTop = currentBar + musicSignImageModel.getTop_margin() + rowModel.getTop_margin_page();
                    } else {
                        systemTop = currentBar + musicSignImageModel.getTop_margin() + musicSignImageModel.getTop_finale_magain();
                    }
                    // A single-line staff (isMeasuring) is moved up by half a row height so that
                    // it is centred.
                    if (isMeasuring) {
                        systemTop -= musicSignImageModel.getRowHight() / 2f;
                    }
                    barModel.setStartY(systemTop);
                } else if (barModel.isNewRow()) {

                    // A new row starts below the end y of the bar that getBarModel returns, plus
                    // the row's top margin. A single-line staff pulls it up by a full row height.
                    MusicSignIPBarModel barModel1 = getBarModel(index, barList);
                    float systemTop = 0;
                    if (isMeasuring) {
                        systemTop += musicSignImageModel.getRowHight();
                    }
                    systemTop = barModel1.getEndY() + rowModel.getTop_margin_page() - systemTop;
                    barModel.setStartY(systemTop);
                } else {
                    barModel.setStartY(0);
                }
                if (guitarMode) {
                    float barH = (float) obj.optDouble("bar_h");
                    LogUtils.h("barH" + barH);
                    // A bar_h of 0 falls back to the row height. In guitar mode the height is
                    // multiplied by src_scale; otherwise the row height is used without scaling.
                    if (barH == 0) {
                        barH = musicSignImageModel.getRowHight();
                    }
                    barModel.setEndY(barModel.getStartY() + barH * musicSignImageModel.getSrc_scale());
                } else {
                    barModel.setEndY(barModel.getStartY() + musicSignImageModel.getRowHight());
                }
            } else {
                // 没有排版信息时接在上一小节之后
                MusicSignIPBarModel backBarModel = getBarModel(index, barList);
                if (backBarModel != null) {
                    float endX = backBarModel.getEndX();
                    float endY = backBarModel.getEndY();
                    backBarModel.getStartX();
                    float startY = backBarModel.getStartY();

                    int pagePosition = backBarModel.getPagePosition();
                    int rowPosition = backBarModel.getRowPosition();
                    barModel.setPagePosition(pagePosition);
                    barModel.setRowPosition(rowPosition);

                    barModel.setStartX(endX);
                    barModel.setStartY(startY);

                    barModel.setEndX(endX + barModel.getWidth());
                    barModel.setEndY(endY);

                    if (index == musicSignImageModel.getTotalBarNum() - 1) {
                        barModel.setEndPage(true);
                    }
                }
                // The bar index is appended to both the last page's list and the last row's list,
                // so both lists stay in bar order.
                MusicSignImagePageModel imagePageModel = pages.get(pages.size() - 1);
                if (imagePageModel != null) {
                    imagePageModel.getMusicSignIPBarPostionList().add(index);
                    List<MusicSignIPRowModel> musicSignIPRowModelList = imagePageModel.getMusicSignIPRowModelList();
                    if (musicSignIPRowModelList != null && musicSignIPRowModelList.size() > 0) {

                        MusicSignIPRowModel musicSignIPRowModel = musicSignIPRowModelList.get(musicSignIPRowModelList.size() - 1);
                        if (musicSignIPRowModel != null) {
                            List<Integer> musicSignIPRBarPostionList = musicSignIPRowModel.getMusicSignIPRBarPostionList();
                            if (musicSignIPRBarPostionList != null) {
                                musicSignIPRBarPostionList.add(index);
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "解析小结页面属性失败";
            return errorMessage;
        }
        // Every path that does not throw ends here and reports success with "".
        errorMessage = "";
        return errorMessage;
    }

    /**
     * Chooses the next page, the previous page or the current page, depending on how far the
     * scroll has moved past half a page. scrollState is reset even when currentPage is out of
     * range, and in that case no scroll is started.
     */
    private void snapToPage() {
        int scrollerX = getCurScrollerX();
        LogUtils.e("msg", "xxx" + scrollerX);
        scrollState = 0;
        if (currentPage >= 0 && currentPage < pageCount) {
            // distance is how far the scroller's target x is from the right edge of the current
            // page. With pageWidth 1000 and currentPage 2, x 2600 gives 400, which is at most 500,
            // so it moves to the next page. x 1400 gives 1600, which is at least 1500, so it moves
            // to the previous page. Anything in between returns to page 2.
            int distance = (currentPage + 1) * pageWidth - scrollerX;
            if (distance <= pageWidth / 2) {
                LogUtils.e("msg", "xxx移动到下一页");
                scrollToPageChecked(currentPage + 1, 1);
            } else if (distance >= pageWidth + pageWidth / 2) {
                LogUtils.e("msg", "xxx移动到前一页");
                scrollToPageChecked(currentPage - 1, -1);
            } else {
                LogUtils.e("msg", "xxx复原当前页");
                scrollToPageChecked(currentPage, 0);
            }

        }
    }


}
