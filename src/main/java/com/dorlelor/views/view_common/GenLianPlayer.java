/*
 * A TCPlayer subclass that relays the base player's callbacks to three optional listeners. Taps go
 * to ViewClickListener and watch-record start and end go to RecordListener. Network changes go to
 * NetChangeListener together with the underlying vodPlayer. Some overrides run the base behaviour
 * first and then notify; others skip super, so only their listener acts.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.AttributeSet;

import com.tencent.rtmp.TXVodPlayer;

/**
 * The follow-along video player: the course player ({@link TCPlayer}) with its taps, watch record
 * and network changes reported under the names the follow-along screen implements.
 */
public class GenLianPlayer extends TCPlayer {
    private RecordListener recordListener;
    private ViewClickListener viewClickListener;
    private NetChangeListener netChangeListener;

    public interface RecordListener {
        void onRecordStart();

        void onRecordEnd(boolean recording);
    }

    public interface ViewClickListener {
        void onReplayClick();

        void onLoopNextClick();

        void onPlayModeClick(boolean currentMode);

        void onRefreshClick();

        void onNextClick();

        void onNextBtn2Click();

        void onLastBtn2Click();
    }

    public interface NetChangeListener {
        void onWifiConnected(TXVodPlayer player);

        void onNetworkUnavailable(TXVodPlayer player);

        void onMobileNetwork(TXVodPlayer player);
    }

    public GenLianPlayer(Context context) {
        super(context);
    }

    public GenLianPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    public void setOnViewClickListener(ViewClickListener listener) {
        viewClickListener = listener;
    }

    public void setOnNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    /**
     * The base handling runs first, and the mode flag is then reported unchanged.
     */
    @Override
    protected void onModeClick(boolean currentMode) {
        super.onModeClick(currentMode);
        if (viewClickListener != null) {
            viewClickListener.onPlayModeClick(currentMode);
        }
    }

    /**
     * After the base next handling, the screen is told through onNextBtn2Click.
     */
    @Override
    protected void onNextClick() {
        super.onNextClick();
        if (viewClickListener != null) {
            viewClickListener.onNextBtn2Click();
        }
    }

    /**
     * There is no super call: the screen's listener alone handles this tap, and without a listener
     * nothing happens here.
     */
    @Override
    protected void onLastClick() {
        if (viewClickListener != null) {
            viewClickListener.onLastBtn2Click();
        }
    }

    /** The screen decides what replay does (it calls replay()). */
    @Override
    protected void onClueReplay() {
        // The base replay runs only when no listener is set; otherwise the screen's listener
        // handles replay.
        if (viewClickListener != null) {
            viewClickListener.onReplayClick();
        } else {
            super.onClueReplay();
        }
    }

    @Override
    protected void onClueNext() {
        // Both the clue's next button and its countdown ending report onLoopNextClick after the
        // base handling, so the screen sees the same event for either.
        super.onClueNext();
        if (viewClickListener != null) {
            viewClickListener.onLoopNextClick();
        }
    }

    @Override
    protected void onClueCountdownFinished() {
        super.onClueCountdownFinished();
        if (viewClickListener != null) {
            viewClickListener.onLoopNextClick();
        }
    }

    /**
     * Like onLastClick, this skips super, so refresh is handled entirely by the listener.
     */
    @Override
    protected void onRefresh() {
        if (viewClickListener != null) {
            viewClickListener.onRefreshClick();
        }
    }

    @Override
    protected void onRecordStart() {
        if (recordListener != null) {
            recordListener.onRecordStart();
        }
    }

    @Override
    protected void onRecordEnd(boolean finished) {
        // The base flag is passed through as is.
        if (recordListener != null) {
            recordListener.onRecordEnd(finished);
        }
    }

    @Override
    protected void onNetChanged(int type) {
        super.onNetChanged(type);
        if (netChangeListener != null) {
            // A type below 0 counts as no network and TYPE_WIFI as Wi-Fi. Every other non-negative
            // type, such as TYPE_MOBILE or TYPE_ETHERNET, is reported as mobile.
            if (type < 0) {
                netChangeListener.onNetworkUnavailable(vodPlayer);
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                netChangeListener.onWifiConnected(vodPlayer);
            } else {
                netChangeListener.onMobileNetwork(vodPlayer);
            }
        }
    }
}
