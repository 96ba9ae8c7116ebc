package com.dorlelor.config.listener;

/**
 * What a fragment reports to the screen hosting it: that it started, a result, or an event
 * (for example "MainOne"/"MainLive" to switch the host's tab).
 */
public interface OutFragmentListener {
    void onFragmentStart();

    void onFragmentResult(String fragmentTag, boolean sureOrCancel, int position);

    void onFragmentEvent(String tag, String type);
}
