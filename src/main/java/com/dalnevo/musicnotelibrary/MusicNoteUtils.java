/*
 * Merges pairs of note tracks into combined note arrays and lays out their tail and rest positions
 * for drawing. splitAndMergeTracks sorts tracks into two groups by isPlayableType. Each group of
 * exactly two first goes through mergeTracks, which builds a sorted point sequence, maps it to a
 * new id, rebuilds each track through MusicNoteBuilder and hides notes at points the old track
 * lacked. The pair then goes through calculateMaxTail, which hides repeated rests and tail markers
 * and aligns tail positions. Other helpers compare notes across tracks at the same point for head
 * offsets and shared heads, shift positions and deep-copy track lists, all by mutating the models
 * passed in.
 */
package com.dalnevo.musicnotelibrary;

import android.text.TextUtils;
import android.util.Log;

import com.dalnevo.musicnotelibrary.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MusicNoteUtils {

    /**
     * Tag given to every Log.i call made through log().
     */
    private final String tag = "NoteCountUtils";

    public MusicNoteUtils() {
    }

    /**
     * Created by the first getInstance call; the public constructor still allows separate
     * instances, which hold nothing but the tag.
     */
    private static MusicNoteUtils instance;

    public static MusicNoteUtils getInstance() {
        if (instance == null) {
            instance = new MusicNoteUtils();
        }
        return instance;
    }

    /**
     * Table lookup: types 0 to 6 give 107 down to 101, and 8, 10 and 12 give 99, 97 and 95, so
     * type 3 gives 104 and unlisted types such as 7 or -1 give 0.
     */
    public int mapTypeToPoint(int type) {
        int point;
        switch (type) {
            case 0:
                point = 107;
                break;
            case 1:
                point = 106;
                break;
            case 2:
                point = 105;
                break;
            case 3:
                point = 104;
                break;
            case 4:
                point = 103;
                break;
            case 5:
                point = 102;
                break;
            case 6:
                point = 101;
                break;
            case 8:
                point = 99;
                break;
            case 10:
                point = 97;
                break;
            case 12:
                point = 95;
                break;
            default:
                point = 0;
                break;
        }
        return point;
    }

    /**
     * Only 95, 96 and 97 count as not playable; 97 and 95 are what mapTypeToPoint gives for types
     * 10 and 12, and every other value, including 0, is playable.
     */
    public boolean isPlayableType(int playType) {
        return playType != 97 && playType != 95 && playType != 96;
    }

    public boolean isRestType(int type) {
        return type < 0;
    }

    /**
     * Works on one group of tracks in two passes: the first finds the highest and lowest tail
     * positions and marks rests and tail markers to hide, the second pins tails and rests to
     * shared heights. It mutates the note models in place, and the returned maxTail is ignored by
     * splitAndMergeTracks.
     */
    public double calculateMaxTail(List<MusicNoteArrayModel> toCalculationParamet, boolean isAllRestPlayType, boolean hasType2) {
        // The log reads element 0, so an empty list throws here before any work is done.
        log("toCalculationParamet" + toCalculationParamet.size() + "====" + toCalculationParamet.get(0).getNoteArray().size());

        // lowTrackCount counts tracks whose play type is playable and topTrackCount counts the
        // rest; the second pass decides from these counts which tracks get aligned.
        int lowTrackCount = 0;
        int topTrackCount = 0;
        // maxTail starts at 0, so it never goes below 0; lowInLinePostion starts above any tail and
        // falls back to 0 when no tail is counted. With tails 3.5 and 1.5, maxTail is 3.5 and
        // lowInLinePostion is 1.5.
        double maxTail = 0;
        double lowInLinePostion = Double.MAX_VALUE;
        List<MusicNoteArrayModel> topList = new ArrayList<MusicNoteArrayModel>();
        List<MusicNoteArrayModel> lowList = new ArrayList<MusicNoteArrayModel>();
        for (int i = 0; i < toCalculationParamet.size(); i++) {
            MusicNoteArrayModel mnam = toCalculationParamet.get(i);

            // 统计高低轨道的数量
            if (isPlayableType(mnam.getPlayType())) {
                lowTrackCount++;
                topList.add(mnam);
            } else {
                topTrackCount++;
                lowList.add(mnam);
            }

            List<MusicNoteModel> noteArray = mnam.getNoteArray();
            for (int j = 0; j < noteArray.size(); j++) {
                // 检测合并音符后-隐藏休止符a

                LogUtils.error("是否为休止符：" + isRestId(mnam.getId()) + "====" + mnam.getRealId());

                // The rest check looks at the track's realId, not the note, so a track merged from
                // a rest id such as "04" adds none of its notes to maxTail or lowInLinePostion.
                if (!isRestId(mnam.getRealId())) {
                    // 找出最高的 filterTail
                    double filterTail = noteArray.get(j).getTailInLinePostion();
                    if (filterTail > maxTail) {
                        maxTail = filterTail;
                    }
                    // 找出最低的 filterTail
                    if (filterTail < lowInLinePostion) {
                        lowInLinePostion = filterTail;
                    }
                }

                noteArray.get(j).getFloatDotNum();
                double filterNotePoint = noteArray.get(j).getNotePoint();

                int filterFailNum = noteArray.get(j).getFailNum();
                // 处理符尾数
                if (filterFailNum == 0 && noteArray.get(j).getType() > 0) {
                    boolean isFailNumEqual = checkFailNumConsistent(toCalculationParamet, filterNotePoint, filterFailNum);
                    if (!isFailNumEqual) {
                        noteArray.get(j).setHideFail(1);
                    }
                }

                // 处理休止符
                int filterType = noteArray.get(j).getType();
                // Rest hiding by type only runs for the first track, so a rest whose type differs
                // from another note at the same point is hidden there while the other track keeps
                // its note.
                if (i == 0) {
                    if (filterType < 0) {
                        boolean isRestTypeEqual = checkRestTypeConsistent(toCalculationParamet, filterNotePoint, filterType);
                        if (!isRestTypeEqual) {
                            log("合并音符-隐藏休止符a1");
                            noteArray.get(j).setHide(1);
                        } else {
                            log("合并音符-隐藏休止符a2");
                        }
                    }
                }

                log("isAllRest:" + isAllRestPlayType + "===" + filterType + "====" + hasType2);
                // A type -4 rest is hidden whenever hasType2 is set, unless the whole input was
                // judged all rests; isAllRestPlayType alone never hides anything here.
                if (!isAllRestPlayType && filterType == -4) {
                    if (hasType2) {

                        log("进入到这里isAllRest:" + isAllRestPlayType + "===" + filterType);

                        log("合并音符-隐藏休止符2");
                        noteArray.get(j).setHide(1);
                    }
                }
            }
        }

        // No non-rest track gave a tail, so the low target becomes 0 instead of the sentinel.
        if (lowInLinePostion == Double.MAX_VALUE) {
            lowInLinePostion = 0;
        }
        boolean needSetHead3 = false;// 高位需要设置为高度最大值
        boolean needSetHead4 = false;// 低位需要设置为高度最低值
        // Each branch needs at least two tracks of the same playability; splitAndMergeTracks
        // passes pairs that share playability, so exactly one of the two flags is set for each
        // pair.
        if (lowTrackCount > 1) {// 有两个及以上高位轨道
            needSetHead3 = true;
        }
        if (topTrackCount > 1) { // 有两个及以上低位轨道
            needSetHead4 = true;
        }

        for (int i = 0; i < toCalculationParamet.size(); i++) {
            int playType = toCalculationParamet.get(i).getPlayType();
            MusicNoteArrayModel mnam = toCalculationParamet.get(i);
            log("noteArray1mnam:" + mnam.getNoteArray().size() + "mnam:" + toCalculationParamet.size());

            for (int j = 0; j < mnam.getNoteArray().size(); j++) {
                List<MusicNoteModel> noteArray1 = mnam.getNoteArray();

                // Playable tracks take the highest tail, non-playable tracks the lowest; notes
                // whose type is not above 0, type 0 included, go to the rest branch instead.
                if (needSetHead3 && isPlayableType(playType)) {

                    if (noteArray1.get(j).getType() > 0) {
                        noteArray1.get(j).setTailInLinePostion(maxTail);

                        log("符干处理-出现非休止符a：" + noteArray1.get(j).getTailInLinePostion() + "----" + noteArray1.get(j).getHeadInLinePostion());
                    } else {// 休止符,高位置于4.5
                        // Rests in playable tracks sit at 2.5 when the input was all rests and at
                        // 4.5 otherwise, with head and tail set to the same value.
                        if (isAllRestPlayType) {
                            noteArray1.get(j).setTailInLinePostion(2.5);
                            noteArray1.get(j).setHeadInLinePostion(2.5);
                        } else {
                            noteArray1.get(j).setTailInLinePostion(4.5);
                            noteArray1.get(j).setHeadInLinePostion(4.5);
                        }
                        MusicNoteModel mn = noteArray1.get(j);
                        log("符干处理-出现休止符a：" + mn.getType() + "---" + mn.getHeadInLinePostion() + "---" + mn.getTailInLinePostion());
                    }
                } else if (needSetHead4 && !isPlayableType(playType)) {
                    if (noteArray1.get(j).getType() > 0) {
                        noteArray1.get(j).setTailInLinePostion(lowInLinePostion);
                        log("符干处理-sss出现非休止符：" + noteArray1.get(j).getTailInLinePostion() + "----" + noteArray1.get(j).getHeadInLinePostion() + "lowInLinePostion:" + lowInLinePostion);
                    } else {// 休止符,低位置于0.5
                        // In non-playable tracks rests move to 0.5 only when the input was not all
                        // rests; otherwise their positions stay unchanged.
                        if (!isAllRestPlayType) {
                            noteArray1.get(j).setTailInLinePostion(0.5);
                            noteArray1.get(j).setHeadInLinePostion(0.5);
                        }
                        MusicNoteModel mn = noteArray1.get(j);
                        log("符干处理-出现休止符b：" + mn.getType() + "---" + mn.getHeadInLinePostion() + "---" + mn.getTailInLinePostion());
                    }
                } else { // 两个都是高低情况尊属于未知问题
                    // Reached only for a track that matches neither flag, and its notes are left
                    // as they are.
                    log("符干处理-出现未知问题");
                }
            }
        }

        // Never below 0 because maxTail starts at 0, as traced above.
        return maxTail;
    }

    /**
     * Returns false if any note in any track sits at the same point with a different type;
     * matching uses exact double equality, and the checked note itself, being equal, never causes
     * false. An empty list gives true.
     */
    private boolean checkRestTypeConsistent(List<MusicNoteArrayModel> list, double notePoint, int type) {
        boolean isEqual = true;
        for (int i = 0; i < list.size(); i++) {
            List<MusicNoteModel> noteArray = list.get(i).getNoteArray();
            for (int j = 0; j < noteArray.size(); j++) {
                if (noteArray.get(j).getNotePoint() == notePoint) {
                    if (noteArray.get(j).getType() != type) {
                        isEqual = false;
                    }
                }
            }
        }
        log("检测休止符：" + notePoint + "===" + type + "isEqual:" + isEqual);
        return isEqual;
    }

    /**
     * Same scan as checkRestTypeConsistent but comparing failNum, so a single differing note at
     * the point is enough to return false.
     */
    private boolean checkFailNumConsistent(List<MusicNoteArrayModel> list, double notePoint, int failNum) {
        boolean isEqual = true;
        for (int i = 0; i < list.size(); i++) {
            List<MusicNoteModel> noteArray = list.get(i).getNoteArray();
            for (int j = 0; j < noteArray.size(); j++) {
                if (noteArray.get(j).getNotePoint() == notePoint) {
                    if (noteArray.get(j).getFailNum() != failNum) {
                        isEqual = false;
                    }
                }
            }
        }
        log("检测符尾：" + notePoint + "===" + failNum + "isEqual:" + isEqual);
        return isEqual;
    }

    /**
     * Clones each track model, then swaps its note list for a new ArrayList holding the clone of
     * each note, so the copied list object and the note objects are not the ones in the input.
     */
    public ArrayList<MusicNoteArrayModel> deepCopyArrays(ArrayList<MusicNoteArrayModel> originalList) {
        ArrayList<MusicNoteArrayModel> copiedList = new ArrayList<MusicNoteArrayModel>();
        try {
            for (MusicNoteArrayModel originalArray : originalList) {
                MusicNoteArrayModel copiedArray = (MusicNoteArrayModel) originalArray.clone();
                List<MusicNoteModel> originalNotes = originalArray.getNoteArray();
                // 深拷贝 ArrayList<MusicNoteModel>
                ArrayList<MusicNoteModel> copiedNotes = new ArrayList<MusicNoteModel>();
                for (MusicNoteModel originalNote : originalNotes) {
                    MusicNoteModel clonedNote = (MusicNoteModel) originalNote.clone();
                    copiedNotes.add(clonedNote);
                }


                // 设置深拷贝后的实例
                copiedArray.setNoteArray(copiedNotes);
                copiedList.add(copiedArray);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copiedList;
    }

    /**
     * Needs at least two tracks, and the list must allow set(), because each track is replaced by
     * a newly built model. After a run each new model's realId holds the old id, which is what the
     * check below uses to skip a second run.
     */
    public void mergeTracks(List<MusicNoteArrayModel> mergeTrackParamet) {
        if (mergeTrackParamet == null || mergeTrackParamet.size() < 2) {
            log("合并检测-轨道数量异常");
            return;
        }
        // Both realIds non-empty means these are models already built by an earlier merge.
        String realId1 = mergeTrackParamet.get(0).getRealId();
        String realId2 = mergeTrackParamet.get(1).getRealId();
        // 如果轨道1和2中已有realId,说明已经处理过一次了，不需要再处理了
        if (!TextUtils.isEmpty(realId1) && !TextUtils.isEmpty(realId2)) {
            log("合并检测-已经做过合并操作");
            return;
        }

        // Built only from the first two tracks, for example points 1 and 3 with points 3 and 4
        // give "1-3-4".
        String idSequence = MusicNoteUtils.getInstance().mergeIdSequence(mergeTrackParamet);

        // 生成对应的beams
        boolean isType3 = allType3(mergeTrackParamet);
        boolean isTriplet = hasTripletId(mergeTrackParamet);
        LogUtils.error("isType3:" + isType3 + "isTriplet:" + isTriplet);
        String newIdnewId ;
        // mapIdToBeams is the default; all tracks of type 3 use mapType3Id instead, and otherwise
        // any id starting with "2_" uses mapTripletId, so "1-3" becomes "8-8", "8-08-8" or
        // "2_101". An unlisted sequence maps to "".
        newIdnewId = MusicNoteUtils.getInstance().mapIdToBeams(idSequence);
        if (isType3) {
            newIdnewId = MusicNoteUtils.getInstance().mapType3Id(idSequence);
        }else if (isTriplet) {
            newIdnewId = MusicNoteUtils.getInstance().mapTripletId(idSequence);
        }

        log("合并检测执行方案1====" + idSequence + "===newIdnewId:" + newIdnewId);
        final String baseId = newIdnewId;
        for (int i = 0; i < mergeTrackParamet.size(); i++) {
            // Checked before the reset below; if the mapping gave "", it stays "" on every pass
            // and no track is replaced.
            if (TextUtils.isEmpty(newIdnewId)) {
                LogUtils.error("newIdnewId:" + newIdnewId);
                continue;
            }
            MusicNoteArrayModel oldArrayModel = mergeTrackParamet.get(i);
            int oldPlayType = oldArrayModel.getPlayType();
            int oldOrientation = oldArrayModel.getOrientation();
            String oldId = oldArrayModel.getId();
            log("合并检测新老id对比：" + newIdnewId + "======" + oldId);
            // newIdnewId is reset per track to the shared beam id, so each track builds only on
            // its own old id.
            newIdnewId = baseId;
            // Non-triplet ids copy each segment's bracket or suffix from the old id through
            // mergeIds; triplet ids only carry the old id's third "_" part, so "2_111" with old
            // "2_010_5" becomes "2_111_5", and an old id without exactly three parts leaves the id
            // unchanged.
            if (!isTriplet) {
                newIdnewId = MusicNoteUtils.getInstance().mergeIds(newIdnewId, oldId);
            } else {
                String[] split = oldId.split("_");
                if (split.length == 3) {
                    newIdnewId = newIdnewId + "_" + split[2];
                }
            }
            log("合并检测新老id对比bbb：" + newIdnewId + "======" + oldId);
            // Both point forms are read from the old model before it is replaced in the list.
            String pointId = MusicNoteUtils.getInstance().getPointIdString(oldArrayModel);
            List<String> oldPointList = MusicNoteUtils.getInstance().getPointIdList(oldArrayModel);

            MusicNoteArrayModel newArrayModel;
            // The default builder result is replaced by the triplet builder for all-type-3 groups
            // or the hyphen builder, which also takes the old orientation, for groups with a "2_"
            // id.
            newArrayModel = MusicNoteBuilder.getInstance().createNoteArrayWithPlay(newIdnewId, 1, oldPlayType);

            if (isType3) {
                newArrayModel = MusicNoteBuilder.getInstance().createTripletNoteArray(newIdnewId, 1, oldPlayType);
            } else if (isTriplet) {
                newArrayModel = MusicNoteBuilder.getInstance().createHyphenNoteArray(newIdnewId, oldOrientation, oldPlayType);
            }

            String newPointId = MusicNoteUtils.getInstance().getPointIdString(newArrayModel);
            List<String> newPointList = MusicNoteUtils.getInstance().getPointIdList(newArrayModel);
            // The new model takes the old one's slot and records the old id as realId, which later
            // calls read through isRestId in calculateMaxTail.
            mergeTrackParamet.set(i, newArrayModel);// 替换原来的
            newArrayModel.setRealId(oldId);

            log("合并检测更改后的点位：" + newPointId + "=======" + pointId);

            log("aaaaaaaaa"+oldPointList.toString());
            // Any point the new model has that the old one lacked is hidden, and rests carry a "0"
            // prefix, so they only match rests: new ["1","02","3"] against old ["1","3"] hides the
            // note found for "02", which findNoteByPoint parses to point 2.
            for (int k = 0; k < newPointList.size(); k++) {
                String value = newPointList.get(k);
                log("aaaaaaaaabbb"+value);
                if(!oldPointList.contains(value)){
                    MusicNoteModel musicNoteModel = MusicNoteUtils.getInstance().findNoteByPoint(newArrayModel, value);
                    if (musicNoteModel != null) {
                        log("合成点位没找到：" + musicNoteModel.getNotePoint());
                        musicNoteModel.setHide(1);
                    }
                }else {
                    log("合成点位找到了："+value);
                }
            }
        }
    }

    /**
     * True only if every track has type 3; an empty list also gives true.
     */
    private boolean allType3(List<MusicNoteArrayModel> mergeTrackParamet) {
        for (int i = 0; i < mergeTrackParamet.size(); i++) {
            MusicNoteArrayModel musicNoteArrayModel = mergeTrackParamet.get(i);
            if (musicNoteArrayModel.getType() != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as one track id starts with "2_".
     */
    private boolean hasTripletId(List<MusicNoteArrayModel> mergeTrackParamet) {
        for (int i = 0; i < mergeTrackParamet.size(); i++) {
            MusicNoteArrayModel musicNoteArrayModel = mergeTrackParamet.get(i);
            if (musicNoteArrayModel.getId().startsWith("2_")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks both ids segment by segment and copies B's decoration onto A's segment. For example
     * ("8-8", "(4)-2_1") gives "(8)-8_1": "(4)" wraps the first segment in brackets and "2_1" adds
     * its suffix "_1" to the second. Positions past the end of A add an empty segment.
     */
    private String mergeIds(String idsAJoin, String idsBJoin) {
        String[] idsA = idsAJoin.split("-");
        String[] idsB = idsBJoin.split("-");
        String devil = "";
        // 遍历两个数组
        for (int i = 0; i < Math.max(idsA.length, idsB.length); i++) {
            String idA = i < idsA.length ? idsA[i] : "";
            String idB = i < idsB.length ? idsB[i] : "";

            // 如果数组有括号 则连接id的时候加上括号
            if (isBracketed(idB) && !TextUtils.isEmpty(idA)) {
                devil += "(" + idA + ")-";
            } else if (hasDotSuffix(idB) && !TextUtils.isEmpty(idA)) {
                devil += idA + "。-";
            } else if (hasXSuffix(idB) && !TextUtils.isEmpty(idA)) {
                devil += idA + "x-";
            } else if (!TextUtils.isEmpty(getIdSuffix(idB)) && !TextUtils.isEmpty(idA)) {
                devil += idA + getIdSuffix(idB) + "-";
            } else {
                devil += idA + "-";
            }
        }

        // 移除最后的"-"
        if (devil.endsWith("-")) {
            devil = devil.substring(0, devil.length() - 1);
        }

        log("getCheckDevilIdnIdnIdnId:" + devil);
        return devil;
    }

    /**
     * Exact-match lookup on the sorted point sequence; anything not listed, including "", returns
     * "".
     */
    private String mapType3Id(String mergeParams) {
        if (mergeParams.equals("1-2-3")) {
            return "8-8-8";
        } else if (mergeParams.equals("1-2")) {
            return "8-8-08";
        } else if (mergeParams.equals("1-3")) {
            return "8-08-8";
        } else if (mergeParams.equals("1-4")) {
            return "8.1-16";
        } else if (mergeParams.equals("2-3")) {
            return "08-8-8";
        } else if (mergeParams.equals("1")) {
            return "4.1";
        }
        return "";
    }


    /**
     * Only three sequences are known; any other sequence returns "", which makes mergeTracks leave
     * every track unchanged.
     */
    private String mapTripletId(String mergeParams) {
        if (mergeParams.equals("1-2-3")) {
            return "2_111";
        } else if (mergeParams.equals("1-3")) {
            return "2_101";
        } else if (mergeParams.equals("3")) {
            return "2_001";
        }
        return "";
    }

    /**
     * Exact-match lookup from a sorted point sequence of points 1 to 4 to a new track id; any
     * other sequence, such as one with point 5 or an empty one, gives "".
     */
    public String mapIdToBeams(String mergeParams) {
        if (mergeParams.equals("1")) {
            return "4";
        } else if (mergeParams.equals("1-2")) {
            return "16-8.1";
        } else if (mergeParams.equals("1-3")) {
            return "8-8";
        } else if (mergeParams.equals("1-4")) {
            return "8.1-16";
        } else if (mergeParams.equals("2")) {
            return "016-8.1";
        } else if (mergeParams.equals("2-3")) {
            return "016-16-8";
        } else if (mergeParams.equals("2-4")) {
            return "016-8-16";
        } else if (mergeParams.equals("3")) {
            return "08-8";
        } else if (mergeParams.equals("3-4")) {
            return "08-16-16";
        } else if (mergeParams.equals("4")) {
            return "08.1-16";
        } else if (mergeParams.equals("1-2-3")) {
            return "16-16-8";
        } else if (mergeParams.equals("1-2-4")) {
            return "16-8-16";
        } else if (mergeParams.equals("1-3-4")) {
            return "8-16-16";
        } else if (mergeParams.equals("2-3-4")) {
            return "016-16-16-16";
        } else if (mergeParams.equals("1-2-3-4")) {
            return "16-16-16-16";
        }
        return "";
    }

    /**
     * Needs both ends, so "(4" or "4)" is not bracketed.
     */
    private boolean isBracketed(String id) {
        return !TextUtils.isEmpty(id) && id.startsWith("(") && id.endsWith(")");
    }

    private boolean hasDotSuffix(String id) {
        return !TextUtils.isEmpty(id) && id.endsWith("。");
    }

    // 判断尾部是否为"x"
    private boolean hasXSuffix(String id) {
        return !TextUtils.isEmpty(id) && id.endsWith("x");
    }

    /**
     * Returns the text from the first "_" on, so "2_101" gives "_101"; with no "_" it gives "".
     */
    private String getIdSuffix(String string) {
        if (!TextUtils.isEmpty(string) && string.contains("_")) {
            return string.substring(string.indexOf("_"));
        }
        return "";
    }

    // 合并两行的点位，排序后用"-"拼接
    public String mergeIdSequence(List<MusicNoteArrayModel> mergeTrackParamet) {
        // Reads elements 0 and 1 with no size check, so fewer than two tracks throws; tracks
        // beyond the second are ignored, and when neither has an active point the result is "".
        MusicNoteArrayModel noteArrayModel1 = mergeTrackParamet.get(0);
        MusicNoteArrayModel noteArrayModel2 = mergeTrackParamet.get(1);
        HashSet<Integer> mergedList = collectNotePoints(noteArrayModel1, noteArrayModel2);
        List<Integer> integers = new ArrayList<Integer>(mergedList);
        Collections.sort(integers);

        String devil = "";
        for (int i = 0; i < integers.size(); i++) {
            devil += integers.get(i) + "-";
        }

        // 移除最后的"-"
        if (devil.endsWith("-")) {
            devil = devil.substring(0, devil.length() - 1);
        }

        log("合并后的队形" + devil);
        return devil;
    }

    /**
     * Points are cut to int and rests are left out; the HashSet drops repeats, so [1, 3] and [3,
     * 4] give {1, 3, 4} in no set order, which is why mergeIdSequence sorts.
     */
    public HashSet<Integer> collectNotePoints(MusicNoteArrayModel noteArrayModel1, MusicNoteArrayModel noteArrayModel2) {
        List<Integer> list1 = getActivePoints(noteArrayModel1);
        List<Integer> list2 = getActivePoints(noteArrayModel2);
        list1.addAll(list2);
        log("listlistlistlist" + list1.toString());
        return new HashSet<Integer>(list1);
    }

    /**
     * Flags a head as right only in other groups, at the same point, and only where that model's
     * trackType is exactly one more than mn's, so trackTypes 2 against 1 set it and 3 against 1 do
     * not.
     */
    public void markRightHeads(List<List<MusicNoteDrawModel>> groups, int currentGroup, MusicNoteModel mn) {
        double targetMeasure = mn.getNotePoint();
        for (int i = 0; i < groups.size(); i++) {
            if (i == currentGroup) continue;
            List<MusicNoteDrawModel> models = groups.get(i);
            for (int j = 0; j < models.size(); j++) {
                MusicNoteDrawModel model = models.get(j);
                if (model.getNotePoint() == targetMeasure) {
                    if (model.getTrackType() - mn.getTrackType() == 1) {
                        model.setHeadRight(true);
                    }
                }
            }
        }
    }

    /**
     * Returns the trackType difference, other minus mn, for the first visible note found at mn's
     * point, for example 2 minus 1 gives 1; it returns 0 when the guard fails or no note matches.
     */
    public int getRightHeadOffset(ArrayList<MusicNoteArrayModel> mDrawArrays, MusicNoteModel mn) {

        log("准备：checkNeedRightHead");
        // Work only starts with two or more tracks and a first track whose version is above 0.
        if (mDrawArrays != null && mDrawArrays.size() >= 2 && mn != null && mDrawArrays.get(0).getVersion() > 0) {

            for (int i = 0; i < mDrawArrays.size(); i++) {
                MusicNoteArrayModel both = mDrawArrays.get(i);
                List<MusicNoteModel> noteArray = both.getNoteArray();

                if (noteArray != null) {
                    for (int j = 0; j < noteArray.size(); j++) {
                        MusicNoteModel mn2 = noteArray.get(j);
                        // The scan includes mn's own track, so if mn is reached first the
                        // difference is 0.
                        if (mn2.getNotePoint() == mn.getNotePoint() && mn2.getHide() == 0 && mn.getHide() == 0) {

                            int trackType = mn2.getTrackType();
                            int trackType1 = mn.getTrackType();
                            int abs = trackType - trackType1;
                            log("checkNeedRightHead"+"trackType:"+trackType+"trackType1:"+trackType1+"getNotePoint"+mn.getNotePoint());

                            log("absabsabs" + abs);
                            if (abs == -1) {
                                mn2.getNoteOrientation();
                                mn.getNoteOrientation();
                            } else if (abs == 1) {
                                mn2.getNoteOrientation();
                                mn.getNoteOrientation();
                            }

                            // Returns on the first match, so track order decides which note
                            // counts.
                            return abs;
                        }
                    }
                }
            }
        }
        log("checkNeedRightHead：" + 0);
        return 0;
    }

    /**
     * Counts visible notes at mn's point with the same trackType and the same orientation across
     * all tracks; mn counts itself when it is in the list, so one other such note is enough for
     * true.
     */
    public boolean isDoubleHead(ArrayList<MusicNoteArrayModel> mDrawArrays, MusicNoteModel mn, int index) {
        int count = 0;
        if (mDrawArrays != null && mDrawArrays.size() >= 2 && mn != null && mDrawArrays.get(0).getVersion() > 0) {

            for (int i = 0; i < mDrawArrays.size(); i++) {
                MusicNoteArrayModel both = mDrawArrays.get(i);
                List<MusicNoteModel> noteArray = both.getNoteArray();

                if (noteArray != null) {
                    for (int j = 0; j < noteArray.size(); j++) {
                        MusicNoteModel mn2 = noteArray.get(j);
                        if (mn2.getNotePoint() == mn.getNotePoint() && mn2.getHide() == 0 && mn.getHide() == 0) {// 当前
                            if (mn2.getTrackType() == mn.getTrackType()) {

                                int anotherNoteOrientation = mn2.getNoteOrientation();
                                int currentNoteOrientation = mn.getNoteOrientation();

                                if (anotherNoteOrientation == currentNoteOrientation) {
                                    count++;
                                }
                            }

                        }
                    }
                }
            }
        }
        log("checkisDoubleHead：" + count);
        // When the guard fails, count stays 0 and the result is false.
        if (count >= 2) {
            return true;
        }
        return false;
    }

    /**
     * pointId is parsed as an int, so a rest id such as "03" finds point 3 and text that is not a
     * number throws NumberFormatException; the first note with that exact point wins, else null.
     */
    public MusicNoteModel findNoteByPoint(MusicNoteArrayModel noteArrayModel, String pointId) {
        for (int i = 0; i < noteArrayModel.getNoteArray().size(); i++) {
            double notePoint = noteArrayModel.getNoteArray().get(i).getNotePoint();
            if (notePoint == Integer.parseInt(pointId)) {
                return noteArrayModel.getNoteArray().get(i);
            }
        }
        return null;
    }

    /**
     * One entry per note, with points cut to int; rests get a "0" prefix, so a rest at 3 gives
     * "03" and does not equal a note's "3" when mergeTracks compares lists.
     */
    public List<String> getPointIdList(MusicNoteArrayModel model1) {
        List<MusicNoteModel> noteArray = model1.getNoteArray();
        List<String> valueList = new ArrayList<>();
        for (int i = 0; i < noteArray.size(); i++) {
            double notePoint = noteArray.get(i).getNotePoint();
            if (noteArray.get(i).getType() >= 0) {
                log("test数据notePoint:" + notePoint + "===" + model1.getId() + "点位：" + notePoint);
                valueList.add(((int) notePoint) + "");
            } else {
                valueList.add("0" + ((int) notePoint) + "");
            }
        }
        return valueList;
    }

    /**
     * Like getPointIdList but as ints and without rests, so a rest-only track gives an empty list.
     */
    public List<Integer> getActivePoints(MusicNoteArrayModel model1) {
        List<MusicNoteModel> noteArray = model1.getNoteArray();
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < noteArray.size(); i++) {
            double notePoint = noteArray.get(i).getNotePoint();
            if (noteArray.get(i).getType() >= 0) {
                log("test数据notePoint:" + notePoint + "===" + model1.getId() + "点位：" + notePoint);
                valueList.add((int) notePoint);
            }
        }
        return valueList;
    }

    /**
     * Same ids as getPointIdList, joined with a trailing "-" kept, for example "1-03-".
     */
    public String getPointIdString(MusicNoteArrayModel model1) {
        String idList = "";
        List<MusicNoteModel> noteArray = model1.getNoteArray();
        for (int i = 0; i < noteArray.size(); i++) {
            double notePoint = noteArray.get(i).getNotePoint();
            if (noteArray.get(i).getType() >= 0) {
                log("test数据notePoint:" + notePoint + "===" + model1.getId() + "点位：" + notePoint);
                idList += (int) notePoint + "-";
            } else {
                idList += "0" + (int) notePoint + "-";
            }
        }
        return idList;
    }

    /**
     * True when every track's type is negative; an empty list gives true.
     */
    public boolean allTypesRest(List<MusicNoteArrayModel> mergeTrackParamet) {
        boolean isAllRest = true;
        for (int i = 0; i < mergeTrackParamet.size(); i++) {
            MusicNoteArrayModel musicNoteArrayModel = mergeTrackParamet.get(i);
            int type = musicNoteArrayModel.getType();
            if (!isRestType(type)) {
                isAllRest = false;
            }
        }
        return isAllRest;
    }

    /**
     * True only when every track is playable, and true for an empty list.
     */
    public boolean isAllNotRestPlayType(List<MusicNoteArrayModel> mergeTrackParamet) {
        boolean isAllNotRest = true;
        for (int i = 0; i < mergeTrackParamet.size(); i++) {
            MusicNoteArrayModel musicNoteArrayModel = mergeTrackParamet.get(i);
            int playType = musicNoteArrayModel.getPlayType();
            if (!MusicNoteUtils.getInstance().isPlayableType(playType)) {
                isAllNotRest = false;
            }
        }
        return isAllNotRest;
    }

    /**
     * True only when no track is playable, and also true for an empty list.
     */
    public boolean isAllRestPlayType(List<MusicNoteArrayModel> mergeTrackParamet) {
        boolean isAllRest = true;
        for (int i = 0; i < mergeTrackParamet.size(); i++) {
            MusicNoteArrayModel musicNoteArrayModel = mergeTrackParamet.get(i);
            int playType = musicNoteArrayModel.getPlayType();
            if (MusicNoteUtils.getInstance().isPlayableType(playType)) {
                isAllRest = false;
            }
        }
        return isAllRest;
    }

    /**
     * Returns the merged high pair followed by the merged low pair; a group that does not have
     * exactly two tracks is left out of the result. The input list keeps the old models, because
     * mergeTracks replaces elements only in the group lists.
     */
    public List<MusicNoteArrayModel> splitAndMergeTracks(List<MusicNoteArrayModel> tracks, boolean hasType2) {
        List<MusicNoteArrayModel> calculateTracks = new ArrayList<>();

        List<MusicNoteArrayModel> highTracks = new ArrayList<>();
        List<MusicNoteArrayModel> lowTracks = new ArrayList<>();

        // Stays true only if every track id is one of isRestId's rest ids; it is passed to
        // calculateMaxTail as its isAllRestPlayType flag.
        boolean isAllRestPlay = true;

        for (int i = 0; i < tracks.size(); i++) {
            MusicNoteArrayModel mnam = tracks.get(i);
            int playType = mnam.getPlayType();

            boolean restId = isRestId(mnam.getId());
            if (!restId){
                isAllRestPlay = false;
            }

            // Groups are split by play type, so each pair given to calculateMaxTail shares
            // playability.
            if (isPlayableType(playType)) {
                highTracks.add(mnam);
            } else {
                lowTracks.add(mnam);
            }
        }

        // 处理高轨道的合并和后续操作
        if (highTracks.size() == 2) {
            // 合并两行到同一个id
            mergeTracks(highTracks);
            // Safe to read element 0 here, since this group holding two tracks means tracks is not
            // empty.
            log("toCalculationParamet" + tracks.size() + "====" + tracks.get(0).getNoteArray().size());
            // The returned maxTail is not used; only the changes to the note models matter here.
            calculateMaxTail(highTracks, isAllRestPlay, hasType2);

            calculateTracks.addAll(highTracks);
        }
        // 处理低轨道的合并和后续操作
        if (lowTracks.size() == 2) {
            mergeTracks(lowTracks);
            calculateMaxTail(lowTracks, isAllRestPlay, hasType2);

            calculateTracks.addAll(lowTracks);
        }

        return calculateTracks;
    }


    /**
     * Every debug message in this class goes through here at info level.
     */
    protected void log(String s) {
        Log.i(tag, s);
    }

    /**
     * Adds posError to head and tail of each note in one track, for example head 2.5 with posError
     * 2 becomes 4.5.
     */
    public void shiftNotePositions(MusicNoteArrayModel noteArray, int posError) {
        List<MusicNoteModel> noteList = noteArray.getNoteArray();
        for (int i = 0; i < noteList.size(); i++) {
            double inLinePostion = noteList.get(i).getHeadInLinePostion();
            double tailInLinePostion = noteList.get(i).getTailInLinePostion();
            noteArray.getNoteArray().get(i).setHeadInLinePostion(inLinePostion + posError);
            noteArray.getNoteArray().get(i).setTailInLinePostion(tailInLinePostion + posError);
        }
    }

    /**
     * Same shift as shiftNotePositions for every track; a null list does nothing.
     */
    public void shiftAllNotePositions(List<MusicNoteArrayModel> noteArrays, int posError) {
        if (noteArrays != null) {
            for (int i = 0; i < noteArrays.size(); i++) {
                List<MusicNoteModel> noteModels = noteArrays.get(i).getNoteArray();
                for (int i1 = 0; i1 < noteModels.size(); i1++) {
                    log("设置偏移量：" + i + "===" + i1);
                    double inLinePostion = noteModels.get(i1).getHeadInLinePostion();
                    double tailInLinePostion = noteModels.get(i1).getTailInLinePostion();
                    noteArrays.get(i).getNoteArray().get(i1).setHeadInLinePostion(inLinePostion + posError);
                    noteArrays.get(i).getNoteArray().get(i1).setTailInLinePostion(tailInLinePostion + posError);
                }
            }

        }
    }

    /**
     * Exact match on three ids; since the literals call equals, a null id gives false instead of
     * throwing.
     */
    public boolean isRestId(String id) {
        boolean isRest = false;
        if ("04".equals(id)) {
            isRest = true;
        } else if ("04.1".equals(id)) {
            isRest = true;
        } else if ("2_000".equals(id)) {
            isRest = true;
        }
        return isRest;
    }
}
