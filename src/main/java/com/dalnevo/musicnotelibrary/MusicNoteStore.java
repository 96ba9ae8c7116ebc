/*
 * Builds preset rhythm patterns and hands them out as MusicNoteArrayModel objects, each holding
 * MusicNoteModel notes with a duration, a per-beat total, a sound level, beam links and staff
 * positions. Callers get the shared instance from getInstance and ask getPresetNoteArrayByIndex
 * for a pattern by time signature (2 or 3), note group (1 to 6) and index. That call empties every
 * cached list, then runs the matching init method for the requested orientation. Most init methods
 * write their patterns as strings such as "16-16-8" or "8.1-16". createNoteArray or
 * createTripletArray pass each string through buildOutNotes, which works out durations, sounds and
 * beam segments, and then through convertToNoteModels, which makes the note models. The remaining
 * patterns are put together note by note with fixed numbers, and the inverted flag set through
 * setInverted changes where any rest built afterwards is placed.
 */
package com.dalnevo.musicnotelibrary;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared store, reached through getInstance. The pattern caches and the inverted flag live on
 * that single instance, so a setInverted call by any caller changes the rests in every pattern
 * built after it.
 */
public class MusicNoteStore {
    /**
     * Created on the first getInstance call and never reset here.
     */
    private static MusicNoteStore instance;
    private final String logTag = "MusicStore";
    /**
     * Read only by the four rest builders, so stemmed notes ignore it. It stays false until
     * setInverted is called.
     */
    private boolean inverted = false;
    /**
     * Each of the twelve caches is filled by the init method that getPresetNoteArrayByIndex picks
     * for it, and the field numbers do not follow the method names. initDuple6Patterns fills
     * triple1Patterns, initTripleNPatterns fills triple(N+1)Patterns for N from 1 to 5, and
     * initTriple6Patterns fills duple6Patterns. Go by that lookup, not by the field name, when
     * adding or moving a group.
     */
    private List<MusicNoteArrayModel> duple1Patterns;
    private List<MusicNoteArrayModel> duple2Patterns;
    private List<MusicNoteArrayModel> duple3Patterns;
    private List<MusicNoteArrayModel> duple4Patterns;
    private List<MusicNoteArrayModel> duple5Patterns;
    private List<MusicNoteArrayModel> triple1Patterns;
    private List<MusicNoteArrayModel> triple2Patterns;
    private List<MusicNoteArrayModel> triple3Patterns;
    private List<MusicNoteArrayModel> triple4Patterns;
    private List<MusicNoteArrayModel> triple5Patterns;
    private List<MusicNoteArrayModel> triple6Patterns;
    private List<MusicNoteArrayModel> duple6Patterns;

    /**
     * Every cache starts empty, so the size checks in the lookup see zero. The init methods then
     * put new lists in these fields rather than adding to the ones created here.
     */
    private MusicNoteStore() {
        this.duple1Patterns = new ArrayList<>();
        this.duple2Patterns = new ArrayList<>();
        this.duple3Patterns = new ArrayList<>();
        this.duple4Patterns = new ArrayList<>();
        this.duple5Patterns = new ArrayList<>();
        this.triple1Patterns = new ArrayList<>();
        this.triple2Patterns = new ArrayList<>();
        this.triple3Patterns = new ArrayList<>();
        this.triple4Patterns = new ArrayList<>();
        this.triple5Patterns = new ArrayList<>();
        this.triple6Patterns = new ArrayList<>();
        this.duple6Patterns = new ArrayList<>();
    }

    /**
     * Gives the per-beat total in units of the shortest note: the largest absolute type code times
     * the beat factor. "16-16-8" with factor 0.25 gives 16 × 0.25 = 4.0, and "8-8-8" with the
     * triplet factor 0.375 gives 8 × 0.375 = 3.0. The absolute value lets a negative rest code
     * such as -8 count like an 8.
     */
    private double computeTotalDivision(double maxDots, double modelBeat) {
        return Math.abs(maxDots) * modelBeat;
    }

    /**
     * Gives the sound level of one note. Any rest (a negative code) gets 0. A note gets 110 when
     * isLast is true and its code is below the group's largest code, which by computeDivision
     * means it lasts longer than the shortest note; otherwise it gets 80. With largest code 16 and
     * isLast true, an 8 gets 110 and a 16 gets 80.
     */
    private int computeSound(int type, boolean isLast, int maxDots) {
        if (type < 0) {
            return 0;
        } else {
            boolean emphasize = isLast && type < Math.abs(maxDots);
            return emphasize ? 110 : 80;
        }
    }

    /**
     * Copies computed values onto a note model: failNum is the number of beam levels, divistion
     * becomes the duration, totalDivision the per-beat total, and beatPosition the instrument
     * type. Every call in this class passes 0 for beatPosition. In every hand-built pattern the
     * durations add up to the total passed, e.g. 1 + 1 + 1 + 3 = 6 for "2_111100".
     */
    private void applyNoteParams(MusicNoteModel model, int sound, int failNum,
                                 double divistion, double totalDivision,
                                 int beatPosition) {
        model.setSound(sound);
        model.setFailNum(failNum);
        model.setDuration(divistion);
        model.setPerBeatTotalDur(totalDivision);
        model.setInstrumentType(beatPosition);
    }

    /**
     * Stores the beam table on the note that starts the beams. Each row is {beam level, index of
     * the last note that beam reaches}, so {{0, 4}, {1, 2}} on note 0 means a level-0 beam to note
     * 4 and a level-1 beam to note 2. Every caller passes 0 as the slope.
     */
    private void applyLinks(MusicNoteModel model, int[][] linkToP, double alpha) {
        model.setLinkToP(linkToP);
        model.setSlope(alpha);
    }

    /**
     * Empties whatever list objects the twelve fields hold right now. It runs at the start of
     * every lookup, so the size check there finds zero and the requested group is rebuilt with the
     * current orientation and inverted flag. The other eleven lists stay empty until they are
     * requested.
     */
    private void clearAllLists() {
        duple1Patterns.clear();
        duple2Patterns.clear();
        duple3Patterns.clear();
        duple4Patterns.clear();
        duple5Patterns.clear();
        triple1Patterns.clear();
        triple2Patterns.clear();
        triple3Patterns.clear();
        triple4Patterns.clear();
        triple5Patterns.clear();
        triple6Patterns.clear();
        duple6Patterns.clear();
    }

    /**
     * Turns the intermediate list from buildOutNotes or buildSimpleOutNote into display models.
     * The models are appended in the same order, so the note indexes stored in the beam tables
     * still point at the right notes.
     */
    private void convertToNoteModels(List<MusicOutNoteModel> offsetNoteGroups,
                                     List<MusicNoteModel> models,int orientation) {
        for (int i = 0; i < offsetNoteGroups.size(); i++) {
            MusicOutNoteModel offsetNoteGroup = offsetNoteGroups.get(i);
            // The type code chooses the kind of note and its staff position. A code that
            // createNoteByType does not list, such as -9 from createSimpleArray, yields a bare
            // model with only its type set.
            MusicNoteModel musicNoteModel = createNoteByType(offsetNoteGroup.getType(),orientation);
            applyNoteParams(musicNoteModel, offsetNoteGroup.getSound(), offsetNoteGroup.getFailNum(),
                    offsetNoteGroup.getDivistion(),
                    offsetNoteGroup.getTotalDivision(), 0);
            // The dot count and the stub direction chosen at the end of buildOutNotes are carried
            // over unchanged.
            musicNoteModel.setFloatDotNum(offsetNoteGroup.getFloatDotNum());
            musicNoteModel.setSigleLinkOritation(offsetNoteGroup.getSigleFailOritation());

            // Only the first note of a beam segment has a link list. For every other note the list
            // is null or empty, and no beam table or slope is set on it here.
            List<List<Integer>> linkLineAry = offsetNoteGroup.getLinkList();
            if (linkLineAry != null && linkLineAry.size() > 0) {
                // Each inner list holds the two values {level, end index} built in buildOutNotes,
                // and only those two are read. For "16-16-8", note 0 ends up with {{0, 2}, {1,
                // 1}}.
                int[][] linkToP = new int[linkLineAry.size()][2];
                for (int j = 0; j < linkLineAry.size(); j++) {
                    List<Integer> list = linkLineAry.get(j);
                    linkToP[j][0] = list.get(0);
                    linkToP[j][1] = list.get(1);
                }
                applyLinks(musicNoteModel, linkToP, 0);
            }
            models.add(musicNoteModel);
        }
    }

    /**
     * Creates the single store on the first call and returns that same object on every later call.
     */
    public static MusicNoteStore getInstance() {
        if (instance == null) {
            instance = new MusicNoteStore();
        }
        return instance;
    }

    /**
     * Runs the same lookup with orientation fixed at 1. See the note builders for how orientation
     * moves heads and stem ends.
     */
    public MusicNoteArrayModel getPresetNoteArray(int timeSignature,
                                                  int noteGroup, int arrayIndex) {
        return this.getPresetNoteArrayByIndex(timeSignature, noteGroup,
                arrayIndex, 1);
    }

    /**
     * Returns one preset pattern: timeSignature1 (2 or 3) picks the family, noteGroup (1 to 6) the
     * group, and arrayIndex the position in that group's list. Any other signature or group
     * returns null, but only after every cache has been cleared. An arrayIndex outside the rebuilt
     * list makes ArrayList.get throw IndexOutOfBoundsException; initDuple1Patterns, for example,
     * builds eight patterns, so only 0 to 7 are valid there.
     */
    public MusicNoteArrayModel getPresetNoteArrayByIndex(int timeSignature1,
                                                         int noteGroup, int arrayIndex, int orientation) {
        // Clearing first means every branch below finds its list empty and rebuilds it, so a new
        // orientation or inverted flag takes effect on this very call. Without the clear, a cached
        // group would keep the orientation of whichever call built it first. The cost is a full
        // rebuild of one group on every lookup.
        clearAllLists();
        if (timeSignature1 == 2) {
            if (noteGroup == 1) {
                logInfo("走到了这里01");
                if (this.duple1Patterns.size() == 0) {
                    initDuple1Patterns(orientation);
                }
                return this.duple1Patterns.get(arrayIndex);
            } else if (noteGroup == 2) {
                if (this.duple2Patterns.size() == 0) {
                    initDuple2Patterns(orientation);
                }
                return this.duple2Patterns.get(arrayIndex);
            } else if (noteGroup == 3) {
                if (this.duple3Patterns.size() == 0) {
                    initDuple3Patterns(orientation);
                }
                return this.duple3Patterns.get(arrayIndex);
            } else if (noteGroup == 4) {
                if (this.duple4Patterns.size() == 0) {
                    initDuple4Patterns(orientation);
                }
                return this.duple4Patterns.get(arrayIndex);
            } else if (noteGroup == 5) {
                if (this.duple5Patterns.size() == 0) {
                    initDuple5Patterns(orientation);
                }
                return this.duple5Patterns.get(arrayIndex);
            } else if (noteGroup == 6) {
                // Group 6 under signature 2 is served from triple1Patterns, which is the list
                // initDuple6Patterns fills. The size check and the get must name the list that the
                // init method fills, or get reads an empty list.
                if (this.triple1Patterns.size() == 0) {
                    initDuple6Patterns(orientation);
                }
                return this.triple1Patterns.get(arrayIndex);
            }
        } else if (timeSignature1 == 3) {
            // Under signature 3, group N is served from triple(N+1)Patterns for N up to 5,
            // matching the list initTripleNPatterns fills.
            if (noteGroup == 1) {
                if (this.triple2Patterns.size() == 0) {
                    initTriple1Patterns(orientation);
                }
                return this.triple2Patterns.get(arrayIndex);
            } else if (noteGroup == 2) {
                if (this.triple3Patterns.size() == 0) {
                    initTriple2Patterns(orientation);
                }
                return this.triple3Patterns.get(arrayIndex);
            } else if (noteGroup == 3) {
                if (this.triple4Patterns.size() == 0) {
                    initTriple3Patterns(orientation);
                }
                return this.triple4Patterns.get(arrayIndex);
            } else if (noteGroup == 4) {
                if (this.triple5Patterns.size() == 0) {
                    initTriple4Patterns(orientation);
                }
                return this.triple5Patterns.get(arrayIndex);
            } else if (noteGroup == 5) {
                if (this.triple6Patterns.size() == 0) {
                    initTriple5Patterns(orientation);
                }
                return this.triple6Patterns.get(arrayIndex);
            } else if (noteGroup == 6) {
                // Group 6 under signature 3 is served from duple6Patterns, which
                // initTriple6Patterns fills.
                if (this.duple6Patterns.size() == 0) {
                    initTriple6Patterns(orientation);
                }
                return this.duple6Patterns.get(arrayIndex);
            }
        }
        // Reached for a signature other than 2 or 3, or a group outside 1 to 6, so callers must
        // handle null.
        return null;
    }

