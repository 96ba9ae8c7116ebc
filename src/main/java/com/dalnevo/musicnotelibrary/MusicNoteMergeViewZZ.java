/*
 * Extends MusicNoteView with a merged-track layout whose data step does not depend on how the
 * tracks compare. With two or more tracks, setDataToViewM computes the largest tail and gives it
 * to every non-rest note, marks each one with setHideFail(1) and hides those of negative type. It
 * then hands the list to the parent with auto centering off. After the parent computes connect
 * lines, and only when needReload is set, stems are clamped to highestY and visible beams take the
 * y values of the nearest earlier hidden beam in the same track. No extra spanning line is added
 * here.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.PointF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MusicNoteMergeViewZZ extends MusicNoteView{

    /**
     * Computed by computeMergeTail, then set to true by setDataToViewM as soon as any note is
     * visited.
     */
    boolean isMergeNeeded;
    /**
     * Set by computeMergeTail when more than one rest track shares note points.
     */
    boolean isMergeEnabled;
    /**
     * Largest tail from the last computeMergeTail call; it is reset to 0 on each call, so it is
     * never negative.
     */
    double maxTailPosition = 0 ;
    /**
     * Tracks that have any hidden line; mergeHiddenLines adds to it and nothing here clears it, so
     * it grows across calls.
     */
    HashSet<Integer> trackSet = new HashSet<>();

    // 最终返回一轨线路所有符梁
    private List<MusicNoteLineModel> getLinesByTrack(Integer trackNum) {
        // Keeps connectLines order; trackNum is unboxed for the comparison, so null would throw.
        List<MusicNoteLineModel> list = new ArrayList<>();
        for (int i = 0; i < connectLines.size(); i++) {
            MusicNoteLineModel line = connectLines.get(i);
            if(line.getTrackNum() == trackNum) {
                list.add(line);
            }
        }
        return list;
    }


    /**
     * True only when count is above 0 and each index below count has one note point across all
     * tracks; every track must hold at least count notes. Example: {0.5, 1} and {0.5, 1} give
     * true.
     */
    private boolean isSameNotePosition(int count, List<MusicNoteArrayModel> list, int trackNum) {
        boolean isEquationT = false;
        if (count > 0) {
            isEquationT = true;
            for (int i = 0; i < count; i++) {
                double lastPonit = -1;
                for (int j = 0; j < list.size(); j++) {
                    List<MusicNoteModel> noteArray = list.get(j).getNoteArray();
                    MusicNoteModel musicNoteModel = noteArray.get(i);
                    double nodePoint = musicNoteModel.getNotePoint();
                    if (lastPonit == -1) {
                        lastPonit = nodePoint;
                    } else {
                        if (lastPonit != nodePoint) {
                            isEquationT = false;
                        }
                    }
                    debugLog("判断上下两轨的音符点位："+(lastPonit == nodePoint));
                }
            }
        }
        debugLog("判断上下两轨的音符点位："+isEquationT+trackNum);
        // 在循环外返回结果
        return isEquationT;

    }

    // 向前循环找出隐藏的线（currentLine是true）并返回其起止点
    private Pair<PointF, PointF> findPreviousLine(List<MusicNoteLineModel> musicNoteLineModelList, int position) {
        Pair<PointF,PointF> startEndF = null;
        // Searches downward from position-1 and returns the first hidden line found; it gives null
        // when position is 0 or less, or when no hidden line lies below.
        for (int i = position-1; i >=0 ; i--) {
            for (int j = 0; j < musicNoteLineModelList.size(); j++) {
                boolean currentLine = musicNoteLineModelList.get(j).isHide();
                if(musicNoteLineModelList.get(j).getPosition() == i) {
                    debugLog("找到了上一线："+i+"hide:"+currentLine);
                    if (currentLine){
                        startEndF = new Pair<>(musicNoteLineModelList.get(j).getStartF(), musicNoteLineModelList.get(j).getEndF());
                        return startEndF;
                    }
                }
            }
            debugLog("上一线路："+i);
        }
        return startEndF;
    }


    // 对每一轨中的所有音符的tail值进行比较并返回最大值
    private double computeMergeTail(List<MusicNoteArrayModel> listData) {

        // Because of this reset, tails at or below 0 leave the result at 0. Example: tails 1.5,
        // 3.0 and 2.0 return 3.0.
        maxTailPosition = 0;
        List<MusicNoteArrayModel> restTypeList = new ArrayList<>();
        List<MusicNoteArrayModel> notRestTypeList = new ArrayList<>();
        int lastNoteCount = -1;
        int notRestCount = 0;
        int restCount = 0;
        boolean isEquation = true;

        // 对每一轨的数据进行循环
        for (int i = 0; i < listData.size(); i++) {
            MusicNoteArrayModel musicNoteArrayModel = listData.get(i);
            int playType = musicNoteArrayModel.getPlayType();
            int noteSize = musicNoteArrayModel.getNoteArray().size();

            // Non-rest tracks must all match the first one's note count. A mismatch clears
            // isEquation and skips the position check, which keeps that check within each track's
            // notes.
            if(isNotRestType(playType)){
                notRestCount++;
                if (lastNoteCount == -1) {
                    lastNoteCount = noteSize;
                }else {
                    if(lastNoteCount != noteSize){
                        isEquation = false;
                    }
                }
                debugLog("判断上下两轨的音符数量："+(lastNoteCount == noteSize));
                notRestTypeList.add(musicNoteArrayModel);
            }else {
                restCount++;
                restTypeList.add(musicNoteArrayModel);
            }
        }

        debugLog("isEquationT:"+ String.valueOf(isEquation));
        // 根据音符数量计算是否相同
        boolean isFirstPointEquation = isEquation ? isSameNotePosition(lastNoteCount, notRestTypeList,0):false;
        boolean isSecondPointEquation = isSameNotePosition(-1, restTypeList,1);

        // Needs two or more non-rest tracks with equal counts and equal points.
        isMergeNeeded = notRestCount > 1 && isEquation && isFirstPointEquation;
        isMergeEnabled = restCount > 1 && isSecondPointEquation;


        // 计算尾巴的最大值
        for (int i = 0; i < listData.size(); i++) {
            List<MusicNoteModel> noteArray = listData.get(i).getNoteArray();
            for (int j = 0; j < noteArray.size(); j++) {
                double tailInLinePostion = noteArray.get(j).getTailInLinePostion();
                if (tailInLinePostion > maxTailPosition) {
                    maxTailPosition = tailInLinePostion;
                }

            }
        }
        return maxTailPosition;
    }

    //遍历隐藏的符梁，将它上面的符梁y动态地生成并与他符梁平齐
    private void mergeHiddenLines() {

        // The first pass collects the tracks that own a hidden line; the second pass, track by
        // track, copies y values from the nearest earlier hidden line onto each visible line.
        if(connectLines!=null){
            for (int i = 0; i < connectLines.size(); i++) {
                MusicNoteLineModel musicNoteLineModel = connectLines.get(i);
                if(musicNoteLineModel.isHide()){
                    boolean currentLine = musicNoteLineModel.isHide();
                    int trackNum = musicNoteLineModel.getTrackNum();
                    debugLog("有合并并且隐藏 需要检查轨道aaaaa:"+trackNum + "===线顺序" + musicNoteLineModel.getPosition() + "===iiiiii:" + i);
                    trackSet.add(trackNum);
                }
            }
            for (Integer i : trackSet) {
                List<MusicNoteLineModel> musicNoteLineModelList = getLinesByTrack(i);
                for (int j = 0; j < musicNoteLineModelList.size(); j++) {
                    MusicNoteLineModel musicNoteLineModel = musicNoteLineModelList.get(j);
                    if(!musicNoteLineModel.isHide()){
                        int position = musicNoteLineModel.position; // 也是下标
                        String line_id = musicNoteLineModel.getLine_id();
                        int sort = musicNoteLineModel.getSort();
                        //第j次线下标和顺序
                        debugLog("展示横梁的下标："+j+"===position:"+position+"=="+"line_id:"+line_id+"====="+sort);
                        // 向前循环找出上一根currentLine是true的线
                        Pair<PointF, PointF> startEndF = findPreviousLine(musicNoteLineModelList, position);
                        if(startEndF!=null){
                            PointF start = startEndF.first;
                            PointF end = startEndF.second;
                            float startY = start.y;
                            float endY = end.y;
                            // sort serves as the index into connectLines, so it must match the
                            // line's place there; x values are left alone.
                            connectLines.get(sort).getStartF().y = startY;
                            connectLines.get(sort).getEndF().y = endY;
                        }
                    }
                }
                debugLog("合并隐藏线路的轨道："+i+"符梁数量："+musicNoteLineModelList.size());

            }
        }
    }

    /**
     * Sets each drawn note's first point to highestY when its y is greater, for example 140
     * becomes 100 when highestY is 100. Point lists must be non-empty, and minY is only logged.
     */
    private void recalcStemPositions () {
        debugLog("合并后重新计算符干位置:"+needReload+"allMusicNoteDrawList.size()"+drawTracks.size());
        float minY = 0;
        // 对 MusicNoteDrawModel 进行求最高值
        for (int i = 0; i < drawTracks.size(); i++) {

            List<MusicNoteDrawModel> listList = drawTracks.get(i);
            int jSize = listList.size();
            debugLog("jjjjjSize"+jSize);
            for (int j = 0; j < jSize; j++) {
                List<PointF> noteBPLIst = listList.get(j).getNoteBPLIst();
                if(drawTracks.get(i).get(j).getNoteBPLIst().get(0).y>highestY){
                    drawTracks.get(i).get(j).getNoteBPLIst().get(0).y = highestY;
                }

                PointF stem = noteBPLIst.get(0);
                if(i == 0 && j == 0){
                    minY = stem.y;
                }else {
                    float temp;
                    temp = stem.y;
                    if(temp<minY){
                        minY = temp;
                    }
                }
                debugLog("合并后重新计算符干位置:"+ noteBPLIst.toString());
            }
        }
        debugLog("合并后重新计算符干位置"+" minY"+minY);

    }


    @Override
    public void computeConnectLines(int square) {
        super.computeConnectLines(square);
        // Only with needReload are stems clamped and then beams aligned.
        if(needReload){
            // 计算之后在处理成合并音符再重新画横梁
            recalcStemPositions ();
            mergeHiddenLines();
        }
    }

    @Override
    public void setDataToViewM(List<MusicNoteArrayModel> listData) {
        // Auto centering is turned off on every call, before any track check.
        setAutoCenter(false);
        if(listData != null && listData.size()>1){
            // 拿到最大的符尾位置
            maxTailPosition = computeMergeTail(listData);
            debugLog("我被设置了数据04:"+listData.size());
            for (int i = 0; i < listData.size(); i++) {
                int playType = listData.get(i).getPlayType();
                List<MusicNoteModel> noteArray = listData.get(i).getNoteArray();
                for (int j = 0; j < noteArray.size(); j++) {
                    MusicNoteModel musicNoteModel = noteArray.get(j);
                    debugLog("musicNoteModel" + musicNoteModel.getNotePoint() + "===轨道i："+ i+"===isNeedMergeTopNote："+isMergeNeeded);
                    // From here on isMergeNeeded reads true, and the block below depends only on
                    // playType, not on the track comparison.
                    isMergeNeeded = true;
                    if (isNotRestType(playType)) {
                        musicNoteModel.setTailInLinePostion(maxTailPosition);
                        // Every non-rest note gets the shared tail and setHideFail(1); those of
                        // negative type are hidden as well.
                        musicNoteModel.setHideFail(1);
                        if (musicNoteModel.getType()<0){
                            // 重置符尾的类型，隐藏符尾
                            musicNoteModel.setHide(1);
                        }
                    }

                }
            }
        }

        super.setDataToViewM(listData);
    }



    /**
     * Only 95 and 97 count as rest here, so 96 counts as non-rest.
     */
    private boolean isNotRestType(int playType) {
        return playType != 97
                && playType != 95;
    }

    protected MusicNoteMergeViewZZ(Context context, double layoutWidth, double layoutHeight, NoteSizeConfig config) {
        super(context, layoutWidth, layoutHeight, config);
    }


}
