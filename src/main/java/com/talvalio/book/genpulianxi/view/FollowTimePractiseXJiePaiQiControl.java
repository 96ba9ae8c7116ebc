/*
 * Drives a metronome panel: three wheels, marked rhythm, tempo and beat in the code, pick values,
 * and start and pause labels run or stop the MetronomeTrackManager returned by getInstance. init
 * fills the label lists, builds one StringWheelAdapter per wheel over them and sets the defaults.
 * Each wheel restyles its labels while moving and calls applySettings once scrolling stops;
 * applySettings reads all three wheels and passes derived numbers to setTempo. The two labels work
 * as a pair in which only the selected one reacts. Closing through setDismissView reports
 * onError("jpq") when a listener is set.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.view_common.wheelcustomviews.WheelChangedListener;
import com.dorlelor.views.view_common.wheelcustomviews.WheelScrollListener;
import com.dorlelor.views.view_common.wheelcustomviews.WheelTextAdapter;
import com.dorlelor.views.view_common.wheelcustomviews.WheelView;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.LessonViewListener;
import com.talvalio.book.genpulianxi.audio.MetronomeTrackManager;

import java.util.ArrayList;

/**
 * 跟拍练习 节拍器
 */

public class FollowTimePractiseXJiePaiQiControl extends LinearLayout {
    private Context context;
    private WheelView jieZouWheel; // 节奏
    private WheelView paiSuWheel; // 拍速
    private WheelView jiePaiWheel; // 节拍
    private TextView startText; // 开始节拍器
    private TextView pauseText; // 暂停节拍器
    StringWheelAdapter jieZouAdapter;
    StringWheelAdapter paiSuAdapter;
    StringWheelAdapter jiePaiAdapter;
    LinearLayout rootLayout;
    /**
     * Lowest tempo label; the tempo wheel lists MIN_BPM up to MIN_BPM plus 269, that is 30 to 299.
     */
    private static final int MIN_BPM = 30;

    private LessonViewListener listener;
    /**
     * Sizes in sp for the centred item and the others, used both by the adapters and by
     * setTextViewStyle.
     */
    int selectedTextSize = 12;
    int normalTextSize = 8;


    /**
     * Each label list is filled by fillData before its adapter is built, and the adapter keeps a
     * reference to the same list.
     */
    private ArrayList<String> jieZouItems = new ArrayList<String>();
    /**
     * Values for the four rhythm labels by index: 12, 4, 8, 16.
     */
    private int[] jieZouValues = new int[4]; // 存放jieZouItems真实对应的值
    private ArrayList<String> paiSuItems = new ArrayList<String>();
    /**
     * Its length, 270, sets how many tempo labels fillData makes; later only the label strings are
     * read.
     */
    private int[] paiSuValues = new int[270];
    private ArrayList<String> jiePaiItems = new ArrayList<String>();
    /**
     * Length 13 gives the beat labels "0" to "12".
     */
    private int[] jiePaiValues = new int[13];

    public FollowTimePractiseXJiePaiQiControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowTimePractiseXJiePaiQiControl(Context context) {
        super(context);
        init(context);
    }

    /**
     * Clears the three label lists first so a second call does not append duplicates. Rhythm
     * labels come from string resources in a fixed order, tempo labels run "30" to "299" and beat
     * labels "0" to "12".
     */
    private void fillData() {
        jieZouItems.clear();
        paiSuItems.clear();
        jiePaiItems.clear();
        // 节奏
        for (int i = 0; i < jieZouValues.length; i++) {
            if (i == 0) {
                jieZouItems.add(AppConfig.context.getResources().getString(R.string.basetxt_three_tone109));
                jieZouValues[i] = 12;
                continue;
            } else if (i == 1) {
                jieZouItems.add(AppConfig.context.getResources().getString(R.string.basetxt_four_points116));
                jieZouValues[i] = 4;
                continue;
            } else if (i == 2) {
                jieZouItems.add(AppConfig.context.getResources().getString(R.string.basetxt_eight_points126));
                jieZouValues[i] = 8;
                continue;
            } else if (i == 3) {
                jieZouItems.add(AppConfig.context.getResources().getString(R.string.basetxt_sixteen_points149));
                jieZouValues[i] = 16;
                continue;
            }
        }
        // 拍速
        for (int i = 0; i < paiSuValues.length; i++) {
            paiSuValues[0] = i + MIN_BPM;
            paiSuItems.add("" + paiSuValues[0]);
        }
        // 节拍
        for (int i = 0; i < jiePaiValues.length; i++) {
            jiePaiValues[0] = i + 0;
            jiePaiItems.add("" + jiePaiValues[0]);
        }
    }