    /**
     * Reads the type code of one note token: the digits before endKey, or the whole text if endKey
     * is absent, negated when the text starts with keyword. With keyword "0" and endKey ".",
     * "08.1" parses "08" as 8 and returns -8, while "16" returns 16. So a leading zero makes the
     * code negative, and createNoteByType builds negative codes with the rest builders.
     */
    public int parseSignedInt(String text, String keyword, String endKey) {
        // The sign must be decided before parsing, because Integer.parseInt accepts the leading
        // zero and "016" alone would read as plain 16.
        boolean isNegative = text.startsWith(keyword);

        int result = 0;
        try {
            // Only the part before endKey is parsed, so dot suffixes never reach parseInt: "16.1"
            // reads as 16.
            result = text.contains(endKey) ? Integer.parseInt(text.substring(0, text.indexOf(endKey))) : Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isNegative) {
            result = -result;
        }
        return result;
    }

    /**
     * All info logging in the store goes through the single tag held in logTag.
     */
    public void logInfo(String message) {
        Log.i(this.logTag, message);
    }

    /**
     * Affects only rests built after this call. Every lookup rebuilds its group, so the next
     * lookup picks up the new value, while pattern models already handed out keep the positions
     * they were built with.
     */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /**
     * Parses a pattern string such as "16-8.1" into intermediate notes carrying type, dot count,
     * duration, per-beat total, sound, beam-level count, beam segments and stub direction. Tokens
     * are separated by '-'; each is a number code, optionally prefixed with 0 to make it a rest
     * and suffixed with .N for N dots. modelBeat scales the largest code into the per-beat total:
     * 0.25 from createNoteArray, 0.375 from createTripletArray. A string with no '-' takes the
     * single-note branch at the end.
     */
    public List<MusicOutNoteModel> buildOutNotes(String notes, boolean isLast,
                                                 double modelBeat, int beatPosition) {
        if (notes.contains("-")) {
            String[] notesAry = notes.split("-");
            List<MusicOutNoteModel> noteArray = new ArrayList<>();
            // needSosomeLinkLineCount counts the notes that need at least one beam level, and
            // needSosomeLinkLineOrientation holds the largest absolute code. Both are used in the
            // second pass.
            int needSosomeLinkLineCount = 0;
            int needSosomeLinkLineOrientation = 0;
            for (int i = 0; i < notesAry.length; i++) {
                MusicOutNoteModel offsetNoteGroup = new MusicOutNoteModel();
                String groupStr = notesAry[i];
                // "8.1" gives 1 dot, and a token without a dot gives 0.
                int floatDotNum = parseDotCount(groupStr, ".");
                offsetNoteGroup.setFloatDotNum(floatDotNum);
                int type = parseSignedInt(groupStr, "0", ".");
                offsetNoteGroup.setType(type);
                // The largest absolute code belongs to the shortest note in the pattern and
                // becomes the unit of duration; in "8-16-16" it is 16.
                if (Math.abs(type) > needSosomeLinkLineOrientation) {
                    needSosomeLinkLineOrientation = Math.abs(type);
                }

                // Rests and codes of 4 or less get 0 here, so they never count toward
                // needSosomeLinkLineCount. Codes 8, 16 and 32 get 1, 2 and 3.
                int failNum = this.countBeamLevels(offsetNoteGroup.getType());
                if (failNum > 0) {
                    needSosomeLinkLineCount++;
                }

                offsetNoteGroup.setFailNum(failNum);
                noteArray.add(offsetNoteGroup);
            }

            // One per-beat total shared by every note: "8.1-16" with factor 0.25 gives 16 × 0.25 =
            // 4.
            double totalDivistion = this.computeTotalDivision(needSosomeLinkLineOrientation, modelBeat);
            int maxNumberSmallLinks = 0;

            for (int i = 0; i < noteArray.size(); i++) {
                MusicOutNoteModel offsetNoteGroup = noteArray.get(i);
                int type = offsetNoteGroup.getType();
                int floatDotNum = offsetNoteGroup.getFloatDotNum();
                // Duration in units of the shortest note: total / |code × modelBeat|, then
                // lengthened for dots. For "8.1-16" with total 4, the 8 gives 4 / 2 = 2, plus one
                // dot makes 3, and the 16 gives 4 / 4 = 1. The durations add back up to the total.
                double divistion = this.computeDivision(totalDivistion, type, modelBeat, floatDotNum);
                // If the whole string contains "0-" anywhere, the computed duration is dropped and
                // every note gets an equal share of the total; a total of 4 over two notes gives 2
                // each. No preset string in this class contains "0-".
                if (notes.contains("0-")) {
                    divistion = totalDivistion/noteArray.size();
                    offsetNoteGroup.setDivistion(divistion);
                } else {
                    offsetNoteGroup.setDivistion(divistion);
                }
                logInfo("divdivdiv:" + divistion +
                        "____totalDivistion：" + totalDivistion +
                        "____type:" + type +
                        "____preBeat:" + modelBeat +
                        "____floatDotNum:" + floatDotNum);
                // The largest code is passed so that, with isLast true, notes longer than the
                // shortest one get the higher level; rests get 0.
                int sound = this.computeSound(type, isLast, needSosomeLinkLineOrientation);
                offsetNoteGroup.setSound(sound);
                offsetNoteGroup.setTotalDivision(totalDivistion);
                // Beam levels are only worked out when more than one note needs a beam.
                // maxNumberSmallLinks ends up as the largest level count among those notes, e.g. 2
                // for "16-16-8".
                if (needSosomeLinkLineCount > 1) {
                    if (type > 4 && offsetNoteGroup.getFailNum() > maxNumberSmallLinks) {
                        maxNumberSmallLinks = offsetNoteGroup.getFailNum() > maxNumberSmallLinks ? offsetNoteGroup.getFailNum() : maxNumberSmallLinks;
                    }
                } else if (needSosomeLinkLineCount == 1 && offsetNoteGroup.getFailNum() > 0) {
                    // When only one note could be beamed, as in "08-8" where the rest counts 0,
                    // that note's levels are set to 0. It then gets no beam table, and
                    // maxNumberSmallLinks stays 0.
                    offsetNoteGroup.setFailNum(0);
                }
            }

            // Each temporary record is one beam segment: its level (lineP), first note index
            // (startP) and last note index (endP). Records are collected level by level, and left
            // to right within a level.
            List<MusicNoteTempLinkLineModel> tempLinkLineDataAry = new ArrayList<>();
            int linkLineP = -1;
            int linkLineStartP = -1;
            int linkLineEndP = -1;
            logInfo("最大尾巴数量" + maxNumberSmallLinks);
            // Skipped entirely when no note, or only one note, needs a beam, so such patterns get
            // no segments, no link lists and no stubs.
            if (maxNumberSmallLinks > 0) {
                // Runs one sweep per beam level i; a note takes part at level i when it has more
                // than i levels. Tracing "16-8-16" (levels 2, 1, 2): level 0 yields one segment
                // 0–2, and level 1 yields 0–0 and 2–2, which become stubs below.
                for (int i = 0; i < maxNumberSmallLinks; i++) {
                    linkLineStartP = -1;
                    for (int j = 0; j < noteArray.size(); j++) {
                        MusicOutNoteModel currentLinkLineData = noteArray.get(j);
                        if (currentLinkLineData.getFailNum() > i) {
                            if (linkLineStartP == -1) {
                                linkLineStartP = j;
                            }
                            if (j + 1 < noteArray.size()) {
                                MusicOutNoteModel nextLinkLineData = noteArray.get(j + 1);
                                // The segment closes at j when the next note has too few levels,
                                // unless that next note is a rest and is not the final note. In
                                // that case the sweep carries on past the rest, which has 0 levels
                                // and is skipped, so the beam keeps its start and spans the rest.
                                // In "16-016-16" the level-0 beam runs from note 0 to note 2; in
                                // "16-16-016", where the rest is last, it closes at note 1.
                                if ((nextLinkLineData.getType() >= 0 || j >= noteArray.size() - 2) && nextLinkLineData.getFailNum() <= i) {
                                    MusicNoteTempLinkLineModel tempLinkLineData = new MusicNoteTempLinkLineModel();
                                    linkLineP = i;
                                    linkLineEndP = j;
                                    tempLinkLineData.setEndP(linkLineEndP);
                                    tempLinkLineData.setStartP(linkLineStartP);
                                    tempLinkLineData.setLineP(linkLineP);
                                    tempLinkLineDataAry.add(tempLinkLineData);
                                } else {
                                    // the beam runs on to the next note, so its start is kept
                                    continue;
                                }
                            } else {
                                // A qualifying last note closes the segment it belongs to, or
                                // forms a one-note segment if none was open.
                                MusicNoteTempLinkLineModel tempLinkLineData = new MusicNoteTempLinkLineModel();
                                logInfo("计算符梁：" + linkLineStartP + "结束点：" + j + "LineP:" + i);
                                linkLineP = i;
                                linkLineEndP = j;
                                tempLinkLineData.setEndP(linkLineEndP);
                                tempLinkLineData.setStartP(linkLineStartP);
                                tempLinkLineData.setLineP(linkLineP);
                                tempLinkLineDataAry.add(tempLinkLineData);
                            }

                            // Reached only after a segment has been recorded, so the next
                            // qualifying note opens a new one.
                            linkLineStartP = -1;
                        }
                    }
                }
            }

            // Writes the segments onto the notes: the first note of each segment gets a {level,
            // end index} row in its link list, which convertToNoteModels later turns into the beam
            // table.
            for (int i = 0; i < tempLinkLineDataAry.size(); i++) {
                MusicNoteTempLinkLineModel tempLinkLineData = tempLinkLineDataAry.get(i);
                linkLineStartP = tempLinkLineData.getStartP();
                linkLineEndP = tempLinkLineData.getEndP();
                linkLineP = tempLinkLineData.getLineP();
                MusicOutNoteModel firstLinkLineData = noteArray.get(linkLineStartP);
                MusicOutNoteModel endLinkLineData = noteArray.get(linkLineEndP);
                // Only the first segment recorded marks its ends, with linkLineType 1 on the start
                // and 2 on the end; that is the level-0 beam when there is one. The stub-direction
                // pass below reads these marks.
                if (i == 0) {
                    firstLinkLineData.setLinkLineType(1);
                    endLinkLineData.setLinkLineType(2);
                }

                // A one-note segment puts a stub on that note. In "8.1-16" the level-1 segment is
                // 1–1, so note 1 is flagged.
                if (linkLineStartP == linkLineEndP) {
                    firstLinkLineData.setHasSmallFail(true);
                }

                // Rows build up on the start note across levels; for "16-16-8", note 0 collects
                // {0, 2} and then {1, 1}.
                List<List<Integer>> linkLineList = firstLinkLineData.getLinkList();
                if (linkLineList == null) {
                    linkLineList = new ArrayList<>();
                }

                List<Integer> tempList = new ArrayList<>();
                tempList.add(linkLineP);
                tempList.add(linkLineEndP);
                linkLineList.add(tempList);
                firstLinkLineData.setLinkList(linkLineList);
            }

            // A toggle flipped by each note whose duration is not a multiple of 2. It decides the
            // stub direction for a stubbed note that is neither the first nor the last note of the
            // first segment.
            boolean isLastLinkLineData = false;

            for (int i = 0; i < noteArray.size(); i++) {
                MusicOutNoteModel outNoteModel = noteArray.get(i);
                // True for durations 2, 4 and so on; those notes are passed over and leave the
                // toggle unchanged. Durations 1 and 3 count as odd here.
                boolean isLastLinkLine = outNoteModel.getDivistion() % (double) 2.0f == 0.0f;
                if (!isLastLinkLine) {
                    // Handles an odd-duration note that follows one which set the toggle; a stub
                    // on a middle note gets -1 here. In "32-16-32-16-16" (durations 1, 2, 1, 2,
                    // 2), note 0 sets the toggle, note 1 is passed over, and the stub on note 2
                    // gets -1.
                    if (isLastLinkLineData) {
                        if (outNoteModel.isHasSmallFail()) {
                            if (outNoteModel.getLinkLineType() == 1) {
                                outNoteModel.setSigleFailOritation(1);
                            } else if (outNoteModel.getLinkLineType() == 2) {
                                outNoteModel.setSigleFailOritation(-1);
                            } else {
                                outNoteModel.setSigleFailOritation(-1);
                            }
                        }
                        isLastLinkLineData = false;
                    } else {
                        // Handles the first odd-duration note, or one after the toggle was
                        // cleared: a start-marked stub gets 1, an end-marked one -1 and a middle
                        // one 1. In "16-8-16", note 0 reaches this branch and gets 1; note 2 then
                        // takes the branch above and, being end-marked, gets -1.
                        if (outNoteModel.isHasSmallFail()) {
                            if (outNoteModel.getLinkLineType() == 1) {
                                outNoteModel.setSigleFailOritation(1);
                            } else if (outNoteModel.getLinkLineType() == 2) {
                                outNoteModel.setSigleFailOritation(-1);
                            } else {
                                outNoteModel.setSigleFailOritation(1);
                            }
                        }
                        isLastLinkLineData = true;
                    }
                }
            }
            logInfo("最终的数据" + noteArray.toString());
            return noteArray;
        } else {
            List<MusicOutNoteModel> noteArray = new ArrayList<>();
            MusicOutNoteModel offsetNoteGroup = new MusicOutNoteModel();
            int failNum = 0;
            offsetNoteGroup.setFailNum(failNum);
            offsetNoteGroup.setFloatDotNum(parseDotCount(notes, "."));
            int type = parseSignedInt(notes, "0", ".");

            offsetNoteGroup.setType(type);
            // A dotted single note doubles its code before the total is taken, so the total covers
            // the dotted length. For "4.1" with factor 0.375: 8 × 0.375 = 3, base duration 3 / 1.5
            // = 2, and one dot makes 3, equal to the total.
            int dotAdjustedDots = offsetNoteGroup.getFloatDotNum() > 0 ? offsetNoteGroup.getType() * 2 : type;

            double totalDivistion = this.computeTotalDivision(dotAdjustedDots, modelBeat);
            offsetNoteGroup.setTotalDivision(totalDivistion);
            double divistion = this.computeDivision(totalDivistion, offsetNoteGroup.getType(), modelBeat, offsetNoteGroup.getFloatDotNum());
            offsetNoteGroup.setDivistion(divistion);
            // isLast is false and the code is compared with itself, so a note gets 80 here and a
            // rest gets 0.
            int sound = this.computeSound(offsetNoteGroup.getType(), false, offsetNoteGroup.getType());
            offsetNoteGroup.setSound(sound);
            noteArray.add(offsetNoteGroup);
            logInfo("走到了这里aaaaaa");
            return noteArray;
        }
    }

