/*
 * Serializable container for one following-practice session: a software name, an image model, the
 * page image models, the bar numbers to repeat, a per-track divisions map, the multi-bar rest list
 * and the per-bar property list. Collections start empty. Getters hand back the live lists rather
 * than copies, so callers that add to them change this model directly.
 */
package com.talvalio.book.genpulianxi.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowTimePractiseXModel implements Serializable {
    private String softwareName;
    private MusicSignImageModel musicSignImageModel;
    /**
     * 小节图片的 集合
     */
    private List<MusicSignImagePageModel> musicSignImagePageModels = new ArrayList<>();
    /**
     * 需要反复的 小节号码
     */
    private List<String> musicSignIPBarRepeats = new ArrayList<>();
    /**
     * 音轨的 除以 map
     */
    private HashMap<String,Integer> divisionsMap = new HashMap<>();

    /**
     * 有关 多次休止符的 计算规则解读控制
     */
    private List<FTPMutliRestModel> mutliRestList = new ArrayList<>();
    /**
     * 解构出来的  每一个 小节的属性记录
     */
    private List<MusicSignIPBarModel> musicSignIPBarModelList = new ArrayList<>();

    /**
     * Overwrites any earlier value stored under the same key.
     */
    public void addChildToDivisionsMap(String key, int value) {
        divisionsMap.put(key, value);
    }

    /**
     * Skips null input and recreates the list if a setter left it null, so adding never fails on a
     * null list.
     */
    public void addItemToMutliRestList(FTPMutliRestModel m) {
        if (m != null) {
            if (mutliRestList == null) {
                mutliRestList = new ArrayList<>();
            }
            mutliRestList.add(m);
        }
    }

    /**
     * 获取一个 子元素的 ，分割份数；未找到时返回 1
     */
    public int getChildFromDivisionsMap(String childUid) {
        // Values enter only as int arguments, so a found key never unboxes null; for example, with
        // {"P1"=4}, "P1" gives 4 while "P2" logs an error and gives 1.
        if (divisionsMap.containsKey(childUid)) {
            return divisionsMap.get(childUid);
        } else {
            Log.e("TAG", "获取音轨的DIV失败 注意" + childUid);
            return 1;
        }
    }

    public List<MusicSignIPBarModel> getMusicSignIPBarModelList() {
        return musicSignIPBarModelList;
    }

    public MusicSignImageModel getMusicSignImageModel() {
        return musicSignImageModel;
    }

    public List<MusicSignImagePageModel> getMusicSignImagePageModels() {
        return musicSignImagePageModels;
    }

    public List<FTPMutliRestModel> getMutliRestList() {
        return mutliRestList;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    /**
     * Swaps in a new list rather than clearing the old one, so a list obtained earlier from
     * getMutliRestList keeps its old entries.
     */
    public void resetMutliRestList() {
        setMutliRestList(new ArrayList<FTPMutliRestModel>());
    }

    public void setMusicSignIPBarModelList(List<MusicSignIPBarModel> musicSignIPBarModelList) {
        this.musicSignIPBarModelList = musicSignIPBarModelList;
    }

    public void setMusicSignImageModel(MusicSignImageModel musicSignImageModel) {
        this.musicSignImageModel = musicSignImageModel;
    }

    public void setMusicSignImagePageModels(List<MusicSignImagePageModel> musicSignImagePageModels) {
        this.musicSignImagePageModels = musicSignImagePageModels;
    }

    public void setMutliRestList(List<FTPMutliRestModel> mutliRestList) {
        this.mutliRestList = mutliRestList;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    @Override
    public String toString() {
        // Prints only musicSignImageModel; the lists and the map are left out.
        return "FollowTimePractiseXModel{" +
                "musicSignImageModel=" + musicSignImageModel +
                '}';
    }
}
