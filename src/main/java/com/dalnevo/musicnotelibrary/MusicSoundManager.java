/*
 * Plays drum notes and metronome beats from timed note lists through either a SoundFont software
 * synthesizer or a MidiDriver, and scores a player's hits against those notes. loadSoundFont
 * builds the synthesizer on a background thread, and startSinglePlay or startLoopPlay sets the
 * cycle count and hands off to startPlayback. startPlayback builds per-track, per-cycle check
 * windows in trackCheckLists, then runs a high-priority thread that steps a millisecond clock,
 * fires due beats and notes and reports progress through EventCallback codes. While that runs,
 * checkUserCurBeats files each hit into the window it falls in along with a score. Afterwards
 * startScore averages those scores into per-cycle records on another thread, and releaseSoundbank
 * closes the synthesizer only for the page that loaded it.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import cn.sherlock.com.sun.media.sound.SF2Soundbank;
import cn.sherlock.com.sun.media.sound.SoftSynthesizer;

import com.google.gson.Gson;
import com.dalnevo.musicnotelibrary.util.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.Receiver;
import jp.kshoji.javax.sound.midi.ShortMessage;

import org.billthefarmer.mididriver.MidiDriver;

/**
 * One shared instance, reached through getInstance, holds all playback and scoring state.
 * Playback, hit checking and scoring all read and write the same fields, such as musicPlayLists
 * and trackCheckLists, across the caller's thread and the worker threads.
 */
public class MusicSoundManager extends PlaceholderModel {
    /**
     * Set by loadSoundFont. releaseSoundbank closes the synthesizer only when it is given this
     * same non-empty page, so a page that releases after another page has loaded leaves the
     * synthesizer open.
     */
    private String currentPage="";


    private static MusicSoundManager instance = null;

    /**
     * useMidiDriver is read after the field initializers have run, so a driver is created here
     * only if that initializer is true. Otherwise startMidiDriver creates it later.
     */
    private MusicSoundManager() {
        if (useMidiDriver){
            midiDriver = new MidiDriver();
        }

        // Program change on channel 0 (status 0xC0 in the MIDI standard) with program 118.
        // sendShortMessage writes only when a driver exists, and startMidiDriver sends the same
        // message again after starting one.
        this.sendShortMessage(0xc0, 118);
    }

