/*
 * Binds BaseNetModel to a RhythmPracticeBean payload and declares no members.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class LiveRhythmPracticeModel extends BaseNetModel<RhythmPracticeBean> implements
    Serializable {

}
