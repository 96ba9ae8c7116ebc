/*
 * Declares a submit step taking two strings, plus a start and stop pair for implementers.
 */
package com.valtarex.rhythm.presenter;

public interface SectionPresenter {
    void submit(String phoneNum, String codeNum);

    void start();


    void stop();
}
