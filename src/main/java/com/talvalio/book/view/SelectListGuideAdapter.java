/*
 * Adapts up to three book types to equal-width cells in the guide's horizontal list. Each cell
 * shows a circular cover image and the name, plus a flag image on the cell whose id equals
 * selectedId. setData sets the list and reads the saved id from UserSession. A cell tap saves the
 * new id, updates selectedId, redraws every cell so the flag moves, and then hands the item to the
 * OnGuideClickListener.
 */
package com.talvalio.book.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

/**
 * 引导列表的适配器
 */

public class SelectListGuideAdapter extends RecyclerView.Adapter<SelectListGuideAdapter.GuideViewHolder> {

    private Context context;

    // 数据源
    private List<LibTeachTextBookSubList.DataBean> dataList;

    // 宽度
    private int totalWidth;

    // 当前选中的Id
    private int selectedId;

    // 图片的宽度和高度
    private int imageSize;

    /**
     * width is the room the cells share; imageSize is 60dp in pixels and is passed to the image
     * loader for each cover.
     */
    public SelectListGuideAdapter(Context context, int width) {
        this.context = context;
        this.totalWidth = width;
        this.imageSize = DensityUtils.dp2px(context, 60f);
    }

    /**
     * 3.绑定数据
     *
     * @param holder
     * @param position
     */
    private void bindItem(GuideViewHolder holder, int position) {
        try {
            if (getItemCount() > 0) {
                // 计算宽度
                RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams();
                // Cells split totalWidth evenly, using thirds once there are three; e.g. 735px
                // gives 245px each for three items and 367px each for two, with the remainder
                // dropped by integer division.
                if (getItemCount() >= 3) {
                    itemLayoutParams.width = totalWidth / 3;
                } else {
                    // getItemCount is at least 1 inside this branch, so this division is never by
                    // zero.
                    itemLayoutParams.width = totalWidth / getItemCount();
                }
                itemLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                holder.rootLayout.setLayoutParams(itemLayoutParams);

                // 数据绑定
                final LibTeachTextBookSubList.DataBean bean = dataList.get(position);
                // A null item leaves the cell's views as they were last bound.
                if (bean != null) {
                    // 显示名字
                    holder.nameText.setText(bean.getName());
                    // 查看是否选中
                    final int id = bean.getId();
                    // Only cells whose id equals selectedId show the flag image.
                    if (id == selectedId) {
                        holder.flagImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.flagImage.setVisibility(View.GONE);
                    }
                    String imageUrl = bean.getCover_url();
                    ImageLoader2.loadCircleImage(context, holder.coverImage, imageUrl, imageSize, R.drawable.zhanwei_yuan_duo);
                    // 添加点击事件
                    holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 存储当前点击的Id
                            UserSession.getInstance().setTeachBookTypeId(id);
                            // 记录选中Id
                            selectedId = id;
                            // 重新绘制
                            notifyDataSetChanged();
                            // The id is stored and selectedId updated before notifyDataSetChanged,
                            // so the next bind moves the flag to this cell; the listener is told
                            // last.
                            if (clickListener != null) {
                                clickListener.onItemClick(bean);
                            }
                        }

                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1.返回子view个数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        } else {
            // The count is capped at 3, so items past the third are never bound or shown.
            if (dataList.size() > 3) {
                return 3;
            } else {
                return dataList.size();
            }
        }
    }

    /**
     * 子view数据绑定
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        // bind
        bindItem(holder, position);
    }

    /**
     * 2.创建子View
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_list_guide, parent, false);
        return new GuideViewHolder(view);
    }

    /**
     * 设置数据源
     *
     * @param list
     */
    public void setData(List<LibTeachTextBookSubList.DataBean> list) {
        this.dataList = list;
        // Re-reads the stored id on each data change, so the flag marks the last type saved in
        // UserSession; an id that matches no item leaves every flag hidden.
        selectedId = UserSession.getInstance().getTeachBookTypeId();
        notifyDataSetChanged();
    }

    /**
     * 子ViewHolder
     */
    class GuideViewHolder extends RecyclerView.ViewHolder {

        // 根目录
        private LinearLayout rootLayout;

        // 图片容器
        private RelativeLayout imageContainer;

        // 图片
        private ImageView coverImage;

        // 图片标志
        private ImageView flagImage;

        // 标题
        private TextView nameText;

        public GuideViewHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);

            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_img);

            flagImage = (ImageView) itemView.findViewById(R.id.iv_img_flag);

            nameText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 点击事件处理
     */
    public interface OnGuideClickListener {

        public void onItemClick(LibTeachTextBookSubList.DataBean model);
    }

    /**
     * Optional; with none set, a tap still stores the id and moves the flag.
     */
    private OnGuideClickListener clickListener;

    public void setOnItemClickListener(OnGuideClickListener listener) {
        this.clickListener = listener;
    }
}
