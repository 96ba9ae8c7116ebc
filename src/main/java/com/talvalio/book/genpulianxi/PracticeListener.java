/*
 * Callbacks for readiness, page changes and score updates with highlighted line.
 */
package com.talvalio.book.genpulianxi;

public interface PracticeListener {
    void onReady();

    void onPageChanged(int page);

    void onScoreChanged(int playPosition, int lineHighLight, int playCount, double score);
}
