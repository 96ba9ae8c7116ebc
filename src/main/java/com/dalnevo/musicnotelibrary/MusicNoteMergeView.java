/*
 * Extends MusicNoteView to draw the notes of several tracks as one merged group. setDataToViewM
 * first compares the tracks. When more than one non-rest track has the same note count and the
 * same note points, every non-rest note gets the largest tail position and notes of negative type
 * are hidden, and only then does the data go to the parent. After the parent computes notes, an
 * extra line is added from the leftmost first stem to the rightmost last stem. After the parent
 * computes connect lines, and only when needReload is set, stems are clamped to highestY and
 * visible beams take the y values of earlier hidden beams.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.PointF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MusicNoteMergeView extends MusicNoteView{

    /**
     * Set by computeMergeTail; true only with two or more non-rest tracks that have equal note
     * counts and equal note points at each index.
     */
    boolean isNeedMergeTopNote;
    boolean isEquationNotes;
    /**
     * Largest tail position from the last computeMergeTail call; it is reset to 0 first, so it
     * never goes below 0.
     */
    double maxTailPosition = 0 ;
    /**
     * Track numbers that own a hidden line; mergeHiddenLines adds to it and nothing here clears
     * it, so numbers from earlier calls stay in it.
     */
    HashSet<Integer> mergedTrackNums = new HashSet<>();
    /**
     * First-point lists of the leftmost and rightmost stems across tracks; they are kept between
     * calls, so a later call only replaces them with stems further out.
     */
    List<PointF> leftStems, rightStems;


    /**
     * Returns every line whose track number equals trackNum, in connectLines order; trackNum is
     * unboxed for the comparison, so it must not be null.
     */
    private List<MusicNoteLineModel> getLinesByTrack(Integer trackNum) {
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
     * Returns true only when count is above 0 and, for each note index below count, all tracks in
     * list share one note point. Each track must hold at least count notes. Example: points {1,2}
     * and {1,2} give true, while {1,2} and {1,3} give false. A point of -1 is treated as not yet
     * seen, and trackNum is only logged.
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
        // Returns the start and end points of the nearest hidden line in the list whose position
        // is below the given one. Returns null if there is none, or if position is 0 or less.
        Pair<PointF,PointF> startEndF = null;
        // Positions are walked downward from position-1, so the first hidden line met is the
        // closest one; the returned points are the line's own PointF objects.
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


    /**
     * Splits tracks by playType into non-rest and rest groups, sets both merge flags, and returns
     * the largest tail over all notes of all tracks. Example: tails 2.5 and 4.0 in one track and
     * 3.0 in another give 4.0; all-negative tails give 0.
     */
    private double computeMergeTail(List<MusicNoteArrayModel> listData) {

        maxTailPosition = 0;
        List<MusicNoteArrayModel> restTypeList = new ArrayList<>();
        List<MusicNoteArrayModel> notRestTypeList = new ArrayList<>();
        int lastNoteCount = -1;
        int notRestCount = 0;
        int restCount = 0;
        boolean isEquationT = true;

        // 对每一轨的数据进行循环
        for (int i = 0; i < listData.size(); i++) {
            MusicNoteArrayModel musicNoteArrayModel = listData.get(i);
            int playType = musicNoteArrayModel.getPlayType();
            int noteSize = musicNoteArrayModel.getNoteArray().size();

            // A non-rest track whose note count differs from the first non-rest track's clears
            // isEquationT. That skips the position check, which would otherwise read past the end
            // of a shorter track.
            if(isNotRestType(playType)){
                notRestCount++;
                if (lastNoteCount == -1) {
                    lastNoteCount = noteSize;
                }else {
                    if(lastNoteCount != noteSize){
                        isEquationT = false;
                    }
                }
                debugLog("判断上下两轨的音符数量："+(lastNoteCount == noteSize));
                notRestTypeList.add(musicNoteArrayModel);
            }else {
                restCount++;
                restTypeList.add(musicNoteArrayModel);
            }
        }

        // 根据音符数量计算是否相同
        boolean isFirstPointEquation = isEquationT ? isSameNotePosition(lastNoteCount, notRestTypeList,0) : false;
        boolean isSecondPointEquation = isSameNotePosition(-1, restTypeList,1);

        // Needs at least two non-rest tracks, so a single one never merges.
        isNeedMergeTopNote = notRestCount > 1 && isEquationT && isFirstPointEquation;
        isEquationNotes = restCount > 1 && isSecondPointEquation;



        // 处理音符并计算尾巴位置
        for (int i = 0; i < listData.size(); i++) {
            // Rest tracks are scanned too, so their tails can raise the maximum.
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



    //合并需要隐藏的轨道
    private void mergeHiddenLines() {

        if(connectLines!=null){
            for (int i = 0; i < connectLines.size(); i++) {
                MusicNoteLineModel musicNoteLineModel = connectLines.get(i);
                if(musicNoteLineModel.isHide()){
                    boolean currentLine = musicNoteLineModel.isHide();
                    int trackNum = musicNoteLineModel.getTrackNum();
                    debugLog("有合并并且隐藏 需要检查轨道aaaaa:"+trackNum + "===线顺序" + musicNoteLineModel.getPosition() + "===iiiiii:" + i);
                    mergedTrackNums.add(trackNum);
                }
            }
            // For each gathered track, every visible line takes both y values from the nearest
            // hidden line at a lower position; a line with no such line keeps its own y values.
            for (Integer i : mergedTrackNums) {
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
                            // sort is used as the index into connectLines, so it must equal the
                            // line's place in that list; only y changes, and x stays as it was.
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
     * Sets each drawn note's first point to highestY when its y is greater, for example 120
     * becomes 100 when highestY is 100. Each note needs a non-empty point list, and minY, the
     * smallest first-point y, only feeds the log.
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

    //重新绘制符梁线路
    private void addMergedStemLine () {
        // Needs two or more tracks, each holding at least one drawn note.
        if (drawTracks.size() > 1) {

            for (int i = 0; i < drawTracks.size(); i++) {
                List<MusicNoteDrawModel> listList = drawTracks.get(i);

                int leftNoteType = listList.get(0).getHide();
                int rightNoteType = listList.get(listList.size() - 1).getHide();

                // 用指针指向最小值和最大值的那组数据
                List<PointF> noteBPLIst = listList.get(0).getNoteBPLIst();
                if (leftStems == null) {
                    leftStems = noteBPLIst;
                } else {
                    // The leftmost stem wins: a first stem replaces leftStems only when its first
                    // point has a smaller x.
                    if (noteBPLIst.get(0).x < leftStems.get(0).x) {
                        leftStems = noteBPLIst;
                    }
                }

                // This mirrors the left case: a track's last stem replaces rightStems only when
                // its x is larger.
                List<PointF> noteBPLIst2 = listList.get(listList.size() - 1).getNoteBPLIst();
                if (rightStems == null) {
                    rightStems = noteBPLIst2;
                } else {
                    if (noteBPLIst2.get(0).x > rightStems.get(0).x) {
                        rightStems = noteBPLIst2;
                    }
                }
                debugLog("leftStem:" + leftStems.toString() + "hide:" + leftNoteType);
                debugLog("rightStem:" + rightStems.toString() + "hideR:" + rightNoteType);

            }

            if (leftStems != null && rightStems != null) {


                // The new line keeps default values, so it is track 0, position 0, sort 0 and not
                // hidden; its ends are the stems' own points, so later edits to those points move
                // it.
                MusicNoteLineModel mergeLine = new MusicNoteLineModel();
                PointF startF = leftStems.get(0);
                mergeLine.setStartF(startF);
                PointF endF = rightStems.get(0);
                mergeLine.setEndF(endF);
                debugLog(startF.toString() + "===增加的线===" + endF.toString());
                connectLines.add(mergeLine);
                addStackedLines(connectLines, mergeLine,true);

            }
        }
    }


    @Override
    public void computeConnectLines(int square) {
        super.computeConnectLines(square);
        // Only with needReload are stems clamped and beams aligned; otherwise the parent's lines
        // stand as computed.
        if(needReload){
            // 计算之后在处理成合并音符再重新画横梁
            recalcStemPositions ();
            mergeHiddenLines();
        }
    }

    @Override
    public void setDataToViewM(List<MusicNoteArrayModel> listData) {

        // One track or none skips all merge work and goes straight to the parent.
        if(listData != null && listData.size()>1){
            // 拿到最大的符尾位置
            maxTailPosition = computeMergeTail(listData);
            debugLog("我被设置了数据04:"+listData.size());
            for (int i = 0; i < listData.size(); i++) {
                int playType = listData.get(i).getPlayType();
                List<MusicNoteModel> noteArray = listData.get(i).getNoteArray();
                for (int j = 0; j < noteArray.size(); j++) {
                    MusicNoteModel musicNoteModel = noteArray.get(j);
                    debugLog("musicNoteModel" + musicNoteModel.getNotePoint() + "===轨道i："+ i+"===isNeedMergeTopNote："+isNeedMergeTopNote);
                    // Only non-rest notes get the shared tail, and only when the tracks matched; a
                    // note of negative type is also hidden.
                    if (isNeedMergeTopNote && isNotRestType(playType)) {
                        musicNoteModel.setTailInLinePostion(maxTailPosition);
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


    @Override
    protected void computeAllNotes() {
        // addMergedStemLine runs after the parent's pass and reads drawTracks as that pass leaves
        // it.
        super.computeAllNotes();
        //拿到每一条线路重新画线
        addMergedStemLine();
    }

    /**
     * playType 95, 96 and 97 count as rest; any other value, negative included, counts as
     * non-rest.
     */
    private boolean isNotRestType(int playType) {
        return playType != 97
                && playType != 95 && playType != 96;
    }

    protected MusicNoteMergeView(Context context, double layoutWidth, double layoutHeight, NoteSizeConfig config) {
        super(context, layoutWidth, layoutHeight, config);
    }


}
