/*
 * Shows a course outline in a RecyclerView backed by CourseDetailCAdapter, with rows supplied from
 * outside through setItems. Row clicks go from the adapter's listener to whatever
 * ItemClickListener the host registered, passing area, category and item through unchanged.
 * setItems only has an effect once onViewCreated has built the adapter.
 */
package com.talvalio.videocourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibVideoCourseDetail;
import com.talvalio.R;
import com.talvalio.adapter_common.CourseDetailCAdapter;

import java.util.List;

/**
 * 视频课程详情-大纲
 */
public class VCDetailFragmentContent extends Fragment{
    private CourseDetailCAdapter adapter;
    private Context context;
    private ItemClickListener itemClickListener;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;
    private RecyclerView recyclerView;

    /**
     * Host-side callback that receives the adapter's click arguments exactly as the adapter
     * reported them.
     */
    public interface ItemClickListener {
        void onItemClick(final int area, final int category, LibVideoCourseDetail.DataBean.ItemsBean itemsBean);
    }

    private void setListeners() {
        adapter.setItemClickListener(new CourseDetailCAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int area, int category, LibVideoCourseDetail.DataBean.ItemsBean itemsBean) {
                // With no host listener registered, clicks are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(area, category, itemsBean);
                }
            }
        });

    }

    public static VCDetailFragmentContent newInstance() {
        VCDetailFragmentContent fragment = new VCDetailFragmentContent();
        return fragment;
    }

    /**
     * Before onViewCreated the adapter is still null, so the items are discarded rather than
     * queued; the host has to call again once the view exists.
     */
    public void setItems(List<LibVideoCourseDetail.DataBean.ItemsBean> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * Can be set before or after the view is created, because the forwarding listener reads this
     * field at click time.
     */
    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_vc_detail_content, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);
        // The no-data layout starts hidden; only the list is shown.
        noDataLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_c);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CourseDetailCAdapter(context);
        recyclerView.setAdapter(adapter);
        // Wiring comes after the adapter is created because setListeners dereferences it.
        setListeners();
    }
}