    /**
     * Builds the single placeholder note for strings that createNoteArray sends here, those
     * starting with "-9". The whole string must be an integer, its value becomes the type, and the
     * dot count, duration, total, sound and beam levels are all set to 0.
     */
    public List<MusicOutNoteModel> buildSimpleOutNote(String notes, boolean isLast,
             double modelBeat, int beatPosition) {
            List<MusicOutNoteModel> noteArray = new ArrayList<>();
            MusicOutNoteModel offsetNoteGroup = new MusicOutNoteModel();
            int failNum = 0;
            offsetNoteGroup.setFailNum(failNum);
            offsetNoteGroup.setFloatDotNum(0);
            // Integer.parseInt throws NumberFormatException for anything that is not a plain
            // integer, such as "-9.1"; unlike parseSignedInt, nothing here catches it.
            int type = Integer.parseInt(notes);

            offsetNoteGroup.setType(type);
            int dotAdjustedDots = offsetNoteGroup.getFloatDotNum() > 0 ? offsetNoteGroup.getType() * 2 : type;

            double totalDivistion = 0;
            offsetNoteGroup.setTotalDivision(totalDivistion);
            double divistion = 0;
            offsetNoteGroup.setDivistion(divistion);
            int sound = 0;
            offsetNoteGroup.setSound(sound);
            noteArray.add(offsetNoteGroup);
            logInfo("走到了这里aaaaaa");
            return noteArray;
        }

    /**
     * Builds a signature-3 pattern from a string, using the string as id, beat factor 0.375,
     * isLast true, and array type 3, which matches the signature it is served under. For "8-8-8"
     * the total is 8 × 0.375 = 3 and each eighth lasts 3 / 3 = 1.
     */
    public MusicNoteArrayModel createTripletArray(String type, int orientation) {
        MusicNoteArrayModel item = new MusicNoteArrayModel();
        item.setId(type);
        item.setTrackNum(0);
        item.setType(3);
        item.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModel = new ArrayList<>();
        List<MusicOutNoteModel> offsetNoteGroup = this.buildOutNotes(item.getId(), true, 0.375, orientation);
        this.convertToNoteModels(offsetNoteGroup, musicNoteModel,orientation);
        item.setNoteArray(musicNoteModel);
        return item;
    }

    /**
     * Builds a signature-2 pattern from a string with beat factor 0.25 and array type 2. For
     * "16-16-16-16" the total is 16 × 0.25 = 4 and each sixteenth lasts 1.
     */
    public MusicNoteArrayModel createNoteArray(String type, int orientation) {
        // buildOutNotes would split a string starting with "-9" on '-', so such strings go to
        // createSimpleArray instead. A null type fails this check and reaches buildOutNotes, where
        // notes.contains throws NullPointerException.
        if(!TextUtils.isEmpty(type) && type.startsWith("-9")){
            return createSimpleArray(type);
        }
        logInfo("走到了这里03");
        Log.e("sssss","createMusicNoteArrayModel："+type+"==="+orientation);
        MusicNoteArrayModel musicNoteArrayModel = new MusicNoteArrayModel();
        musicNoteArrayModel.setId(type);
        musicNoteArrayModel.setTrackNum(0);
        musicNoteArrayModel.setType(2);
        musicNoteArrayModel.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModel = new ArrayList<>();
        List<MusicOutNoteModel> offsetNoteGroup = this.buildOutNotes(musicNoteArrayModel.getId(), true, 0.25, orientation);
        this.convertToNoteModels(offsetNoteGroup, musicNoteModel,orientation);
        musicNoteArrayModel.setNoteArray(musicNoteModel);
        return musicNoteArrayModel;
    }

    /**
     * Wraps one placeholder note from buildSimpleOutNote in an array of type 9, with no
     * orientation set on the array. The note is built with orientation 1, but a code such as -9 is
     * not one createNoteByType lists, so it gets no staff position or note orientation.
     */
    public MusicNoteArrayModel createSimpleArray(String type) {
        MusicNoteArrayModel musicNoteArrayModel = new MusicNoteArrayModel();
        musicNoteArrayModel.setId(type);
        musicNoteArrayModel.setTrackNum(0);
        musicNoteArrayModel.setType(9);
        List<MusicNoteModel> musicNoteModel = new ArrayList<>();
        List<MusicOutNoteModel> offsetNoteGroup = this.buildSimpleOutNote(musicNoteArrayModel.getId(), true, 0.375, 1);
        this.convertToNoteModels(offsetNoteGroup, musicNoteModel,1);
        musicNoteArrayModel.setNoteArray(musicNoteModel);
        return musicNoteArrayModel;
    }

    /**
     * Signature 3, group 1, stored in triple2Patterns. The single tokens take the single-note
     * branch of buildOutNotes: "4.1" lasts 3 out of a total of 3, and "04.1" is a silent rest of
     * the same length.
     */
    public void initTriple1Patterns(int orientation) {
        this.triple2Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createTripletArray("4.1",orientation);
        this.triple2Patterns.add(arrayModel0);

        // The leading 0 makes the first token a rest. "08-4" has total 8 × 0.375 = 3, the rest
        // lasts 1 with sound 0, and the quarter lasts 2 with sound 110.
        MusicNoteArrayModel arrayModel1 = createTripletArray("08-4",orientation);
        this.triple2Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createTripletArray("04-8",orientation);
        this.triple2Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createTripletArray("8-8-08",orientation);
        this.triple2Patterns.add(arrayModel3);
        MusicNoteArrayModel arrayModel4 = createTripletArray("08-8-8",orientation);
        this.triple2Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createTripletArray("8-08-8",orientation);
        this.triple2Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createTripletArray("8-8-8",orientation);
        this.triple2Patterns.add(arrayModel6);

        MusicNoteArrayModel arrayModel7 = createTripletArray("04.1",orientation);
        this.triple2Patterns.add(arrayModel7);
    }

    /**
     * Signature 3, group 2, stored in triple3Patterns. Every string contains a 16, so the total is
     * 16 × 0.375 = 6, sixteenths last 1 and eighths 2. "16-16-16-16-16-16" has the same total
     * spread over six notes of 1.
     */
    public void initTriple2Patterns(int orientation) {
        triple3Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel2 = createTripletArray("16-16-8-8",orientation);
        triple3Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createTripletArray("8-16-16-8",orientation);
        triple3Patterns.add(arrayModel3);
        MusicNoteArrayModel arrayModel4 = createTripletArray("8-8-16-16",orientation);
        triple3Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createTripletArray("16-16-16-16-8",orientation);
        triple3Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createTripletArray("8-16-16-16-16",orientation);
        triple3Patterns.add(arrayModel6);
        MusicNoteArrayModel arrayModel7 = createTripletArray("16-16-8-16-16",orientation);
        triple3Patterns.add(arrayModel7);
        MusicNoteArrayModel arrayModel8 = createTripletArray("16-16-16-16-16-16",orientation);
        triple3Patterns.add(arrayModel8);
    }

