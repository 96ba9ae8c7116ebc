/*
 * Hosts the practice screen's controls: it inflates layout_ftp_control into itself, keeps
 * references to its buttons and child panels, and turns taps into panel toggles and
 * LessonViewListener calls. The speed, volume, jiePaiQi and course-list panels start hidden. Each
 * popup button first calls hidePopupsExcept, so tapping one closes the others before it toggles
 * its own. The epic buttons hand the screen to drawPicLayout and hide contentLayout, and
 * drawPicLayout's close callback brings the content back. The owner sets the listener with
 * setFollowTimePractiseControlListener, sends state back through the setters, and calls release to
 * drop the callbacks.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.views.view_common.MProgressBar;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.LessonViewListener;

import java.util.List;

public class FollowTimePractiseControl extends RelativeLayout {

    private Context context;

    /**
     * Public so the owning screen can reach these views directly; each is assigned once, in init.
     */
    public MProgressBar progressBar;
    public ImageView backButton;
    public LinearLayout controlBar;
    public ImageView toolButton;
    public ImageView repeatButton;
    public ImageView playButton;
    public ImageView speedButton;
    public ImageView volumeButton;
    public RelativeLayout contentLayout;
    public ImageView epicButton;
    public ImageView newEpicButton;
    public ImageView menuButton;
    public FollowTimePractiseSpeedControl speedControl;
    public FollowTimePractiseVolumeControl volumeControl;
    public FollowTimePractiseJiePaiQiControl jiePaiQiControl;
    public FollowTimePractiseDrawPicLayout drawPicLayout;
    public FollowTimePractiseCourseList courseList;

    /**
     * Receives button and course-list events. Every call site checks it for null, so taps made
     * before it is set, or after release, are ignored.
     */
    private LessonViewListener listener;

    public FollowTimePractiseControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FollowTimePractiseControl(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Both constructors call this. inflate attaches the layout to this view and returns this view,
     * so the lookups with and without the view prefix search the same children.
     */
    public void init(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_ftp_control, this, true);

        this.progressBar = view.findViewById(R.id.mpb);
        this.backButton = view.findViewById(R.id.iv_back);
        this.controlBar = view.findViewById(R.id.ll_btm_control);
        this.toolButton = view.findViewById(R.id.iv_jpq_tool);
        this.repeatButton = view.findViewById(R.id.iv_repeat);
        this.playButton = view.findViewById(R.id.iv_play);
        this.speedButton = view.findViewById(R.id.iv_speed);
        this.volumeButton = view.findViewById(R.id.iv_volume);
        this.contentLayout = findViewById(R.id.rl_content);
        this.menuButton = findViewById(R.id.iv_menu);
        this.epicButton = findViewById(R.id.iv_epic);
        this.newEpicButton = findViewById(R.id.iv_new_epic);

        this.speedControl = view.findViewById(R.id.ftpsc);
        this.volumeControl = view.findViewById(R.id.ftpvc);
        this.jiePaiQiControl = view.findViewById(R.id.ftpjpqc);
        this.drawPicLayout = view.findViewById(R.id.ftpdpl);
        this.courseList = view.findViewById(R.id.ftpcl);

        // All four panels start hidden. The popup buttons toggle them later, and hidePopupsExcept
        // uses isShown to tell which ones are open.
        speedControl.setVisibility(View.GONE);
        volumeControl.setVisibility(View.GONE);
        jiePaiQiControl.setVisibility(View.GONE);
        drawPicLayout.setVisibility(View.GONE);
        courseList.hide();

        // Must run after the lookups above, because the listeners are attached to those
        // references.
        this.setupListeners();
    }

    public void setupListeners() {
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The back tap is reported as onStart.
                    listener.onStart();
                }
            }

        });

        this.repeatButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes any open panel, then reports the tap as onResume.
                hidePopupsExcept(repeatButton);
                if (listener != null) {
                    listener.onResume();
                }
            }
        });

        this.toolButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupsExcept(toolButton);
                // isShown is true only when this panel and all its ancestors are visible, so the
                // toggle follows what is actually on screen, not just the panel's own flag.
                if (jiePaiQiControl.isShown()) {
                    jiePaiQiControl.setVisibility(View.GONE);
                } else {
                    jiePaiQiControl.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    // Reported as onFinish on every tap, whether the panel has just opened or just
                    // closed.
                    listener.onFinish();
                }
            }
        });

        this.playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupsExcept(playButton);
                if (listener != null) {
                    // Play taps are reported as onPause. The button's icon changes only through
                    // setPlayStatus.
                    listener.onPause();
                }
            }
        });

        this.volumeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupsExcept(volumeButton);
                // hidePopupsExcept has left this panel alone, so this works like the tool button:
                // a second tap closes it.
                if (volumeControl.isShown()) {
                    volumeControl.setVisibility(View.GONE);
                } else {
                    volumeControl.setVisibility(View.VISIBLE);
                }
            }
        });

        this.speedButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupsExcept(speedButton);
                if (speedControl.isShown()) {
                    speedControl.setVisibility(View.GONE);
                } else {
                    speedControl.setVisibility(View.VISIBLE);
                }
            }
        });

        // The overlay's own close button has already hidden it. Showing contentLayout here undoes
        // what the epic buttons did.
        this.drawPicLayout.setFollowTimePractiseDrawPicLayoutListener(new FollowTimePractiseDrawPicLayout.CloseListener() {

            @Override
            public void onClose() {
                drawPicLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
        this.courseList
                .setFollowTimePractiseCourseListListener(new FollowTimePractiseCourseList.CourseListListener() {

                    @Override
                    public void onItemSelected(int position, List<PrepareLessonsModel.DataBean.ItemsBean> list) {
                        // Passes the chosen index together with the adapter's full item list.
                        if (listener != null) {
                            listener.onLessonsLoaded(position, list);
                        }
                    }

                    // The list hides itself before calling this, so nothing more is done here.
                    @Override
                    public void onClose() {
                    }
                });
        this.epicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // false gives the overlay a transparent background over the content.
                // setBackgroundMode also makes the overlay visible, so only contentLayout has to
                // be hidden here.
                drawPicLayout.setBackgroundMode(false);
                contentLayout.setVisibility(View.GONE);
            }
        });
        this.newEpicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // true gives the overlay a white background. Switching between the two modes makes
                // setBackgroundMode call drawView.init().
                drawPicLayout.setBackgroundMode(true);
                contentLayout.setVisibility(View.GONE);
            }
        });
        this.menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only opens the list. hidePopupsExcept leaves the list alone for this
                // button, and the list's own close button hides it.
                hidePopupsExcept(menuButton);
                courseList.show();
            }
        });
    }

    /**
     * Drops this view's listener and the course list's listener, and resets the jiePaiQi panel.
     */
    public void release() {
        listener = null;
        if (this.courseList != null)
            this.courseList.clearListener();
        if (this.jiePaiQiControl != null) {
            this.jiePaiQiControl.reset();
        }
    }

    /**
     * Forwards to the jiePaiQi panel, and skips the call if that panel was not found.
     */
    public void pauseJiePaiQi() {
        if (this.jiePaiQiControl != null) {
            this.jiePaiQiControl.pause();
        }
    }

    /**
     * Hides every open panel except the one that belongs to the given button, and returns true if
     * it hid anything. Example: with speed and volume open and speedButton passed in, volume is
     * hidden, speed stays open, and the result is true. With playButton passed in, which owns no
     * panel, every open panel is hidden.
     */
    public boolean hidePopupsExcept(View except) {
        boolean returnValue = false;
        if (this.speedControl.isShown() && except != this.speedButton) {
            this.speedControl.setVisibility(View.GONE);
            returnValue = true;
        }
        if (this.volumeControl.isShown() && except != this.volumeButton) {
            this.volumeControl.setVisibility(View.GONE);
            returnValue = true;
        }
        if (this.jiePaiQiControl.isShown() && except != this.toolButton) {
            this.jiePaiQiControl.setVisibility(View.GONE);
            returnValue = true;
        }
        if (courseList.isShown() && except != this.menuButton) {
            this.courseList.hide();
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout, so the views around it do
     * not shift.
     */
    public void hideBottomControl() {
        if (this.controlBar != null) {
            this.controlBar.setVisibility(View.INVISIBLE);
        }
    }

    public void showBottomControl() {
        // isShown also checks the ancestors, so this sets VISIBLE whenever the bar is not actually
        // on screen.
        if (this.controlBar != null && this.controlBar.isShown() == false) {
            this.controlBar.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayStatus(boolean isRuning) {
        if (isRuning) {
            this.playButton.setImageResource(R.drawable.ftp_play);
        } else {
            playButton.setImageResource(R.drawable.ftp_stop);
        }
    }

    public void setIvRepeatStatus(boolean isStop) {
        if (isStop) {
            repeatButton.setImageResource(R.drawable.ms_fanfu_s);
        } else {
            repeatButton.setImageResource(R.drawable.ftp_fanfu);
        }
    }

    /**
     * Forwards the three levels to the volume panel unchanged; this method does not check the
     * values.
     */
    public void setVolume(float item, float JPQItem, float itemHS) {
        this.volumeControl.setVolume(item, JPQItem, itemHS);
    }

    public void setMpbProgress(float progress) {
        if (this.progressBar != null)
            this.progressBar.setCurNum(progress);
    }

    /**
     * A null list means there are no lessons, so the menu button and both drawing buttons are
     * hidden. A non-null list shows the menu button and loads the list with curKO; the drawing
     * buttons keep whatever visibility they had.
     */
    public void setDataToList(List<PrepareLessonsModel.DataBean.ItemsBean> list, int curKO) {
        if (list != null) {
            this.menuButton.setVisibility(View.VISIBLE);
            this.courseList.setDataToList(list, curKO);
        } else {
            this.menuButton.setVisibility(View.GONE);
            this.epicButton.setVisibility(View.GONE);
            this.newEpicButton.setVisibility(View.GONE);
        }
    }

    /**
     * The speed and volume panels get the same listener, so their changes reach the owner
     * directly. Calling this again replaces the listener in all three.
     */
    public void setFollowTimePractiseControlListener(LessonViewListener listener) {
        this.listener = listener;
        if (this.speedControl != null)
            this.speedControl.setFollowTimePractiseControlListener(listener);
        if (this.volumeControl != null)
            this.volumeControl.setFollowTimePractiseControlListener(listener);

    }

}
