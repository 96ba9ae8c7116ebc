/*
 * Opens MultipleChoiceTestActivity through its ARouter path "/homework/MultipleChoiceTestAct" and
 * checks the fixed content it shows. That content is the question text, the progress "5/9" and
 * three answers in a RecyclerView. The route has to resolve to this activity for Views.next to
 * find it.
 */
package com.zalrabex.duo.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivotra.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipleChoiceTestActivityTest {

    // multiple-choice test (a sample page nothing opens; reached by its route)
    @Test
    public void theRouteShowsTheQuestionItsProgressAndThreeAnswers() {
        // navigation() is called without a context and starts the activity, which Views.next then
        // returns.
        ARouter.getInstance().build("/homework/MultipleChoiceTestAct").navigation();
        MultipleChoiceTestActivity act = Views.next(MultipleChoiceTestActivity.class);
        assertNotNull(Views.withText(act, "4、请问这个部件的名称叫什么？"));
        assertNotNull(Views.withText(act, "5/9"));
        RecyclerView answers = Views.find(act.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // The count is read from the adapter, so the rows do not need to be laid out.
        assertEquals(3, answers.getAdapter().getItemCount());
    }
}
