/*
 * Builds one line from per-track note data. Among all tracks it picks the highest point, meaning
 * the smallest y, out of the first point of each track's first note, and separately out of each
 * track's last note. It then appends a line between those two points to the caller's list. Three
 * angle values for the line come from GeometryUtils and are only logged, and a pass over the
 * second note array logs the size of each note's link table.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 音符连线计算工具类
 */
public class MusicNoteLineCalculator {


    private static MusicNoteLineCalculator instance = null;
    private final String tag = "TestCountUtils";


    boolean isCounting = false;
    boolean isPaused = false;
    double lastAngle = 0;


    /**
     * 获取单例
     */
    public static MusicNoteLineCalculator getInstance() {
        // Creates the shared instance on the first call and returns that same object on every
        // later call.
        if (instance== null) {
            instance= new MusicNoteLineCalculator();
        }
        return instance;
    }

    protected void logInfo(String info){
      Log.i(tag,info);
    }


    /**
     * 取各轨首尾音符中最靠上的点组成连线，加入连线列表并输出其方位角
     *
     * @param lineList           各轨音符列表
     * @param linePointList      连线列表
     * @param noteArrayModelList 音符数组列表
     */
    public void  computeLineOrientation(List<List<MusicNoteDrawModel>> lineList,List<MusicNoteLineModel> linePointList,ArrayList<MusicNoteArrayModel> noteArrayModelList) {
        MusicNoteLineModel lineModel1 =new MusicNoteLineModel();
        PointF lineMinYTopPointF =new PointF();
        // Both points start at (1000, 1000) as placeholders, and the first track point found
        // replaces each one. If no track qualifies, the line runs from (1000, 1000) to (1000, 1000).
        lineMinYTopPointF.set(1000f,1000f);
        PointF lineMinYBottomPointF =new PointF();
        lineMinYBottomPointF.set(1000f,1000f);
        final PointF topPlaceholder = lineMinYTopPointF;
        final PointF bottomPlaceholder = lineMinYBottomPointF;
        // Every track list must hold at least one note, because get(0) and get(size - 1) throw
        // IndexOutOfBoundsException on an empty track; a null note or a null point list is
        // skipped.
        for(int i=0;i<lineList.size();i++){
            List<MusicNoteDrawModel> lineNoteModelList=lineList.get(i);
            int lineNoteSize=lineNoteModelList.size();
            logInfo("第"+i+"轨音频有"+lineNoteSize+"个音符");
            MusicNoteDrawModel firstNoteDrawModel=lineNoteModelList.get(0);
            if(firstNoteDrawModel!=null&&firstNoteDrawModel.getNoteBPLIst()!=null){
                PointF pointF = firstNoteDrawModel.getNoteBPLIst().get(0);
                // Comparing by identity with the placeholder lets the first real point win even
                // when its y exceeds 1000; after that only a strictly smaller y replaces it, so
                // first-note y values 1200, 800, 800 keep the 800 from the second track.
                if(lineMinYTopPointF == topPlaceholder || pointF.y < lineMinYTopPointF.y){
                    lineMinYTopPointF = pointF;
                }
            }

            MusicNoteDrawModel lastNoteDrawModel=lineNoteModelList.get(lineNoteSize-1);
            if(lastNoteDrawModel!=null&&lastNoteDrawModel.getNoteBPLIst()!=null){
                PointF pointF = lastNoteDrawModel.getNoteBPLIst().get(0);
                if(lineMinYBottomPointF == bottomPlaceholder || pointF.y < lineMinYBottomPointF.y){
                    lineMinYBottomPointF = pointF;
                }
            }
        }
        // Both locals now refer to the notes' own PointF objects, not copies of their coordinates.
        lineModel1.setStartF(lineMinYTopPointF);
        lineModel1.setEndF(lineMinYBottomPointF);
        linePointList.add(lineModel1);

        // The three angle results below are used only in the log lines; nothing is returned to the
        // caller.
        double quadrantAngle1=GeometryUtils.getInstance().getQuadrantAngle(lineMinYTopPointF.x,lineMinYTopPointF.y,lineMinYBottomPointF.x,lineMinYBottomPointF.y);
        GeometryUtils.getInstance().getDistance(lineMinYTopPointF, lineMinYBottomPointF);
        double angle1 = GeometryUtils.getInstance().getAngle(lineMinYTopPointF.x,lineMinYTopPointF.y,lineMinYBottomPointF.x,lineMinYBottomPointF.y);
        double angle2= GeometryUtils.getInstance().angleBetweenPoints(lineMinYTopPointF.x, lineMinYTopPointF.y,lineMinYBottomPointF.x,lineMinYBottomPointF.y, lineMinYTopPointF.x,lineMinYTopPointF.y);
        GeometryUtils.getInstance().printReflection(lineMinYTopPointF.x, lineMinYTopPointF.y,lineMinYBottomPointF.x,lineMinYBottomPointF.y);
        logInfo("计算出来线条的方位角01:"+quadrantAngle1);
        logInfo("计算出来线条的方位角02:"+angle1);
        logInfo("计算出来线条的方位角03:"+angle2);
        // Runs only with at least two note arrays; when a note in the second array has a link
        // table with more than one row, lineList must also hold a second track, or get(1) throws.
        if(noteArrayModelList.size()>1){
            List<MusicNoteModel> noteArray1=noteArrayModelList.get(1).getNoteArray();
            for (int i=0;i<noteArray1.size();i++){
                MusicNoteModel drawModel =noteArray1.get(i);
                int[][] lineSrcDst=drawModel.getLinkToP();
                if(lineSrcDst!=null){
                    int length=lineSrcDst.length;
                    logInfo("lineSrcList:"+length);
                    if(length>1){
                        int[] lineSrc=lineSrcDst[1];
                        List<MusicNoteDrawModel> rootLineNoteModelList=lineList.get(1);
                    }
                }

            }
        }

    }


}