    /**
     * Creates the instance lazily. The second null check, made inside the class lock, stops two
     * threads that both saw null from each building an instance.
     */
    public static MusicSoundManager getInstance() {
        if (instance == null) {
            synchronized (MusicSoundManager.class) {
                if (instance == null) {
                    instance = new MusicSoundManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both are built by the loadSoundFont thread and nulled by releaseSoundbank. When
     * useMidiDriver is false, every note and beat goes through midiReceiver. If it is null, the
     * send throws, the play methods catch the exception, and the note is not heard.
     */
    public SoftSynthesizer synthesizer;
    public Receiver midiReceiver;

    private int noteBankValue = 0;
    /**
     * Channel index 9, the General MIDI percussion channel. It is the same channel that the driver
     * path's status byte 0x99 addresses.
     */
    private int noteChannel = 9;
    private int defaultNoteType = 38;
    /**
     * Used only on the MidiDriver path. The synthesizer path in playBeat uses keys 72 and 68
     * instead.
     */
    public int highBeatNote = 67;
    public int lowBeatNote = 68;

    /**
     * MIDI note-on and note-off status bytes for channel 0. The playback loop passes the literal
     * 144, which equals 0x90.
     */
    public int noteOnStatus = 0x90;
    public int noteOffStatus = 0x80;

    /**
     * Each channel/program pair below is applied by loadSoundFont through programChange right
     * after the instruments are loaded.
     */
    private int beatChannel = 0;
    private int beatBankValue = 115;

    private int sfxChannel = 4;
    private int sfxBankValue = 113;

    private int trackOneChannel = 1;
    private int trackOneBankValue = 0;

    /**
     * Blocks overlapping loadSoundFont calls. It is cleared in the loader thread's finally block
     * and also by releaseSoundbank.
     */
    private boolean initializing;
    /**
     * Loop condition of the playback thread. It is volatile so that stopPlayback, called from
     * another thread, is seen on the next pass.
     */
    private volatile boolean running;

    public boolean useMidiDriver = false;
    /**
     * On the driver path, playSignNote replaces the caller's velocity with this value before
     * applying noteVolumeScale.
     */
    public int fullVelocity = 127;
    /**
     * Keeps startMidiDriver from starting the driver twice. stopMidiDriver clears it so that the
     * same driver object can be started again.
     */
    private boolean midiDriverStarted;
    /**
     * Mutes notes only. Metronome and count-in beats still sound.
     */
    private boolean silent;
    private boolean metronomeEnabled;
    private boolean loopEnabled;
    private boolean countInEnabled;
    /**
     * Set by startSinglePlay and startLoopPlay. When it is false, every count-in gate in the
     * playback loop counts as passed, so notes and event 114 are not held back for the lead-in.
     */
    private boolean beatInCountIn;
    /**
     * Makes event 114 fire once per playback. startPlayback resets it.
     */
    private boolean finishNotified;

    /**
     * Allows only one playback thread at a time. It is cleared in that thread's finally block, not
     * by stopPlayback.
     */
    private boolean processing;

    /**
     * Values 1 and 2 both give a four-beat lead-in computed from the beat list. Any other value
     * gives no lead-in.
     */
    private int countInMode;

    private final int baseNote= 8;

    /**
     * Multipliers applied to velocities before they are truncated to int. For example, a beat
     * scale of 0.5 gives playBeat a velocity of 40.
     */
    private float beatVolumeScale = 1.0F;
    private float noteVolumeScale = 1.0F;

    long lastUpdateTime = 0;

    /**
     * Mirror of the playback thread's totalMs, updated each pass, so other threads can read the
     * position within the cycle.
     */
    volatile double elapsedTime = 0.0;
    long lastBeatTime = 0;
    long lastNoteTime = 0;
    /**
     * Note time of the most recently due note on the last track examined. checkUserCurBeats
     * records it as the time of a hit whose tool code matches no window.
     */
    volatile double currentNoteTime = 0.0;

    /**
     * One list per track. The last note of track 0 sets the cycle length for both playback and
     * scoring, and doScoreRecords reads this list again after playback has ended.
     */
    public List<List<MusicNotePlayModel>> musicPlayLists;
    public List<List<MusicNotePlayCheckModel>> checkPlayLists = new ArrayList<>();
    /**
     * Indexed as track, then cycle, then check window. startPlayback rebuilds it with cloned
     * windows for each cycle, and checkUserCurBeats appends hits into those windows' userBeatTime
     * lists.
     */
    public List<List<List<MusicNotePlayCheckModel>>> trackCheckLists = new ArrayList<>();
    /**
     * startPlayback adds one empty list per cycle for every track.
     */
    public List<List<NoteLinkOutModel>> userCycleLists = new ArrayList<>();
    /**
     * Milliseconds of count-in before the music's clock is reset to zero. It is recomputed by the
     * playback thread at each start.
     */
    public volatile double leadInTime = 0;
    /**
     * Cycles completed in counted loop mode. Event 116 reports it once it is above maxLoopReached.
     */
    private volatile int currentLoop = 0;
    /**
     * Wall-clock milliseconds at which the music is expected to begin, that is, thread start plus
     * leadInTime. playStartTime holds the same value and is passed with event 114.
     */
    public volatile double expectedStartTime;
    public volatile double threadStartTime;
    /**
     * Wall-clock time at which playback stopped on its own, set just before the endDelayMs pause.
     */
    public volatile double finishTime;
    public volatile int maxLoopReached;
    public long playStartTime;
    /**
     * End of track 0's last note, which is its note time plus its duration. The clock wraps or
     * stops when it reaches this value.
     */
    public double musicEndTime;
    /**
     * End of the last check window of track 0, and of the last track after it, kept from the most
     * recent startPlayback.
     */
    public double firstTrackEndTime = 0.0;
    public double secondTrackEndTime = 0.0;

    public NoteLinkOutModel lastCheckedNote;

    long lastPlayTime = 0L;
    volatile long lastSystemTime = 0L;
    private HashMap<Integer,List<NoteLinkOutModel>> noteLinkMap = new HashMap<>();

    double ratioLow = 0.5D;
    double ratioHigh = 0.5D;
    /**
     * After the final cycle, the thread sleeps this many milliseconds before it sends the closing
     * event. During looped play it is also the clock position at which event 116 may fire.
     */
    public int endDelayMs = 360;

    /**
     * 0 means one pass. A positive value is the number of cycles for both the check lists and
     * counted looping.
     */
    private int maxCycleNum = 0;
    /**
     * Fraction of a note's duration that sets the edges of its check window. For a note at 1000 ms
     * lasting 500 ms, the window ends at 1350, and the next note's window starts at 1350.
     */
    private final double durationRatio = 0.7;
    private final double zeroRatio = 0.0;

    /**
     * Widening added on both sides of every window, as a fraction of the duration. At 0 the
     * windows are left as computed.
     */
    private final double offsetRatio = 0.0;
    /**
     * Keeps a second startScore call from starting while a scoring thread is still running.
     */
    private boolean computing = false;
    private final double cutoffRatio = 0.5D;
    /**
     * buildCheckNotes resets this to 300 and lowers it to any shorter note duration as it walks
     * its list.
     */
    double minNoteDuration = 300.0;

    // Scores a hit by its distance from the note time inside the note's check window.
    private double calculateScore(double inMusicTime, double userTime, double checkStartTime, double checkEndTime,
            double duration, double fullScore) {
        // The two spans add up to the window's full width, and the score falls linearly with the
        // hit's offset over that width. For a note at 1000 with a window of 650..1350, the width
        // is 700, and a hit at 1070 scores 100 × (1 − 70/700) = 90.
        double startSpan = Math.abs(inMusicTime - checkStartTime);
        double endSpan = Math.abs(inMusicTime - checkEndTime);
        // The full-rate zone reaches 30% of the duration on each side of the note, clipped to the
        // window start. With a duration of 500 it is 850..1150. A hit at 1200 falls outside it and
        // gets the halved rate: 100 × (1 − 200/700) × 0.5 ≈ 35.7.
        double fullStart = getFullScoreStart(duration, inMusicTime, checkStartTime);
        double fullEnd = getFullScoreEnd(duration, inMusicTime, checkStartTime);
        double offset = Math.abs(inMusicTime - userTime);
        double score;
        if (userTime < inMusicTime) {
            // An early hit lying exactly on fullStart takes the halved branch, while a late hit
            // lying exactly on fullEnd keeps the full rate.
            if (userTime > fullStart) {
                score = fullScore * (1.0 - offset / (startSpan + endSpan));
            } else {
                score = fullScore * (1.0 - offset / (startSpan + endSpan)) * 0.5;
            }
        } else if (userTime > inMusicTime) {
            if (userTime <= fullEnd) {
                score = fullScore * (1.0 - offset / (startSpan + endSpan));
            } else {
                score = fullScore * (1.0 - offset / (startSpan + endSpan)) * 0.5;
            }
        } else {
            // A hit exactly on the note time gets the full score.
            score = fullScore;
        }
        double bonus;
        // Notes shorter than 130 ms add 20% of fullScore to any positive score, with a cap of 100.
        // For example, a duration of 100 with a score of 90 gives 110, which is capped to 100.
        if (duration < 130.0) {
            bonus = 0.2 * fullScore;
        } else {
            bonus = 0.0;
        }
        if (score > 0.0 && bonus > 0.0) {
            score += bonus;
            if (score > 100.0) {
                score = 100.0;
            }
        }
        return score;
    }

    /**
     * Sounds a note whose track type is 0. It returns true once the message has been sent and
     * false if any exception occurs, including when midiReceiver is null.
     */
    public boolean playSignNote(int code, int track, int sound) {
        Log.e("playSignNote001", "soundsound:" + sound+"trackNum:"+track);
        try {
            int note = defaultNoteType;
            // On the driver path, the key becomes 40 and the caller's velocity is replaced by
            // fullVelocity.
            if (useMidiDriver) {
                note = 40;
                sound = fullVelocity;
            }
            // Track index 1 overrides both the key and the velocity, ignoring the caller's sound,
            // whichever path is active.
            if (track == 1) {
                note = useMidiDriver ? 35 : 36;
                sound = 127;
            }
            int scaled = (int) (sound * noteVolumeScale);
            Log.e("播放单个音符", "音量:" + scaled + "noteStatus:" + code + "音轨:" + track + "音频类型:" + note);
            ShortMessage message = new ShortMessage();
            // The message is built on both paths, but it is sent only to the synthesizer.
            // setMessage rejects data bytes outside 0..127 with InvalidMidiDataException, for
            // example when noteVolumeScale pushes the velocity above 127. That exception is caught
            // below, and the method returns false.
            message.setMessage(code, noteChannel, note, scaled);
            if (useMidiDriver){
                // 0x99 is note-on for channel index 9. The caller's status code is not used on
                // this path.
                sendMessage3(0x99,note,scaled);
            }else{
                midiReceiver.send(message, -1);
            }

            return true;
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    

    private void checkNoteProgress(List<MusicNotePlayModel> items, int currentIndex, double endMs) {
        if (currentIndex < items.size()) {
            MusicNotePlayModel note = items.get(currentIndex);
            double end = note.getInMusicTime() + note.getDurtion();
            
            if (currentIndex > 1) {
                MusicNotePlayModel preItem = items.get(currentIndex - 1);
                double preEnd = preItem.getInMusicTime() + preItem.getDurtion();
            }
        } else {
            Log.i("MusicSoundManager", "当前音符已处于最后了");
        }

    }

    /**
     * A sounding note (sound above 0) is always appended. A silent note is appended only when no
     * note already in target has the same inMusicTime. For example, a silent note at 500 is
     * dropped if any note at 500 is already there.
     */
    private void addUniqueCheckNote(MusicNotePlayCheckModel note, ArrayList<MusicNotePlayCheckModel> target) {
        if (note.getSound() > 0) {
            target.add(note);
            return;
        }
        boolean hasSameTime = false;
        if (target.size() > 0) {
            for (MusicNotePlayCheckModel item : target) {
                if (item.getInMusicTime() == note.getInMusicTime()) {
                    hasSameTime = true;
                }
            }
        }
        if (!hasSameTime) {
            target.add(note);
        }
    }

    /**
     * Builds check windows for every track of musicPlayLists and sorts them into list3 and list4.
     * It then refills list: in score mode with only the sounding notes, list3's first, and
     * otherwise with all of both. When list is null, only the logs are produced.
     */
    private void splitCheckNotes(ArrayList<MusicNotePlayCheckModel> list, boolean isScore) {
        ArrayList<MusicNotePlayCheckModel> list3 = new ArrayList<>();
        ArrayList<MusicNotePlayCheckModel> list4 = new ArrayList<>();
        // Which branch runs depends on how many tracks the last startPlayback built. With two,
        // track 0 goes whole into list3 and track 1 into list4, and type-0 notes are relabelled
        // 101 and 97 so that toToolType gives them a tool code.
        if (trackCheckLists.size() == 2) {
            for (MusicNotePlayCheckModel mnpcm : buildCheckNotes(musicPlayLists.get(0))) {
                if (mnpcm.getTrackType() == 0) {
                    mnpcm.setTrackType(101);
                }
                list3.add(mnpcm);
            }
            for (MusicNotePlayCheckModel mnpcm : buildCheckNotes(musicPlayLists.get(1))) {
                if (mnpcm.getTrackType() == 0) {
                    mnpcm.setTrackType(97);
                }
                list4.add(mnpcm);
            }
        } else {
            // With any other track count, each window is routed by MusicNoteUtils.isPlayableType,
            // and silent windows that share a time with one already routed are dropped.
            for (int i = 0; i < musicPlayLists.size(); i++) {
                List<MusicNotePlayModel> array = musicPlayLists.get(i);
                for (MusicNotePlayCheckModel mnpcm : buildCheckNotes(array)) {
                    if (MusicNoteUtils.getInstance().isPlayableType(mnpcm.getTrackType())) {
                        addUniqueCheckNote(mnpcm, list3);
                    } else {
                        addUniqueCheckNote(mnpcm, list4);
                    }
                }
            }
        }
        if (list != null) {
            list.clear();
            if (isScore) {
                if (list3.size() > 0) {
                    for (MusicNotePlayCheckModel mnpcm : list3) {
                        if (mnpcm.getSound() > 0) {
                            list.add(mnpcm);
                        }
                    }
                }
                if (list4.size() > 0) {
                    for (MusicNotePlayCheckModel mnpcm : list4) {
                        if (mnpcm.getSound() > 0) {
                            list.add(mnpcm);
                        }
                    }
                }
            } else {
                list.addAll(list3);
                list.addAll(list4);
            }
        }
        logData(888888, list3);
        logData(888889, list4);
        logData(8989898, musicPlayLists);
        logData(989898, list);
    }

    // Moves hits past the end of a cycle (or out of order) into the carry-over list for the next cycle.
    private void splitCycleRecords(int cycleIndex, MusicNotePlayCheckModel lastNote,
            List<List<NoteLinkOutModel>> cycles, List<NoteLinkOutModel> carryOver, List<NoteLinkOutModel> current) {
        // The end of the last window of track 0 marks where a cycle's hits stop belonging to it.
        double checkEndTime = lastNote.getCheckEndTime();
        if (cycleIndex < cycles.size() - 1) {
            // Starts below any expected hit time so the first hit always passes the ordering test.
            double previousTime = -10000.0;
            for (NoteLinkOutModel note : cycles.get(cycleIndex)) {
                double userTime = note.userTime;
                if (userTime > previousTime) {
                    // A late hit is shifted back by one cycle length, the last note's time plus
                    // its duration, so that it is measured from the next cycle's start. With a
                    // 2000 ms cycle whose last window ends at 1850, a hit at 1900 becomes −100.
                    // The hit object itself is changed.
                    if (userTime > checkEndTime) {
                        note.setUserTime(userTime - (lastNote.getMnpm().getDurtion() + lastNote.getMnpm().getInMusicTime()));
                        carryOver.add(note);
                    } else {
                        current.add(note);
                    }
                    previousTime = userTime;
                    continue;
                }
                // A hit whose time is not later than the previous kept hit moves to carryOver
                // without being shifted.
                carryOver.add(note);
            }
        } else {
            // The last cycle keeps all of its hits, because there is no next cycle to pass them
            // to.
            current.addAll(cycles.get(cycleIndex));
        }
    }

    /**
     * Puts a 0 for every track index, so the playback loop's get(i) always finds a value and each
     * track starts again from its first note.
     */
    private void resetTrackIndexes(HashMap<Integer, Integer> positionMap, int count) {
        positionMap.clear();
        for (int i = 0; i < count; i++) {
            positionMap.put(i, 0);
        }
    }

    private void scoreRecords(List<List<List<NoteLinkOutModel>>> records, EventCallback callback) {
        doScoreRecords(records, callback);
    }

    /**
     * Scores only records.get(0), the first track, whose entries are the hits of each cycle. For
     * each cycle it carries over late hits, splits out the cycle's own hits, and spreads a budget
     * of 100 points across the sounding notes. It then reports every cycle's record together with
     * event 118. Empty input or an empty musicPlayLists reports −117 instead.
     */
    private void doScoreRecords(List<List<List<NoteLinkOutModel>>> records, EventCallback callback) {
        if (records == null || records.size() <= 0) {
            if (callback != null) {
                callback.onEvent(-117, "评分内容为空,无法评分，请重来", null);
            }
            return;
        }
        List<List<NoteLinkOutModel>> firstTrack = records.get(0);
        if (firstTrack == null || firstTrack.size() <= 0) {
            if (callback != null) {
                callback.onEvent(-117, "评分内容为空,无法评分，请重来", null);
            }
            return;
        }
        List<List<MusicNotePlayModel>> playLists = this.musicPlayLists;
        if (playLists == null || playLists.size() <= 0) {
            if (callback != null) {
                callback.onEvent(-117, "原始数据为空,无法评分，请重来", null);
            }
            return;
        }
        ArrayList<MusicNotePlayCheckModel> soundNotes = new ArrayList<>();
        // The windows are rebuilt from the current musicPlayLists, so scoring must run before
        // another playback replaces that list.
        splitCheckNotes(soundNotes, true);
        logData("发声的音符内容============", soundNotes);
        List<List<MusicNoteLinkOutRecordModel>> resultList = new ArrayList<>();
        List<MusicNoteLinkOutRecordModel> recordList = new ArrayList<>();
        List<NoteLinkOutModel> carryOver = new ArrayList<>();
        List<List<NoteLinkOutModel>> cycles = records.get(0);
        for (int i = 0; i < cycles.size(); i++) {
            MusicNoteLinkOutRecordModel record = new MusicNoteLinkOutRecordModel();
            record.setRecordId(i);
            List<NoteLinkOutModel> userNotes = new ArrayList<>();
            // Hits pushed past the previous cycle's end come first. carryOver is then cleared so
            // that splitCycleRecords can refill it for the next cycle.
            if (i > 0 && carryOver.size() > 0) {
                userNotes.addAll(carryOver);
            }
            carryOver.clear();
            // Rebuilt only to find track 0's last window, which sets the cycle boundary.
            List<MusicNotePlayCheckModel> firstChecks = buildCheckNotes(this.musicPlayLists.get(0));
            splitCycleRecords(i, firstChecks.get(firstChecks.size() - 1), cycles, carryOver, userNotes);
            record.setUserRecordList(userNotes);
            // With no sounding notes, only the first cycle is judged: 100 if it has no hits and 0
            // if it has any. The method then reports and returns.
            if (soundNotes.size() == 0) {
                if (userNotes.size() > 0) {
                    record.setRecordNumber(0.0);
                    record.setUserRealNumber(0.0);
                } else {
                    record.setRecordNumber(100.0);
                    record.setUserRealNumber(100.0);
                }
                recordList.add(record);
                resultList.add(recordList);
                logData("66666", resultList);
                if (callback != null) {
                    callback.onEvent(118, "评分完成", resultList);
                }
                return;
            }
            List<MusicNotePlayCheckModel> scoreNotes = new ArrayList<>();
            for (int k = 0; k < soundNotes.size(); k++) {
                // Scoring works on clones, so soundNotes stays unchanged between cycles. A
                // userNumber of −1 marks a note with no hit, and nonNegative counts it as 0.
                MusicNotePlayCheckModel copy = soundNotes.get(k).mClone();
                copy.setUserNumber(-1.0);
                copy.setUserBeatTime(new ArrayList<>());
                scoreNotes.add(copy);
            }
            int userCount = userNotes.size();
            int noteCount = soundNotes.size();
            // Extra hits lower the per-note share. For example, 10 notes with 12 hits gives 100/12
            // ≈ 8.33 points each, so even perfect timing reaches only about 83.3.
            double perNote = 100.0 / noteCount;
            if (userCount > noteCount) {
                perNote = 100.0 / userCount;
            }
            double ratio = perNote / 100.0;
            LogUtils.info("当前用户每个发声音符可得多少分" + perNote + "比例" + ratio);
            // Each hit counts toward every window whose inclusive bounds contain it and whose tool
            // code matches after mapToolType. Its sysScore comes from checkUserCurBeats, with
            // negative values counted as 0.
            for (NoteLinkOutModel userNote : userNotes) {
                double userTime = userNote.getUserTime();
                String toolType = mapToolType(userNote.getToolType());
                for (int k = 0; k < scoreNotes.size(); k++) {
                    MusicNotePlayCheckModel checkNote = scoreNotes.get(k);
                    double checkStartTime = checkNote.getCheckStartTime();
                    double checkEndTime = checkNote.getCheckEndTime();
                    int trackType = checkNote.getTrackType();
                    String noteToolType = toToolType(trackType, checkNote.isDrumEdge(), checkNote.isPeriodTop());
                    LogUtils.info("当前音符的cToolType" + noteToolType + "trackType" + trackType + "用户" + toolType);
                    if (userTime >= checkStartTime && userTime <= checkEndTime && noteToolType.equals(toolType)) {
                        List<NoteLinkOutModel> userBeatTime = checkNote.getUserBeatTime();
                        // Several hits on one window score their mean. For example, sysScores of
                        // 90 and 60 give 75 × ratio.
                        if (userBeatTime.size() > 0) {
                            userBeatTime.add(userNote.mClone());
                            double sum = 0.0;
                            for (NoteLinkOutModel beat : userBeatTime) {
                                sum += nonNegative(beat.getSysScore());
                            }
                            checkNote.setUserNumber(sum / userBeatTime.size() * ratio);
                        } else {
                            userBeatTime.add(userNote.mClone());
                            checkNote.setUserNumber(nonNegative(userNote.getSysScore()) * ratio);
                        }
                    }
                }
            }
            logData("最后的算法环境====", scoreNotes);
            double total = 0.0;
            for (MusicNotePlayCheckModel checkNote : scoreNotes) {
                // Unhit notes still hold −1 and are counted as 0.
                total += nonNegative(checkNote.getUserNumber());
            }
            boolean sameCount = userCount == noteCount;
            record.setUserRealNumber(total);
            // The bonus applies only when the hit count equals the note count. 92 becomes 95, and
            // 98 and above become 100. userRealNumber keeps the total from before the bonus.
            if (sameCount) {
                if (total >= 98.0) {
                    total = 100.0;
                } else if (total >= 95.0 && total < 98.0) {
                    total += 2.0;
                } else if (total >= 90.0 && total < 95.0) {
                    total += 3.0;
                } else if (total > 0.0 && total < 90.0) {
                    total += 4.0;
                }
            }
            record.setRecordNumber(total);
            recordList.add(record);
        }
        // Every cycle's record goes into one inner list, which is the only element of resultList.
        resultList.add(recordList);
        logData("66666", resultList);
        if (callback != null) {
            callback.onEvent(118, "评分完成", resultList);
        }
    }

    // Maps alternative tool type codes to the codes used by the check notes.
    public String mapToolType(String toolType) {
        // A code not listed here is returned unchanged. A null code throws NullPointerException,
        // as any switch on a String does.
        switch (toolType) {
            case "99927":
                toolType = "99929";
                break;
            case "99928":
                toolType = "99926";
                break;
            case "9991a":
                toolType = "9992e";
                break;
            case "99932":
                toolType = "99930";
                break;
            case "99934":
                toolType = "99939";
                break;
            case "99937":
                toolType = "99931";
                break;
            case "9992a":
                toolType = "99916";
                break;
            case "9992f":
                toolType = "9992d";
                break;
            case "9993b":
                toolType = "99933";
                break;
            default:
                break;
        }
        return toolType;
    }

    /**
     * Returns at once, without a callback, while a previous score is still computing. Otherwise
     * scoring runs on a new thread, and computing is cleared after it finishes or after an
     * exception has been reported as −117.
     */
    public void startScore(List<List<List<NoteLinkOutModel>>> records, EventCallback callback) {
        if (computing) {
            return;
        }
        computing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MusicSoundManager.this.scoreRecords(records, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onEvent(-117, "评分异常，请重来", null);
                    }
                }
                MusicSoundManager.this.computing = false;
            }
        }).start();
    }

    /**
     * Files one hit, whose beatTime is in milliseconds from the cycle start, into the first window
     * of cycle cycleNum that contains it and has the same tool code. It stores a score on the hit
     * that doScoreRecords later reads. It returns true when some window had the tool code, or when
     * the hit was marked as unmatched.
     */
    public boolean checkUserCurBeats(double beatTime, int cycleNum, NoteLinkOutModel note) {
        String toolType = mapToolType(note.getToolType());
        // When there are two tracks, code 99924 (track types 96 and 97) is checked only against
        // track 1, and every other code only against track 0.
        int kickTrack = "99924".equals(toolType) ? 1 : 0;
        int trackCount = trackCheckLists.size();
        boolean result = true;
        boolean twoTracks;
        // With two tracks, a single pass is made over the chosen track, and the tool-code test is
        // skipped for its windows.
        if (trackCount == 2) {
            trackCount = 1;
            twoTracks = true;
        } else {
            twoTracks = false;
        }
        boolean matched = false;
        int missCount = 0;
        for (int track = 0; track < trackCount; track++) {
            List<List<MusicNotePlayCheckModel>> cycles = trackCheckLists.get(track);
            if (twoTracks) {
                cycles = trackCheckLists.get(kickTrack);
            }
            // A cycle number past the track's built cycles skips that track without counting a
            // miss.
            if (cycleNum < cycles.size()) {
                Log.i("TAG", "击打时间" + beatTime + "cycleNum=" + cycleNum + "轨道：" + track
                        + "总数：" + trackCount + "tooltype" + toolType);
                List<MusicNotePlayCheckModel> notes = cycles.get(cycleNum);
                int noteCount = notes.size();
                boolean notFound = true;
                boolean recorded = false;
                for (int n = 0; n < noteCount; n++) {
                    MusicNotePlayCheckModel checkNote = notes.get(n);
                    int trackType = checkNote.getTrackType();
                    String noteToolType = toToolType(trackType, checkNote.isDrumEdge(), checkNote.isPeriodTop());
                    Log.i("TAG", "击打时间" + beatTime + "cycleNum=" + cycleNum + "轨道：" + track
                            + "检查当前音符：" + n + "ctooltype" + noteToolType + "tracktype" + trackType);
                    if (noteToolType.equals(toolType) || twoTracks) {
                        double checkStartTime = checkNote.getCheckStartTime();
                        double checkEndTime = checkNote.getCheckEndTime();
                        double inMusicTime = checkNote.getInMusicTime();
                        int sound = checkNote.getSound();
                        // The window is half-open here, whereas doScoreRecords uses inclusive
                        // bounds. A hit on a silent note's window is scored −100.
                        if (beatTime >= checkStartTime && beatTime < checkEndTime) {
                            List<NoteLinkOutModel> userBeatTime = checkNote.getUserBeatTime();
                            Log.e("checkUserCurBeats", "yww打击size1" + userBeatTime.size());
                            double score;
                            if (sound > 0) {
                                score = calculateScore(inMusicTime, beatTime, checkStartTime, checkEndTime,
                                        checkNote.getMnpm().getDurtion(), 100.0);
                            } else {
                                score = -100.0;
                            }
                            Log.e("yww打击checkUserCurBeats", n + "/" + noteCount + "===score:" + score);
                            // The hit keeps the window's note time and its own score, and it is
                            // added to that window's hit list, which stays tied to the current
                            // cycle's clone.
                            note.setSysScoreTime(checkNote.getInMusicTime());
                            note.setSysScore(score);
                            userBeatTime.add(note);
                            notFound = false;
                            matched = true;
                            recorded = true;
                            break;
                        }
                        if (beatTime >= checkEndTime && n == noteCount - 1) {
                            Log.i("TAG", "击打时间异常" + beatTime + "cycleNum=" + cycleNum + "第" + n
                                    + "个音符 (" + checkStartTime + "," + checkEndTime + ")");
                        }
                        // A window with the right tool code that does not contain the hit still
                        // counts as found. So notFound stays true only when the cycle has no
                        // window with this code at all.
                        notFound = false;
                        matched = true;
                    }
                }
                if (notFound) {
                    missCount++;
                    Log.e("当前轨道出现一次无法对比的信号",
                            track + "轨" + cycleNum + "循环中 未找到当前用户击打的类型" + toolType);
                }
                if (recorded) {
                    Log.i("分数已记录", "当前音符记录分数不再其他轨道中判断了" + toolType);
                    break;
                }
            }
        }
        // If every track checked lacked the code, the hit is scored −100 at currentNoteTime and
        // true is returned. For example, one track, one miss, cycle 0 of 3. With maxCycleNum at 0
        // (single play) this never applies.
        if (cycleNum < maxCycleNum && missCount == trackCount) {
            Log.e("这是一次无法对比的信号", "在第" + cycleNum + "循环中 未找到当前用户击打的类型" + toolType
                    + "将添加到错误数据中 当音符时间" + currentNoteTime + "当前时间" + beatTime);
            note.setSysScoreTime(currentNoteTime);
            note.setSysScore(-100.0);
        } else {
            result = matched;
        }
        this.lastCheckedNote = note;
        return result;
    }

    /**
     * Builds one check window per note. Consecutive windows meet end to end: each one runs from
     * 70% of the way through the previous note to 70% of the way through its own. An empty list
     * returns an empty result.
     */
    public List<MusicNotePlayCheckModel> buildCheckNotes(List<MusicNotePlayModel> list) {
        minNoteDuration = 300.0;
        List<MusicNotePlayCheckModel> result = new ArrayList<>();
        // Each note's equal share of 100. For example, 4 notes give 25 each.
        double cordNumber = 100.0 / list.size();
        for (int i = 0; i < list.size(); i++) {
            MusicNotePlayCheckModel checkNote = new MusicNotePlayCheckModel();
            MusicNotePlayModel note = list.get(i);
            checkNote.setMnpm(note);
            int sound = note.getSound();
            int trackType = note.getTrackType();
            boolean periodTop = note.isPeriodTop();
            boolean drumEdge = note.isDrumEdge();
            Log.e("getCheckPlayList", "sound:" + sound + "trackType:" + trackType);
            checkNote.setDrumEdge(drumEdge);
            checkNote.setPeriodTop(periodTop);
            checkNote.setSound(sound);
            checkNote.setTrackType(trackType);
            checkNote.setCordNumber(cordNumber);
            checkNote.setInMusicTime(note.getInMusicTime());
            double checkStart;
            // The first window reaches back into the end of the previous cycle by 30% of the cycle
            // length. For example, a last note at 1800 lasting 200 gives a 2000 ms cycle and a
            // start of −600.
            if (i == 0) {
                MusicNotePlayModel lastNote = list.get(list.size() - 1);
                double lastDuration = lastNote.getDurtion();
                checkStart = -(lastNote.getInMusicTime() + lastDuration) * (1 - durationRatio);
            } else {
                MusicNotePlayModel previous = list.get(i - 1);
                double previousDuration = previous.getDurtion();
                checkStart = previous.getInMusicTime() + previousDuration * durationRatio;
            }
            double durtion = note.getDurtion();
            if (minNoteDuration == 0.0) {
                minNoteDuration = durtion;
            } else if (durtion < minNoteDuration) {
                minNoteDuration = durtion;
            }
            double checkEnd = note.getInMusicTime() + durationRatio * durtion;
            double offset = durtion * offsetRatio;
            checkNote.setCheckStartTime(checkStart - offset);
            checkNote.setCheckEndTime(checkEnd + offset);
            result.add(checkNote);
        }
        return result;
    }

    /**
     * The full-rate zone is mirrored around the note time. A start of 850 for a note at 1000 gives
     * an end of 1150.
     */
    public double getFullScoreEnd(double duration, double inMusicTime, double checkStartTime) {
        return inMusicTime + (inMusicTime - getFullScoreStart(duration, inMusicTime, checkStartTime));
    }

    /**
     * Uses 30% of the duration when that is shorter than the distance back to the window start,
     * and the window start otherwise. For a note at 1000 lasting 500 with its window starting at
     * 650, this gives 850; with the window starting at 900, it gives 900.
     */
    public double getFullScoreStart(double duration, double inMusicTime, double checkStartTime) {
        double span = Math.abs(inMusicTime - checkStartTime);
        double window = duration * (1 - durationRatio);
        return window < span ? inMusicTime - window : checkStartTime;
    }

    /**
     * Clamps the −1 of an unhit note and the −100 of a wrong hit to 0 before they are added up.
     */
    private double nonNegative(double value) {
        return value < 0.0 ? 0.0 : value;
    }

    /**
     * Returns one summary entry, or null when there are no tracks. Sounding notes are counted
     * across every track, but time comes from track 0, whose last note is read, so that track must
     * not be empty. For example, a 2000 ms lead-in, a 4000 ms cycle, 3 cycles and 10 sounding
     * notes give 14000 ms and 30 notes.
     */
    public ArrayList<UserDealInfoModel> getUserDealInfo() {
        List<List<MusicNotePlayModel>> playLists = this.musicPlayLists;
        int trackCount = playLists.size();
        if (trackCount > 0) {
            ArrayList<UserDealInfoModel> result = new ArrayList<>();
            int soundNum = 0;
            for (int t = 0; t < trackCount; t++) {
                List<MusicNotePlayModel> track = playLists.get(t);
                if (track != null && track.size() > 0) {
                    for (MusicNotePlayModel note : track) {
                        if (note.getSound() > 0) {
                            soundNum++;
                        }
                    }
                }
            }
            List<MusicNotePlayModel> firstTrack = playLists.get(0);
            MusicNotePlayModel lastNote = firstTrack.get(firstTrack.size() - 1);
            double singleMusicTime = lastNote.getInMusicTime() + lastNote.getDurtion();
            double leadIn = this.leadInTime;
            int cycles = 1;
            int maxCycles = maxCycleNum;
            // Single play (maxCycleNum 0) counts as one cycle.
            if (maxCycles > 0) {
                cycles = maxCycles;
            }
            UserDealInfoModel info = new UserDealInfoModel();
            info.setAllMusicTime(leadIn + cycles * singleMusicTime);
            info.setAllSoundNum(cycles * soundNum);
            info.setSigleMusicTime(singleMusicTime);
            info.setSigleSoundNum(soundNum);
            result.add(info);
            return result;
        }
        return null;
    }

    /**
     * Keys for playNoteWithType. 1011 and 1041 are produced by the playback loop for drum-edge and
     * period-top notes, types 96 and 97 share a key, and any type not listed falls back to
     * defaultNoteType.
     */
    private int toMidiNote(int trackType) {
        int note = defaultNoteType;
        switch (trackType) {
            case 99:
                note = 41;
                break;
            case 101:
                note = 38;
                break;
            case 102:
                note = 45;
                break;
            case 103:
                note = 48;
                break;
            case 104:
                note=42;
                break;
            case 105:
                note = 51;
                break;
            case 106:
                note = 57;
                break;
            case 95:
                note = 44;
                break;
            case 96:
            case 97:
                note = 36;
                break;
            case 107:
                note = 49;
                break;
            case 1011:
                note = 37;
                break;
            case 1041:
                note = 46;
                break;
            default:
                note = defaultNoteType;
                break;
        }
        return note;
    }

    /**
     * Gives the code that a hit's mapped tool code must equal. drumEdge matters only for type 101
     * and periodTop only for type 104. Any type not listed, type 0 included, gives an empty
     * string.
     */
    private String toToolType(int trackType, boolean drumEdge, boolean periodTop) {
        String toolType;
        switch (trackType) {
            case 95:
                toolType = "9992c";
                break;
            case 96:
            case 97:
                toolType = "99924";
                break;
            case 99:
                toolType = "99929";
                break;
            case 101:
                toolType = drumEdge ? "99928" : "99926";
                break;
            case 102:
                toolType = "9992d";
                break;
            case 103:
                toolType = "99930";
                break;
            case 104:
                toolType = periodTop ? "9992e" : "99916";
                break;
            case 105:
                toolType = "99933";
                break;
            case 106:
                toolType = "99939";
                break;
            case 107:
                toolType = "99931";
                break;
            default:
                toolType = "";
                break;
        }
        return toolType;
    }

    /**
     * Per-key velocity shaping. Products are truncated, so 100 × 0.7 gives 70. Key 42 is always
     * 120. Only values above 127 are clamped, so 120 × 1.1 = 132 becomes 127.
     */
    private int applyVelocityScale(int note, int scaled) {
        if (note == 38) {
            scaled = (int) (scaled * 0.7);
        } else if (note == 37) {
            scaled = (int) (scaled * 0.8);
        } else if (note == 41 || note == 48 || note == 45) {
            scaled = (int) (scaled * 0.7);
        } else if (note == 42) {
            scaled = 120;
        } else if (note == 36) {
            scaled = (int) (scaled * 1.1);
        } else if (note == 51 || note == 49 || note == 57) {
            scaled = scaled * 1;
        }
        if (scaled > 127) {
            scaled = 127;
        }
        return scaled;
    }

    /**
     * Sounds a note whose track type is non-zero. The key comes from toMidiNote and the velocity
     * from sound × noteVolumeScale, followed by applyVelocityScale. For example, sound 100 at
     * scale 1.0 with type 101 gives key 38 at velocity 70. It returns false on any exception.
     */
    public boolean playNoteWithType(int code, int track, int sound, int trackType) {
        Log.e("playSignNote002", "soundsound:" + sound+"trackType:"+trackType);

        try {
            int note = toMidiNote(trackType);
            int scaled = (int) (sound * noteVolumeScale);

            scaled = applyVelocityScale(note, scaled);

            Log.e("播放单个音符", "音量:" + scaled + "noteStatus:" + code + "音轨:" + track + "音频类型:" + note);

            if (useMidiDriver){
                sendMessage3(0x99,note,scaled);
            }else{
                ShortMessage message = new ShortMessage();
                message.setMessage(code, noteChannel, note, scaled);
                midiReceiver.send(message, -1);
            }

            return true;
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Does nothing, and sends no callback, while an earlier playback thread is still processing.
     * Otherwise it rebuilds the check windows and starts the thread. That thread raises its
     * priority, optionally counts in, and advances totalMs in steps of at least 8 ms. It fires due
     * beats and notes, then wraps, loops or stops at musicEndTime, reporting each stage through
     * the callback.
     */
    public void startPlayback(List<List<MusicNotePlayModel>> list, List<MusicBeatSoundModel> mbsmList, EventCallback callback) {
        Log.e("MoreMidiprocess", "准备处理播放数据list:" + list.size() + "==mbsmList：" + mbsmList.size());

        if (!processing) {
            processing = true;
            running = true;
            finishNotified = false;

            this.musicPlayLists = list;

            // Fresh lists replace the previous ones, so hits recorded during an earlier playback
            // are no longer reachable here.
            this.trackCheckLists = new ArrayList<>();
            this.userCycleLists = new ArrayList<>();


            for (int m = 0; m < this.musicPlayLists.size(); m++) {
                List<MusicNotePlayModel> oneList = this.musicPlayLists.get(m);
                Log.e("MoreMidiprocess","音符个数onePlayList:"+oneList.size()+"轨道："+m );
                List<MusicNotePlayCheckModel> checkPlayNList = this.buildCheckNotes(oneList);
                Log.e("MoreMidiprocess", "计算音符范围后个数checkPlayNList:" + checkPlayNList.size() );

                List<List<MusicNotePlayCheckModel>> oneUserPlayRangeList = new ArrayList<>();
                Log.e("MoreMidiprocess", "循环次数maxCycleNum:" + maxCycleNum );
                // Single play builds one cycle of windows. Counted play builds maxCycleNum cycles,
                // each made of separate clones, so that hits filed by checkUserCurBeats stay apart
                // per cycle. A negative count builds no cycles.
                if (maxCycleNum == 0) {
                    this.userCycleLists.add(new ArrayList<NoteLinkOutModel>());
                    List<MusicNotePlayCheckModel> list3 = new ArrayList<>();
                    if (checkPlayNList.size() > 0) {
                        for (MusicNotePlayCheckModel mnpcm : checkPlayNList) {
                            double checkEndTime =mnpcm.getCheckEndTime();
                            // After the loops, these hold the last window end of track 0 and of
                            // the last track after it.
                            if (m==0){
                                firstTrackEndTime  = checkEndTime;
                            }else{
                                secondTrackEndTime = checkEndTime;
                            }
                            Log.e("checkEndTime", "sssssscheckEndTime01:" + checkEndTime);
                            list3.add(mnpcm.mClone());
                        }
                    }
                    oneUserPlayRangeList.add(list3);
                } else if (maxCycleNum > 0) {
                    for (int w = 0; w < maxCycleNum; w++) {
                        this.userCycleLists.add(new ArrayList<NoteLinkOutModel>());
                        List<MusicNotePlayCheckModel> list3 = new ArrayList<>();
                        if (checkPlayNList.size() > 0) {
                            for (MusicNotePlayCheckModel mnpcm : checkPlayNList) {
                                double checkEndTime =mnpcm.getCheckEndTime();
                                if (m==0){
                                    firstTrackEndTime  = checkEndTime;
                                }else{
                                    secondTrackEndTime = checkEndTime;
                                }
                                Log.e("checkEndTime", "sssssscheckEndTime02:" + checkEndTime+"yyyyyy:"+m);
                                list3.add(mnpcm.mClone());
                            }
                        }
                        oneUserPlayRangeList.add(list3);
                    }

                }
                this.trackCheckLists.add(oneUserPlayRangeList);
                Log.e("MoreMidiprocess", "用户所有击打记录userPlayBeatAllRecord:" + oneUserPlayRangeList.size());
                Log.i("当前音符的判断范围", checkPlayNList.toString());
            }


            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // −19 equals Android's THREAD_PRIORITY_URGENT_AUDIO.
                        Process.setThreadPriority(-19);

                        long currentSystemTime = System.currentTimeMillis();
                        int trackNum = list.size();

                        List<MusicNotePlayModel> bList;

                        // Only track 0's last note sets the cycle end. Notes on other tracks timed
                        // after it are never reached before the clock wraps.
                        double endTime = (list.get(0).get(list.get(0).size() - 1).getInMusicTime())
                                + list.get(0).get(list.get(0).size() - 1).getDurtion();
                        musicEndTime = endTime;
                        HashMap<Integer, Integer> trackIndexMap = new HashMap<>();
                        resetTrackIndexes(trackIndexMap, trackNum);
                        leadInTime = 0.0;
                        int allBeatIndex = 0;
                        // The lead-in equals beat 3's start plus the gap from beat 2 to beat 3.
                        // For beats at 0, 500, 1000 and 1500 that gives 2000. At least four beats
                        // are needed, or the thread ends in the catch below.
                        if (countInMode == 1) {
                            leadInTime = mbsmList.get(3).getStartTime() + (mbsmList.get(3).getStartTime() - mbsmList.get(2).getStartTime());
                            allBeatIndex=0x04;
                        }else  if (countInMode==0x02){
                            leadInTime = mbsmList.get(3).getStartTime() + (mbsmList.get(3).getStartTime() - mbsmList.get(2).getStartTime());
                            allBeatIndex=0x04;
                        }
                        int currentBeatIndex;
                        // Without count-in, the beat index starts past allBeatIndex, so every
                        // count-in gate below is already open.
                        if (!isCountInEnabled()){
                            currentBeatIndex = allBeatIndex + 1;
                        } else {
                            currentBeatIndex = 0;
                        }
                        playStartTime = 0L;
                        currentLoop = 0;
                        threadStartTime = 0.0;
                        expectedStartTime = 0.0;
                        finishTime = 0.0;
                        maxLoopReached = 0;
                        // Always true here, since the value was just set to 0. It records the
                        // thread start and the expected music start in wall-clock milliseconds.
                        if (playStartTime == 0L) {
                            long now = System.currentTimeMillis();
                            threadStartTime = now;
                            expectedStartTime = playStartTime = now + (long) leadInTime;
                        }

                        int sounId = 0;
                        long totalMs = 0L;
                        while (MusicSoundManager.this.running) {
                            long loopStartTime = currentSystemTime;
                            // At most one beat fires per pass, taken in list order once the clock
                            // reaches its start time.
                            if (sounId < mbsmList.size()) {
                                MusicBeatSoundModel mbs = mbsmList.get(sounId);
                                double startTime3 = mbs.getStartTime();
                                if (totalMs >= startTime3) {
                                    if (MusicSoundManager.this.isMetronomeEnabled()){
                                        if (mbs.getSoundType() == 1) {
                                            MusicSoundManager.this.playBeat(true);
                                        } else {
                                            MusicSoundManager.this.playBeat(false);
                                        }
                                    }
                                    // Count-in beats sound here whatever the metronome setting is,
                                    // and each one reports event 112 with its beat index.
                                    if (MusicSoundManager.this.isCountInEnabled() && currentBeatIndex <= allBeatIndex && MusicSoundManager.this.beatInCountIn) {
                                        if (mbs.getSoundType() == 1) {
                                            MusicSoundManager.this.playBeat(true);
                                        } else {
                                            MusicSoundManager.this.playBeat(false);
                                        }

                                        if (callback != null) {
                                            callback.onEvent(112, "", currentBeatIndex);
                                        }
                                    }
                                    currentBeatIndex++;
                                    sounId++;
                                }
                            }
                            // Event 114 fires once, as soon as count-in is over or not in use,
                            // carrying the expected start time.
                            if ((!MusicSoundManager.this.isCountInEnabled() || currentBeatIndex > allBeatIndex || !MusicSoundManager.this.beatInCountIn) && !finishNotified) {
                                finishNotified = true;
                                if (callback != null) {
                                    callback.onEvent(114, "", playStartTime);
                                }
                            }
                            MusicSoundManager.this.elapsedTime = totalMs;



                            int trackId = 0;
                            // Each track advances by at most one note per pass, so notes on one
                            // track that share a time play on consecutive passes.
                            for (int i = 0; i < trackNum; i++) {
                                int noteIndex = trackIndexMap.get(i);
                                bList = list.get(i);
                                if (noteIndex < bList.size()) {
                                    MusicNotePlayModel noteData = bList.get(noteIndex);

                                    double musicTime = noteData.getInMusicTime();

                                    if (totalMs >= musicTime) {
                                        Log.e("musicTime", "musicTime:" + musicTime);
                                        MusicSoundManager.this.currentNoteTime = musicTime;

                                        noteIndex++;

                                        trackIndexMap.put(i, noteIndex);
                                        int color = noteData.getSound();
                                        // The sound value is both the on/off flag and the
                                        // velocity. Notes are held back during count-in and while
                                        // silent is set. Events 124 and 125 wrap the call with
                                        // start and end timestamps.
                                        if (color > 0) {
                                            if ((!MusicSoundManager.this.isCountInEnabled() || currentBeatIndex > allBeatIndex || !MusicSoundManager.this.beatInCountIn) && !MusicSoundManager.this.silent) {
                                                Log.e("TAG", "准备播放一个音符音乐进行时长 AA：" + trackId+"系统时长"+System.currentTimeMillis());
                                                if (callback != null) {
                                                    noteData.setPlayStartTime(System.currentTimeMillis());
                                                    callback.onEvent(124,"",noteData);
                                                }
                                                int trackType = noteData.getTrackType();
                                                boolean devilNote = noteData.isDevilNote();

                                                // The drum-edge and period-top flags take precedence
                                                // over the note's own type, and they select keys 37
                                                // and 46 through toMidiNote.
                                                if (noteData.isDrumEdge()) {
                                                    trackType = 1011;
                                                } else if (noteData.isPeriodTop()) {
                                                    trackType = 1041;
                                                }
                                                if (devilNote) {
                                                    Log.e("devilNote", "出现魔鬼音符："+color);
                                                    // Devil notes play at a third of their velocity,
                                                    // truncated. For example, 100 becomes 33.
                                                    color = color / 3;
                                                }
                                                if (trackType == 0) {
                                                    MusicSoundManager.getInstance().playSignNote(144, i, color);
                                                } else {
                                                    MusicSoundManager.getInstance().playNoteWithType(144, i, color, trackType);
                                                }
                                                if (callback != null) {
                                                    noteData.setPlayEndTime(System.currentTimeMillis());
                                                    callback.onEvent(125,"",noteData);
                                                }
                                            }
                                        } else {
                                            Log.e("播放", "本次跳过");
                                        }

                                        // Only track 0 reports beat-start notes (event 104), and
                                        // only after count-in.
                                        if (i == 0) {
                                            if (noteData.isBeatStart()) {
                                                if ((!MusicSoundManager.this.isCountInEnabled() || currentBeatIndex > allBeatIndex || !MusicSoundManager.this.beatInCountIn) && callback != null) {
                                                    callback.onEvent(104, "",noteData);
                                                }
                                            }
                                        }


                                    } else {
                                        // While a track's next note is not yet due,
                                        // currentNoteTime falls back to the previous note's time,
                                        // or to 0 before the first note.
                                        if (noteIndex > 0) {
                                            MusicNotePlayModel preNoteData = bList.get(noteIndex - 1);
                                            double preMusicTime = preNoteData.getInMusicTime();
                                            MusicSoundManager.this.currentNoteTime = preMusicTime;
                                        }else{
                                            MusicSoundManager.this.currentNoteTime=0;
                                        }
                                    }
                                    MusicSoundManager.this.checkNoteProgress(bList, noteIndex, MusicSoundManager.this.musicEndTime);
                                }
                                trackId++;
                            }

                            long newNowTime = System.currentTimeMillis();
                            currentSystemTime = newNowTime;
                            long idTime =  newNowTime - loopStartTime;
                            // A pass shorter than 8 ms sleeps for the rest and repeats without
                            // moving the clock, so the clock advances in steps of at least 8 ms.
                            // For example, a 3 ms pass sleeps 5 ms, and the next pass then adds
                            // about 8 ms or more. Event 126 carries the sleep length as text.
                            if (idTime < 8) {
                                long timeout = 8 - idTime;
                                try {
                                    Thread.sleep(timeout);
                                    if (callback != null) {
                                        callback.onEvent(126,""+timeout,null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // keep measuring from the same start so the sleep counts towards the next step
                                currentSystemTime = loopStartTime;
                                continue;
                            }
                            totalMs += idTime;

                            // End of count-in. Beats 0 to 3 have played, so the index is 4. The
                            // clock, the note indexes and the beat list then restart from zero, so
                            // the music starts at time 0. With count-in disabled, the index is
                            // already past 4 and this never runs.
                            if (totalMs >= leadInTime && currentBeatIndex == allBeatIndex) {
                                resetTrackIndexes(trackIndexMap, trackNum);
                                currentBeatIndex = allBeatIndex + 1;
                                totalMs = 0;
                                sounId = 0;
                            }
                            // In looped play, event 116 reports each newly reached loop count once
                            // the clock is endDelayMs into the cycle.
                            if (totalMs >= MusicSoundManager.this.endDelayMs && MusicSoundManager.this.isLoopEnabled() && MusicSoundManager.this.currentLoop > MusicSoundManager.this.maxLoopReached) {
                                MusicSoundManager.this.maxLoopReached = MusicSoundManager.this.currentLoop;
                                if (callback != null) {
                                    callback.onEvent(116, "",MusicSoundManager.this.currentLoop);
                                }
                            }
                            // At the cycle end, counted looping reports 113 with the loop number
                            // until maxCycleNum cycles have played, and then stops with event 115.
                            // Looping with a count of 0 repeats until stopPlayback, sending 113
                            // with null. Without looping, playback stops with event 106. Each stop
                            // first sleeps endDelayMs.
                            if (totalMs >= MusicSoundManager.this.musicEndTime) {
                                if(MusicSoundManager.this.isLoopEnabled()){
                                    resetTrackIndexes(trackIndexMap, trackNum);
                                    if (maxCycleNum > 0) {
                                        currentLoop++;
                                        if (currentLoop < maxCycleNum) {
                                            if (callback != null) {
                                                callback.onEvent(113, "",currentLoop);
                                            }
                                        } else {
                                            running = false;
                                            finishTime = System.currentTimeMillis();
                                            if (endDelayMs > 0) {
                                                Thread.sleep(endDelayMs);
                                                if (callback != null) {
                                                    callback.onEvent(126,""+MusicSoundManager.this.endDelayMs,null);
                                                }
                                            }
                                            if (callback != null) {
                                                callback.onEvent(115, "",null);
                                            }
                                        }
                                    }else{
                                        if (callback != null) {
                                            callback.onEvent(113, "",null);
                                        }
                                    }
                                    totalMs = 0;
                                    sounId = 0;
                                }else{
                                    running = false;
                                    finishTime = System.currentTimeMillis();
                                    if (endDelayMs > 0) {
                                        Thread.sleep(endDelayMs);
                                        if (callback != null) {
                                            callback.onEvent(126,""+MusicSoundManager.this.endDelayMs,null);
                                        }
                                    }
                                    if (callback != null) {
                                        callback.onEvent(106, "",null);
                                    }
                                }


                            }

                        }

                    }catch (Exception e) {
                        // Any failure, such as a short beat list or an empty track 0, ends the
                        // thread after printing its stack trace.
                        e.printStackTrace();
                    }finally {
                        // Only now can startPlayback start again. A restart called right after
                        // stopPlayback is ignored until this line has run.
                        MusicSoundManager.this.processing = false;
                        playStartTime = 0;
                    }
                }
            }).start();
        }
    }
    /**
     * Two-byte message for statuses with a single data byte, such as program change. The int
     * values are truncated to their low 8 bits, and nothing is sent without a driver.
     */
    protected void sendShortMessage(int status, int data1) {
        byte[] msg = new byte[2];
        msg[0] = (byte) status;
        msg[1] = (byte) data1;
        if (midiDriver!=null){
            midiDriver.write(msg);
        }

    }

    /**
     * Three-byte message, used for note-on to the driver. Velocities above 255 wrap when cast to
     * byte, because only applyVelocityScale clamps them.
     */
    public void sendMessage3(int status, int data1, int data2) {
        byte[] msg = new byte[3];
        msg[0] = (byte) status;
        msg[1] = (byte) data1;
        msg[2] = (byte) data2;
        if (midiDriver!=null){
            midiDriver.write(msg);
        }
    }

    public void setNoteVolumeScale(float s) {
        this.noteVolumeScale = s;
    }

    public void setBeatVolumeScale(float s) {
        this.beatVolumeScale = s;
    }

    /**
     * Always stops the driver and playback. It closes and nulls the synthesizer and receiver only
     * when the page is non-empty and equals currentPage, so that the next loadSoundFont builds
     * them again. Clearing initializing lets a new load start at once.
     */
    public void releaseSoundbank(String page) {
        stopMidiDriver();
        stopPlayback();
        if (!TextUtils.isEmpty(currentPage)
                && !TextUtils.isEmpty(page)
                && TextUtils.equals(currentPage, page)) {
            initializing = false;
            Log.i("MusicSoundManager", "准备释放当前音频库了" + page);

            try {
                if (synthesizer != null && synthesizer.isOpen()) {
                    synthesizer.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            synthesizer = null;
            try {
                if (midiReceiver != null) {
                    midiReceiver.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            midiReceiver = null;

            Log.i("MusicSoundManager", "完成释放当前音频库了" + page);
        } else {
            Log.e("MusicSoundManager", "有正在初始化的页面" + currentPage + "暂不清理" + page);
        }
    }

    /**
     * Single pass: sets the count-in beat option, sets the cycle count to 0 and starts playback.
     * Looping still follows the separate setLoopEnabled flag.
     */
    public void startSinglePlay(List<List<MusicNotePlayModel>> finishAttenuateTrackList,
                                List<MusicBeatSoundModel> musicBeatAllList,
                                EventCallback callback,boolean isBeatInCountIn) {
        beatInCountIn=isBeatInCountIn;
        setMaxCycleNum(0);
        startPlayback(finishAttenuateTrackList, musicBeatAllList,callback);
    }

    /**
     * Counted play: the loop value sets both the number of cycles of check windows and the loop
     * limit.
     */
    public void startLoopPlay(List<List<MusicNotePlayModel>> finishAttenuateTrackList,
                                List<MusicBeatSoundModel> musicBeatAllList,
                                EventCallback callback,boolean isBeatInCountIn,int loop) {
        beatInCountIn=isBeatInCountIn;
        setMaxCycleNum(loop);
        startPlayback(finishAttenuateTrackList, musicBeatAllList,callback);
    }

    /**
     * Serializes the list to JSON with Gson and logs it in full. This runs on every scoring call,
     * so its cost grows with the size of the data.
     */
    public void logData(Object tag,List finishAttenuateTrackList) {

        Gson gson= new Gson();
        String json= gson.toJson(finishAttenuateTrackList);
        LogUtils.logLongMessage("当前数据是"+tag+"值=="+json);


    }

    public void setCountInEnabled(boolean isCountInEnabled) {
        this.countInEnabled = isCountInEnabled;
    }
    /**
     * Only modes 1 and 2 produce a lead-in in startPlayback.
     */
    public void setCountInMode(int playMode) {
        countInMode = playMode;
    }

    public boolean isCountInEnabled(){
        return countInEnabled;
    }
    public void setLoopEnabled(boolean isLoopEnabled) {
        this.loopEnabled = isLoopEnabled;
    }

    public boolean isLoopEnabled(){
        return loopEnabled;
    }

    public void setMaxCycleNum(int maxCycleNum) {
        this.maxCycleNum = maxCycleNum;
    }

    public boolean isSilent(){
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setMetronomeEnabled(boolean isMetronomeEnabled) {
        this.metronomeEnabled = isMetronomeEnabled;
    }
    public boolean isMetronomeEnabled(){
        return metronomeEnabled;
    }

    /**
     * Velocity is 80 × beatVolumeScale, truncated, so a scale of 0.5 gives 40. Above a scale of
     * about 1.59 the velocity exceeds 127, the synthesizer path's setMessage throws, and the beat
     * is skipped. Accented beats use key 72 on the synthesizer and highBeatNote on the driver.
     */
    public void playBeat(boolean one) {
        int scaled = (int) (beatVolumeScale * 80.0F);
        Log.e("播放节拍器", "音量:" + scaled+"beatVolumeScale:"+beatVolumeScale+"isHigh:"+one);
        try {
            ShortMessage message = new ShortMessage();
            int sound = 68;
            if (one){
                sound=72;
            }

            if (useMidiDriver) {
                sendMessage3(0x99, one ? highBeatNote : lowBeatNote, scaled);
            }else{
                message.setMessage(144, beatChannel, sound, scaled);
                midiReceiver.send(message, -1);
            }
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * currentPage is set before the busy check, so a call rejected with event 1081 still changes
     * which page may release. The thread loads the asset and sets up the synthesizer only when
     * both it and the receiver are null. It reports 108 on success, including when already loaded,
     * and 109 on failure.
     */
    public void loadSoundFont(Context context,String pageStr,EventCallback callback) {
        startMidiDriver();
        currentPage = pageStr;
        if (initializing){
            if (callback!=null) {
                callback.onEvent(1081,"",null);
            }
            Log.e("MusicSoundManager", "正在初始化的页面 误多次初始化" + pageStr);
            return;
        }else{
            initializing = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MusicSoundManager.this.synthesizer == null && MusicSoundManager.this.midiReceiver == null) {
                        InputStream sfStream = context.getAssets().open("FantaGM32.sf2");
                        SF2Soundbank soundfont;
                        try {
                            // The soundbank is parsed fully before the stream closes, and the
                            // stream closes even when parsing fails.
                            soundfont = new SF2Soundbank(sfStream);
                        } finally {
                            sfStream.close();
                        }
                        synthesizer = new SoftSynthesizer();
                        synthesizer.open();
                        synthesizer.loadAllInstruments(soundfont);
                        // Assigns each channel its program. noteChannel and beatChannel must match
                        // the channels that the play methods send on.
                        synthesizer.getChannels()[noteChannel].programChange(noteBankValue);
                        synthesizer.getChannels()[beatChannel].programChange(beatBankValue);
                        synthesizer.getChannels()[sfxChannel].programChange(sfxBankValue);
                        synthesizer.getChannels()[trackOneChannel].programChange(trackOneBankValue);

                        midiReceiver = synthesizer.getReceiver();
                    } else {
                        android.util.Log.e("MusicSoundManager", "已初始化了");
                    }
                    if (callback!=null){
                        callback.onEvent(108, "",null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (callback!=null){
                        callback.onEvent(109,"",null);
                    }
                } finally {
                    initializing=false;
                }
            }
        }).start();


    }

    /**
     * Acts only when useMidiDriver is true and the driver has not been started. It creates the
     * driver if needed, starts it, and then sends the program change again.
     */
    public void startMidiDriver() {
        if (useMidiDriver && !midiDriverStarted) {
            Log.e("isNeedNSound", "正在初始化MidiDriver"+midiDriverStarted);
            if (midiDriver==null){
                midiDriver = new MidiDriver();
            }
            if (midiDriver!=null){
                midiDriver.start();
                midiDriverStarted = true;
                this.sendShortMessage(0xc0, 118);
            }
        }
    }

    /**
     * Stops the driver but keeps the object, so startMidiDriver can start it again.
     */
    public void stopMidiDriver(){
        if (useMidiDriver){
            Log.e("clear", "正在销毁MidiDriver"+midiDriverStarted);
            if (midiDriver!=null){
                midiDriver.stop();
                midiDriverStarted = false;
            }
        }
    }

    /**
     * Only clears the flag. The thread exits at its next loop check, and processing stays set
     * until its finally block runs.
     */
    public void stopPlayback() {
        running = false;
    }

    /**
     * Created lazily by startMidiDriver when the driver path is in use.
     */
    protected MidiDriver midiDriver;
    // The calls above under the names the score screens use.
    public void init(Context context, String pageStr, EventCallback callback) {
        loadSoundFont(context, pageStr, callback);
    }

    public void release(String page) {
        releaseSoundbank(page);
    }

    /** Only the metronome sounds: the notes are muted. */
    public void setMetronomeOnly(boolean metronomeOnly) {
        setSilent(metronomeOnly);
    }

    public boolean isMetronomeOnly() {
        return isSilent();
    }

    public void setMetronomeVolume(float scale) {
        setBeatVolumeScale(scale);
    }

    public ArrayList<UserDealInfoModel> getUserDealInfoList() {
        return getUserDealInfo();
    }

    public ArrayList<UserDealInfoModel> buildDealInfo() {
        return getUserDealInfo();
    }

    public void scoreAsync(List<List<List<NoteLinkOutModel>>> records, EventCallback callback) {
        startScore(records, callback);
    }

    /**
     * Same as scoreAsync: runs the asynchronous scoring. It differs from the private
     * calculateScore, which scores a single hit.
     */
    public void calculateScore(List<List<List<NoteLinkOutModel>>> records, EventCallback callback) {
        startScore(records, callback);
    }
}