    /**
     * Defaults are index 1 on the rhythm wheel (value 4), index 50 on the tempo wheel (label "80")
     * and index 4 on the beat wheel (label "4"). Nothing reaches the track manager here; settings
     * are first applied when a wheel stops or start is tapped.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_jiepaiqi_control, this, true);
        rootLayout = view.findViewById(R.id.ll_jiepaiqi);
        jieZouWheel = (WheelView) view.findViewById(R.id.wheelv_jiezou);
        paiSuWheel = (WheelView) view.findViewById(R.id.wheelv_paisu);
        jiePaiWheel = (WheelView) view.findViewById(R.id.wheelv_jiepai);
        startText = (TextView) view.findViewById(R.id.tv_jiepaiqi_start);
        pauseText = (TextView) view.findViewById(R.id.tv_jiepaiqi_pause);
        // Start selected and pause not is the stopped state; only the selected label reacts to
        // taps.
        startText.setSelected(true);
        pauseText.setSelected(false);

        // 填充各种数据item
        fillData();
        // The same index goes to the adapter and to setCurrentItem, and setTextViewStyle
        // highlights its label, so adapter, wheel and highlight start on the same item.
        jieZouAdapter = new StringWheelAdapter(context, jieZouItems, 1, selectedTextSize, normalTextSize);
        jieZouWheel.setVisibleItems(5);//设置列表显示行数
        jieZouWheel.setViewAdapter(jieZouAdapter);
        jieZouWheel.setCurrentItem(1);
        setTextViewStyle(jieZouItems.get(1), jieZouAdapter);
        // While the wheel moves only the highlight follows it; metronome settings change once
        // scrolling finishes.
        jieZouWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldvalue, int newvalue) {
                int currentItem = jieZouWheel.getCurrentItem();
                String item = jieZouAdapter.getItemText(currentItem).toString();
                setTextViewStyle(item, jieZouAdapter);
            }

        });
        // 在节拍器的wheel停止滚动的地方触发，设置节拍器的值
        jieZouWheel.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = jieZouWheel.getCurrentItem();
                String item = jieZouAdapter.getItemText(currentItem).toString();
                setTextViewStyle(item, jieZouAdapter);
                // Any wheel that stops re-sends all three values, not just its own.
                applySettings();
            }
        });



        paiSuAdapter = new StringWheelAdapter(context, paiSuItems, 50, selectedTextSize, normalTextSize); // 默认当前选择50
        paiSuWheel.setVisibleItems(5);//设置列表显示行数
        paiSuWheel.setViewAdapter(paiSuAdapter);
        paiSuWheel.setCurrentItem(50);
        setTextViewStyle(paiSuItems.get(50), paiSuAdapter);
        paiSuWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldvalue, int newvalue) {
                int currentItem = paiSuWheel.getCurrentItem();
                String item = paiSuAdapter.getItemText(currentItem).toString();
                setTextViewStyle(item, paiSuAdapter);
            }

        });
        // 在节拍器的wheel停止滚动的地方触发，设置节拍器的值
        paiSuWheel.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = paiSuWheel.getCurrentItem();
                String item = paiSuAdapter.getItemText(currentItem).toString();
                setTextViewStyle(item, paiSuAdapter);
                applySettings();
            }

        });

        jiePaiAdapter = new StringWheelAdapter(context, jiePaiItems, 4, selectedTextSize, normalTextSize); // 默认当前选择4
        jiePaiWheel.setVisibleItems(5);//设置列表显示行数
        jiePaiWheel.setViewAdapter(jiePaiAdapter);
        jiePaiWheel.setCurrentItem(4);
        setTextViewStyle(jiePaiItems.get(4), jiePaiAdapter);
        jiePaiWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldvalue, int newvalue) {
                int currentItem = jiePaiWheel.getCurrentItem();
                String item = jiePaiAdapter.getItemText(currentItem).toString();
                setTextViewStyle(item, jiePaiAdapter);
            }

        });
        // 在节拍器的wheel停止滚动的地方触发，设置节拍器的值
        jiePaiWheel.addScrollingListener(new WheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int currentItem = jiePaiWheel.getCurrentItem();
                String item = jiePaiAdapter.getItemText(currentItem).toString();
                setTextViewStyle(item, jiePaiAdapter);
                applySettings();
            }

        });



        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reacts only while selected, that is while stopped; a second tap after starting
                // does nothing.
                if (startText.isSelected()) {
                    // 是之前处于停止（暂停）状态，点击开始，则bpm跳
                    setSelect(false);
                    // 启动节拍器
                    applySettings();
                    // The tempo was set just above, so play starts with the current wheel values;
                    // the panel then closes through setDismissView, which also notifies the
                    // listener.
                    MetronomeTrackManager.getInstance().play("");
                    setDismissView();
                }
            }
        });
        pauseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing releases the track manager, the same call stop and reset make, and
                // returns the labels to the stopped state.
                if (pauseText.isSelected()) {
                    // 是之前处于开始状态，点击暂停，则bpm静止
                    setSelect(true);
                    // 1.暂停节拍器
                    MetronomeTrackManager.getInstance().release();
                }
            }
        });
    }

    /**
     * Reads all three wheels and calls setTempo with bpmValue, the rhythm value and the parsed
     * tempo label. bpmValue is the beat count times the rhythm value divided by 4 in integer
     * division, or the beat count unchanged when that quotient is 0: with the defaults, rhythm 4
     * and beat 4, it is 4*1 = 4; with rhythm 12 and beat 4 it is 4*3 = 12.
     */
    private void applySettings() {
        int currentItem = jieZouWheel.getCurrentItem();
        String jieZou = jieZouAdapter.getItemText(currentItem).toString();
        // The rhythm label is mapped back through its list position; an unmatched label falls back
        // to index 0, which gives 12.
        int index = indexOfItem(jieZou, jieZouItems);
        int jieZouValue = jieZouValues[index];

        currentItem = paiSuWheel.getCurrentItem();
        String paiSu = paiSuAdapter.getItemText(currentItem).toString();
        int paiSuValue = AppUtils.parseIntSafe(paiSu);

        currentItem = jiePaiWheel.getCurrentItem();
        String jiepai = jiePaiAdapter.getItemText(currentItem).toString();
        int jiePaiValue = AppUtils.parseIntSafe(jiepai);

        // 重新计算节奏bpm
        int jiezouPat4 = jieZouValue / 4;
        int bpmValue = jiePaiValue;
        if (jiezouPat4 > 0) {
            bpmValue = jiePaiValue * jiezouPat4;
        }
        MetronomeTrackManager.getInstance().setTempo(bpmValue, jieZouValue, paiSuValue);
    }

