/*
 * Shows lessons in a vertical RecyclerView under a title that reports how many there are, and
 * reports item taps and closing through CourseListListener. init inflates layout_ftp_courselist,
 * creates the CourseDetailAdapter and then wires the listeners. The owner supplies data with
 * setDataToList and toggles the panel with show and hide.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.R;
import com.talvalio.book.adapter.CourseDetailAdapter;

import java.util.List;

public class FollowTimePractiseCourseList extends RelativeLayout {

    private Context context;

    RelativeLayout titleLayout;
    TextView titleText;
    private TextView titleInfoText;
    private ImageView closeButton;
    RecyclerView recyclerView;
    private CourseDetailAdapter adapter;

    public interface CourseListListener {
        void onItemSelected(int idx, List<PrepareLessonsModel.DataBean.ItemsBean> items);

        void onClose();
    }

    private CourseListListener listener;

    public FollowTimePractiseCourseList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before init, which reads this.context for the inflation and the adapter.
        this.context = context;
        this.init();
    }

    public FollowTimePractiseCourseList(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    /**
     * Uses closeButton and adapter, so it must run after init has created them.
     */
    public void setupListeners() {
        this.closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides itself before notifying, so the listener only has to react to the close.
                hide();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        adapter.setOnItemClickListener(new CourseDetailAdapter.OnCourseItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // Passes the adapter's current list, so the index refers to the items as the
                    // adapter holds them.
                    List<PrepareLessonsModel.DataBean.ItemsBean> items = adapter.getItems();
                    listener.onItemSelected(position, items);
                }
            }

            @Override
            public void onMoreClick(int position) {

            }
        });
    }

    public void init() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ftp_courselist, this, true);

        this.titleLayout = (RelativeLayout) view.findViewById(R.id.ll_title);
        this.titleText = (TextView) view.findViewById(R.id.tv_title);
        this.titleInfoText = (TextView) view.findViewById(R.id.tv_title_info);
        this.closeButton = (ImageView) view.findViewById(R.id.iv_menu_close);
        this.recyclerView = view.findViewById(R.id.rv_ftp_cl);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new CourseDetailAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.setupListeners();
    }

    /**
     * The control calls this from release; after that, taps reach no listener.
     */
    public void clearListener() {
        this.listener = null;
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void setFollowTimePractiseCourseListListener(CourseListListener l) {
        this.listener = l;
    }

    /**
     * Builds the title as "(" + basetxt_common63 + count + basetxt_article76 + ")"; with 12 items
     * the count part is "12". A null list leaves the title and the items unchanged. curKO is
     * passed to the adapter as is.
     */
    public void setDataToList(List<PrepareLessonsModel.DataBean.ItemsBean> list, int curKO) {
        if (list != null) {
            final String s = "(" + this.context.getString(R.string.basetxt_common63) + list.size() + this.context.getString(R.string.basetxt_article76) + ")";
            this.titleInfoText.setText(s);
            this.adapter.setItems(list, curKO);
        }

    }

}
