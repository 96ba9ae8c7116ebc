/*
 * Provides a touch-blocking panel with three volume sliders (jiepaiqi, banzou, yueqi), each paired
 * with an icon that switches between a muted and an active drawable. Constructing the view
 * inflates the layout, looks up every child and only then wires the listeners, because the
 * listeners dereference the seek bars and icons directly. User input reaches the single
 * LessonViewListener in two ways: when a drag ends, the slider's fraction is sent, and when an
 * icon is clicked, that channel toggles between 0 and half volume. setVolume pushes values the
 * other way, from caller to sliders, without notifying the listener.
 */
package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.LessonViewListener;
import com.zalrabex.bl.log.DebugLog;

public class FollowTimePractiseVolumeControl extends RelativeLayout {

    /**
     * The context passed to initView.
     */
    Context context;

    /**
     * Scale used by setVolume to turn a 0..1 volume into slider progress, e.g. 0.25 becomes 250.
     */
    private final int maxProgress = 1000;
    /**
     * Fallback divisor when a slider reports a non-positive max; half of it (500) is the progress
     * set when a muted icon is clicked.
     */
    private final int progressRange = 1000;
    /**
     * Written only by setVolume when the jiepai value is not the -1 sentinel.
     */
    private float lastJiepaiVolume = 0.0f;
    /**
     * Public channel fractions start at full volume. They are updated only when a drag on the
     * matching slider ends, not by icon clicks or setVolume.
     */
    public float jiepaiVolume = 1.0f;
    public float banzouVolume = 1.0f;
    public float yueqiVolume = 1.0f;

    RelativeLayout banzouLayout;
    private ImageView banzouIcon;
    TextView banzouLabel;
    ImageView banzouLeftIcon;
    ImageView banzouRightIcon;
    public SeekBar banzouSeekBar;

    RelativeLayout yueqiLayout;
    private ImageView yueqiIcon;
    TextView yueqiLabel;
    ImageView yueqiLeftIcon;
    ImageView yueqiRightIcon;
    public SeekBar yueqiSeekBar;

    RelativeLayout jiepaiqiLayout;
    private ImageView jiepaiqiIcon;
    TextView jiepaiqiLabel;
    ImageView jiepaiqiLeftIcon;
    ImageView jiepaiqiRightIcon;
    public SeekBar jiepaiqiSeekBar;

    /**
     * Receiver for every callback from this panel; may stay null, and each call site checks for
     * that.
     */
    private LessonViewListener listener;

