package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.model.FTPPageAnimModel;
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicBarSigleModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignImageModel;
import com.talvalio.book.genpulianxi.model.MusicSignImagePageModel;
import com.talvalio.book.genpulianxi.model.MusicSignOverlayDrawer;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A View that draws the score a page at a time, with a play cursor on top. It also turns the
 * layout JSON into bar and sign models, and a tap on the score seeks playback to the note under
 * it.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private boolean isCurrentPageAnim;
    private boolean isLayoutReady;
    int pageWidth;
    AudioTrackManager bottomLayer;
    AudioTrackManager middleLayer;
    AudioTrackManager mainPlayer;
    private int measuredWidthPx;
    private int measuredHeightPx;
    private boolean guitarMode;
    private boolean cursorHidden;
    public boolean isAutoScroll;
    private int targetPage;
    private float contentHeight;
    private RectF pageRect;
    private float lastRowGap;
    private RectF contentRect;
    private int touchDownX;
    private long animStartTime;
    private int touchDownY;
    private int currentPage;
    private int touchSlop;
    private MusicSignOverlayDrawer layoutModel;
    private float animProgress2;
    private int currentSignIndex;
    private boolean loopPlaying;
    private MusicBarSigleModel currentBar2;
    private Context context;
    private boolean followSignPage;
    private GestureDetector gestureDetector;
    private boolean isScrolling;
    private boolean overlayEnabled;
    private float cursorAnchorX;
    private FollowTimePractiseXModel practiseModel;
    private float baseScale;
    private final String tag = this.getClass().getSimpleName();
    int drawCount = 0;
    private volatile long animStartMillis = 0L;
    private volatile long lastFrameMillis = 0L;
    private volatile long markMillis = -1L;
    float animProgress = 0.0f;
    private List<PractisePageRenderer> barRenderers = new ArrayList<>();
    private int barCount = 0;
    private int pageCount = 0;
    private List<String> pagePaths = new ArrayList<>();
    private Handler handler = new Handler();
    int curPageIndex2 = 0;
    private long lastDrawTime = 0L;
    private int animIndex = 0;
    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();
    private Gson gson = new Gson();
    private int frameCount2 = 0;
    List<MusicSignIPBSignModel> signModels;
    List<FTPPageAnimModel> pageAnimModels;
    RectF boundsRect;

    /**
     * Drops the page renderer two pages away from currentPage. drawBars only paints currentPage -
     * 1 to currentPage + 1, so that page is outside the drawn window. Mode 1 drops the page
     * behind, -1 the page ahead, any other value both. Exceptions are printed and ignored, and
     * postInvalidate lets this run off the UI thread.
     */
    private void recycleNeighborBars(int mode) {
        try{
            if(mode==1){
                int cur = currentPage - 2;
                if(cur>=0) barRenderers.get(cur).recycle();
            }else if(mode==-1){
                int cur = currentPage + 2;
                if(cur<pageCount) barRenderers.get(cur).recycle();
            }else{
                int cur = currentPage - 2;
                if(cur>=0) barRenderers.get(cur).recycle();
                int cur2 = currentPage + 2;
                if(cur2<pageCount) barRenderers.get(cur2).recycle();
            }
            postInvalidate();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void handleTouchPoint(float x, float y) {
        // Integer division, so pageWidth must be non-zero or this throws. For example, a scroll of
        // 2160 with pageWidth 1080 gives page 2, and a tap at x 300 maps to content x 2460.
        int curpageIndex = Math.abs(getCurScrollerX()/pageWidth);
        float endX = pageWidth*curpageIndex+ x;
        LogUtils.print("测试点击位置"+curpageIndex+"页触摸X点"+x+"触摸Y点"+y+"计算后的触摸X点"+endX);

        // The sign is searched only inside the row that was hit. A tap between rows finds nothing
        // and only logs.
        MusicSignIPRowModel musicSignIPRowModel = findRowAt(endX, y, curpageIndex);
        MusicSignIPBSignModel musicSignIPBSignModel = null;
        if(musicSignIPRowModel!=null){
            musicSignIPBSignModel = findSignAt(endX, musicSignIPRowModel);
        }else{
            LogUtils.d("musicSignIPRowModel==null");
        }

        if(musicSignIPBSignModel!=null){
            musicSignIPBSignModel.getPagePosition();
            musicSignIPBSignModel.getRowPosition();
            musicSignIPBSignModel.getBarPosition();
            musicSignIPBSignModel.getSignIndexSrc();
            musicSignIPBSignModel.getTotalQuePosition();
            // newX comes from getTotalTime and newTime from getTotalDs, and both calls receive
            // them in that order.
            float newX = practiseModel.getMusicSignImageModel().getTotalTime();
            float newTime = practiseModel.getMusicSignImageModel().getTotalDs();
            musicSignIPBSignModel.getStartTime();
            // In repeat-out mode playback restarts from the tapped bar; otherwise it seeks within
            // the current run.
            if(isOutRepeat()){
                startFromBar(musicSignIPBSignModel, newX);
            }else{
                dealTouchSeek(musicSignIPBSignModel, newX, newTime);
            }

            invalidate();
        }else{
            LogUtils.d("musicSignIPBSignModel==null=没点到任何东西");
        }
    }

    /**
     * Paints at most three pages: previous, current and next. Each index is range-checked against
     * pageCount, so the first and last pages simply have one neighbour. Exceptions are printed and
     * the frame continues.
     */
    private void drawBars(Canvas canvas) {
        try {
            if(barRenderers==null) {
                return;
            }
            if(barRenderers.size()<=0){
                return;
            }
            int page = currentPage - 1;
            String barId2 = "";
            if (this.currentBar2 != null) {
                this.currentBar2.getBarId();
            }
            if (page >= 0 && page < this.pageCount) {
                this.barRenderers.get(page).draw(canvas, barId2);
            }

            int currentPage = this.currentPage;
            if (currentPage >= 0 && currentPage < this.pageCount) {
                // The current page is drawn in full unless guitar mode and a hidden cursor are
                // both on. Then only the part inside boundsRect is drawn.
                if (!guitarMode||!cursorHidden) {
                    this.barRenderers.get(currentPage).draw(canvas, barId2);
                } else {
                    this.barRenderers.get(currentPage).drawInRect(canvas, boundsRect);
                }
            }

            // Derived from the local snapshot of currentPage, so all three pages come from one
            // consistent value.
            int nextPageIndex = currentPage + 1;
            if (nextPageIndex >= 0 && nextPageIndex < this.pageCount) {
                this.barRenderers.get(nextPageIndex).draw(canvas, barId2);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Draws nothing until the overlay is enabled, the drawer and bottom layer exist, and an
     * animation start time has been recorded. progress stays 0 unless the current sign is on an
     * animated row of its page.
     */
    private void drawPlayCursor(Canvas canvas) {
        if (layoutModel != null && overlayEnabled && bottomLayer != null && animStartMillis > 0L) {
            int page = this.currentPage;
            List<MusicSignIPBSignModel> list = signModels;
            float progress = 0.0f;
            if (list != null && pageAnimModels != null && currentSignIndex < list.size()) {
                MusicSignIPBSignModel signModel = getSignModel(currentSignIndex);
                if (signModel != null) {
                    int totalQuePagePostion = signModel.getTotalQuePagePostion();
                    int rowPosition = signModel.getRowPosition();
                    page = signModel.getPagePosition();
                    boolean animRow = isAnimRow(signModel.getTotalQueRowPostion());
                    if (totalQuePagePostion < pageAnimModels.size()) {
                        float fstSX = pageAnimModels.get(totalQuePagePostion).getFstSX();
                        float fstEX = pageAnimModels.get(totalQuePagePostion).getFstEX();
                        float fstDS = pageAnimModels.get(totalQuePagePostion).getFstDS();
                        float secSX = pageAnimModels.get(totalQuePagePostion).getSecSX();
                        pageAnimModels.get(totalQuePagePostion).getSecEX();
                        float secDS = pageAnimModels.get(totalQuePagePostion).getSecDS();
                        float canAnimRow = pageAnimModels.get(totalQuePagePostion).getCanAnimRowPositon();
                        // Row animation is skipped in repeat-out mode on the target page, so the
                        // looped page does not slide.
                        if ((!isOutRepeat() || page != targetPage)
                                && pageAnimModels.get(totalQuePagePostion).isNeedAnim()
                                && canAnimRow == rowPosition && animRow) {
                            float anchorX = this.cursorAnchorX;
                            if (anchorX >= fstSX && anchorX <= fstEX) {
                                // 第一段动画的进度限制在 0 到 0.5 之间
                                float firstProgress = (anchorX - fstSX) / fstDS;
                                // anchorX is at least fstSX here, so a negative ratio comes only
                                // from a negative fstDS; progress then stays 0.
                                if (!(firstProgress < 0.0f)) {
                                    if (firstProgress <= 0.5f && firstProgress >= 0.0f) {
                                        progress = firstProgress;
                                    } else {
                                        progress = 0.5f;
                                    }
                                }
                            } else if (anchorX > fstEX && anchorX < secSX) {
                                progress = 0.5f;
                            } else if (anchorX >= secSX) {
                                // 第二段动画占后半段进度
                                progress = (anchorX - secSX) / secDS * 0.5f + 0.5f;
                            }
                        }
                    }
                }
            }
            // In follow mode the cursor is drawn on the page of the current sign. If no sign was
            // resolved this falls back to currentPage.
            if (followSignPage) {
                layoutModel.draw(canvas, progress, page, true);
            } else {
                layoutModel.draw(canvas, progress, this.currentPage, true);
            }
        }
    }

    /**
     * Returns "" on success, or the failure text followed by the first stage error. Only the
     * measures of the first kept part are walked; jsonObjects goes to extractBarNotes for note
     * lookup. An empty list throws inside the try and returns the failure text.
     */
    private String parseMeasures(List<JSONObject> jsonObjects, MusicSignImageModel imageModel,float scale,List<MusicSignImagePageModel> musicSignImagePageModels) {
        String results = context.getString(R.string.basetxt_failurribute4639);
        try{
                JSONObject jsonObject = jsonObjects.get(0);

            if(jsonObject!=null){
                JSONArray measure = jsonObject.optJSONArray("measure");
                measure = ensureMeasureArray(jsonObject, measure);
                if(measure!=null){
                    List<MusicSignIPBarModel> musicSignIPBarModels = new ArrayList<>();
                    int barSize = measure.length();
                    if(imageModel!=null){
                        // The bar count is the raw array length and includes entries that are not
                        // objects, which are skipped below.
                        imageModel.setTotalBarNum(barSize);
                    }
                    if(measure.length()>0){
                        for(int i=0; i<barSize; i++){
                            JSONObject measureObject = measure.optJSONObject(i);
                            if(measureObject!=null){
                                MusicSignIPBarModel musicSignIPBarModel = new MusicSignIPBarModel();
                                //布局信息解析
                                String shouldCheckBarLayout = parseBarLayout(i,measureObject,scale,musicSignIPBarModel);
                                if(!TextUtils.isEmpty(shouldCheckBarLayout)){
                                    return results+" "+shouldCheckBarLayout;
                                }
                                //页面布局信息
                                String shouldCheckPrintLayout = parsePrintLayout(i,measureObject,scale,musicSignIPBarModel,musicSignImagePageModels,musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldCheckPrintLayout)){
                                    return results+" "+shouldCheckPrintLayout;
                                }
                                String shouldCheckdirection = parseBarDirection(i, measureObject, scale, musicSignIPBarModel, musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldCheckdirection)){
                                    return results+" "+shouldCheckdirection;
                                }
                                String shouldCheckTime = parseBarTimeAttributes(i,measureObject,scale,musicSignIPBarModel,musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldCheckTime)){
                                    return results+" "+shouldCheckTime;
                                }
                                String shouldChecRepeat = parseRepeatBarline(i,measureObject,scale,musicSignIPBarModel,musicSignIPBarModels);
                                if(!TextUtils.isEmpty(shouldChecRepeat)){
                                    return results+" "+shouldChecRepeat;
                                }
                                //音符的解析
                                JSONObject notes = extractBarNotes(jsonObjects, barSize, i, musicSignIPBarModel);
                                // With no separate note object, the notes are read from the
                                // measure object itself.
                                if(notes!=null){
                                    String shouldChecknotes = parseBarNotes(i, notes, scale, musicSignIPBarModel, musicSignIPBarModels);
                                    if(!TextUtils.isEmpty(shouldChecknotes)){
                                        return results+" "+shouldChecknotes;
                                    }
                                }else{
                                    LogUtils.i(tag,"当前小结空音符");
                                    String shouldChecknotes = parseBarNotes(i,measureObject,scale,musicSignIPBarModel,musicSignIPBarModels);
                                    if(!TextUtils.isEmpty(shouldChecknotes)){
                                        return results+" "+shouldChecknotes;
                                    }
                                }

                                //添加到序列中
                                LogUtils.d("====准备添加音符到序列中");
                                LogUtils.d("====准备添加音符到序列中endPage:"+musicSignIPBarModel.isEndPage()+"endRow:"
                                        +musicSignIPBarModel.isEndRow()+"pagePosition:"+musicSignIPBarModel.getPagePosition()+"rowPosition:"+musicSignIPBarModel.getRowPosition());
                                // A bar is added only after every stage succeeded. Skipped
                                // non-object entries make list positions differ from i.
                                musicSignIPBarModels.add(musicSignIPBarModel);
                            }
                        }

                        // Playback data is built before the animation sequence, and the bar list
                        // is stored on the model only when both steps complete.
                        String error = buildPlaybackData(musicSignIPBarModels, musicSignImagePageModels);
                        if (!TextUtils.isEmpty(error)) {
                            return results + " " + error;
                        }
                        buildAnimSequence();
                        practiseModel.setMusicSignIPBarModelList(musicSignIPBarModels);
                        // An empty string is the success signal checked by callers.
                        results = "";
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return results;
    }

    /**
     * Sets the repeat flag on every player that exists; a missing player is skipped.
     */
    private void setLayersEnabled(boolean enabled) {
        if (bottomLayer != null) bottomLayer.setRepeat(enabled);
        if (middleLayer != null) middleLayer.setRepeat(enabled);
        if (mainPlayer != null) mainPlayer.setRepeat(enabled);
    }

    private void showToast(String first, String second) {
        // The handler belongs to the thread that created the view, so background parsing can show
        // a toast safely.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(first + " " + second);
            }
        });
    }

    /**
     * Resets repeat state, then installs a fresh page list on the model before parsing. A failed
     * parse therefore leaves that empty list in place. Returns "" or a failure message.
     */
    private String parsePartLayout(JSONObject jsonObject) {
        String results = context.getString(R.string.basetxt_there_e_note6433);
        try{
            resetRepeatState();

            MusicSignImageModel imageModel = practiseModel.getMusicSignImageModel();
            float scale = imageModel.getSrc_scale();
            List<MusicSignImagePageModel> musicSignImagePageModels = new ArrayList<>();
            practiseModel.setMusicSignImagePageModels(musicSignImagePageModels);
            List<JSONObject> jsonObjects = new ArrayList<>();
            float height = imageModel.getRowHight();
            float nextPosition = imageModel.getRowHight();
            JSONArray part = jsonObject.optJSONArray("part");

            if(part!=null){
                // Only a part whose first measure has a print block is considered. Tablature parts
                // move the layout down but are not parsed for measures; other parts are kept. For
                // example, row height 100, staff_distance 80 and scale 0.5 add 140 for a non-tab
                // part, giving 240.
                for(int i=0; i<part.length(); i++){
                    JSONObject partObjects = part.optJSONObject(i);
                    if(partObjects != null){
                        JSONArray measure = partObjects.optJSONArray("measure");
                        measure = ensureMeasureArray(partObjects, measure);
                        if(measure!=null&&measure.length()>0){
                            JSONObject objectValue = measure.optJSONObject(0);
                            if(objectValue!=null){
                                JSONObject attributesObject = objectValue.optJSONObject("attributes");
                                boolean isCurPartTab = false;
                                if(attributesObject!=null){
                                    JSONObject clef = attributesObject.optJSONObject("clef");
                                    if(clef!=null){
                                        String sign = clef.optString("sign");
                                        // A clef sign of TAB marks the part as tablature.
                                        isCurPartTab = AppUtils.isEqualOrBothEmpty(sign, "TAB");
                                    }
                                }

                                // 获取print对应的屏幕配置
                                JSONObject objectPrint = objectValue.optJSONObject("print");
                                if (objectPrint != null) {
                                    if(objectPrint.has("staff_layout")){

                                        JSONObject staffLayout = objectPrint.optJSONObject("staff_layout");
                                        if(staffLayout!=null){
                                            try {
                                                // When staff_distance is missing, optDouble returns
                                                // NaN, and nextPosition becomes NaN.
                                                float staff_distance = (float) staffLayout.optDouble("staff_distance");
                                                if(isCurPartTab){
                                                    nextPosition =  nextPosition + staff_distance*scale+lastRowGap;
                                                }else{
                                                    nextPosition = nextPosition + staff_distance*scale+height;
                                                    jsonObjects.add(partObjects);
                                                }
                                                LogUtils.i(tag,"第"+i+"行吉他位置"+nextPosition+"原始间距"+staff_distance+"比例"+scale+"上一行间距"+lastRowGap+"是否是吉他"+isCurPartTab);
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                                return results;
                                            }

                                        }else{
                                            // A staff_layout key that is not an object aborts with
                                            // the analysis error appended.
                                            return results+ context.getString(R.string.basetxt_analys_error3527);
                                        }
                                    }else if(objectPrint.has("system_layout")){
                                        jsonObjects.add(partObjects);
                                        nextPosition = height;
                                    }
                                }

                            }
                        }
                    }
                }
            }else{
                // A single "part" object is kept as is, with no height adjustment.
                JSONObject partObjects = jsonObject.optJSONObject("part");
                if(partObjects!=null){
                    jsonObjects.add(partObjects);
                }
            }

            if(jsonObjects.size()>0){
                // The view height and the model row height are overwritten only when at least one
                // part was kept.
                contentHeight = nextPosition;
                imageModel.setRowHight(nextPosition);
                results =    parseMeasures(jsonObjects,imageModel,scale,musicSignImagePageModels);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  results;
    }

    /**
     * Fills one sign: its run time, canvas position, link to the previous sign, and its distance
     * to the next one. The sign is appended to signModels only when every check passes, so
     * signPosition, the list size before the append, is its index. Returns "" on success.
     */
    private String parseSignNote(int signIndex, int signSrcIndex, float srcScale, JSONObject noteObject, MusicSignIPBSignModel musicSignIPBSignModel, MusicSignIPBarModel musicSignIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModels, List<MusicSignIPBSignModel> signModels) {
        String results = context.getString( R.string.basetxt_failure_note3027);
        try{
            if(noteObject!=null) {
                //计算音符的时长
                double speed = musicSignIPBarModel.getSpeed();
                double pauseTime = musicSignIPBarModel.getPauseTime();
                double totoalTime = musicSignIPBarModel.getTotalTime();
                String type = musicSignIPBarModel.getBeat_unit();
                int duration = noteObject.optInt("duration", 0);
                musicSignIPBSignModel.setDuration(duration);
                int div = musicSignIPBarModel.getDivisions();
                // The division read from the note replaces the bar's value and must be positive.
                div = getChildDivision(noteObject);
                if(div<=0){
                    return "解析轨道DIV失败";
                }

                float basetime = (float) noteObject.optDouble("base_time", 0);

                float signTime;
                // A positive base_time takes precedence over the duration and division pair.
                if(basetime>0){
                    float duration2 = basetime;
                    signTime =  getBeatDuration(type,duration2,speed);
                }else{
                    signTime  = getSignDuration(type, duration,div,speed);
                }
                // A negative duration aborts the parse of this note.
                if(signTime<0){
                    return context.getString(R.string.basetxt_resolvematic2921);
                }
                musicSignIPBSignModel.setRunTime(signTime);

                //小结的偏移位置属性
                JSONObject inAttributes = noteObject.optJSONObject("in_attributes");
                float signOffsetX = 0;
                float signOffsetY = 0;
                if(inAttributes!=null){
                    signOffsetX =  (float)inAttributes.optDouble("default_x",0) *srcScale;
                    signOffsetY = (float)inAttributes.optDouble("default_y",0)*srcScale;
                }
                float barStartX = musicSignIPBarModel.getStartX();
                float barStartY = musicSignIPBarModel.getStartY();
                // Canvas x is the bar start plus the scaled default_x offset.
                float initStartX = barStartX+signOffsetX;
                int signPosition = signModels.size();

                musicSignIPBSignModel.setBarPosition(signIndex);
                musicSignIPBSignModel.setSignIndexSrc(signSrcIndex);
                musicSignIPBSignModel.setPagePosition(musicSignIPBarModel.getPagePosition());
                musicSignIPBSignModel.setRowPosition(musicSignIPBarModel.getRowPosition());
                musicSignIPBSignModel.setSignPostion(signPosition);
                musicSignIPBSignModel.setStartCanvasX(initStartX);
                musicSignIPBSignModel.setBarY(barStartY);
                musicSignIPBSignModel.setStartX(signOffsetX);
                musicSignIPBSignModel.setStartY(signOffsetY);
                float barWidth = musicSignIPBarModel.getWidth();//要减去偏移位置
                // For example, a bar width of 300 and an offset of 60 give a pre distance of 60
                // and a back distance of 240.
                float barBegin = barWidth - signOffsetX;
                musicSignIPBSignModel.setPreDistance(signOffsetX);
                musicSignIPBSignModel.setBackDistance(barBegin);
                // The first sign of the first bar has no predecessor and starts the piece, the
                // page and the row.
                if(signIndex==0&&signSrcIndex==0){
                    musicSignIPBSignModel.setStart(true);
                    musicSignIPBSignModel.setStartPageSign(true);
                    musicSignIPBSignModel.setStartRowSign(true);
                }else{
                    MusicSignIPBSignModel preMusicSignIPBSignModel = findPrevSign(signIndex, signPosition, musicSignIPBarModels,signModels);
                    if(preMusicSignIPBSignModel!=null){
                        int preBarPosition = preMusicSignIPBSignModel.getBarPosition();
                        int nextBarPosition = musicSignIPBSignModel.getBarPosition();
                        int prePagePosition = preMusicSignIPBSignModel.getPagePosition();
                        int nextPagePosition = musicSignIPBSignModel.getPagePosition();
                        int preRowPosition = preMusicSignIPBSignModel.getRowPosition();
                        int nextRowPosition = musicSignIPBSignModel.getRowPosition();

                        // Within one bar the gap is the difference of the two offsets, for example
                        // 140 - 60 = 80. A negative gap, meaning offsets out of order, aborts.
                        if(preBarPosition==nextBarPosition){
                            float prePreDistance = preMusicSignIPBSignModel.getPreDistance();
                            float thisPreDistance = musicSignIPBSignModel.getPreDistance();
                            float ds = thisPreDistance-prePreDistance;
                            linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,false,false,false,false,false,false);
                            if(ds>=0){
                                preMusicSignIPBSignModel.setDoubleSignDistance(ds);
                            }else{
                                return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                            }
                        }else{
                            //不同小节 才考虑行跟页面的情况
                            if(nextPagePosition!=prePagePosition){
                                linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,true,true,true,true,true,true);
                                float preBackDistance = preMusicSignIPBSignModel.getBackDistance();
                                LogUtils.print("当前页面不同第"+signIndex+"位小节 第"+signPosition+"位音符 小结宽度="+barWidth+"起点位置"+signOffsetX+"后置距离="+barBegin+"上个音符距离"+preBackDistance);
                                if(preBackDistance>=0){
                                    preMusicSignIPBSignModel.setDoubleSignDistance(preBackDistance);

                                }else{
                                    return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                                }
                            }else{
                                //同页不同行 取前一个音符的后置距离
                                if(nextRowPosition!= preRowPosition){
                                    linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,true,true,false,true,true,false);
                                    float preBackDistance = preMusicSignIPBSignModel.getBackDistance();
                                    if(preBackDistance>=0){
                                        preMusicSignIPBSignModel.setDoubleSignDistance(preBackDistance);
                                    }else{
                                        return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                                    }
                                }else{
                                    //同页同行 前一个音符的后置距离加当前音符的起点距离
                                    linkBarSigns(preMusicSignIPBSignModel, musicSignIPBSignModel,true,false,false,true,false,false);
                                    preMusicSignIPBSignModel.getPreDistance();
                                    float preMusicDistance = preMusicSignIPBSignModel.getBackDistance();
                                    float ds = musicSignIPBSignModel.getPreDistance()+preMusicDistance;
                                    if(ds>=0){
                                        preMusicSignIPBSignModel.setDoubleSignDistance(ds);
                                    }else{
                                        return "需要检查数据,有未考虑的距离情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                                    }

                                }

                            }
                        }

                    }else{
                        // A sign that is not the first but has no predecessor aborts, and the sign
                        // is not added.
                        return "认真检查,有未考虑的情况"+" 第"+signIndex+"小结" + " 第"+signPosition+"音符";
                    }
                }
                // The append happens after all the checks, so signs from a failed note never enter
                // the list.
                signModels.add(musicSignIPBSignModel);
                results ="";
            }else{
                LogUtils.i(tag,"解析小结音符 有多个小节 正常解析失败");
                return  results;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            // Any exception fails this note with a fixed message and leaves the list unchanged.
            results = "解析单个音符时出现异常";
        }
        return results;
    }
}
