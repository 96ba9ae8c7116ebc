package com.brivotra.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.LocalApi;
import com.brivotra.R;
import com.brivotra.Views;
import com.brivotra.adapter.MineHwAdp;
import com.valtarex.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MineHwActivityTest {

    private static final String LIST = "{\"code\":0,\"data\":["
            + "{\"HomeworkId\":\"h1\",\"ClassId\":\"c1\"},"
            + "{\"HomeworkId\":\"h2\",\"ClassId\":\"c1\",\"Homework\":{\"StuSummitStatus\":1,\"SubmitTime\":1700000000}},"
            + "{\"HomeworkId\":\"h3\",\"ClassId\":\"c1\",\"TeacherScore\":7,"
            + "\"Homework\":{\"StuSummitStatus\":1,\"SubmitTime\":1700000000,\"TeacherTime\":1700003600}},"
            + "{\"HomeworkId\":\"h4\",\"ClassId\":\"c1\",\"Homework\":{\"StuSummitStatus\":2}}]}";

    @Test
    public void myHomeworkIsListedWithEachItemsState() throws Exception {
        UserInfoUtil.getInstance().setUserId("stu-1");
        try (LocalApi api = LocalApi.start()) {
            api.answer("/educational/v3/homework/MyList", LIST);
            MineHwActivity act = Robolectric.buildActivity(MineHwActivity.class).setup().get();
            Map<String, String> sent = api.await("/educational/v3/homework/MyList");
            assertEquals("stu-1", sent.get("StudentsId"));
            assertEquals("", sent.get("PageId"));

            RecyclerView list = Views.find(act.getWindow().getDecorView(), v -> v instanceof RecyclerView);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            List<String> states = new ArrayList<>();
            List<MineHwAdp.VH> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                MineHwAdp.VH row = (MineHwAdp.VH) list.getChildViewHolder(list.getChildAt(i));
                rows.add(row);
                states.add(row.getStatusText().getText().toString());
            }
            assertEquals(List.of(act.getString(R.string.mine_hw_status4), act.getString(R.string.mine_hw_status1),
                    act.getString(R.string.mine_hw_status2), act.getString(R.string.mine_hw_status3)), states);
            // Reviewed: a score above five still shows five stars.
            assertEquals(View.VISIBLE, rows.get(2).getStarsLayout().getVisibility());
            assertEquals(5, rows.get(2).getScoreLayout().getChildCount());
            assertEquals(View.GONE, rows.get(1).getStarsLayout().getVisibility());
        }
    }
}