    /**
     * Signature 3, group 3, stored in triple4Patterns. When a sixteenth is present the total is 6,
     * so a dotted eighth lasts 3, as in "16-8.1-8": 1 + 3 + 2. "8.1-8.1" has only eighths, so its
     * total is 3 and each dotted eighth lasts 1.5.
     */
    public void initTriple3Patterns(int orientation) {
        this.triple4Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createTripletArray("016-16-8-8",orientation);
        triple4Patterns.add(arrayModel0);
        MusicNoteArrayModel arrayModel1 = createTripletArray("08-16-16-8",orientation);
        triple4Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createTripletArray("08-8-16-16",orientation);
        triple4Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createTripletArray("16-8.1-8",orientation);
        triple4Patterns.add(arrayModel3);
        MusicNoteArrayModel arrayModel4 = createTripletArray("8.1-16-8",orientation);
        triple4Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createTripletArray("8-08-16-16",orientation);
        triple4Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createTripletArray("16-16-8-08",orientation);
        triple4Patterns.add(arrayModel6);
        MusicNoteArrayModel arrayModel7 = createTripletArray("8-16-8.1",orientation);
        triple4Patterns.add(arrayModel7);
        MusicNoteArrayModel arrayModel8 = createTripletArray("8-8.1-16",orientation);
        triple4Patterns.add(arrayModel8);
        MusicNoteArrayModel arrayModel9 = createTripletArray("016-8.1-8",orientation);
        triple4Patterns.add(arrayModel9);
        MusicNoteArrayModel arrayModel10 = createTripletArray("08.1-16-8",orientation);
        triple4Patterns.add(arrayModel10);
        MusicNoteArrayModel arrayModel11 = createTripletArray("04-16-16",orientation);
        triple4Patterns.add(arrayModel11);
        MusicNoteArrayModel arrayModel12 = createTripletArray("16-8.1-08",orientation);
        triple4Patterns.add(arrayModel12);
        MusicNoteArrayModel arrayModel13 = createTripletArray("8.1-8.1",orientation);
        triple4Patterns.add(arrayModel13);

        MusicNoteArrayModel arrayModel14 = createTripletArray("8-08.1-16",orientation);
        triple4Patterns.add(arrayModel14);
        MusicNoteArrayModel arrayModel15 = createTripletArray("016-16-8-08",orientation);
        triple4Patterns.add(arrayModel15);
        MusicNoteArrayModel arrayModel16 = createTripletArray("08-16-8.1",orientation);
        triple4Patterns.add(arrayModel16);
        MusicNoteArrayModel arrayModel17 = createTripletArray("08-8.1-16",orientation);
        triple4Patterns.add(arrayModel17);
        MusicNoteArrayModel arrayModel18 = createTripletArray("016-8.1-08",orientation);
        triple4Patterns.add(arrayModel18);
        MusicNoteArrayModel arrayModel19 = createTripletArray("08.1-8.1",orientation);
        triple4Patterns.add(arrayModel19);
        MusicNoteArrayModel arrayModel20 = createTripletArray("04-016-16",orientation);
        triple4Patterns.add(arrayModel20);
    }

    /**
     * Signature 3, group 4, stored in triple5Patterns. "16-8-8.1" has total 6 and durations 1, 2
     * and 3. Rest tokens such as "016" keep their length but get sound 0 and no beam levels.
     */
    public void initTriple4Patterns(int orientation) {
        this.triple5Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createTripletArray("016-16-16-16-8",orientation);
        triple5Patterns.add(arrayModel0);
        MusicNoteArrayModel arrayModel1 = createTripletArray("08-16-16-16-16",orientation);
        triple5Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createTripletArray("016-16-8-16-16",orientation);
        triple5Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createTripletArray("16-8-16-8",orientation);
        triple5Patterns.add(arrayModel3);
        MusicNoteArrayModel arrayModel4 = createTripletArray("8.1-16-16-16",orientation);
        triple5Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createTripletArray("16-8.1-16-16",orientation);
        triple5Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createTripletArray("16-16-16-8.1",orientation);
        triple5Patterns.add(arrayModel6);
        MusicNoteArrayModel arrayModel7 = createTripletArray("8-16-8-16",orientation);
        triple5Patterns.add(arrayModel7);
        MusicNoteArrayModel arrayModel8 = createTripletArray("16-16-8.1-16",orientation);
        triple5Patterns.add(arrayModel8);
        MusicNoteArrayModel arrayModel9 = createTripletArray("016-8-16-8",orientation);
        triple5Patterns.add(arrayModel9);
        MusicNoteArrayModel arrayModel10 = createTripletArray("08.1-16-16-16",orientation);
        triple5Patterns.add(arrayModel10);
        MusicNoteArrayModel arrayModel11 = createTripletArray("016-8.1-16-16",orientation);
        triple5Patterns.add(arrayModel11);
        MusicNoteArrayModel arrayModel12 = createTripletArray("16-8-8.1",orientation);
        triple5Patterns.add(arrayModel12);
        MusicNoteArrayModel arrayModel13 = createTripletArray("8.1-8-16",orientation);
        triple5Patterns.add(arrayModel13);

        MusicNoteArrayModel arrayModel14 = createTripletArray("16-16-08.1-16",orientation);
        triple5Patterns.add(arrayModel14);
        MusicNoteArrayModel arrayModel15 = createTripletArray("016-16-16-8.1",orientation);
        triple5Patterns.add(arrayModel15);
        MusicNoteArrayModel arrayModel16 = createTripletArray("08-16-8-16",orientation);
        triple5Patterns.add(arrayModel16);
        MusicNoteArrayModel arrayModel17 = createTripletArray("016-16-8.1-16",orientation);
        triple5Patterns.add(arrayModel17);
        MusicNoteArrayModel arrayModel18 = createTripletArray("016-8-8.1",orientation);
        triple5Patterns.add(arrayModel18);
        MusicNoteArrayModel arrayModel19 = createTripletArray("08.1-8-16",orientation);
        triple5Patterns.add(arrayModel19);
        MusicNoteArrayModel arrayModel20 = createTripletArray("016-16-08.1-16",orientation);
        triple5Patterns.add(arrayModel20);
    }

