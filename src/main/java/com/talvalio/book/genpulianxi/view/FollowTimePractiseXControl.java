/*
 * Builds the bottom control bar of the follow-time practise screen and turns its taps into
 * LessonViewListener calls. init inflates the layout, finds the buttons and five pop-up panels,
 * adds a cursor icon and a cursor status panel in code, hides every panel and binds the click
 * handlers, in that order. Most taps first call dismissOthers, which closes every open panel it
 * tracks except the tapped button's own. The host pushes state in through setters such as
 * setPlayStatus, setMpbProgress and setDataToList, and release drops the listeners and stops the
 * metronome track.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.views.view_common.MProgressBar;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.LessonViewListener;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.List;

/**
 * Bottom control bar of the follow-time practise view.
 * The jiePaiQiControl is the metronome.
 */
public class FollowTimePractiseXControl extends RelativeLayout {

    Context context;
    private RelativeLayout rootLayout;
    public MProgressBar progressBar;
    public ImageView backButton;
    public LinearLayout bottomControl;
    public ImageView jiePaiQiButton;
    public ImageView repeatButton;
    public ImageView playButton;
    public ImageView speedButton;
    public ImageView volumeButton;
    /**
     * Null until setFollowTimePractiseControlListener is called and again after release; every
     * handler here checks it before calling.
     */
    private LessonViewListener listener;

    public RelativeLayout contentLayout;
    public ImageView menuButton;
    public ImageView epicButton; // 画谱按钮
    public ImageView newEpicButton; // 画谱按钮

    public FollowTimePractiseXSpeedControl speedControl;
    public FollowTimePractiseVolumeControl volumeControl;
    public FollowTimePractiseXJiePaiQiControl jiePaiQiControl;
    public FollowTimePractiseDrawPicLayout drawPicLayout;
    public FollowTimePractiseCourseList courseList;

    /**
     * Created in addCursorImage rather than found in the inflated layout; its taps toggle
     * statusLayout.
     */
    public ImageView cursorImage;
    private LinearLayout statusLayout;
    /**
     * Selected means the cursor switch is on; it starts selected and each tap flips it.
     */
    private AppCompatImageView cursorSwitch;

