/*
 * Gson writes these private fields by reflection, so no setters are needed and each field name
 * must match its JSON key exactly, including spellings such as nomal, totoal and Spcical; renaming
 * a field silently leaves it at its default unless @SerializedName keeps the old key.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The score layout read by Gson: source picture size, normal bar size and margins,
 * rows, beats and speed, the special bars and the repeat instructions.
 */
public class MusicBarOutModel implements Serializable {
    /**
     * A key absent from the JSON leaves its number at 0 without any error, so a 0 here may mean
     * the layout omitted it.
     */
    private float srcPicW;
    private float srcPicH;
    private float nomalStartBarL;
    private float nomalStartBarLM;
    private float fstStartBarLM;
    private float nomalEndBarRM;
    private float lastEndBarRM;
    private float nomalBarW;
    private float pdH;
    private float nomalBarVSpacing;
    private float firstBarT;
    /**
     * Counts are ints and lengths are floats; Gson rejects a fractional JSON number such as 12.5
     * for an int field with a parse error.
     */
    private int pageRowNum;
    private int totoalRowNum;
    private int totalBarNum;
    private int nomalft;
    private int nomalbt;
    private int nomalSpeed;
    /**
     * A list missing from the JSON stays null rather than empty, so callers null-check before
     * iterating.
     */
    private List<MusicBarSpcicalModel> musicBarSpcicalModels;
    private List<String> spMusicSquTxts;

    public float getSrcPicW() {
        return srcPicW;
    }

    public float getSrcPicH() {
        return srcPicH;
    }

    public float getNomalStartBarL() {
        return nomalStartBarL;
    }

    public float getNomalStartBarLM() {
        return nomalStartBarLM;
    }

    public float getFstStartBarLM() {
        return fstStartBarLM;
    }

    public float getNomalEndBarRM() {
        return nomalEndBarRM;
    }

    public float getLastEndBarRM() {
        return lastEndBarRM;
    }

    public float getNomalBarW() {
        return nomalBarW;
    }

    public float getPdH() {
        return pdH;
    }

    public float getNomalBarVSpacing() {
        return nomalBarVSpacing;
    }

    public float getFirstBarT() {
        return firstBarT;
    }

    public int getPageRowNum() {
        return pageRowNum;
    }

    public int getTotoalRowNum() {
        return totoalRowNum;
    }

    public int getTotalBarNum() {
        return totalBarNum;
    }

    public int getNomalft() {
        return nomalft;
    }

    public int getNomalbt() {
        return nomalbt;
    }

    public int getNomalSpeed() {
        return nomalSpeed;
    }

    public List<MusicBarSpcicalModel> getMusicBarSpcicalModels() {
        return musicBarSpcicalModels;
    }

    public List<String> getSpMusicSquTxts() {
        return spMusicSquTxts;
    }
}
