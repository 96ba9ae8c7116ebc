/*
 * Plain mutable bean filled field by field through setters before it is handed on; being
 * Serializable, it can be put whole into an Intent extra or Bundle. No field depends on another,
 * so each setter changes only its own value.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;

/**
 * What a live room share carries to the host's share popup.
 */
public class ZgTcShareOnLineBean implements Serializable {
    /**
     * share_title, share_sub_title and share_title_other are separate strings; a caller that wants
     * the same text in more than one must set each.
     */
    private String share_title;
    private String share_sub_title;
    private String share_title_other;
    private String share_title_separate;
    private String share_pic;
    private String share_pic_title;
    private String other_pic_share;
    private String share_online_apppic;
    /**
     * The accessor names copy the field's spelling, so renaming targeUrl means renaming
     * getTargeUrl and setTargeUrl too.
     */
    private String targeUrl;
    /**
     * Starts false, like any boolean field, until setOnlySharePic changes it.
     */
    private boolean onlySharePic;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_sub_title() {
        return share_sub_title;
    }

    public void setShare_sub_title(String share_sub_title) {
        this.share_sub_title = share_sub_title;
    }

    public String getShare_title_other() {
        return share_title_other;
    }

    public void setShare_title_other(String share_title_other) {
        this.share_title_other = share_title_other;
    }

    public void setShare_title_separate(String share_title_separate) {
        this.share_title_separate = share_title_separate;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public void setShare_pic_title(String share_pic_title) {
        this.share_pic_title = share_pic_title;
    }

    public void setOther_pic_share(String other_pic_share) {
        this.other_pic_share = other_pic_share;
    }

    public void setShare_online_apppic(String share_online_apppic) {
        this.share_online_apppic = share_online_apppic;
    }

    public String getTargeUrl() {
        return targeUrl;
    }

    public void setTargeUrl(String targeUrl) {
        this.targeUrl = targeUrl;
    }

    public void setOnlySharePic(boolean onlySharePic) {
        this.onlySharePic = onlySharePic;
    }
}
