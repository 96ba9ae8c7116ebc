/*
 * Turns compact note-group strings into MusicNoteArrayModel objects that describe a beat of
 * notation. The public create methods pick a path from the id: ids starting with "-9" become a
 * single special note, the eight-thirty-second pattern is built directly, and other ids go through
 * parseNoteTokens. parseNoteTokens splits hyphenated tokens into MusicOutNoteModel entries, each
 * carrying a signed type (a leading 0 marks a rest), a dot count, flags, a division, a start
 * offset and beam links. addNotesFromOutModels then turns those entries into MusicNoteModel
 * objects through the note and rest factories, which use setStaffPositions to place heads and stem
 * tips from an orientation code. The shared instance's slope and useAltStaff fields affect every
 * note built.
 */
package com.dalnevo.musicnotelibrary;

import android.text.TextUtils;
import android.util.Log;

import com.dalnevo.musicnotelibrary.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicNoteBuilder {

    private List<MusicNoteArrayModel> arrayListC = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListD = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListE = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListF = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListG = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListH = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListI = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListJ = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListK = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListL = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListM = new ArrayList<>();
    private List<MusicNoteArrayModel> arrayListN = new ArrayList<>();

    /**
     * Tag used by every log() call.
     */
    private final String logTag = "MusicStore";
    /**
     * Same value that the array builders pass to setVersion as a literal.
     */
    public final int version = 1001;

    /**
     * Stem length in line-position units that setStaffPositions adds to each head. It is public
     * and lives on the shared instance, so changing it affects every note built afterwards.
     */
    public double slope = 2.8;
    /**
     * When true, the rest factories place a rest by the sign of its orientation code. When false,
     * the boolean default, each rest type has one fixed position.
     */
    private boolean useAltStaff;
    private static MusicNoteBuilder instance;

    private MusicNoteBuilder() {
    }

    /**
     * Creates the instance lazily on first use. All callers then share its slope and useAltStaff.
     */
    public static MusicNoteBuilder getInstance() {
        if (instance == null) {
            instance = new MusicNoteBuilder();
        }
        return instance;
    }

    /**
     * Builds the fixed pattern of eight beamed thirty-second notes without parsing. Each note gets
     * sound 80, three flags, duration 1 and a per-beat total of 8. No note point is set here.
     */
    private MusicNoteArrayModel createThirtySecondArray(int orientation) {
        MusicNoteArrayModel noteArrayModel = new MusicNoteArrayModel();
        noteArrayModel.setId("32-32-32-32-32-32-32-32");
        noteArrayModel.setTrackNum(0);
        noteArrayModel.setType(2);
        noteArrayModel.setOrientation(orientation);
        List<MusicNoteModel> noteModels = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            MusicNoteModel head = createThirtySecondNote(orientation);
            applyNoteParams(head, 80, 3, 1, 8, 0);
            if (i == 0) {
                // Each pair is [beam row, end index], the same form that parseNoteTokens stores in
                // its link lists. Note 0 carries rows 0 and 1 to index 7 and row 2 to index 3.
                // Note 4 carries its own beams to index 7.
                int[][] links = new int[][]{{0, 7}, {1, 7}, {2, 3}};
                applyLinksAndSlope(head, links, 0);
            }
            if (i == 4) {
                int[][] links = new int[][]{{0, 7}, {1, 7}, {2, 7}};
                applyLinksAndSlope(head, links, 0);
            }
            noteModels.add(head);
        }

        noteArrayModel.setNoteArray(noteModels);
        return noteArrayModel;
    }

    /**
     * Converts parsed entries into drawable notes and appends them to des in order. orientation is
     * the staff code used for placement and track type. type selects how the note point is scaled:
     * 3 rounds to thirds for triplets, and any other value uses quarter steps.
     */
    private void addNotesFromOutModels(List<MusicOutNoteModel> outNotes, List<MusicNoteModel> des,
                                       int orientation, int type) {
        for (int i = 0; i < outNotes.size(); i++) {
            MusicOutNoteModel n = outNotes.get(i);
            // The orientation code, not a pitch, drives head and stem placement in the factories.
            MusicNoteModel note = createNoteByType(n.getType(), orientation);
            applyNoteParams(note, n.getSound(), n.getFailNum(), n.getDivistion(),
                    n.getTotalDivision(), 0);
            LogUtils.error("createNomalParamToNote走到了这里：" + orientation);
            note.setTrackType(orientation);

            // A non-zero track index from an "_n" token suffix is copied across. Zero means none
            // was given.
            int staffIdx = n.getTrackType();
            if (staffIdx != 0) {
                note.setTrackTypeN(staffIdx);
            }

            // perBeatTotalDur holds the group's total division, set by applyNoteParams. Example
            // for "8-8-8-8" with preBeat 0.25: the total is 2 and the offsets are 0, 1, 2, 3, so
            // the points are 1, 3, 5 and 7. A zero total gives point 1 and avoids dividing by
            // zero.
            double point = note.getPerBeatTotalDur() == 0 ? 1
                    : n.getNotePoint() / note.getPerBeatTotalDur() / 0.25 + 1;
            if (type == 3) {
                // Triplet example for "8-8-8" with preBeat 0.375: the total is 3 and the offsets
                // are 0, 1, 2. The divisions by 0.33333 come out near 0, 1 and 2, and rounding
                // removes the tiny error, giving points 1, 2 and 3.
                point = Math.round(n.getNotePoint() / note.getPerBeatTotalDur() / 0.33333) + 1;
                LogUtils.error("notePoint:" + n.getNotePoint() + "====perBeatTotalDur:" + note.getPerBeatTotalDur());
                LogUtils.error("aaaaaaav1v1v1v1:" + point + "type:");
            }

            note.setNotePoint(point);
            note.setBothHands(n.isBothHands());
            note.setDevilNote(n.isDevilNote());
            note.setPeriodTop(n.isPeriodTop());
            note.setDrumEdge(n.isDrumEdge());
            note.setHide(n.getHide());
            // This overrides whatever orientation the factory set. Codes 95, 96, 97 and -1 get -1,
            // and every other code gets 1.
            note.setNoteOrientation(1);
            if (orientation == 97 || orientation == 95 || orientation == 96 || orientation == -1) {
                note.setNoteOrientation(-1);
            }

            note.setFloatDotNum(n.getFloatDotNum());
            note.setSigleLinkOritation(n.getSigleFailOritation());

            // Copies the [beam row, end index] pairs into the int[][] form the note model takes,
            // with slope 0.
            List<List<Integer>> links = n.getLinkList();
            if (links != null && links.size() > 0) {
                int[][] aa = new int[links.size()][2];
                for (int ll = 0; ll < links.size(); ll++) {
                    List<Integer> linksnum = links.get(ll);
                    aa[ll][0] = linksnum.get(0);
                    aa[ll][1] = linksnum.get(1);
                }
                applyLinksAndSlope(note, aa, 0);
            }

            des.add(note);
        }
    }

    /**
     * Maps a signed note value to its factory: positive values are notes and negative values are
     * rests. 4 / 2 is just 2, which selects the half note. -2 and any unlisted value fall through
     * to a bare note.
     */
    private MusicNoteModel createNoteByType(int type, int pitch) {
        log("getNomalNoteModelByType:" + type);
        if (type == 4 / 2) {
            return createHalfNote(pitch);
        } else if (type == 4) {
            return createQuarterNote(pitch);
        } else if (type == 8) {
            return createEighthNote(pitch);
        } else if (type == 16) {
            return createSixteenthNote(pitch);
        } else if (type == 32) {
            return createThirtySecondNote(pitch);
        } else if (type == -4) {
            return createQuarterRest(pitch);
        } else if (type == -8) {
            return createEighthRest(pitch);
        } else if (type == -16) {
            return createSixteenthRest(pitch);
        } else if (type == -32) {
            return createThirtySecondRest(pitch);
        }

        // The fallback sets no staff positions. The special "-9" note takes this path.
        MusicNoteModel note = new MusicNoteModel();
        note.setType(type);
        note.setTrackType(pitch);
        return note;
    }

    private MusicNoteModel createSixteenthNote(int orientation) {
        log("走到了这里16分音符：" + orientation);
        MusicNoteModel note = new MusicNoteModel();
        note.setType(16);
        setStaffPositions(note, orientation);
        note.setNoteOrientation(orientation);
        return note;
    }

    private MusicNoteModel createHalfNote(int orientation) {
        MusicNoteModel note = new MusicNoteModel();
        note.setType(2);
        setStaffPositions(note, orientation);
        note.setNoteOrientation(orientation);
        return note;
    }

    private MusicNoteModel createQuarterNote(int pitch) {
        MusicNoteModel note = new MusicNoteModel();
        note.setType(4);
        setStaffPositions(note, pitch);
        log("走到了这里4分音符");
        note.setNoteOrientation(pitch);
        return note;
    }

    private MusicNoteModel createEighthNote(int pitch) {
        MusicNoteModel note = new MusicNoteModel();
        note.setType(8);
        setStaffPositions(note, pitch);
        note.setNoteOrientation(pitch);
        // Eighth notes and eighth rests reduce the orientation to 1 or -1 themselves. The other
        // factories keep the raw code.
        if (pitch != 97 && pitch != 95 && pitch != 96 && pitch != -1) {
            note.setNoteOrientation(1);
        } else {
            note.setNoteOrientation(-1);
        }
        log("走到了这里8分音符");
        return note;
    }

    private MusicNoteModel createThirtySecondNote(int orientation) {
        MusicNoteModel note = new MusicNoteModel();
        note.setType(32);
        setStaffPositions(note, orientation);
        note.setNoteOrientation(orientation);
        return note;
    }

    /**
     * Head and tail share one position because a rest has no stem. With useAltStaff on, a negative
     * code puts the rest lower (0.5) than a non-negative one (4.5).
     */
    private MusicNoteModel createQuarterRest(int type) {
        MusicNoteModel restNote = new MusicNoteModel();
        restNote.setType(-4);
        if (this.useAltStaff) {
            if (type < 0) {
                restNote.setHeadInLinePostion(0.5);
                restNote.setTailInLinePostion(0.5);
            } else {
                restNote.setHeadInLinePostion(4.5);
                restNote.setTailInLinePostion(4.5);
            }
        } else {
            restNote.setHeadInLinePostion(2.5);
            restNote.setTailInLinePostion(2.5);
        }
        restNote.setNoteOrientation(type);
        return restNote;

    }

    private MusicNoteModel createEighthRest(int type) {
        MusicNoteModel restNote = new MusicNoteModel();
        restNote.setType(-8);
        if (this.useAltStaff) {
            if (type < 0) {
                restNote.setHeadInLinePostion(-1.5);
                restNote.setTailInLinePostion(-1.5);
            } else {
                restNote.setHeadInLinePostion(2.5);
                restNote.setTailInLinePostion(2.5);
            }
        } else {
            restNote.setHeadInLinePostion(0.5);
            restNote.setTailInLinePostion(0.5);
        }
        restNote.setNoteOrientation(type);
        // Same 1 or -1 reduction as createEighthNote, applied after the raw code was stored.
        if (type != 97 && type != 95 && type != 96 && type != -1) {
            restNote.setNoteOrientation(1);
        } else {
            restNote.setNoteOrientation(-1);
        }
        return restNote;

    }

    private MusicNoteModel createSixteenthRest(int type) {
        MusicNoteModel restNote = new MusicNoteModel();
        restNote.setType(-16);
        if (this.useAltStaff) {
            if (type < 0) {
                restNote.setHeadInLinePostion(-1.5);
                restNote.setTailInLinePostion(-1.5);
            } else {
                restNote.setHeadInLinePostion(2.5);
                restNote.setTailInLinePostion(2.5);
            }
        } else {
            restNote.setHeadInLinePostion(0.5);
            restNote.setTailInLinePostion(0.5);
        }
        restNote.setNoteOrientation(type);
        return restNote;

    }

    private MusicNoteModel createThirtySecondRest(int type) {
        MusicNoteModel restNote = new MusicNoteModel();
        restNote.setType(-32);
        if (this.useAltStaff) {
            if (type < 0) {
                restNote.setHeadInLinePostion(-0.5);
                restNote.setTailInLinePostion(-0.5);
            } else {
                restNote.setHeadInLinePostion(3.5);
                restNote.setTailInLinePostion(3.5);
            }
        } else {
            restNote.setHeadInLinePostion(1.5);
            restNote.setTailInLinePostion(1.5);
        }
        restNote.setNoteOrientation(type);
        return restNote;
    }

    // Head sits relative to 96 in half-line steps; tail is offset by the stem length, flipped for 95-97
    private void setStaffPositions(MusicNoteModel note, int orientation) {
        double pp = this.slope;
        if (orientation == 97 || orientation == 95 || orientation == 96) {
            pp = slope * (-1);
        }

        // Example with slope 2.8: code 100 gives offset 2, head 2 and tail 4.8. Code 96 gives head
        // 0 and tail -2.8, because 96 flips the stem. Code -1 is not in this flip list, although
        // other methods treat -1 as a downward code.
        double iiiiiiiaaaa = (orientation * 1.0 - 96.0) * 0.5;
        log("iiiiiiiaaaa:" + iiiiiiiaaaa);

        double head = 0 + iiiiiiiaaaa;
        note.setHeadInLinePostion(head);
        double tail = pp + iiiiiiiaaaa;
        note.setTailInLinePostion(tail);

        log("getPositioniiiiiii:" + head + "====" + tail + "===orientation:" + orientation);
    }

    private void applyNoteParams(MusicNoteModel note, int sound, int failNum, double duration,
                                 double totalDuration, int trackType) {
        // perBeatTotalDur is read back later by addNotesFromOutModels to scale the note point, so
        // it must hold the group total and not the single note's length.
        log("setNoteOtherParams" + note.isDevilNote());
        note.setSound(sound);
        note.setFailNum(failNum);
        note.setDuration(duration);
        note.setPerBeatTotalDur(totalDuration);
        note.setInstrumentType(trackType);
    }

    private void applyLinksAndSlope(MusicNoteModel note, int[][] linkToP, double slope) {
        note.setLinkToP(linkToP);
        note.setSlope(slope);
    }

    public void log(String s) {
        Log.i(logTag, s);
    }

    /**
     * With a hyphen, each token becomes one entry. Divisions, offsets and beams are then derived
     * across the whole group. Without one, a single entry is built. preBeat scales the divisions,
     * autoRest only reaches computeSound, and track is not read.
     */
    public List<MusicOutNoteModel> parseNoteTokens(String id, boolean autoRest, double preBeat,
                                                   int track) {
        if (id.contains("-")) {
            String[] noteIds = id.split("-");
            // A trailing "*2" marks every note in the group as both-hands. The "*2" token itself
            // is skipped below.
            boolean isBothHands = id.endsWith("*2");
            int maxDur = 0;
            int failCount = 0;
            List<MusicOutNoteModel> result = new ArrayList<>();
            for (int i = 0; i < noteIds.length; i++) {
                String s = noteIds[i];
                log("走到了这里分解：" + s);
                if (!"*2".equals(s)) {
                    MusicOutNoteModel outNote = new MusicOutNoteModel();
                    int dotIndex = parseDotCount(s, ".");
                    outNote.setFloatDotNum(dotIndex);

                    // "tagH_" must be removed before the "_" check further down. Otherwise its
                    // underscore would be read as a track suffix.
                    if (s.contains("tagH_")) {
                        s = s.replace("tagH_", "");
                        outNote.setHide(1);
                    }

                    // A leading 0 makes the type negative, so "08" and "08.1" both give -8, a
                    // rest. Tokens with parentheses or a suffix fail this parse and get 0, then
                    // are re-parsed after the markers are stripped.
                    int type = parseSignedInt(s, "0", ".");

                    if (s.startsWith("(") && s.endsWith(")")) {
                        outNote.setDevilNote(true);
                        type = parseSignedInt(String.valueOf(s.replace("(", "").replace(")", "")),
                                "0", ".");
                    }

                    if (s.endsWith("。")) {
                        outNote.setPeriodTop(true);
                        type = parseSignedInt(String.valueOf(s.replace("。", "")), "0", ".");
                    }

                    if (s.endsWith("x")) {
                        outNote.setDrumEdge(true);
                        type = parseSignedInt(String.valueOf((s.replace("x", ""))), "0", ".");
                    }

                    // For "16_2", the track is 2 and the type is parsed from "16". The text after
                    // the underscore must be an integer, or parseInt throws out of this method.
                    if (s.contains("_")) {
                        int trackType = Integer.parseInt(s.split("_")[1]);
                        outNote.setTrackType(trackType);
                        type = parseSignedInt(s.substring(0, s.indexOf("_")), "0", ".");
                    }

                    log("aaaaaaaaaassssss:" + type + "====" + outNote.isDevilNote() + "=====" +
                            outNote.isPeriodTop() + "===" + outNote.isDrumEdge() + "===" + s);
                    outNote.setType(type);
                    outNote.setBothHands(isBothHands);
                    // maxDur is the largest absolute note value in the group. It sets the group
                    // total below.
                    if (Math.abs(type) > maxDur) {
                        maxDur = Math.abs(type);
                    }

                    // Only notes of value above 4 have flags, so rests and quarter notes do not
                    // count toward failCount.
                    int flags = countFlags(outNote.getType());
                    if (flags > 0) {
                        failCount++;
                    }

                    outNote.setFailNum(flags);

                    for (int t = 0; t < result.size(); t++) {
                    }

                    result.add(outNote);
                }
            }

            // Example: "8-16-16" with preBeat 0.25 gives a total of 16 × 0.25 = 4.
            double totalDivision = scaledAbsValue(maxDur, preBeat);

            double notePoint = 0;
            int maxSigleNum = 0;
            for (int i = 0; i < result.size(); i++) {
                MusicOutNoteModel n = result.get(i);
                int t = n.getType();
                int dot = n.getFloatDotNum();
                // For the example above, the divisions are 4/(8 × 0.25) = 2 and then 1 and 1.
                // Rests use their absolute value.
                double div = computeDivision(totalDivision, t, preBeat, dot);
                // Any "0-" in the id overrides the computed divisions with an equal share. For
                // example, three entries with a total of 2 get about 0.667 each.
                if (id.contains("0-")) {
                    div = totalDivision / result.size();
                    n.setDivistion(div);
                } else {
                    n.setDivistion(div);
                }
                // Each note's offset is the sum of the divisions before it, so the first note
                // starts at 0.
                n.setNotePoint(notePoint);
                notePoint += div;
                n.setBothHands(isBothHands);
                log("NotePointNotePoint:" + notePoint + "___id:" + id);
                log("divdivdiv:" + div + "____totalDivistion：" + totalDivision + "____type:" + t +
                        "____preBeat:" + preBeat + "____floatDotNum:" + dot + "___id:" + id);
                n.setSound(computeSound(t, autoRest, maxDur));
                n.setTotalDivision(totalDivision);
                // maxSigleNum becomes the deepest flag count, which is the number of beam rows to
                // build.
                if (failCount > 1) {
                    if (t > 4 && n.getFailNum() > 0) {
                        int flagsForRow = n.getFailNum();
                        maxSigleNum = flagsForRow > maxSigleNum ? flagsForRow : maxSigleNum;
                    }
                } else if (failCount == 1 && n.getFailNum() > 0) {
                    n.setFailNum(0);
                }
            }

            List<MusicNoteTempLinkLineModel> linkLines = new ArrayList<>();
            log("最大尾巴数量" + maxSigleNum);
            // Builds beams one row at a time. A run of notes with more than lineP flags becomes
            // one beam from start to i. Example "16-8-16": row 0 spans 0..2, and row 1 yields the
            // single-note stubs 0..0 and 2..2.
            if (maxSigleNum > 0) {
                for (int lineP = 0; lineP < maxSigleNum; lineP++) {
                    int start = -1;
                    for (int i = 0; i < result.size(); i++) {
                        MusicOutNoteModel n = result.get(i);
                        if (n.getFailNum() > lineP) {
                            if (start == -1) {
                                start = i;
                            }

                            int nextIdx = i + 1;
                            if (nextIdx < result.size()) {
                                MusicOutNoteModel nextNote = result.get(nextIdx);
                                // A rest that is not last does not end the run. The rest itself is
                                // skipped, because it has no flags, so the beam bridges it. A rest
                                // in last position ends the run.
                                boolean isNoteBreaker = nextNote.getType() < 0 && nextIdx < result.size() - 1;
                                if (!isNoteBreaker && nextNote.getFailNum() <= lineP) {
                                    MusicNoteTempLinkLineModel line = new MusicNoteTempLinkLineModel();
                                    line.setEndP(i);
                                    line.setStartP(start);
                                    line.setLineP(lineP);
                                    linkLines.add(line);
                                } else {
                                    // The next note still carries this row, so the run stays open
                                    // and start keeps its value.
                                    continue;
                                }
                            } else {
                                MusicNoteTempLinkLineModel line = new MusicNoteTempLinkLineModel();
                                log("计算符梁：" + start + "结束点：" + i + "LineP:" + lineP);
                                line.setEndP(i);
                                line.setStartP(start);
                                line.setLineP(lineP);
                                linkLines.add(line);
                            }

                            // Resets after each closed beam so the next qualifying note starts a
                            // new run.
                            start = -1;
                        }
                    }
                }
            }

            for (int i = 0; i < linkLines.size(); i++) {
                MusicNoteTempLinkLineModel l = linkLines.get(i);
                int startIndex = l.getStartP();
                int endIndex = l.getEndP();
                int lineP = l.getLineP();
                MusicOutNoteModel start = result.get(startIndex);
                MusicOutNoteModel end = result.get(endIndex);

                // Only the first beam found, which is row 0 when there is one, marks its ends.
                // Type 1 is the start note and type 2 is the end note.
                if (i == 0) {
                    start.setLinkLineType(1);
                    end.setLinkLineType(2);
                }

                // A beam that starts and ends on one note is a stub, shown by the hasSmallFail
                // flag.
                if (startIndex == endIndex) {
                    start.setHasSmallFail(true);
                }

                // The [row, end index] pair is stored on the start note. addNotesFromOutModels
                // later turns these pairs into linkToP.
                List<List<Integer>> linkList = start.getLinkList();
                if (linkList == null) {
                    linkList = new ArrayList<>();
                }

                List<Integer> linkInfo = new ArrayList<>();
                linkInfo.add(lineP);
                linkInfo.add(endIndex);
                linkList.add(linkInfo);
                start.setLinkList(linkList);
            }

            // Sets the side of each stub. The start and end of the first beam point toward the
            // beam (1 and -1). Other stubs alternate starting with 1, counting only notes whose
            // division is not an even whole number. In the "16-8-16" example, note 0 gets 1 and
            // note 2 gets -1.
            boolean odd = false;
            for (int i = 0; i < result.size(); i++) {
                MusicOutNoteModel outNoteModel = result.get(i);
                if (outNoteModel.getDivistion() % 2 != 0) {
                    if (odd) {
                        if (outNoteModel.isHasSmallFail()) {
                            if (outNoteModel.getLinkLineType() == 1) {
                                outNoteModel.setSigleFailOritation(1);
                            } else if (outNoteModel.getLinkLineType() == 2) {
                                outNoteModel.setSigleFailOritation(-1);
                            } else {
                                outNoteModel.setSigleFailOritation(-1);
                            }
                        }
                    } else {
                        if (outNoteModel.isHasSmallFail()) {
                            if (outNoteModel.getLinkLineType() == 1) {
                                outNoteModel.setSigleFailOritation(1);
                            } else if (outNoteModel.getLinkLineType() == 2) {
                                outNoteModel.setSigleFailOritation(-1);
                            } else {
                                outNoteModel.setSigleFailOritation(1);
                            }
                        }
                    }
                    odd = !odd;
                }
            }

            log("最终的数据" + result.toString());
            return result;
        } else {
            // The single-token path handles only dots, a leading-0 rest and an "x" drum-edge
            // suffix. The other markers are not parsed here.
            List<MusicOutNoteModel> singleList = new ArrayList<>();
            MusicOutNoteModel single = new MusicOutNoteModel();
            single.setFailNum(0);
            int dotIndex = parseDotCount(id, ".");
            single.setFloatDotNum(dotIndex);
            int type = parseSignedInt(id, "0", ".");
            if (id.endsWith("x")) {
                single.setDrumEdge(true);
                type = parseSignedInt(String.valueOf((id.replace("x", ""))), "0", ".");
            }
            single.setType(type);
            int t = single.getType();
            // A dot doubles the value used for the total, so the dotted length fits. Example "4.1"
            // with 0.25: the total is 2, the base division is 2/(4 × 0.25) = 2, and one dot makes
            // it 3. Plain "4" gives 1.
            if (single.getFloatDotNum() > 0) {
                t = single.getType() * 2;
            }

            single.setTotalDivision(scaledAbsValue(t, preBeat));
            single.setDivistion(computeDivision(single.getTotalDivision(), single.getType(),
                    preBeat, single.getFloatDotNum()));
            // Passes false for autoRest and the type as maxDur, but only the sign of the type
            // decides the sound.
            int sound = computeSound(single.getType(), false, single.getType());
            single.setSound(sound);
            singleList.add(single);
            log("走到了这里aaaaaa");
            return singleList;
        }
    }

    /**
     * Builds one entry whose type is the whole id as an integer, with every length and sound zero.
     * A non-integer id makes parseInt throw. autoRest, preBeat and track are not read.
     */
    public List<MusicOutNoteModel> parseNumericToken(String id, boolean autoRest, double preBeat,
                                                     int track) {
        List<MusicOutNoteModel> singleList = new ArrayList<>();
        MusicOutNoteModel single = new MusicOutNoteModel();
        single.setFailNum(0);
        single.setFloatDotNum(0);
        single.setType(Integer.parseInt(id));
        single.getType();
        if (single.getFloatDotNum() > 0) {
            single.getType();
        }

        single.setTotalDivision(0);
        single.setDivistion(0);
        single.setSound(0);
        singleList.add(single);
        log("走到了这里aaaaaa");
        return singleList;
    }

    /**
     * Expects "<type>_<digits>", with an optional "_f". Each digit is one eighth: 0 is a rest and
     * any other digit is a note. A missing "_" part or a non-digit character makes this method
     * throw.
     */
    public MusicNoteArrayModel createHyphenNoteArray(String id, int track, int orientation) {
        log("createHyphenNoteByIdN:" + id);

        List<MusicNoteModel> noteModels = new ArrayList<>();
        String[] normalizedIds = id.split("_");
        MusicNoteArrayModel array = new MusicNoteArrayModel();
        array.setId(id);
        array.setTrackNum(0);
        array.setType(Integer.parseInt(normalizedIds[0]));
        // The array stores only 1 or -1, while playType and trackType keep the raw code.
        if (orientation != 97 && orientation != 95 && orientation != 96 && orientation != -1) {
            array.setOrientation(1);
        } else {
            array.setOrientation(-1);
        }

        array.setPlayType(orientation);
        array.setTrackType(orientation);
        array.setVersion(1001);

        String segId = normalizedIds[1];
        int segLength = segId.length();
        int index = 0;
        while (index < segLength) {
            MusicNoteModel note = new MusicNoteModel();
            String part = String.valueOf(segId.charAt(index));

            int segtail = 0;
            int sound = 0;
            int failNum = 0;

            // Sounding eighths get sound 80 and one flag. Rests get 0 and no flags.
            if (Integer.parseInt(part) == 0) {
                note = createEighthRest(orientation);
                sound = 0;
                failNum = 0;
            } else {
                note = createEighthNote(orientation);
                sound = 80;
                failNum = 1;
            }

            int lastIndex = segLength - 1;
            // segtail is the last index when the last digit is 1, and 0 otherwise. It is the same
            // on every pass.
            if (Integer.parseInt(String.valueOf(segId.charAt(lastIndex))) == 1) {
                segtail = lastIndex;
            }

            note.setTrackType(orientation);

            // Each note has duration 1, and the per-beat total is the number of digits.
            applyNoteParams(note, sound, failNum, 1, segLength, 0);
            // Only the first note carries the group data. Example "3_111": the beam is [[0,2]] and
            // tupletToP is 2. For "3_110", segtail is 0, so there is no beam and tupletToP is 0. A
            // leading rest also drops the beam but keeps tupletToP.
            if (index == 0) {
                if (segtail != 0 && Integer.parseInt(part) != 0) {
                    int[][] links = new int[][]{{0, segtail}};
                    applyLinksAndSlope(note, links, 0);
                }
                note.setTupletToP(segtail);
            }

            index++;
            // Incrementing before assignment makes note points 1-based: 1, 2, 3 and so on.
            note.setNotePoint(index);
            noteModels.add(note);

            // "_f" as the third part hides the tuplet line on every note.
            if (normalizedIds.length > 2 && normalizedIds[2].equals("f")) {
                note.setNeedHideTupletLine(true);
            }
        }

        log("listlistlist：" + noteModels.size());
        array.setNoteArray(noteModels);
        return array;
    }

    /**
     * Uses type 3, preBeat 0.375 and triplet rounding in addNotesFromOutModels. The array's
     * orientation comes from track, while the notes are placed by orientation.
     */
    public MusicNoteArrayModel createTripletNoteArray(String id, int track, int orientation) {
        MusicNoteArrayModel array = new MusicNoteArrayModel();
        array.setId(id);
        array.setTrackNum(0);
        array.setType(12 / 4);
        array.setPlayType(orientation);
        array.setTrackType(orientation);
        array.setVersion(1001);
        array.setOrientation(track);

        List<MusicOutNoteModel> outNotes = parseNoteTokens(array.getId(), true, 0.375, orientation);
        List<MusicNoteModel> noteModels = new ArrayList<>();
        addNotesFromOutModels(outNotes, noteModels, orientation, 3);
        array.setNoteArray(noteModels);
        return array;
    }

    /**
     * A "-9" prefix and the fixed thirty-second pattern are matched before any parsing. Other ids
     * use preBeat 0.25 and quarter-step points, with track serving as the orientation code. A null
     * id passes the prefix checks, but parseNoteTokens then dereferences it.
     */
    public MusicNoteArrayModel createNoteArray(String id, int track) {
        if (!TextUtils.isEmpty(id) && id.startsWith("-9")) {
            return createSpecialNoteArray(id);
        }

        if (!TextUtils.isEmpty(id) && id.startsWith("32-32-32-32-32-32-32-32")) {
            return createThirtySecondArray(track);
        }

        log("走到了这里03");
        Log.e("sssss", "createMusicNoteArrayModel：" + id + "===" + track);

        MusicNoteArrayModel array = new MusicNoteArrayModel();
        array.setId(id);
        array.setTrackNum(0);
        array.setType(4 / 2);
        array.setOrientation(track);

        List<MusicOutNoteModel> outNotes = parseNoteTokens(array.getId(), true, 0.25, track);
        List<MusicNoteModel> noteModels = new ArrayList<>();
        addNotesFromOutModels(outNotes, noteModels, track, 2);
        array.setNoteArray(noteModels);
        return array;
    }

    /**
     * Same routing as createNoteArray, except that notes, playType and trackType follow
     * orientation, while the array's orientation field takes track.
     */
    public MusicNoteArrayModel createNoteArrayWithPlay(String id, int track, int orientation) {
        if (!TextUtils.isEmpty(id) && id.startsWith("-9")) {
            return createSpecialNoteArray(id);
        }

        if (!TextUtils.isEmpty(id) && id.startsWith("32-32-32-32-32-32-32-32")) {
            // The fixed pattern's array orientation is replaced by track after it is built from
            // orientation.
            MusicNoteArrayModel thirtySecond = createThirtySecondArray(orientation);
            thirtySecond.setPlayType(orientation);
            thirtySecond.setTrackType(orientation);
            thirtySecond.setVersion(1001);
            thirtySecond.setOrientation(track);
            return thirtySecond;
        }

        log("走到了这里03");
        Log.e("sssss", "createMusicNoteArrayModel：" + id + "===" + track);

        MusicNoteArrayModel array = new MusicNoteArrayModel();
        array.setId(id);
        array.setTrackNum(0);
        array.setType(4 / 2);
        array.setPlayType(orientation);
        array.setTrackType(orientation);
        array.setVersion(1001);
        array.setOrientation(track);

        List<MusicOutNoteModel> outNotes = parseNoteTokens(array.getId(), true, 0.25, orientation);
        List<MusicNoteModel> noteModels = new ArrayList<>();
        addNotesFromOutModels(outNotes, noteModels, orientation, 2);
        array.setNoteArray(noteModels);
        return array;
    }

    /**
     * Produces a single bare note of type -9 (or whatever integer the id holds) at orientation
     * code 1. Its per-beat total is 0, so its note point becomes 1.
     */
    public MusicNoteArrayModel createSpecialNoteArray(String id) {
        MusicNoteArrayModel array = new MusicNoteArrayModel();
        array.setId(id);
        array.setTrackNum(0);
        array.setType(9);

        List<MusicOutNoteModel> outNotes = parseNumericToken(array.getId(), true, 0.375, 1);
        List<MusicNoteModel> noteModels = new ArrayList<>();
        addNotesFromOutModels(outNotes, noteModels, 1, 9);
        array.setNoteArray(noteModels);
        return array;
    }

    /**
     * Parses the integer before suffixToken and negates it when value starts with prefixToken.
     * Example: "08.1" is parsed as 8 and becomes -8. Any parse failure is caught and gives 0, and
     * negating 0 still gives 0.
     */
    public int parseSignedInt(String value, String prefixToken, String suffixToken) {
        boolean isPrefix = value.startsWith(prefixToken);
        int result = 0;
        try {
            if (value.contains(suffixToken)) {
                result = Integer.parseInt(value.substring(0, value.indexOf(suffixToken)));
            } else {
                result = Integer.parseInt(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isPrefix) {
            result = -result;
        }

        return result;
    }

    /**
     * Returns the integer formed by the digits right after the first token, so "8.1" and "8.1_2"
     * give 1. No token, or no digits after it, gives 0.
     */
    public int parseDotCount(String value, String token) {
        int result = 0;
        try {
            if (value.contains(token)) {
                String rest = value.substring(value.indexOf(token) + 1);
                int end = 0;
                while (end < rest.length() && Character.isDigit(rest.charAt(end))) {
                    end++;
                }
                // When no digits follow the token, the substring is empty and parseInt throws. The
                // catch turns that into the documented 0.
                result = Integer.parseInt(rest.substring(0, end));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Number of flags for a note value: 8 -> 1, 16 -> 2, 32 -> 3
    public int countFlags(int noteType) {
        // Values of 4 or less, including all rests, have no flags.
        if (noteType > 4) {
            int v = Math.abs(noteType);
            int count = 0;
            while (v % 2 == 0 && v > 0) {
                v /= 2;
                count++;
            }
            // The count is the number of halvings that leave an odd value, minus 2, so only powers
            // of two above 4 give the counts listed. For example, 12 gives 0 and 6 gives -1.
            count = count - 2;
            return count;
        }
        return 0;
    }

    private double scaledAbsValue(double value, double preBeat) {
        return Math.abs(value) * preBeat;
    }

    /**
     * Measures the note against the group total. Example: a total of 4 with a 16th at 0.25 gives
     * 4/(16 × 0.25) = 1.
     */
    private double computeDivision(double totalDivistion, int noteType, double preBeat, int dotNum) {
        double div = totalDivistion / Math.abs(noteType * preBeat);
        return sumHalvings(div, dotNum);
    }

    /**
     * Adds a half of the previous term once per dot: 2 with one dot gives 3, and 2 with two dots
     * gives 3.5. A dot count of zero or less returns value unchanged.
     */
    public double sumHalvings(double value, int dotNum) {
        if (dotNum > 0) {
            int i = 0;
            double count = value;
            double sumValue = value;
            while (i < dotNum) {
                count = count / 2.0;
                sumValue += count;
                i++;
            }
            value = sumValue;
        }
        return value;
    }

    /**
     * Rests sound 0 and everything else sounds 80. autoRest and the maximum duration only appear
     * in the log.
     */
    private int computeSound(int type, boolean autoRest, int maxSignleDuration) {
        int sound = 0;
        if (type < 0) {
            sound = 0;
        } else {
            sound = 80;
        }

        log("soundBy：" + sound + "type:" + type + "minNoteType:" + maxSignleDuration);
        return sound;
    }

}
