/*
 * Extends MusicNoteView to show several tracks through MusicNoteUtils, which splits and merges
 * them into the list kept in dataList. setDataToViewM picks that list and may shift it, either for
 * two centered tracks or by a stored offset. It then passes the list to the parent and reports the
 * parent's trackList to an optional listener. Offsets are added to the notes' stored head and tail
 * positions.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MusicNoteMergeViewZZZ extends MusicNoteView {
    /**
     * Passed to splitAndMergeTracks on the next setDataToViewM call.
     */
    public boolean isAutoFit;
    /**
     * Stored by setOffsetPValue and applied in setDataToViewM only when it is non-zero and the
     * centered two-track case does not apply.
     */
    float offsetP2;
    boolean isCentered;
    boolean isMergeEnabled;
    EventCallback listener;
    private Gson gson2 = new Gson();
    List<MusicNoteArrayModel> dataList = new ArrayList<>();




    public MusicNoteMergeViewZZZ(Context context, double resCustomWidth, double resCustomHeight, NoteSizeConfig noteSettings) {
        super(context, resCustomWidth, resCustomHeight, noteSettings);
    }

    public void setCenter(boolean center) {
        isCentered = center;
    }

    @Override
    public void setDataToViewM(List<MusicNoteArrayModel> list) {
        // A positive branchHeight is reset to 0; zero or negative values are kept.
        if(branchHeight>0){
            branchHeight = 0;
        }
        setAutoCenter(false);
        // With null, dataList keeps its previous contents, which start empty, and that list goes
        // to super. A single track, or none, is used as given.
        if(list != null && list.size()>1){
            List<MusicNoteArrayModel> listData = MusicNoteUtils.getInstance().splitAndMergeTracks(list,isAutoFit);
            dataList = listData;

        }else if(list != null){
            dataList = list;
        }

        // The first predicate that holds picks the shift: allTypesRest gives 0,
        // isAllNotRestPlayType gives -3 and isAllRestPlayType gives +3; if none holds, nothing is
        // shifted.
        if(isCentered && dataList.size()==2){
            debugLog( "执行到了listData001");
            if(MusicNoteUtils.getInstance().allTypesRest(dataList)){
                MusicNoteUtils.getInstance().shiftAllNotePositions(dataList,0);
            }else if(MusicNoteUtils.getInstance().isAllNotRestPlayType(dataList)){
                debugLog( "执行到了listData002");
                MusicNoteUtils.getInstance().shiftAllNotePositions(dataList,-3);
            }else if(MusicNoteUtils.getInstance().isAllRestPlayType(dataList)){
                debugLog( "执行到了listData003");
                MusicNoteUtils.getInstance().shiftAllNotePositions(dataList,+3);
            }
        }else {
            if (offsetP2 != 0){
                setOffsetP(offsetP2);
            }
        }

        super.setDataToViewM(dataList);
        if(listener!= null){
            // Event code 132 carries the deepCopyArrays result for trackList, taken after the
            // parent has processed dataList.
            ArrayList<MusicNoteArrayModel> musicNoteArrayModels = MusicNoteUtils.getInstance().deepCopyArrays(this.trackList);
            listener.onEvent(132, "", musicNoteArrayModels);
        }
    }

    public void setListener(EventCallback listener) {

        this.listener = listener;
    }

    @Override
    public void setOffsetP(float offsetP) {
        // Adds offsetP to every note's head and tail, so 2.0 and 5.0 with an offset of 1.5 become
        // 3.5 and 6.5. Values change in place, so calling twice shifts twice, and the parent's
        // setOffsetP is not called.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                List<MusicNoteModel> noteArray = dataList.get(i).getNoteArray();
                for (int j = 0; j < noteArray.size(); j++) {
                    debugLog( "设置偏移量：" + i+"==="+j);
                    double headInLinePostion = noteArray.get(j).getHeadInLinePostion();
                    double tailInLinePostion = noteArray.get(j).getTailInLinePostion();
                    dataList.get(i).getNoteArray().get(j).setHeadInLinePostion(headInLinePostion + offsetP);
                    dataList.get(i).getNoteArray().get(j).setTailInLinePostion(tailInLinePostion + offsetP);
                }
            }
        }
    }

    public void setOffsetPValue(float offsetP){
        this.offsetP2 = offsetP;
    }


}