    public FollowTimePractiseXControl(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors end here. The order below matters: addCursorImage reads bottomControl and
     * rootLayout, so it must follow their lookups, and bindClickListeners uses cursorImage,
     * statusLayout and cursorSwitch, so it must come after both add methods or it would throw a
     * NullPointerException.
     */
    public void init(Context context) {
        this.context = context;
        // With attachToRoot true the inflated children are added to this view and inflate returns
        // this, so view.findViewById and plain findViewById below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ftp_x_control, this, true); // 底部控制view
        rootLayout = view.findViewById(R.id.rl_control_root);
        progressBar = view.findViewById(R.id.mpb);
        backButton = view.findViewById(R.id.iv_back);
        bottomControl = view.findViewById(R.id.ll_btm_control);
        jiePaiQiButton = view.findViewById(R.id.iv_jpq_tool);
        repeatButton = view.findViewById(R.id.iv_repeat);
        playButton = view.findViewById(R.id.iv_play);
        speedButton = view.findViewById(R.id.iv_speed);
        volumeButton = view.findViewById(R.id.iv_volume);

        addCursorImage();

        contentLayout = findViewById(R.id.rl_content);
        menuButton = findViewById(R.id.iv_menu);
        epicButton = findViewById(R.id.iv_epic);
        newEpicButton = findViewById(R.id.iv_new_epic);

        speedControl = view.findViewById(R.id.ftpsc);
        volumeControl = view.findViewById(R.id.ftpvc);
        jiePaiQiControl = view.findViewById(R.id.ftpjpqc);
        drawPicLayout = view.findViewById(R.id.ftpdpl);
        courseList = view.findViewById(R.id.ftpcl);

        addStatusView();

        // All panels start hidden and are opened later by their buttons; courseList is closed
        // through its own hide method instead of a visibility flag.
        speedControl.setVisibility(GONE);
        volumeControl.setVisibility(GONE);
        jiePaiQiControl.setVisibility(GONE);
        drawPicLayout.setVisibility(GONE);
        courseList.hide();
        statusLayout.setVisibility(GONE);

        bindClickListeners();
    }

    /**
     * Places a 35dp square cursor icon 50dp past the end of bottomControl, its bottom edge 18dp
     * above that bar's bottom. The rules resolve against bottomControl's id, so bottomControl must
     * be a direct child of rootLayout, where the icon is added.
     */
    private void addCursorImage() {
        int width = DensityUtils.dpToPx(context, 35);
        int leftMargin = DensityUtils.dpToPx(context, 50);
        int bottomMargin = DensityUtils.dpToPx(context, 18);

        cursorImage = new ImageView(context);
        RelativeLayout.LayoutParams layoutParam = new LayoutParams(width, width);
        layoutParam.addRule(ALIGN_BOTTOM, bottomControl.getId());
        layoutParam.addRule(RIGHT_OF, bottomControl.getId());
        // RIGHT_OF with END_OF, and leftMargin with the start margin, are both set so the
        // placement holds in left-to-right and right-to-left layouts.
        layoutParam.addRule(END_OF, bottomControl.getId());
        layoutParam.leftMargin = leftMargin;
        layoutParam.setMarginStart(leftMargin);
        layoutParam.bottomMargin = bottomMargin;
        cursorImage.setLayoutParams(layoutParam);
        cursorImage.setImageResource(R.drawable.guangbiaohong_icon);
        rootLayout.addView(cursorImage);
    }

    /**
     * Builds the cursor status panel: a 136x60dp gray box pinned to rootLayout's bottom end
     * corner, 10dp from the end edge and 71dp up, holding a caption and the cursor switch side by
     * side and centred.
     */
    private void addStatusView() {
        int width = DensityUtils.dpToPx(context, 136);
        int height = DensityUtils.dpToPx(context, 60);
        int rightMargin = DensityUtils.dpToPx(context, 10);
        int bottomMargin = DensityUtils.dpToPx(context, 71);

        statusLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width, height);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParam.rightMargin = rightMargin;
        layoutParam.setMarginEnd(rightMargin);
        layoutParam.bottomMargin = bottomMargin;
        statusLayout.setLayoutParams(layoutParam);
        statusLayout.setOrientation(LinearLayout.HORIZONTAL);
        statusLayout.setGravity(Gravity.CENTER);
        rootLayout.addView(statusLayout);

        GradientDrawable bgStart = new GradientDrawable();
        bgStart.setColor(0xFF636363);
        statusLayout.setBackground(bgStart);

        int textSize = 11;
        AppCompatTextView textView = new AppCompatTextView(context);
        LinearLayout.LayoutParams startParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(startParam);
        textView.setTextColor(Color.WHITE);
        // The sp size is turned into pixels once and then set with COMPLEX_UNIT_PX, so the 11sp
        // text is scaled by the font setting only once.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, textSize));
        textView.setText(context.getString(R.string.cursor_status));
        statusLayout.addView(textView);

        int cursorWidth = DensityUtils.dpToPx(context, 44);
        int cursorHeight = DensityUtils.dpToPx(context, 30);
        int cursorLeftMargin = DensityUtils.dpToPx(context, 10);

        cursorSwitch = new AppCompatImageView(context);
        LinearLayout.LayoutParams switchParam = new LinearLayout.LayoutParams(cursorWidth, cursorHeight);
        switchParam.leftMargin = cursorLeftMargin;
        switchParam.setMarginStart(cursorLeftMargin);
        cursorSwitch.setLayoutParams(switchParam);
        statusLayout.addView(cursorSwitch);

        // StateListDrawable uses the first entry whose states match, and the empty state set
        // matches any state, so it must be added after the selected entry or the on image would
        // never show.
        StateListDrawable switchDrawable = new StateListDrawable();
        switchDrawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.drawable.switch_kaiqi_red));
        switchDrawable.addState(new int[]{}, ContextCompat.getDrawable(context, R.drawable.switch_guanbi2));

        cursorSwitch.setImageDrawable(switchDrawable);

        // The switch starts on, so its first tap reports false through onMeterToggled.
        cursorSwitch.setSelected(true);
    }

    /**
     * Panel buttons call dismissOthers with themselves first, so only their own panel may stay
     * open, then toggle that panel; back, epicButton, newEpicButton and cursorSwitch skip that
     * step.
     */
    public void bindClickListeners() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onStart();
            }
        });

        repeatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOthers(repeatButton);
                if (listener != null) {
                    listener.onResume();
                }

            }
        });

        jiePaiQiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissOthers leaves this button's own panel alone so the toggle below decides
                // it. The toggle tests isShown, which is also false when an ancestor is hidden, so
                // a panel inside a hidden parent is set VISIBLE rather than hidden.
                dismissOthers(jiePaiQiButton);
                // 显示jpq
                if (jiePaiQiControl.isShown()) {
                    jiePaiQiControl.setVisibility(GONE);
                } else {
                    jiePaiQiControl.setVisibility(VISIBLE);
                }
                // The listener hears onFinish after every toggle, whether the panel was opened or
                // closed.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOthers(playButton);
                if (listener != null) {
                    listener.onPause();
                }
            }
        });

        volumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOthers(volumeButton);
                // 显示volume
                if (volumeControl.isShown()) {
                    volumeControl.setVisibility(GONE);
                } else {
                    volumeControl.setVisibility(VISIBLE);
                }
            }
        });

        speedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOthers(speedButton);
                // 显示speed
                if (speedControl.isShown()) {
                    speedControl.setVisibility(GONE);
                } else {
                    speedControl.setVisibility(VISIBLE);
                }
            }
        });

        drawPicLayout.setFollowTimePractiseDrawPicLayoutListener(new FollowTimePractiseDrawPicLayout.CloseListener() {
            @Override
            public void onClose() {
                // Closing the drawing layer hides it and brings back contentLayout, which the epic
                // buttons hid.
                drawPicLayout.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
            }
        });

        courseList.setFollowTimePractiseCourseListListener(new FollowTimePractiseCourseList.CourseListListener() {
            @Override
            public void onItemSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> vms) {
                // The picked position and the whole list are passed on unchanged.
                if (listener != null) {
                    listener.onLessonsLoaded(position, vms);
                }
            }

            @Override
            public void onClose() {
            }
        });

        epicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two epic buttons differ only in the background mode given to drawPicLayout,
                // false here and true for newEpicButton; both hide contentLayout until
                // drawPicLayout's close callback restores it.
                drawPicLayout.setBackgroundMode(false);
                contentLayout.setVisibility(GONE);
            }
        });

        newEpicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawPicLayout.setBackgroundMode(true);
                contentLayout.setVisibility(GONE);
            }
        });

        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOthers(menuButton);
                // Unlike the other panels the course list is only opened here, never toggled;
                // dismissOthers spares it for menuButton.
                courseList.show();
            }
        });

        cursorImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOthers(cursorImage);
                // 显示statusLayout
                if (statusLayout.isShown()) {
                    statusLayout.setVisibility(GONE);
                } else {
                    statusLayout.setVisibility(VISIBLE);
                }
            }
        });

        cursorSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state and reports the new one: selected true becomes false
                // and onMeterToggled(false) is sent.
                boolean isSelected = cursorSwitch.isSelected();
                cursorSwitch.setSelected(!isSelected);
                if (listener != null) {
                    listener.onMeterToggled(!isSelected);
                }
            }
        });
    }


    public void setIvRepeatStatus(boolean isRpeat) {
        if (isRpeat) {
            repeatButton.setImageResource(R.drawable.ms_fanfu_s);
        } else {
            repeatButton.setImageResource(R.drawable.ftp_fanfu);
        }
    }

    public void setMpbProgress(float progress) {
        if (progressBar != null) {
            progressBar.setCurNum(progress);
        }
    }

    /**
     * The play handler never changes this image, so it changes only when the host calls this
     * method.
     */
    public void setPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.ftp_play);
        } else {
            playButton.setImageResource(R.drawable.ftp_stop);
        }
    }

    /**
     * reset, unlike release, also returns the metronome panel's start and pause labels to the
     * stopped state.
     */
    public void stopJiePaiQi() {
        if (jiePaiQiControl != null) {
            jiePaiQiControl.reset();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps bottomControl's space in the layout, which cursorImage is
     * positioned against; the cursor icon is hidden along with it.
     */
    public void hideControls() {
        if (bottomControl != null) {
            bottomControl.setVisibility(INVISIBLE);
            cursorImage.setVisibility(INVISIBLE);
        }
    }

    public void showControls() {
        // Does nothing while bottomControl is shown; since isShown is also false under a hidden
        // ancestor, both views are then set VISIBLE again.
        if (bottomControl != null && !bottomControl.isShown()) {
            bottomControl.setVisibility(VISIBLE);
            cursorImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Closes every open panel except the one owned by clickButton and returns true if it closed at
     * least one. For example, tapping speedButton while the volume and status panels are open
     * closes both and returns true, leaving the speed panel for the caller to toggle; a view that
     * owns no panel, such as playButton, closes all of them.
     */
    public boolean dismissOthers(View clickButton) {
        boolean ret = false;
        if (speedControl.isShown() && clickButton != speedButton) {
            speedControl.setDismissView();
            ret = true;
        }
        if (volumeControl.isShown() && clickButton != volumeButton) {
            volumeControl.setDismissView();
            ret = true;
        }
        // For the metronome panel setDismissView also notifies that panel's listener before hiding
        // it.
        if (jiePaiQiControl.isShown() && clickButton != jiePaiQiButton) {
            jiePaiQiControl.setDismissView();
            ret = true;
        }
        if (courseList.isShown() && clickButton != menuButton) {
            courseList.hide();
            ret = true;
        }
        if (statusLayout.isShown() && clickButton != cursorImage) {
            statusLayout.setVisibility(GONE);
            ret = true;
        }

        return ret;
    }

    /**
     * A null list hides the menu button and both epic buttons. Any non-null list, even an empty
     * one, shows the menu button and hands the list and parsePosition to courseList, while the
     * epic buttons keep their current visibility.
     */
    public void setDataToList(List<PrepareLessonsModel.DataBean.ItemsBean> vms, int parsePosition) {
        if (vms != null) {
            menuButton.setVisibility(VISIBLE);
            courseList.setDataToList(vms, parsePosition);
        } else {
            menuButton.setVisibility(GONE);
            epicButton.setVisibility(GONE);
            newEpicButton.setVisibility(GONE);
        }
    }


    /**
     * Clears the listener here and in the speed and volume panels, drops courseList's listener and
     * releases the metronome track.
     */
    public void release() {
        setFollowTimePractiseControlListener(null);
        if (courseList != null) {
            courseList.clearListener();
        }
        if (jiePaiQiControl != null) {
            jiePaiQiControl.stop();
        }
    }

    /**
     * Forwards the same listener, or null, to the speed and volume panels.
     */
    public void setFollowTimePractiseControlListener(LessonViewListener listener) {
        this.listener = listener;
        if (speedControl != null) {
            speedControl.setFollowTimePractiseControlListener(listener);
        }
        if (volumeControl != null) {
            volumeControl.setFollowTimePractiseControlListener(listener);
        }
    }

    public void setVolume(float volume, float volumnTts, float volumnPinao) {
        volumeControl.setVolume(volume, volumnTts, volumnPinao);
    }


    // 构造函数
    public FollowTimePractiseXControl(Context context, AttributeSet attrs) {
        // Used when the bar is inflated from XML; it runs the same init as the single-argument
        // constructor.
        super(context, attrs);
        init(context);
    }
}
