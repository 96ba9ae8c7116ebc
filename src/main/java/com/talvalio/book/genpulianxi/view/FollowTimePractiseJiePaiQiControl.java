/*
 * Builds a metronome settings panel with three wheel pickers, for note type, tempo and beat count,
 * plus start and pause buttons. Each wheel shows string items from a list filled once by
 * fillItems. When a scroll ends, applySettings reads the three selected strings back, turns them
 * into numbers and passes them to MetronomeTrackManager.setTempo. The selected state of the start
 * and pause buttons records whether playback is running: start is selected while stopped, and
 * pause is selected while playing.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.views.view_common.wheelcustomviews.AbstractWheelTextAdapter;
import com.dorlelor.views.view_common.wheelcustomviews.OnWheelChangedListener;
import com.dorlelor.views.view_common.wheelcustomviews.OnWheelScrollListener;
import com.dorlelor.views.view_common.wheelcustomviews.WheelView;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.LessonViewListener;
import com.talvalio.book.genpulianxi.audio.MetronomeTrackManager;

import java.util.ArrayList;

/**
 * 内容描述　跟校节拍器的控制界面
 */
public class FollowTimePractiseJiePaiQiControl extends LinearLayout {

    private Context context;
    /**
     * 步数类型转盘选择器
     */
    private WheelView stepWheel;
    /**
     * 节奏速度转盘选择器
     */
    private WheelView speedWheel;
    /**
     * 目标速度转盘选择器
     */
    private WheelView beatWheel;
    /**
     * 开始播放
     */
    private TextView startButton;
    /**
     * 暂停播放
     */
    private TextView pauseButton;


    // wheel text
    int textSizeSelected = 12;
    int textSizeNormal = 8;
    /**
     * Kept in step with typeValues by index: label i in typeItems maps to the number
     * typeValues[i].
     */
    private ArrayList<String> typeItems = new ArrayList<>();
    private int[] typeValues = new int[4];

    private ArrayList<String> speedItems = new ArrayList<String>();
    /**
     * Holds 270 tempo slots. fillItems turns them into the labels "30" through "299".
     */
    private int[] speedValues = new int[10 * 27];

    private ArrayList<String> beatItems = new ArrayList<String>();
    /**
     * Holds 13 slots, which become the beat labels "0" through "12".
     */
    private int[] beatValues = new int[13];

    private TextWheelAdapter stepAdapter;
    private TextWheelAdapter speedAdapter;
    private TextWheelAdapter beatAdapter;

    //控制器界面
    LinearLayout llJiepaiqi;
    
    private LessonViewListener controlListener;


    public FollowTimePractiseJiePaiQiControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseJiePaiQiControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Gives the wheel its text from a plain string list. Row i shows items.get(i), which is the
     * text that applySettings and setTextViewStyle later compare and parse.
     */
    private class TextWheelAdapter extends AbstractWheelTextAdapter {
        // Text values
        ArrayList<String> items;

        // Constructor

        protected TextWheelAdapter(Context context, ArrayList<String> items, int current,
            int textSizeSelected, int textSizeNormal) {
            super(context, R.layout.adp_wheel_view_custom, R.id.tempValue, current, textSizeSelected, textSizeNormal);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + items.get(index);
        }
    }

    /**
     * Clears the lists first, so calling this again rebuilds them instead of adding duplicate
     * labels.
     */
    private void fillItems() {
        typeItems.clear();
        speedItems.clear();
        beatItems.clear();

        // 创建一个数组
        for (int i = 0; i < typeValues.length; i++) {
            if (i == 0) {
                typeItems.add(context.getString(R.string.basetxt_three_tone109));
                typeValues[i] = 12;
            }else if (i == 1) {
                typeItems.add(context.getString(R.string.basetxt_four_points116));
                typeValues[i] = 4;
            }else if (i == 2) {
                typeItems.add(context.getString(R.string.basetxt_eight_points126));
                typeValues[i] = 8;
            }else if (i == 3) {
                typeItems.add(context.getString(R.string.basetxt_sixteen_points149));
                typeValues[i] = 16;
            }
        }

        // The labels run from i + 30, giving "30" for i = 0 up to "299" for i = 269. Only slot 0
        // of the array is written, as scratch space for each value.
        for (int i = 0; i < speedValues.length; i++) {
            speedValues[0] = i + 30;
            speedItems.add("" + speedValues[0]);
        }

        // Gives the labels "0" through "12", where the label text is the index itself.
        for (int i = 0; i < beatValues.length; i++) {
            beatValues[0] = i;
            beatItems.add("" + beatValues[0]);
        }
    }