    /**
     * Signature 3, group 5, stored in triple6Patterns and built note by note. Sixteenths get
     * duration 1, eighths 3, and every note the total 9, so each pattern adds up to 9; for
     * "111100100" that is 1 + 1 + 1 + 3 + 3. Each run of three sixteenths is marked by TupletToP
     * on its first note, set to the index of the run's last note.
     */
    public void initTriple5Patterns(int orientation) {
        this.triple6Patterns = new ArrayList<>();
        MusicNoteArrayModel musicNoteArrayModel0 = new MusicNoteArrayModel();
        musicNoteArrayModel0.setId("111100100");
        musicNoteArrayModel0.setTrackNum(0);
        musicNoteArrayModel0.setType(3);
        musicNoteArrayModel0.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels0 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel00 = this.createSixteenthNote(orientation);
        // The arguments after the note are sound, beam levels, duration, per-beat total and
        // instrument type. Every sixteenth in this group gets 80, 2, 1, 9, 0, and every eighth
        // 110, 1, 3, 9, 0.
        applyNoteParams(musicNoteModel00, 80, 2, 1, 9, 0);
        // The level-0 beam spans the whole pattern, notes 0 to 4, while the level-1 beam covers
        // only the three sixteenths, notes 0 to 2.
        applyLinks(musicNoteModel00, new int[][]{{0, 4}, {1, 2}}, 0);
        musicNoteModel00.setTupletToP(2);
        musicNoteModels0.add(musicNoteModel00);
        MusicNoteModel musicNoteModel01 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel01, 80, 2, 1, 9, 0);
        musicNoteModels0.add(musicNoteModel01);
        MusicNoteModel musicNoteModel02 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel02, 80, 2, 1, 9, 0);
        musicNoteModels0.add(musicNoteModel02);
        MusicNoteModel musicNoteModel03 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel03, 110, 1, 3, 9, 0);
        musicNoteModels0.add(musicNoteModel03);
        MusicNoteModel musicNoteModel04 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel04, 110, 1, 3, 9, 0);
        musicNoteModels0.add(musicNoteModel04);
        musicNoteArrayModel0.setNoteArray(musicNoteModels0);
        this.triple6Patterns.add(musicNoteArrayModel0);

        MusicNoteArrayModel musicNoteArrayModel = new MusicNoteArrayModel();
        musicNoteArrayModel.setId("100111100");
        musicNoteArrayModel.setTrackNum(0);
        musicNoteArrayModel.setType(3);
        musicNoteArrayModel.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel, 110, 1, 3, 9, 0);
        // The eighth that opens this pattern carries the level-0 beam to note 4. The sixteenth run
        // below carries its own level-1 beam from note 1 to note 3.
        applyLinks(musicNoteModel, new int[][]{{0, 4}}, 0);
        musicNoteModels.add(musicNoteModel);
        MusicNoteModel musicNoteModel1 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel1, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel1, new int[][]{{1, 3}}, 0);
        musicNoteModel1.setTupletToP(3);
        musicNoteModels.add(musicNoteModel1);
        MusicNoteModel musicNoteModel2 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel2, 80, 2, 1, 9, 0);
        musicNoteModels.add(musicNoteModel2);
        MusicNoteModel musicNoteModel3 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel3, 80, 2, 1, 9, 0);
        musicNoteModels.add(musicNoteModel3);
        MusicNoteModel musicNoteModel4 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel4, 110, 1, 3, 9, 0);
        musicNoteModels.add(musicNoteModel4);
        musicNoteArrayModel.setNoteArray(musicNoteModels);
        this.triple6Patterns.add(musicNoteArrayModel);

        MusicNoteArrayModel musicNoteArrayModel1 = new MusicNoteArrayModel();
        musicNoteArrayModel1.setId("100100111");
        musicNoteArrayModel1.setTrackNum(0);
        musicNoteArrayModel1.setType(3);
        musicNoteArrayModel1.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels1 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel5 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel5, 110, 1, 3, 9, 0);
        applyLinks(musicNoteModel5, new int[][]{{0, 4}}, 0);
        musicNoteModels1.add(musicNoteModel5);
        MusicNoteModel musicNoteModel6 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel6, 110, 1, 3, 9, 0);
        musicNoteModels1.add(musicNoteModel6);
        MusicNoteModel musicNoteModel7 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel7, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel7, new int[][]{{1, 4}}, 0);
        musicNoteModel7.setTupletToP(4);
        musicNoteModels1.add(musicNoteModel7);
        MusicNoteModel musicNoteModel8 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel8, 80, 2, 1, 9, 0);
        musicNoteModels1.add(musicNoteModel8);
        MusicNoteModel musicNoteModel9 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel9, 80, 2, 1, 9, 0);
        musicNoteModels1.add(musicNoteModel9);
        musicNoteArrayModel1.setNoteArray(musicNoteModels1);
        this.triple6Patterns.add(musicNoteArrayModel1);

        MusicNoteArrayModel musicNoteArrayModel2 = new MusicNoteArrayModel();
        musicNoteArrayModel2.setId("111111100");
        musicNoteArrayModel2.setTrackNum(0);
        musicNoteArrayModel2.setType(3);
        musicNoteArrayModel2.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels2 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel10 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel10, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel10, new int[][]{{0, 6}, {1, 2}}, 0);
        musicNoteModel10.setTupletToP(2);
        musicNoteModels2.add(musicNoteModel10);
        MusicNoteModel musicNoteModel11 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel11, 80, 2, 1, 9, 0);
        musicNoteModels2.add(musicNoteModel11);
        MusicNoteModel musicNoteModel12 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel12, 80, 2, 1, 9, 0);
        musicNoteModels2.add(musicNoteModel12);
        MusicNoteModel musicNoteModel13 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel13, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel13, new int[][]{{1, 5}}, 0);
        musicNoteModel13.setTupletToP(5);
        musicNoteModels2.add(musicNoteModel13);
        MusicNoteModel musicNoteModel14 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel14, 80, 2, 1, 9, 0);
        musicNoteModels2.add(musicNoteModel14);
        MusicNoteModel musicNoteModel15 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel15, 80, 2, 1, 9, 0);
        musicNoteModels2.add(musicNoteModel15);
        MusicNoteModel musicNoteModel16 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel16, 110, 1, 3, 9, 0);
        musicNoteModels2.add(musicNoteModel16);
        musicNoteArrayModel2.setNoteArray(musicNoteModels2);
        this.triple6Patterns.add(musicNoteArrayModel2);

        MusicNoteArrayModel musicNoteArrayModel3 = new MusicNoteArrayModel();
        musicNoteArrayModel3.setId("100111111");
        musicNoteArrayModel3.setTrackNum(0);
        musicNoteArrayModel3.setType(3);
        musicNoteArrayModel3.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels3 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel17 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel17, 110, 1, 3, 9, 0);
        applyLinks(musicNoteModel17, new int[][]{{0, 6}}, 0);
        musicNoteModels3.add(musicNoteModel17);
        MusicNoteModel musicNoteModel18 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel18, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel18, new int[][]{{1, 3}}, 0);
        musicNoteModel18.setTupletToP(3);
        musicNoteModels3.add(musicNoteModel18);
        MusicNoteModel musicNoteModel19 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel19, 80, 2, 1, 9, 0);
        musicNoteModels3.add(musicNoteModel19);
        MusicNoteModel musicNoteModel20 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel20, 80, 2, 1, 9, 0);
        musicNoteModels3.add(musicNoteModel20);
        MusicNoteModel musicNoteModel21 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel21, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel21, new int[][]{{1, 6}}, 0);
        musicNoteModel21.setTupletToP(6);
        musicNoteModels3.add(musicNoteModel21);
        MusicNoteModel musicNoteModel22 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel22, 80, 2, 1, 9, 0);
        musicNoteModels3.add(musicNoteModel22);
        MusicNoteModel musicNoteModel23 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel23, 80, 2, 1, 9, 0);
        musicNoteModels3.add(musicNoteModel23);
        musicNoteArrayModel3.setNoteArray(musicNoteModels3);
        this.triple6Patterns.add(musicNoteArrayModel3);

        MusicNoteArrayModel musicNoteArrayModel4 = new MusicNoteArrayModel();
        musicNoteArrayModel4.setId("111100111");
        musicNoteArrayModel4.setTrackNum(0);
        musicNoteArrayModel4.setType(3);
        musicNoteArrayModel4.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels4 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel24 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel24, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel24, new int[][]{{0, 6}, {1, 2}}, 0);
        musicNoteModel24.setTupletToP(2);
        musicNoteModels4.add(musicNoteModel24);
        MusicNoteModel musicNoteModel25 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel25, 80, 2, 1, 9, 0);
        musicNoteModels4.add(musicNoteModel25);
        MusicNoteModel musicNoteModel26 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel26, 80, 2, 1, 9, 0);
        musicNoteModels4.add(musicNoteModel26);
        MusicNoteModel musicNoteModel27 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel27, 110, 1, 3, 9, 0);
        musicNoteModels4.add(musicNoteModel27);
        MusicNoteModel musicNoteModel28 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel28, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel28, new int[][]{{1, 6}}, 0);
        musicNoteModel28.setTupletToP(6);
        musicNoteModels4.add(musicNoteModel28);
        MusicNoteModel musicNoteModel29 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel29, 80, 2, 1, 9, 0);
        musicNoteModels4.add(musicNoteModel29);
        MusicNoteModel musicNoteModel30 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel30, 80, 2, 1, 9, 0);
        musicNoteModels4.add(musicNoteModel30);
        musicNoteArrayModel4.setNoteArray(musicNoteModels4);
        this.triple6Patterns.add(musicNoteArrayModel4);

        MusicNoteArrayModel musicNoteArrayModel5 = new MusicNoteArrayModel();
        musicNoteArrayModel5.setId("111111111");
        musicNoteArrayModel5.setTrackNum(0);
        musicNoteArrayModel5.setType(3);
        musicNoteArrayModel5.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels5 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel31 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel31, 80, 2, 1, 9, 0);
        // All nine sixteenths share one level-0 beam, 0 to 8. The level-1 beams are split into
        // three runs, 0–2, 3–5 and 6–8, each carried by the run's first note.
        applyLinks(musicNoteModel31, new int[][]{{0, 8}, {1, 2}}, 0);
        musicNoteModel31.setTupletToP(2);
        musicNoteModels5.add(musicNoteModel31);
        MusicNoteModel musicNoteModel32 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel32, 80, 2, 1, 9, 0);
        musicNoteModels5.add(musicNoteModel32);
        MusicNoteModel musicNoteModel33 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel33, 80, 2, 1, 9, 0);
        musicNoteModels5.add(musicNoteModel33);
        MusicNoteModel musicNoteModel34 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel34, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel34, new int[][]{{1, 5}}, 0);
        musicNoteModel34.setTupletToP(5);
        musicNoteModels5.add(musicNoteModel34);
        MusicNoteModel musicNoteModel35 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel35, 80, 2, 1, 9, 0);
        musicNoteModels5.add(musicNoteModel35);
        MusicNoteModel musicNoteModel36 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel36, 80, 2, 1, 9, 0);
        musicNoteModels5.add(musicNoteModel36);
        musicNoteArrayModel5.setNoteArray(musicNoteModels5);

        MusicNoteModel musicNoteModel37 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel37, 80, 2, 1, 9, 0);
        applyLinks(musicNoteModel37, new int[][]{{1, 8}}, 0);
        musicNoteModel37.setTupletToP(8);
        musicNoteModels5.add(musicNoteModel37);
        MusicNoteModel musicNoteModel38 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel38, 80, 2, 1, 9, 0);
        musicNoteModels5.add(musicNoteModel38);
        MusicNoteModel musicNoteModel39 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel39, 80, 2, 1, 9, 0);
        musicNoteModels5.add(musicNoteModel39);
        musicNoteArrayModel5.setNoteArray(musicNoteModels5);
        this.triple6Patterns.add(musicNoteArrayModel5);
    }

    /**
     * Signature 3, group 6, stored in duple6Patterns. Each string has a 16 and uses the triplet
     * factor, so the total is 6; "16-8-8-16" lasts 1 + 2 + 2 + 1.
     */
    public void initTriple6Patterns(int orientation) {
        duple6Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createTripletArray("016-16-16-16-16-16", orientation);
        duple6Patterns.add(arrayModel0);
        MusicNoteArrayModel arrayModel1 = createTripletArray("16-8-16-16-16", orientation);
        duple6Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createTripletArray("16-16-16-8-16", orientation);
        duple6Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createTripletArray("016-8-16-16-16", orientation);
        duple6Patterns.add(arrayModel3);
        MusicNoteArrayModel arrayModel4 = createTripletArray("16-8-8-16", orientation);
        duple6Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createTripletArray("016-16-16-8-16", orientation);
        duple6Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createTripletArray("016-8-8-16", orientation);
        duple6Patterns.add(arrayModel6);
    }

    /**
     * Signature 2, group 1. With factor 0.25, a string whose shortest note is a sixteenth has
     * total 4. "16-8-16" gives durations 1, 2, 1, sounds 80, 110, 80, and stubs on notes 0 and 2.
     * The lone "4" takes the single-note branch, with total 1 and duration 1.
     */
    public void initDuple1Patterns(int orientation) {
        logInfo("走到了这里02");
        duple1Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createNoteArray("4", orientation);
        duple1Patterns.add(arrayModel0);
        MusicNoteArrayModel arrayModel1 = createNoteArray("8-8", orientation);
        duple1Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createNoteArray("16-16-16-16", orientation);
        duple1Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createNoteArray("16-16-8", orientation);
        duple1Patterns.add(arrayModel3);
        MusicNoteArrayModel arrayModel4 = createNoteArray("8-16-16", orientation);
        duple1Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createNoteArray("16-8-16", orientation);
        duple1Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createNoteArray("8.1-16", orientation);
        duple1Patterns.add(arrayModel6);
        MusicNoteArrayModel arrayModel7 = createNoteArray("16-8.1", orientation);
        duple1Patterns.add(arrayModel7);
    }

    /**
     * Signature 2, group 2: the eight patterns of group 1, each with its first token made a rest
     * by a leading 0. The rest keeps its duration and gets sound 0.
     */
    public void initDuple2Patterns(int orientation) {
        duple2Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createNoteArray("04", orientation);
        duple2Patterns.add(arrayModel0);
        MusicNoteArrayModel arrayModel1 = createNoteArray("08-8", orientation);
        duple2Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createNoteArray("016-16-16-16", orientation);
        duple2Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createNoteArray("016-16-8", orientation);
        duple2Patterns.add(arrayModel3);
        MusicNoteArrayModel arrayModel4 = createNoteArray("08-16-16", orientation);
        duple2Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createNoteArray("016-8-16", orientation);
        duple2Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createNoteArray("08.1-16", orientation);
        duple2Patterns.add(arrayModel6);
        MusicNoteArrayModel arrayModel7 = createNoteArray("016-8.1", orientation);
        duple2Patterns.add(arrayModel7);
    }

    /**
     * Signature 2, group 3, built note by note. The per-beat total passed to each note is the sum
     * of the durations in its pattern: 6 for the sixteenth-and-eighth mixes, 3 for the three
     * eighths, and 5, 6 and 7 for the runs of equal sixteenths. TupletToP on the first note of a
     * run gives the index of the run's last note.
     */
    public void initDuple3Patterns(int orientation) {
        duple3Patterns = new ArrayList<>();
        MusicNoteArrayModel musicNoteArrayModel = new MusicNoteArrayModel();
        musicNoteArrayModel.setId("2_111100");
        musicNoteArrayModel.setTrackNum(0);
        musicNoteArrayModel.setType(2);
        musicNoteArrayModel.setOrientation(orientation);

        List<MusicNoteModel> musicNoteModels = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel7 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel7, 80, 2, 1, 6, 0);
        // The level-0 beam covers all four notes, and the level-1 beam only the three sixteenths.
        applyLinks(musicNoteModel7, new int[][]{{0, 3}, {1, 2}}, 0);
        musicNoteModel7.setTupletToP(2);
        musicNoteModels.add(musicNoteModel7);
        MusicNoteModel musicNoteModel8 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel8, 80, 2, 1, 6, 0);
        musicNoteModels.add(musicNoteModel8);
        MusicNoteModel musicNoteModel9 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel9, 80, 2, 1, 6, 0);
        musicNoteModels.add(musicNoteModel9);
        MusicNoteModel musicNoteModel10 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel10, 110, 1, 3, 6, 0);
        musicNoteModels.add(musicNoteModel10);
        musicNoteArrayModel.setNoteArray(musicNoteModels);
        this.duple3Patterns.add(musicNoteArrayModel);

        MusicNoteArrayModel musicNoteArrayModel1 = new MusicNoteArrayModel();
        musicNoteArrayModel1.setId("2_100111");
        musicNoteArrayModel1.setTrackNum(0);
        musicNoteArrayModel1.setType(2);
        musicNoteArrayModel1.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels1 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel11 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel11, 110, 1, 3, 6, 0);
        applyLinks(musicNoteModel11, new int[][]{{0, 3}}, 0);
        musicNoteModels1.add(musicNoteModel11);
        MusicNoteModel musicNoteModel12 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel12, 80, 2, 1, 6, 0);
        applyLinks(musicNoteModel12, new int[][]{{1, 3}}, 0);
        musicNoteModel12.setTupletToP(3);
        musicNoteModels1.add(musicNoteModel12);
        MusicNoteModel musicNoteModel13 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel13, 80, 2, 1, 6, 0);
        musicNoteModels1.add(musicNoteModel13);
        MusicNoteModel musicNoteModel14 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel14, 80, 2, 1, 6, 0);
        musicNoteModels1.add(musicNoteModel14);
        musicNoteArrayModel1.setNoteArray(musicNoteModels1);
        this.duple3Patterns.add(musicNoteArrayModel1);

        MusicNoteArrayModel musicNoteArrayModel2 = new MusicNoteArrayModel();
        musicNoteArrayModel2.setId("2_111");
        musicNoteArrayModel2.setTrackNum(0);
        musicNoteArrayModel2.setType(2);
        musicNoteArrayModel2.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels2 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel15 = this.createEighthNote(orientation);
        // Three eighths, each lasting 1 out of a total of 3 with one beam level. All three get
        // sound 80, so unlike the mixed patterns no note here gets 110.
        applyNoteParams(musicNoteModel15, 80, 1, 1, 3, 0);
        applyLinks(musicNoteModel15, new int[][]{{0, 2}}, 0);
        musicNoteModel15.setTupletToP(2);
        musicNoteModels2.add(musicNoteModel15);
        MusicNoteModel musicNoteModel16 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel16, 80, 1, 1, 3, 0);
        musicNoteModels2.add(musicNoteModel16);
        MusicNoteModel musicNoteModel17 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel17, 80, 1, 1, 3, 0);
        musicNoteModels2.add(musicNoteModel17);
        musicNoteArrayModel2.setNoteArray(musicNoteModels2);
        this.duple3Patterns.add(musicNoteArrayModel2);

        MusicNoteArrayModel musicNoteArrayModel3 = new MusicNoteArrayModel();
        musicNoteArrayModel3.setId("2_11111");
        musicNoteArrayModel3.setTrackNum(0);
        musicNoteArrayModel3.setType(2);
        musicNoteArrayModel3.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels3 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel18 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel18, 80, 2, 1, 5, 0);
        // Both beam levels span all five notes, 0 to 4, and the run marker ends at the last note.
        applyLinks(musicNoteModel18, new int[][]{{0, 4}, {1, 4}}, 0);
        musicNoteModel18.setTupletToP(4);
        musicNoteModels3.add(musicNoteModel18);

        // Four more sixteenths make five in all, matching end index 4 above. Changing this count
        // means changing the link table, TupletToP and the total of 5 together.
        for (int i = 0; i < 4; i++) {
            MusicNoteModel musicNoteModel = this.createSixteenthNote(orientation);
            applyNoteParams(musicNoteModel, 80, 2, 1, 5, 0);
            musicNoteModels3.add(musicNoteModel);
        }

        musicNoteArrayModel3.setNoteArray(musicNoteModels3);
        this.duple3Patterns.add(musicNoteArrayModel3);

        MusicNoteArrayModel musicNoteArrayModel4 = new MusicNoteArrayModel();
        musicNoteArrayModel4.setId("2_111111");
        musicNoteArrayModel4.setTrackNum(0);
        musicNoteArrayModel4.setType(2);
        musicNoteArrayModel4.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels4 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel19 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel19, 80, 2, 1, 6, 0);
        applyLinks(musicNoteModel19, new int[][]{{0, 5}, {1, 5}}, 0);
        musicNoteModel19.setTupletToP(5);
        musicNoteModels4.add(musicNoteModel19);

        // Five more sixteenths make six notes, matching end index 5 and the total of 6.
        for (int i = 0; i < 5; i++) {
            MusicNoteModel musicNoteModel = this.createSixteenthNote(orientation);
            applyNoteParams(musicNoteModel, 80, 2, 1, 6, 0);
            musicNoteModels4.add(musicNoteModel);
        }

        musicNoteArrayModel4.setNoteArray(musicNoteModels4);
        this.duple3Patterns.add(musicNoteArrayModel4);

        MusicNoteArrayModel musicNoteArrayModel5 = new MusicNoteArrayModel();
        musicNoteArrayModel5.setId("2_1111111");
        musicNoteArrayModel5.setTrackNum(0);
        musicNoteArrayModel5.setType(2);
        musicNoteArrayModel5.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels5 = new ArrayList<MusicNoteModel>();
        MusicNoteModel musicNoteModel20 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel20, 80, 2, 1, 7, 0);
        applyLinks(musicNoteModel20, new int[][]{{0, 6}, {1, 6}}, 0);
        musicNoteModel20.setTupletToP(6);
        musicNoteModels5.add(musicNoteModel20);

        // Six more sixteenths make seven notes, matching end index 6 and the total of 7.
        for (int i = 0; i < 6; i++) {
            MusicNoteModel musicNoteModel = this.createSixteenthNote(orientation);
            applyNoteParams(musicNoteModel, 80, 2, 1, 7, 0);
            musicNoteModels5.add(musicNoteModel);
        }

        musicNoteArrayModel5.setNoteArray(musicNoteModels5);
        this.duple3Patterns.add(musicNoteArrayModel5);
    }

    /**
     * Signature 2, group 4: mixes of sixteenths and thirty-seconds. With factor 0.25 the total is
     * 32 × 0.25 = 8, a thirty-second lasts 1 and a sixteenth 2, e.g. "32-32-16-16-16" = 1 + 1 + 2
     * + 2 + 2. The last pattern, all thirty-seconds, is built by hand.
     */
    public void initDuple4Patterns(int orientation) {
        duple4Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createNoteArray("32-32-16-16-16", orientation);
        duple4Patterns.add(arrayModel0);
        MusicNoteArrayModel arrayModel1 = createNoteArray("16-32-32-16-16", orientation);
        duple4Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createNoteArray("16-16-32-32-16", orientation);
        duple4Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createNoteArray("16-16-16-32-32", orientation);
        duple4Patterns.add(arrayModel3);

        MusicNoteArrayModel arrayModel4 = createNoteArray("32-32-32-32-16-16", orientation);
        duple4Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createNoteArray("16-32-32-32-32-16", orientation);
        duple4Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createNoteArray("16-16-32-32-32-32", orientation);
        duple4Patterns.add(arrayModel6);
        MusicNoteArrayModel arrayModel7 = createNoteArray("32-32-16-16-32-32", orientation);
        duple4Patterns.add(arrayModel7);
        MusicNoteArrayModel arrayModel8 = createNoteArray("32-32-16-32-32-16", orientation);
        duple4Patterns.add(arrayModel8);
        MusicNoteArrayModel arrayModel9 = createNoteArray("16-32-32-16-32-32", orientation);
        duple4Patterns.add(arrayModel9);
        MusicNoteArrayModel arrayModel10 = createNoteArray("16-32-32-32-32-32-32", orientation);
        duple4Patterns.add(arrayModel10);
        MusicNoteArrayModel arrayModel11 = createNoteArray("32-32-16-32-32-32-32", orientation);
        duple4Patterns.add(arrayModel11);
        MusicNoteArrayModel arrayModel12 = createNoteArray("32-32-32-32-16-32-32", orientation);
        duple4Patterns.add(arrayModel12);
        MusicNoteArrayModel arrayModel13 = createNoteArray("32-32-32-32-32-32-16", orientation);
        duple4Patterns.add(arrayModel13);

        //  连着八个三十二分音符
        MusicNoteArrayModel arrayModel14 = new MusicNoteArrayModel();
        // Built directly because buildOutNotes would give eight equal thirty-seconds one unbroken
        // beam at every level, 0 to 7. Here the third level is split into two runs of four.
        arrayModel14.setId("32-32-32-32-32-32-32-32");
        arrayModel14.setTrackNum(0);
        arrayModel14.setType(2);
        arrayModel14.setOrientation(orientation);
        List<MusicNoteModel> musicNoteModels14 = new ArrayList<MusicNoteModel>();

        for (int i = 0; i < 8; i++) {
            MusicNoteModel musicNoteModel14 = this.createThirtySecondNote(orientation);
            // Each note gets sound 80, three beam levels, and duration 1 out of a total of 8.
            applyNoteParams(musicNoteModel14, 80, 3, 1, 8, 0);
            if (i == 0) {
                // Note 0 carries levels 0 and 1 to note 7, but level 2 only to note 3.
                applyLinks(musicNoteModel14, new int[][]{{0, 7}, {1, 7}, {2, 3}}, 0);
            }
            if (i == 4) {
                // Note 4 opens the second level-2 run, which goes to note 7.
                applyLinks(musicNoteModel14, new int[][]{{0, 7}, {1, 7}, {2, 7}}, 0);
            }
            musicNoteModels14.add(musicNoteModel14);
        }
        arrayModel14.setNoteArray(musicNoteModels14);
        this.duple4Patterns.add(arrayModel14);
    }

    /**
     * Signature 2, group 5: dotted sixteenths and thirty-seconds, each pattern adding up to a
     * total of 8. "16.1-32-16-16" lasts 3 + 1 + 2 + 2, and a leading 0 turns the first note into a
     * rest of the same length.
     */
    public void initDuple5Patterns(int orientation) {
        duple5Patterns = new ArrayList<>();
        MusicNoteArrayModel arrayModel0 = createNoteArray("032-32-16-16-16", orientation);
        duple5Patterns.add(arrayModel0);
        MusicNoteArrayModel arrayModel1 = createNoteArray("16.1-32-16-16", orientation);
        duple5Patterns.add(arrayModel1);
        MusicNoteArrayModel arrayModel2 = createNoteArray("16-16.1-32-16", orientation);
        duple5Patterns.add(arrayModel2);
        MusicNoteArrayModel arrayModel3 = createNoteArray("16-16-16.1-32", orientation);
        duple5Patterns.add(arrayModel3);

        MusicNoteArrayModel arrayModel4 = createNoteArray("032-32-32-32-16-16", orientation);
        duple5Patterns.add(arrayModel4);
        MusicNoteArrayModel arrayModel5 = createNoteArray("32-16-32-16-16", orientation);
        duple5Patterns.add(arrayModel5);
        MusicNoteArrayModel arrayModel6 = createNoteArray("032-16-32-16-16", orientation);
        duple5Patterns.add(arrayModel6);
        MusicNoteArrayModel arrayModel7 = createNoteArray("16.1-32-32-32-16", orientation);
        duple5Patterns.add(arrayModel7);
        MusicNoteArrayModel arrayModel8 = createNoteArray("16-32-16-32-16", orientation);
        duple5Patterns.add(arrayModel8);
        MusicNoteArrayModel arrayModel9 = createNoteArray("16.1-16-32-16", orientation);
        duple5Patterns.add(arrayModel9);
        MusicNoteArrayModel arrayModel10 = createNoteArray("16-16.1-32-32-32", orientation);
        duple5Patterns.add(arrayModel10);
        MusicNoteArrayModel arrayModel11 = createNoteArray("16-16-32-16-32", orientation);
        duple5Patterns.add(arrayModel11);
        MusicNoteArrayModel arrayModel12 = createNoteArray("16-16.1-16-32", orientation);
        duple5Patterns.add(arrayModel12);

        MusicNoteArrayModel arrayModel13 = createNoteArray("032-32-16-16-32-32", orientation);
        duple5Patterns.add(arrayModel13);
        MusicNoteArrayModel arrayModel14 = createNoteArray("32-32-16-16.1-32", orientation);
        duple5Patterns.add(arrayModel14);
        MusicNoteArrayModel arrayModel15 = createNoteArray("032-32-16-16.1-32", orientation);
        duple5Patterns.add(arrayModel15);
        MusicNoteArrayModel arrayModel16 = createNoteArray("032-32-16-32-32-16", orientation);
        duple5Patterns.add(arrayModel16);
        MusicNoteArrayModel arrayModel17 = createNoteArray("32-32-16.1-32-16", orientation);
        duple5Patterns.add(arrayModel17);
        MusicNoteArrayModel arrayModel18 = createNoteArray("032-32-16.1-32-16", orientation);
        duple5Patterns.add(arrayModel18);
        MusicNoteArrayModel arrayModel19 = createNoteArray("16.1-32-16-32-32", orientation);
        duple5Patterns.add(arrayModel19);
        MusicNoteArrayModel arrayModel20 = createNoteArray("16-32-32-16.1-32", orientation);
        duple5Patterns.add(arrayModel20);
        MusicNoteArrayModel arrayModel21 = createNoteArray("16.1-32-16.1-32", orientation);
        duple5Patterns.add(arrayModel21);
    }

    /**
     * Signature 2, group 6, stored in triple1Patterns and built around roll notes: thirty-seconds
     * with RollNum set, followed by thirty-seconds flagged with setHide(1) and given RollPosition
     * 1, 2, 3 and so on. In most patterns the roll note also gets a TopTxtTag label and a
     * BtmLinkArcToP index into the same list. Durations are in thirty-second units against a total
     * of 8, so each pattern adds up to 8; for "11111000" that is 1 + 1 + 1 + 1 + 4.
     */
    public void initDuple6Patterns(int orientation) {
        this.triple1Patterns = new ArrayList<>();
        MusicNoteArrayModel musicNoteArrayModel0 = new MusicNoteArrayModel();
        musicNoteArrayModel0.setId("11111000");
        musicNoteArrayModel0.setTrackNum(0);
        musicNoteArrayModel0.setType(2);
        musicNoteArrayModel0.setOrientation(orientation);
        ArrayList<MusicNoteModel> list0 = new ArrayList<>();
        MusicNoteModel musicNoteModel90 = this.createThirtySecondNote(orientation);
        applyNoteParams(musicNoteModel90, 80, 1, 1, 8, 0);
        applyLinks(musicNoteModel90, new int[][]{{0, 4}}, 0);
        // The label and arc target go on the roll note; BtmLinkArcToP 4 is the index of the eighth
        // that ends this pattern.
        musicNoteModel90.setTopTxtTag("5");
        musicNoteModel90.setRollNum(2);
        musicNoteModel90.setBtmLinkArcToP(4);
        list0.add(musicNoteModel90);

        // The three notes after the roll note are flagged hidden, yet each still adds 1 to the
        // duration sum. Their RollPosition counts 1 to 3 onward from the roll note.
        for (int i = 0; i < 3; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list0.add(hiddenNote);
        }
        MusicNoteModel musicNoteModel91 = this.createEighthNote(orientation);
        // An accented eighth: sound 127 with a ">" label, above the 80 and 110 levels used
        // elsewhere. Its duration of 4 fills the rest of the total of 8.
        applyNoteParams(musicNoteModel91, 127, 1, 4, 8, 0);
        musicNoteModel91.setTopTxtTag(">");
        list0.add(musicNoteModel91);
        musicNoteArrayModel0.setNoteArray(list0);
        this.triple1Patterns.add(musicNoteArrayModel0);

        MusicNoteArrayModel musicNoteArrayModel1 = new MusicNoteArrayModel();
        musicNoteArrayModel1.setId("10001111");
        musicNoteArrayModel1.setTrackNum(0);
        musicNoteArrayModel1.setType(2);
        musicNoteArrayModel1.setOrientation(orientation);
        ArrayList<MusicNoteModel> list1 = new ArrayList<>();
        MusicNoteModel musicNoteModel92 = this.createEighthNote(orientation);
        applyNoteParams(musicNoteModel92, 127, 1, 4, 8, 0);
        applyLinks(musicNoteModel92, new int[][]{{0, 1}}, 0);
        musicNoteModel92.setTopTxtTag(">");
        list1.add(musicNoteModel92);
        MusicNoteModel musicNoteModel93 = this.createThirtySecondNote(orientation);
        applyNoteParams(musicNoteModel93, 80, 1, 1, 8, 0);
        musicNoteModel93.setTopTxtTag("5");
        musicNoteModel93.setRollNum(2);
        musicNoteModel93.setBtmLinkArcToP(4);
        list1.add(musicNoteModel93);

        for (int i = 0; i < 3; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list1.add(hiddenNote);
        }
        musicNoteArrayModel1.setNoteArray(list1);
        this.triple1Patterns.add(musicNoteArrayModel1);


        MusicNoteArrayModel musicNoteArrayModel2 = new MusicNoteArrayModel();
        musicNoteArrayModel2.setId("11111111");
        musicNoteArrayModel2.setTrackNum(0);
        musicNoteArrayModel2.setType(2);
        musicNoteArrayModel2.setOrientation(orientation);
        ArrayList<MusicNoteModel> list2 = new ArrayList<>();
        MusicNoteModel rollNote2 = this.createThirtySecondNote(orientation);
        applyNoteParams(rollNote2, 80, 3, 1, 8, 0);
        // The only roll note in this group with RollNum 3 and three beam levels, and the only one
        // with neither label nor arc index. Seven hidden notes follow it, giving 1 + 7 = 8.
        rollNote2.setRollNum(3);
        list2.add(rollNote2);

        for (int i = 0; i < 7; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list2.add(hiddenNote);
        }
        musicNoteArrayModel2.setNoteArray(list2);
        this.triple1Patterns.add(musicNoteArrayModel2);

        MusicNoteArrayModel musicNoteArrayModel3 = new MusicNoteArrayModel();
        musicNoteArrayModel3.setId("11111010");
        musicNoteArrayModel3.setTrackNum(0);
        musicNoteArrayModel3.setType(2);
        musicNoteArrayModel3.setOrientation(orientation);
        ArrayList<MusicNoteModel> list3 = new ArrayList<>();
        MusicNoteModel rollNote3 = this.createThirtySecondNote(orientation);
        applyNoteParams(rollNote3, 80, 1, 1, 8, 0);
        applyLinks(rollNote3, new int[][]{{0, 5}}, 0);
        rollNote3.setTopTxtTag("6");
        rollNote3.setRollNum(2);
        rollNote3.setBtmLinkArcToP(4);
        list3.add(rollNote3);

        for (int i = 0; i < 3; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list3.add(hiddenNote);
        }
        MusicNoteModel accentNote3 = this.createSixteenthNote(orientation);
        applyNoteParams(accentNote3, 127, 2, 2, 8, 0);
        applyLinks(accentNote3, new int[][]{{1, 5}}, 0);
        accentNote3.setTopTxtTag(">");
        list3.add(accentNote3);
        MusicNoteModel musicNoteModel94 = this.createSixteenthNote(orientation);
        applyNoteParams(musicNoteModel94, 127, 2, 2, 8, 0);
        musicNoteModel94.setTopTxtTag(">");
        list3.add(musicNoteModel94);
        musicNoteArrayModel3.setNoteArray(list3);
        this.triple1Patterns.add(musicNoteArrayModel3);

        MusicNoteArrayModel musicNoteArrayModel4 = new MusicNoteArrayModel();
        musicNoteArrayModel4.setId("10101111");
        musicNoteArrayModel4.setTrackNum(0);
        musicNoteArrayModel4.setType(2);
        musicNoteArrayModel4.setOrientation(orientation);
        ArrayList<MusicNoteModel> list4 = new ArrayList<>();
        MusicNoteModel accentNote4a = this.createSixteenthNote(orientation);
        applyNoteParams(accentNote4a, 127, 2, 2, 8, 0);
        // The level-0 beam runs from note 0 to the roll note at index 2, and the level-1 beam
        // joins just the two sixteenths.
        applyLinks(accentNote4a, new int[][]{{0, 2}, {1, 1}}, 0);
        accentNote4a.setTopTxtTag(">");
        list4.add(accentNote4a);
        MusicNoteModel accentNote4b = this.createSixteenthNote(orientation);
        applyNoteParams(accentNote4b, 127, 2, 2, 8, 0);
        accentNote4b.setTopTxtTag(">");
        list4.add(accentNote4b);
        MusicNoteModel musicNoteModel95 = this.createThirtySecondNote(orientation);
        applyNoteParams(musicNoteModel95, 80, 1, 1, 8, 0);
        musicNoteModel95.setTopTxtTag("6");
        musicNoteModel95.setRollNum(2);
        musicNoteModel95.setBtmLinkArcToP(5);
        list4.add(musicNoteModel95);

        for (int i = 0; i < 3; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list4.add(hiddenNote);
        }
        musicNoteArrayModel4.setNoteArray(list4);
        this.triple1Patterns.add(musicNoteArrayModel4);

        MusicNoteArrayModel musicNoteArrayModel5 = new MusicNoteArrayModel();
        musicNoteArrayModel5.setId("10111110");
        musicNoteArrayModel5.setTrackNum(0);
        musicNoteArrayModel5.setType(2);
        musicNoteArrayModel5.setOrientation(orientation);
        ArrayList<MusicNoteModel> list5 = new ArrayList<>();
        MusicNoteModel accentNote5a = this.createSixteenthNote(orientation);
        applyNoteParams(accentNote5a, 127, 2, 2, 8, 0);
        // The level-1 row ending at index 0 is a stub on the first sixteenth only, while level 0
        // runs to the last sixteenth at index 5.
        applyLinks(accentNote5a, new int[][]{{0, 5}, {1, 0}}, 0);
        accentNote5a.setTopTxtTag(">");
        list5.add(accentNote5a);
        MusicNoteModel rollNote5 = this.createThirtySecondNote(orientation);
        applyNoteParams(rollNote5, 80, 1, 1, 8, 0);
        rollNote5.setTopTxtTag("6");
        rollNote5.setRollNum(2);
        rollNote5.setBtmLinkArcToP(5);
        list5.add(rollNote5);

        for (int i = 0; i < 3; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list5.add(hiddenNote);
        }
        MusicNoteModel accentNote5b = this.createSixteenthNote(orientation);
        applyNoteParams(accentNote5b, 127, 2, 2, 8, 0);
        applyLinks(accentNote5b, new int[][]{{1, 5}}, 0);
        accentNote5b.setTopTxtTag(">");
        list5.add(accentNote5b);
        musicNoteArrayModel5.setNoteArray(list5);
        this.triple1Patterns.add(musicNoteArrayModel5);

        MusicNoteArrayModel musicNoteArrayModel6 = new MusicNoteArrayModel();
        musicNoteArrayModel6.setId("11111110");
        musicNoteArrayModel6.setTrackNum(0);
        musicNoteArrayModel6.setType(2);
        musicNoteArrayModel6.setOrientation(orientation);
        ArrayList<MusicNoteModel> list6 = new ArrayList<>();
        MusicNoteModel musicNoteModel96 = this.createThirtySecondNote(orientation);
        applyNoteParams(musicNoteModel96, 80, 1, 1, 8, 0);
        applyLinks(musicNoteModel96, new int[][]{{0, 6}}, 0);
        musicNoteModel96.setTopTxtTag("7");
        musicNoteModel96.setRollNum(2);
        // This roll note carries one dot and is followed by five hidden notes, so the roll covers
        // 6 of the 8 units and the closing sixteenth the last 2.
        musicNoteModel96.setFloatDotNum(1);
        musicNoteModel96.setBtmLinkArcToP(6);
        list6.add(musicNoteModel96);

        for (int i = 0; i < 5; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list6.add(hiddenNote);
        }
        MusicNoteModel accentNote6 = this.createSixteenthNote(orientation);
        applyNoteParams(accentNote6, 127, 2, 2, 8, 0);
        applyLinks(accentNote6, new int[][]{{1, 6}}, 0);
        accentNote6.setTopTxtTag(">");
        list6.add(accentNote6);
        musicNoteArrayModel6.setNoteArray(list6);
        this.triple1Patterns.add(musicNoteArrayModel6);

        MusicNoteArrayModel musicNoteArrayModel7 = new MusicNoteArrayModel();
        musicNoteArrayModel7.setId("10111111");
        musicNoteArrayModel7.setTrackNum(0);
        musicNoteArrayModel7.setType(2);
        musicNoteArrayModel7.setOrientation(orientation);
        ArrayList<MusicNoteModel> list7 = new ArrayList<>();
        MusicNoteModel accentNote7 = this.createSixteenthNote(orientation);
        applyNoteParams(accentNote7, 127, 2, 2, 8, 0);
        applyLinks(accentNote7, new int[][]{{0, 1}, {1, 0}}, 0);
        accentNote7.setTopTxtTag(">");
        list7.add(accentNote7);
        MusicNoteModel rollNote7 = this.createThirtySecondNote(orientation);
        applyNoteParams(rollNote7, 80, 1, 1, 8, 0);
        rollNote7.setTopTxtTag("7");
        rollNote7.setRollNum(2);
        rollNote7.setFloatDotNum(1);
        rollNote7.setBtmLinkArcToP(6);
        list7.add(rollNote7);

        for (int i = 0; i < 5; i++) {
            MusicNoteModel hiddenNote = this.createThirtySecondNote(orientation);
            applyNoteParams(hiddenNote, 80, 1, 1, 8, 0);
            hiddenNote.setHide(1);
            hiddenNote.setRollPosition(i + 1);
            list7.add(hiddenNote);
        }
        musicNoteArrayModel7.setNoteArray(list7);
        this.triple1Patterns.add(musicNoteArrayModel7);
    }

    /**
     * Gives the number of beam levels for a note code. For codes above 4 it counts how many times
     * the value halves evenly and subtracts 2: 8 gives 3 − 2 = 1, 16 gives 2 and 32 gives 3. Codes
     * of 4 and below, including every rest code, return 0.
     */
    public int countBeamLevels(int type) {
        int result = 0;
        if (type > 4) {
            type = Math.abs(type);
            while (type % 2 == 0 && type > 0) {
                type /= 2;
                ++result;
            }

            // Subtracting 2 makes 8 the first code with one level. A code that is not a power of
            // two, such as 6 (one halving), comes out negative.
            result -= 2;
        }

        return result;
    }

    /**
     * Reads the dot count after the first occurrence of keyword: "8.1" gives 1 and "16" gives 0. A
     * tail that is not an integer, such as the empty tail of "8.", prints a stack trace and yields
     * 0.
     */
    public int parseDotCount(String text, String keyword) {
        int result = 0;

        try {
            if (text.contains(keyword)) {
                result = Integer.parseInt(text.substring(text.indexOf(keyword) + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lengthens base once per dot, each dot adding half of the previous addition. Base 2 with one
     * dot gives 3, and with two dots 2 + 1 + 0.5 = 3.5; a count of zero or less returns base
     * unchanged.
     */
    public double applyDotExtension(double base,int floatDotNum){
        if(floatDotNum > 0) {
            double more = base;
            for (int i = 0; i < floatDotNum; i++) {
                more = more / 2.0;
                base += more;
            }
        }
        return base;
    }

    /**
     * The undotted length is the per-beat total divided by |code × beat factor|, which is the
     * number of shortest-note units the note covers; total 8, code 16 and factor 0.25 give 8 / 4 =
     * 2. A code of 0 divides by zero in floating point and yields Infinity or NaN instead of
     * throwing.
     */
    private double computeDivision(double totalDivistion, int animationCode, double modelBeat, int floatDotNum){
        return applyDotExtension((totalDivistion / Math.abs((double)animationCode * modelBeat)), floatDotNum);
    }

    /**
     * Maps a type code to the matching note or rest builder; it recognises codes 2, 4, 8, 16, 32
     * and -4, -8, -16, -32.
     */
    private MusicNoteModel createNoteByType(int tuletIndex,int orientation){
        logInfo("getNomalNoteModelByType:" + tuletIndex);
        MusicNoteModel musicNoteModel;
        if (tuletIndex == 2) {
            musicNoteModel = this.createHalfNote(orientation);
        } else if (tuletIndex == 4) {
            musicNoteModel = this.createQuarterNote(orientation);
        } else if (tuletIndex == 8) {
            musicNoteModel = this.createEighthNote(orientation);
        } else if (tuletIndex == 16) {
            musicNoteModel = this.createSixteenthNote(orientation);
        } else if (tuletIndex == 32) {
            musicNoteModel = this.createThirtySecondNote(orientation);
        } else if (tuletIndex == -4) {
            musicNoteModel = this.createQuarterRest(orientation);
        } else if (tuletIndex == -8) {
            musicNoteModel = this.createEighthRest(orientation);
        } else if (tuletIndex == -16) {
            musicNoteModel = this.createSixteenthRest(orientation);
        } else if (tuletIndex == -32) {
            musicNoteModel = this.createThirtySecondRest(orientation);
        } else {
            musicNoteModel = new MusicNoteModel();
            musicNoteModel.setType(tuletIndex);
        }
        return musicNoteModel;
    }

    /**
     * Stemmed notes put the head at 0.5 × orientation and the stem end at 3.3 × orientation, so
     * orientation 1 gives 0.5 and 3.3. With orientation -1, 1 is subtracted from both, giving -1.5
     * and -4.3. The sixteenth, half, quarter and thirty-second builders repeat the same scheme.
     */
    private MusicNoteModel createEighthNote(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(8);
        double defLineY = 0.5 * orientation;
        musicNoteModel.setHeadInLinePostion(defLineY);
        double defLineTailY = 3.3 * orientation;
        musicNoteModel.setTailInLinePostion(defLineTailY);
        // Only exactly -1 gets the extra offset; any other orientation value is just scaled.
        if(orientation == -1){
            musicNoteModel.setHeadInLinePostion(defLineY -1);
            musicNoteModel.setTailInLinePostion(defLineTailY -1);
        }
        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }

    /**
     * Sixteenth rests ignore stems and give head and tail the same value. When inverted, the rest
     * sits at -1.5 for a negative orientation and at 1.5 otherwise; when not inverted it sits at
     * 0.5 whatever the orientation.
     */
    private MusicNoteModel createSixteenthRest(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(-16);

        if (this.inverted) {
            if (orientation < 0) {
                musicNoteModel.setHeadInLinePostion(-1.5);
                musicNoteModel.setTailInLinePostion(-1.5);
            } else {
                musicNoteModel.setHeadInLinePostion(1.5);
                musicNoteModel.setTailInLinePostion(1.5);
            }
        } else {
            musicNoteModel.setHeadInLinePostion(0.5);
            musicNoteModel.setTailInLinePostion(0.5);
        }
        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }

    /**
     * A thirty-second rest sits at 1.5 in every case except inverted with a negative orientation,
     * which gives -1.5.
     */
    private MusicNoteModel createThirtySecondRest(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(-32);

        if (this.inverted) {
            if (orientation < 0) {
                musicNoteModel.setHeadInLinePostion(-1.5);
                musicNoteModel.setTailInLinePostion(-1.5);
            } else {
                musicNoteModel.setHeadInLinePostion(1.5);
                musicNoteModel.setTailInLinePostion(1.5);
            }
        } else {
            musicNoteModel.setHeadInLinePostion(1.5);
            musicNoteModel.setTailInLinePostion(1.5);
        }
        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }
    
    /**
     * Logs the orientation on every call, so building a group writes one log line per sixteenth
     * note.
     */
    private MusicNoteModel createSixteenthNote(int orientation) {
        logInfo("走到了这里16分音符："+orientation);
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(16);
        double defLineY = 0.5 * orientation;
        musicNoteModel.setHeadInLinePostion(defLineY);
        double defLineTailY = 3.3 * orientation;
        musicNoteModel.setTailInLinePostion(defLineTailY);
        if(orientation == -1){
            musicNoteModel.setHeadInLinePostion(defLineY -1);
            musicNoteModel.setTailInLinePostion(defLineTailY -1);
        }
        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }

    /**
     * Half note, code 2, positioned like the other stemmed notes. Like the quarter,
     * countBeamLevels gives it 0 levels, so it never joins a beam.
     */
    private MusicNoteModel createHalfNote(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(2);
        double defLineY = 0.5 * orientation;
        musicNoteModel.setHeadInLinePostion(defLineY);
        double defLineTailY = 3.3 * orientation;
        musicNoteModel.setTailInLinePostion(defLineTailY);

        if(orientation == -1){
            musicNoteModel.setHeadInLinePostion(defLineY -1);
            musicNoteModel.setTailInLinePostion(defLineTailY -1);
        }

        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }

    /**
     * When inverted, a quarter rest sits at 0 for a negative orientation and at 3 otherwise; when
     * not inverted it sits at 2.5.
     */
    private MusicNoteModel createQuarterRest(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(-4);

        if (this.inverted) {
            if (orientation < 0) {
                musicNoteModel.setHeadInLinePostion(0);
                musicNoteModel.setTailInLinePostion(0);
            } else {
                musicNoteModel.setHeadInLinePostion(3);
                musicNoteModel.setTailInLinePostion(3);
            }
        } else {
            musicNoteModel.setHeadInLinePostion(2.5);
            musicNoteModel.setTailInLinePostion(2.5);
        }
        musicNoteModel.setNoteOrientation(orientation);

        return musicNoteModel;
    }

    /**
     * The builder used for every roll note and its hidden followers, as well as for "32" tokens.
     */
    private MusicNoteModel createThirtySecondNote(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(32);
        double defLineY = 0.5 * orientation;
        musicNoteModel.setHeadInLinePostion(defLineY);
        double defLineTailY = 3.3 * orientation;
        musicNoteModel.setTailInLinePostion(defLineTailY);
        if(orientation == -1){
            musicNoteModel.setHeadInLinePostion(defLineY -1);
            musicNoteModel.setTailInLinePostion(defLineTailY -1);
        }
        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }

    /**
     * An eighth rest takes the same positions as the sixteenth rest in every case.
     */
    private MusicNoteModel createEighthRest(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(-8);

        if (this.inverted) {
            if (orientation < 0) {
                musicNoteModel.setHeadInLinePostion(-1.5);
                musicNoteModel.setTailInLinePostion(-1.5);
            } else {
                musicNoteModel.setHeadInLinePostion(1.5);
                musicNoteModel.setTailInLinePostion(1.5);
            }
        } else {
            musicNoteModel.setHeadInLinePostion(0.5);
            musicNoteModel.setTailInLinePostion(0.5);
        }

        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }

    /**
     * Quarter note, code 4: the largest code that countBeamLevels still gives 0 levels, so
     * quarters never join a beam.
     */
    private MusicNoteModel createQuarterNote(int orientation) {
        MusicNoteModel musicNoteModel = new MusicNoteModel();
        musicNoteModel.setType(4);
        double defLineY = 0.5 * orientation;
        musicNoteModel.setHeadInLinePostion(defLineY);
        double defLineTailY = 3.3 * orientation;
        musicNoteModel.setTailInLinePostion(defLineTailY);
        if(orientation == -1){
            musicNoteModel.setHeadInLinePostion(defLineY -1);
            musicNoteModel.setTailInLinePostion(defLineTailY -1);
        }
        musicNoteModel.setNoteOrientation(orientation);
        return musicNoteModel;
    }

}
