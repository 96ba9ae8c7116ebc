/*
 * Checks, under Robolectric, that the signed-in user's homework screen lists two rows showing the
 * class name, and that tapping the first row starts the homework details screen with that item's
 * ids. The rows helper finds the screen's RecyclerView and waits until the adapter reports the
 * expected count. It then measures and lays the list out by hand, so child views exist for the
 * test to inspect and tap.
 */
package com.brivotra.activity;

import static com.brivotra.Views.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.R;
import com.brivotra.SignedIn;
import com.brivotra.Views;
import com.brivotra.adapter.MineHwAdp;
import com.zalrabex.duo.homework.HomeworkDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineHwActivityTest {

    /** The rows the list shows, laid out. */
    static RecyclerView rows(MineHwActivity act, int count) {
        RecyclerView list = Views.find(act.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // The count is polled because the data may not be loaded when setup returns. Laying out
        // before the rows arrive would leave no children to read.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // A 20000-pixel-tall frame leaves room for every expected row to be bound as a child, so
        // getChildAt(i) reaches each one.
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    // list my homework
    @Test
    public void myHomeworkIsListedNewestFirstAndARowOpensItsDetails() throws Exception {
        SignedIn.logIn("13800000001", "123456", "101");
        MineHwActivity act = Robolectric.buildActivity(MineHwActivity.class).setup().get();
        RecyclerView list = rows(act, 2);
        for (int i = 0; i < 2; i++) {
            MineHwAdp.VH row = (MineHwAdp.VH) list.getChildViewHolder(list.getChildAt(i));
            assertEquals("钢琴初级一班", row.getNameText().getText().toString());
        }

        // Child 0 should be the newest item, so its extras must carry h2 and the class id
        // Class_c1.
        Views.tap(list.getChildAt(0));
        Intent open = Views.started(HomeworkDetailsActivity.class);
        assertEquals("h2", open.getStringExtra("HomeWorkId"));
        assertEquals("Class_c1", open.getStringExtra("ClassId"));
    }
}