    // 判断item的值在itemArray是第几个
    private int indexOfItem(String value, ArrayList<String> itemArray) {
        // Returns the first index whose text matches, or 0 when nothing matches. An unknown label
        // therefore falls back to the first note type, whose value is 12.
        int i = 0;
        for (String val : itemArray) {
            if (AppUtils.isEqualOrBothEmpty(value, val)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * 初始化界面设置
     * @param context 上下文
     */
    private void initView(Context context) {
        this.context = context;
        // Passing true attaches the inflated layout to this LinearLayout, so the returned view is
        // this control and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jiepaiqi_control, this, true);
        
        llJiepaiqi = (LinearLayout) view.findViewById(R.id.ll_jiepaiqi);
        stepWheel = (WheelView) view.findViewById(R.id.wheelv_jiezou);
        speedWheel = (WheelView) view.findViewById(R.id.wheelv_paisu);
        beatWheel = (WheelView) view.findViewById(R.id.wheelv_jiepai);
        startButton = (TextView) view.findViewById(R.id.tv_jiepaiqi_start);
        pauseButton = (TextView) view.findViewById(R.id.tv_jiepaiqi_pause);
        
        // This is the stopped state: only the selected button responds to clicks.
        startButton.setSelected(true);
        pauseButton.setSelected(false);

        // 步数类型
        fillItems();
        // The start index is 1, which is the second note type, with value 4.
        stepAdapter = new TextWheelAdapter(context, typeItems, 1, textSizeSelected, textSizeNormal);
        stepWheel.setVisibleItems(5);
        stepWheel.setViewAdapter(stepAdapter);
        stepWheel.setCurrentItem(1);
        setTextViewStyle( typeItems.get(1),stepAdapter);
        // Only restyles the row while the wheel turns. The metronome is updated later, when
        // scrolling ends.
        stepWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curIndex = stepWheel.getCurrentItem();
                String item = stepAdapter.getItemText(curIndex).toString();
                setTextViewStyle(item,stepAdapter);
            }
        });

        stepWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int curIndex = stepWheel.getCurrentItem();
                String item = stepAdapter.getItemText(curIndex).toString();
                setTextViewStyle(item,stepAdapter);
                // Settings are pushed to the metronome on every finished scroll, whether or not
                // playback has started.
                applySettings();
            }
        });

        // 节奏速度
        speedAdapter = new TextWheelAdapter(context, speedItems,50, textSizeSelected, textSizeNormal);
        speedWheel.setVisibleItems(5);
        speedWheel.setViewAdapter(speedAdapter);
        speedWheel.setCurrentItem(50);
        setTextViewStyle(speedItems.get(50),speedAdapter);

        speedWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curIndex = speedWheel.getCurrentItem();
                String item = speedAdapter.getItemText(curIndex).toString();
                setTextViewStyle(item,speedAdapter);
            }
        });

        speedWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int curIndex = speedWheel.getCurrentItem();
                String item = speedAdapter.getItemText(curIndex).toString();
                setTextViewStyle(item,speedAdapter);
                applySettings();
            }
        });


        // 目标速度
        beatAdapter = new TextWheelAdapter(context, beatItems,4, textSizeSelected, textSizeNormal);
        beatWheel.setVisibleItems(5);
        beatWheel.setViewAdapter(beatAdapter);
        beatWheel.setCurrentItem(4);
        setTextViewStyle(beatItems.get(4),beatAdapter);

        beatWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curIndex = beatWheel.getCurrentItem();
                String item = beatAdapter.getItemText(curIndex).toString();
                setTextViewStyle(item,beatAdapter);
            }
        });

        beatWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int curIndex = beatWheel.getCurrentItem();
                String item = beatAdapter.getItemText(curIndex).toString();
                setTextViewStyle(item, beatAdapter);
                applySettings();
            }
        });

        // 开始播放
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while already playing. The click first applies the current wheel values
                // and then starts playback, so the first beat uses them, and then hides this
                // panel.
                if (startButton.isSelected()) {
                    setSelect(false);
                    /**
                     * 读取配置，开始播放
                     */
                    applySettings();
                    MetronomeTrackManager.getInstance().play("");
                    setDismissView();
                }
            }
        });

        // 暂停播放
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only works while playing. Stopping is done by releasing the metronome, and the
                // buttons flip back to the stopped state.
                if (pauseButton.isSelected()) {
                    setSelect(true);
                    /**
                     * 暂停播放
                     */
                    MetronomeTrackManager.getInstance().release();
                }
            }
        });
    }

    /**
     * 应用设置项到节拍器模块
     */
    private void applySettings() {
        // Every value is read back from the adapter's text and not from an array, so the labels
        // must stay parseable as numbers.
        int stepCurPosition = stepWheel.getCurrentItem();
        String beatTypeStr = stepAdapter.getItemText(stepCurPosition).toString();
        int beat_unit = typeValues[indexOfItem(beatTypeStr, typeItems)]; //步数类型
        int playSpeedCurPosition = speedWheel.getCurrentItem();
        int playSpeed = AppUtils.parseIntSafe(speedAdapter.getItemText(playSpeedCurPosition).toString()); //节奏速度
        int beatsCurPosition = beatWheel.getCurrentItem();
        int beatsCount = AppUtils.parseIntSafe(beatAdapter.getItemText(beatsCurPosition).toString()); //目标速度
        int targetSpeed = beatsCount;
        // The beat count is scaled by how many of the chosen note fit in a quarter. For note type
        // 8 with 4 beats, 8 / 4 = 2, so targetSpeed = 8. For note type 12 it is 4 × 3 = 12. For
        // note type 4 the factor is 1 and the value stays 4. With integer division, only values of
        // 4 or more take this branch.
        if (beat_unit / 4 > 0) { //步数
            targetSpeed = beatsCount * (beat_unit / 4);
        }
        // 上述参数设置到时间段
        MetronomeTrackManager.getInstance().setTempo(
                targetSpeed,  //目标
                beat_unit,    //步数
                playSpeed);  //速度
    }

    /**
     * Stops the metronome without changing the button states, so the start button may stay
     * unselected and ignore clicks until reset or setSelect(true).
     */
    public void pause() {
        MetronomeTrackManager.getInstance().release();
    }

    /**
     * Returns the buttons to the stopped state and also releases the metronome.
     */
    public void reset() {
        startButton.setSelected(true);
        pauseButton.setSelected(false);
        MetronomeTrackManager.getInstance().release();
    }

    public void setDismissView() {
        this.setVisibility(View.GONE);
    }

    public void setFollowTimePractiseControlListener(LessonViewListener listener) {
        controlListener = listener;
    }

    /**
     * true means stopped, which lets start respond. false means playing, which lets pause respond.
     */
    public void setSelect(boolean select) {
        if (select) {
            startButton.setSelected(true);
            pauseButton.setSelected(false);
        } else {
            startButton.setSelected(false);
            pauseButton.setSelected(true);
        }
    }


    /**
     * Styles each row view that the adapter currently holds by comparing its text with item. Every
     * matching row gets the large white style and every other row the small gray one. Rows that
     * the wheel creates later are not styled here.
     */
    public void setTextViewStyle(String item, TextWheelAdapter adapter) {
        ArrayList<View> views = adapter.getItemViews();
        int count = views.size();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) views.get(i);
            if (item.equals(textView.getText().toString())) {
                textView.setTextSize(textSizeSelected);
                textView.setTextColor(context.getResources().getColor(R.color.app_white));
            } else {
                textView.setTextSize(textSizeNormal);
                textView.setTextColor(context.getResources().getColor(R.color.gray_f9));
            }
        }
    }
}
