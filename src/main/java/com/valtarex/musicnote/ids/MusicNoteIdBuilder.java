/*
 * Builds one hyphen-joined id string from a nested list of music note models, through a lazily
 * created shared instance.
 */
package com.valtarex.musicnote.ids;

import android.text.TextUtils;

import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;

import java.util.List;

public class MusicNoteIdBuilder {
    private static MusicNoteIdBuilder instance;

    public static MusicNoteIdBuilder getInstance(){
        if (instance == null){
            instance = new MusicNoteIdBuilder();
        }
        return instance;
    }

    /**
     * Obtain the corresponding ID
     * @param data List of musical note
     * @return Splice the id corresponding to the musical note
     */
    public String joinIds(List<List<MusicNoteArrayModel>> data){
        // Walks the outer list and then each inner list in order, appending realId when it is
        // non-empty (TextUtils treats null as empty) or else getId(), each followed by a hyphen;
        // e.g. realIds "r1", "" (id 5) and null (id 7) give "r1-5-7-", and an empty outer list
        // gives "".
        String rightText = "";
        for (int j = 0; j < data.size(); j++) {
            List<MusicNoteArrayModel> models = data.get(j);
            for (int i = 0; i < models.size(); i++) {
                MusicNoteArrayModel model = models.get(i);
                String realId = model.getRealId();
                if(!TextUtils.isEmpty(realId)){
                    rightText += realId+"-";
                }else{
                    rightText += model.getId()+"-";
                }
            }
        }

        return rightText;
    }
}
