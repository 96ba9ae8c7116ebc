/*
 * A row header that paints beat labels, stem marks and a speed value through a
 * MusicNoteDrawManager, and holds one small MusicNoteView as its head note. The draw manager and
 * head note are built in the constructor from the passed NoteSizeConfig. The hide flags gate both
 * onDraw and the head note's visibility, and each setter ends with postInvalidate to repaint.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.RelativeLayout;

// 行头部视图
public class MusicNoteRowHeadView extends RelativeLayout {


    private Context context;
    MusicNoteDrawManager rowPainter;


    private String headText = "";
    private String subText = "";
    private double speed;
    private double unitWidth;
    private MusicNoteView headNote; // 头部单个音符视图
    private int noteType = 1; // 1:普通音符，其他：三连音


    private boolean hideContent = false; // 是否隐藏内容
    private boolean hideSpeed = false; // 是否隐藏速度
    private boolean hideBeat = false; // 是否隐藏拍子
    private NoteSizeConfig layoutParams;

    public MusicNoteRowHeadView(Context context, double unitWidth, NoteSizeConfig layoutParams) {
        super(context);
        this.context = context;
        this.unitWidth = unitWidth;
        this.layoutParams = layoutParams;
        rowPainter = new MusicNoteDrawManager(unitWidth, this, layoutParams);
        // Line and text paints are set up once here, and onDraw relies on them.
        rowPainter.initLinePaints();
        rowPainter.initTextPaints();
        setBackgroundColor(0x00000000);
        // 初始化头部音符
        initHeadNote();
    }

    // 初始化头部音符
    private void initHeadNote() {
        NoteSizeConfig noteSizeConfig = layoutParams;
        double singleW = noteSizeConfig.sigleBeatsW;
        double singleH = (noteSizeConfig.sigleBeatsH / 3);

        // 创建头部音符
        NoteSizeConfig headConfig = new NoteSizeConfig();
        // The head note keeps the row's beat width but takes a third of its height, half the tail
        // length, unitSize divided by 2.25 and staffHeight divided by 0.9, which makes it slightly
        // larger; for example, sigleBeatsH 90 gives a head note 30 high.
        headConfig.sigleBeatsW = singleW;
        headConfig.sigleBeatsH = singleH;
        headConfig.tailLength = noteSizeConfig.tailLength / 2;
        headConfig.unitSize = noteSizeConfig.unitSize / 2.25;
        headConfig.staffHeight = noteSizeConfig.staffHeight / 0.9;

        Log.e("onLayout", "走到了这里:sigleBeatsW:" + singleW + "=sigleBeatsH:" + singleH);

        headNote = new MusicNoteView(context, singleW, singleH, headConfig);
        // The layout size is cut to whole pixels from the same width and height.
        LayoutParams params = new LayoutParams((int) singleW, (int) singleH);
        headNote.setLayoutParams(params);
        headNote.setHead(false, 0);
        addView(headNote);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rowPainter != null) {
            // hideContent stops all painting, including the stem marks, which otherwise draw
            // regardless of the other flags.
            if (hideContent) return; // 如果隐藏内容，则不进行绘制
            // 绘制拍子标签
            if (!hideBeat)
                rowPainter.drawBeatLabels(canvas, getWidth(), getHeight(), headText, subText);
            rowPainter.drawStemMarks(canvas, getWidth(), getHeight());
            // A speed of zero or less counts as unset and is not drawn.
            if (speed > 0 && !hideSpeed)
                rowPainter.drawValueLabel(canvas, getWidth(), getHeight(), speed);


        }
    }

    public void setDisContent(boolean isHA) {
        this.hideContent = isHA;
        // The head note is hidden when either content or speed is hidden.
        if (hideContent || hideSpeed) {
            headNote.setVisibility(GONE);
        } else {
            headNote.setVisibility(VISIBLE);
        }
        postInvalidate();
    }

    //设置隐藏节奏和速度
    public void setDisSpeedAndBeat(boolean ishspeed, boolean ishBeat) {
        this.hideSpeed = ishspeed;
        this.hideBeat = ishBeat;
        if (hideSpeed || hideContent) {
            headNote.setVisibility(GONE);
        } else {
            headNote.setVisibility(VISIBLE);
        }
        postInvalidate();
    }

    // 设置文字
    public void setRowHead(String string, String string1) {
        this.headText = string;
        this.subText = string1;
        postInvalidate();
    }

    public void setSpeed(double speed) {
        this.speed = speed;
        postInvalidate();
    }

    // 设置头部音符内容
    public void setRowHead(String firstNum, String secondNum, int noteType) {
        this.headText = firstNum;
        this.subText = secondNum;
        this.noteType = noteType;
        Log.e("setRowHead", "setRowHead:" + noteType);
        // 更新头部音符内容
        if (headNote != null) {
            MusicNoteArrayModel array;
            // noteType 1 builds a plain note array and any other value a triplet array; either one
            // is shifted by -2 positions before the head note shows it.
            if (noteType == 1) {
                array = MusicNoteBuilder.getInstance().createNoteArrayWithPlay("4", 1, 98);
            } else {
                array = MusicNoteBuilder.getInstance().createTripletNoteArray("4.1", 1, 98);
            }
            MusicNoteUtils.getInstance().shiftNotePositions(array, -2);
            headNote.setDataToView(array, true);
        }
        postInvalidate();
    }
}
