/*
 * Holds one page's rows and bar positions in two lists that start empty.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the score image: its rows and the positions of the bars on it.
 */
public class MusicSignImagePageModel implements Serializable {
    /**
     * Both lists start empty rather than null, so a getter returns null only after a setter was
     * passed null.
     */
    private List<MusicSignIPRowModel> musicSignIPRowModelList = new ArrayList<>();
    private List<Integer> musicSignIPBarPostionList = new ArrayList<>();

    public List<MusicSignIPRowModel> getMusicSignIPRowModelList() {
        return musicSignIPRowModelList;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes by the caller show here.
     */
    public void setMusicSignIPRowModelList(List<MusicSignIPRowModel> musicSignIPRowModelList) {
        this.musicSignIPRowModelList = musicSignIPRowModelList;
    }

    public List<Integer> getMusicSignIPBarPostionList() {
        return musicSignIPBarPostionList;
    }

    public void setMusicSignIPBarPostionList(List<Integer> musicSignIPBarPostionList) {
        this.musicSignIPBarPostionList = musicSignIPBarPostionList;
    }
}