    /**
     * Both constructors go through initView, so every instance has its children and listeners set
     * up before use.
     */
    public FollowTimePractiseVolumeControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseVolumeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Consume all touches so they don't reach views underneath
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Only the end of a drag is reported, so intermediate progress during dragging is ignored,
        // and programmatic setProgress calls never reach the listener.
        jiepaiqiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // Guards the division below against a zero max; with progress 250 and max 1000 the
                // volume becomes 0.25.
                if (max <= 0) {
                    max = progressRange;
                }
                // Progress 0 shows the _n icon and any positive progress shows the _s icon; the
                // same rule is applied in setVolume and on icon clicks.
                if (progress == 0 && jiepaiqiIcon != null) {
                    jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
                } else if (progress > 0 && jiepaiqiIcon != null) {
                    jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
                }
                jiepaiVolume = 1.0F * progress / max;
                if (listener != null) {
                    // The jiepaiqi slider reports through onVolumeChanged.
                    listener.onVolumeChanged(jiepaiVolume);
                }
            }
        });

        banzouSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                if (max <= 0) {
                    max = progressRange;
                }
                if (progress == 0 && banzouIcon != null) {
                    banzouIcon.setImageResource(R.drawable.banzouyinliang_n);
                } else if (progress > 0 && banzouIcon != null) {
                    banzouIcon.setImageResource(R.drawable.banzouyinliang_s);
                }
                banzouVolume = 1.0F * progress / max;
                if (listener != null) {
                    // The banzou slider reports through onBeatChanged, so callers must tell
                    // channels apart by callback, not by value.
                    listener.onBeatChanged(banzouVolume);
                }
            }
        });
        yueqiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                if (max <= 0) {
                    max = progressRange;
                }
                if (progress == 0 && yueqiIcon != null) {
                    yueqiIcon.setImageResource(R.drawable.yueqiyinliang_n);
                } else if (progress > 0 && yueqiIcon != null) {
                    yueqiIcon.setImageResource(R.drawable.yueqiyinliang_s);
                }
                yueqiVolume = 1.0F * progress / max;
                if (listener != null) {
                    // The yueqi slider reports through onProgressChanged.
                    listener.onProgressChanged(yueqiVolume);
                }
            }
        });

        yueqiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only when AppUtils.isThrottledOne(300) returns false, which
                // gates rapid repeated clicks.
                if (!AppUtils.isThrottledOne(300)) {
                    // A muted slider is raised to 500 of 1000 and the listener gets 0.5. Any other
                    // progress, including full volume, is dropped to 0 and the listener gets 0.0,
                    // so a click never restores the previous level.
                    if (yueqiSeekBar != null && yueqiSeekBar.getProgress() == 0) {
                        yueqiIcon.setImageResource(R.drawable.yueqiyinliang_s);
                        yueqiSeekBar.setProgress(progressRange / 2);
                        if (listener != null) {
                            listener.onProgressChanged(0.5F);
                        }
                    } else if (yueqiSeekBar != null && yueqiSeekBar.getProgress() >= 0) {
                        yueqiIcon.setImageResource(R.drawable.yueqiyinliang_n);
                        yueqiSeekBar.setProgress(0);
                        if (listener != null) {
                            listener.onProgressChanged(0.0F);
                        }
                    }
                }
            }
        });
        banzouIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isThrottledOne(300)) {
                    if (banzouSeekBar != null && banzouSeekBar.getProgress() == 0) {
                        banzouIcon.setImageResource(R.drawable.banzouyinliang_s);
                        banzouSeekBar.setProgress(progressRange / 2);
                        if (listener != null) {
                            listener.onBeatChanged(0.5F);
                        }
                    } else if (banzouSeekBar != null && banzouSeekBar.getProgress() >= 0) {
                        banzouIcon.setImageResource(R.drawable.banzouyinliang_n);
                        banzouSeekBar.setProgress(0);
                        if (listener != null) {
                            listener.onBeatChanged(0.0F);
                        }
                    }
                }
            }
        });
        // The same toggle as the yueqi icon, reported through onVolumeChanged to match the
        // jiepaiqi slider.
        jiepaiqiIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isThrottledOne(300)) {
                    if (jiepaiqiSeekBar != null && jiepaiqiSeekBar.getProgress() == 0) {
                        jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
                        jiepaiqiSeekBar.setProgress(progressRange / 2);
                        if (listener != null) {
                            listener.onVolumeChanged(0.5F);
                        }
                    } else if (jiepaiqiSeekBar != null && jiepaiqiSeekBar.getProgress() >= 0) {
                        jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
                        jiepaiqiSeekBar.setProgress(0);
                        if (listener != null) {
                            listener.onVolumeChanged(0.0F);
                        }
                    }
                }
            }
        });
    }

    /**
     * Public, so it can also be called after construction; calling it again inflates the layout
     * into this view another time and rebinds the fields to the new children.
     */
    public void initView(Context context) {
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so each lookup below searches
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_volume_cotrol, this, true);
        banzouLayout = view.findViewById(R.id.rl_banzou);
        banzouIcon = view.findViewById(R.id.iv_banzou);
        banzouLabel = view.findViewById(R.id.tv_banzou);
        banzouLeftIcon = view.findViewById(R.id.iv_left_banzou);
        banzouRightIcon = view.findViewById(R.id.iv_right_banzou);
        banzouSeekBar = view.findViewById(R.id.sb_music_banzou);
        yueqiLayout = view.findViewById(R.id.rl_yueqi);
        yueqiIcon = view.findViewById(R.id.iv_yueqi);
        yueqiLabel = view.findViewById(R.id.tv_yueqi);
        yueqiLeftIcon = view.findViewById(R.id.iv_left_yueqi);
        yueqiRightIcon = view.findViewById(R.id.iv_right_yueqi);
        yueqiSeekBar = view.findViewById(R.id.sb_music_yueqi);
        jiepaiqiLayout = view.findViewById(R.id.rl_jiepaiqi);
        jiepaiqiIcon = view.findViewById(R.id.iv_jiepaiqi);
        jiepaiqiLabel = view.findViewById(R.id.tv_jiepaiqi);
        jiepaiqiLeftIcon = view.findViewById(R.id.iv_left_jiepaiqi);
        jiepaiqiRightIcon = view.findViewById(R.id.iv_right_jiepaiqi);
        jiepaiqiSeekBar = view.findViewById(R.id.sb_music_jiepaiqi);
        // Must come after the lookups; if the layout lacks any seek bar or icon id, wiring the
        // listeners throws a NullPointerException.
        initListeners();
    }


    public void setIsMeter(boolean isMeter) {
    }

    /**
     * Reports a dismissal as onError("volume"), but only while the panel is still visible, so
     * repeated dismissals of an already hidden panel send nothing.
     */
    public void notifyDismiss() {
        if (getVisibility() == VISIBLE) {
            if (listener != null) {
                listener.onError("volume");
            }
        }
    }

    /**
     * The notification has to come before hiding; after GONE the visibility check in notifyDismiss
     * would suppress it.
     */
    public void setDismissView() {
        notifyDismiss();
        setVisibility(GONE);
    }

    /**
     * Replaces any earlier listener; passing null turns off all callbacks.
     */
    public void setFollowTimePractiseControlListener(LessonViewListener listener) {
        this.listener = listener;
    }


    /**
     * Positions the sliders and icons from fractions, e.g. (0.5f, -1f, 0f) sets jiepaiqi to 500
     * with the _s icon, leaves banzou untouched and sets yueqi to 0 with the _n icon. The listener
     * is not called, and the public volume fields keep their previous values.
     */
    public void setVolume(float jiepaiVolume, float banzouVolume, float yueqiVolume) {
        DebugLog.error("jpV:" + jiepaiVolume + "bzV:" + banzouVolume + "yqV:" + yueqiVolume);
        // -1 means "leave this channel unchanged"
        if (jiepaiVolume != -1f) {
            lastJiepaiVolume = jiepaiVolume;
            // The cast truncates toward zero, so 0.9999 gives 999 rather than 1000. Out-of-range
            // inputs are clamped by SeekBar, though the icon choice follows the unclamped product.
            int jiepaiqiProgress = (int) (jiepaiVolume * maxProgress);
            jiepaiqiSeekBar.setProgress(jiepaiqiProgress);
            if (jiepaiqiProgress == 0 && jiepaiqiIcon != null) {
                jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_n);
            } else if (jiepaiqiProgress > 0 && jiepaiqiIcon != null) {
                jiepaiqiIcon.setImageResource(R.drawable.jiepaiqitiaojie_s);
            }
        }
        if (banzouVolume != -1f) {
            int banzouProgress = (int) (banzouVolume * maxProgress);
            banzouSeekBar.setProgress(banzouProgress);
            if (banzouProgress == 0 && banzouIcon != null) {
                banzouIcon.setImageResource(R.drawable.banzouyinliang_n);
            } else if (banzouProgress > 0 && banzouIcon != null) {
                banzouIcon.setImageResource(R.drawable.banzouyinliang_s);
            }
        }
        if (yueqiVolume != -1f) {
            int yueqiProgress = (int) (yueqiVolume * maxProgress);
            yueqiSeekBar.setProgress(yueqiProgress);
            if (yueqiProgress == 0 && yueqiIcon != null) {
                yueqiIcon.setImageResource(R.drawable.yueqiyinliang_n);
            } else if (yueqiProgress > 0 && yueqiIcon != null) {
                yueqiIcon.setImageResource(R.drawable.yueqiyinliang_s);
            }
        }
    }

}