    // 停止节拍器
    public void stop() {
        // Only releases the track manager; unlike reset, the start and pause labels keep their
        // state.
        MetronomeTrackManager.getInstance().release();
    }

    /**
     * Returns the labels to the stopped state and releases the track manager, so the next start
     * tap begins again.
     */
    public void reset() {
        // 是之前处于开始状态，所以设置暂停
        startText.setSelected(true);
        pauseText.setSelected(false);
        // 1.暂停节拍器
        MetronomeTrackManager.getInstance().release();
    }

    /**
     * Reports only when this view's own visibility is VISIBLE and a listener is set; it checks
     * getVisibility, not isShown, so a hidden ancestor does not stop the report.
     */
    public void notifyDismissed() {
        if (getVisibility() == View.VISIBLE) {
            if (listener != null)
                listener.onError("jpq");
        }
    }

    public void setDismissView() {
        // Notifies before hiding, since notifyDismissed reports only while still VISIBLE; with the
        // two lines swapped nothing would be reported.
        notifyDismissed();
        this.setVisibility(View.GONE);
    }


    public void setFollowTimePractiseControlListener(LessonViewListener listener) {
        this.listener = listener;
    }

    /**
     * true marks stopped with start selected, false marks running with pause selected; exactly one
     * label is selected either way.
     */
    public void setSelect(boolean start) {
        if (start) {
            startText.setSelected(true);
            pauseText.setSelected(false);
        } else {
            startText.setSelected(false);
            pauseText.setSelected(true);
        }
    }

    /**
     * Wheel adapter over a string list. The current index and the two sizes go to
     * WheelTextAdapter; item count and item text come straight from the list.
     */
    private class StringWheelAdapter extends WheelTextAdapter {

        ArrayList<String> items;

        protected StringWheelAdapter(Context context, ArrayList<String> items, int currentIndex, int selectedSize, int normaltextsize) {
            super(context, R.layout.adp_wheel_view_custom, R.id.tempValue, currentIndex,
                    selectedSize, normaltextsize);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            return super.getItemView(index, convertView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with "" turns a null entry into the text "null" rather than throwing.
            return "" + items.get(index);
        }
    }

    /**
     * 根据所传的item和选取的adapter设置textView的样式
     *
     * @param item
     */
    public void setTextViewStyle(String item, StringWheelAdapter adapter) {
        ArrayList<View> views = adapter.getItemViews();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            TextView chordTextView = (TextView) views.get(i);
            String currentText = chordTextView.getText().toString();
            if (item.equals(currentText)) {
                chordTextView.setTextSize(selectedTextSize);
                chordTextView.setTextColor(context.getResources().getColor(R.color.app_white));
            } else {
                chordTextView.setTextSize(normalTextSize);
                chordTextView.setTextColor(context.getResources().getColor(R.color.gray_f9));
            }
        }
    }

    // 从数组中找到对应String的索引
    private int indexOfItem(String item, ArrayList<String> items) {
        // Returns the position of the first entry that AppUtils.isEqualOrBothEmpty matches with
        // item, or 0 when none does, so a missing label reads as the first entry.
        int index = 0;
        for (String value : items) {
            if (AppUtils.isEqualOrBothEmpty(item, value)) {
                return index;
            }
            index++;
        }
        return 0;
    }
}
