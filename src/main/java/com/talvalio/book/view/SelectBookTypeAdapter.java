/*
 * Adapts a list of book types to RecyclerView rows built from item_select_book_type, each showing
 * the item's name. Top padding, bottom padding and divider views are turned on or off by the row's
 * position. A row tap saves the item's id through UserSession and then passes the item to the
 * OnTypeClickListener, if one is set. Rows appear only after setData, since a null list counts as
 * empty.
 */
package com.talvalio.book.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.util.UserSession;
import com.talvalio.R;

import java.util.List;

public class SelectBookTypeAdapter extends RecyclerView.Adapter<SelectBookTypeAdapter.TypeViewHolder> {
    private Context context;
    /**
     * Held by reference from setData; getItemCount reads its size on each call and treats null as
     * zero rows.
     */
    private List<LibTeachTextBookSubList.DataBean> dataList;

    public SelectBookTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * 3.绑定数据
     *
     * @param holder
     * @param position
     */
    private void bindItem(TypeViewHolder holder, final int position) {
        // Any exception thrown while binding is caught and printed, and the row is left as it was.
        try {
            if (getItemCount() > 0) {
                final LibTeachTextBookSubList.DataBean bean = dataList.get(position);
                // With several rows, the first shows the top padding, the last shows the bottom
                // padding and drops the divider, and middle rows show only the divider; with three
                // rows: row 0 gets top padding and line, row 1 the line, row 2 the bottom padding.
                if (getItemCount() > 1) {
                    holder.lineView.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.topView.setVisibility(View.VISIBLE);
                        holder.bottomView.setVisibility(View.GONE);
                    } else if (position == (getItemCount() - 1)) {
                        holder.topView.setVisibility(View.GONE);
                        holder.bottomView.setVisibility(View.VISIBLE);
                        holder.lineView.setVisibility(View.GONE);
                    } else {
                        holder.topView.setVisibility(View.GONE);
                        holder.bottomView.setVisibility(View.GONE);
                    }
                } else {
                    // A single row gets both paddings and no divider.
                    holder.topView.setVisibility(View.VISIBLE);
                    holder.bottomView.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.GONE);
                }

                if (bean != null) {
                    // 显示名字
                    holder.titleText.setText(bean.getName());
                    // 添加点击事件
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is written to UserSession before the listener runs, so the
                            // stored id already matches this row when onItemClick is handled.
                            int id = bean.getId();
                            // 存储当前点击的Id
                            UserSession.getInstance().setTeachBookTypeId(id);
                            if (clickListener != null) {
                                clickListener.onItemClick(bean);
                            }
                        }

                    });
                } else {
                    // A null item shows an empty title and gets no new click listener.
                    holder.titleText.setText("");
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
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 子view数据绑定
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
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
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_book_type,
                parent, false);
        return new TypeViewHolder(view);
    }

    /**
     * 设置数据源
     *
     * @param list
     */
    public void setData(List<LibTeachTextBookSubList.DataBean> list) {
        // Replaces the list reference and redraws every row through notifyDataSetChanged.
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * 子ViewHolder
     */
    class TypeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        // 顶部p padding 区域
        private View topView;

        // 底部p padding 区域
        private View bottomView;

        //底部line
        private View lineView;

        public TypeViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_content);

            topView = itemView.findViewById(R.id.v_top_p);

            bottomView = itemView.findViewById(R.id.v_bottom_p);

            lineView = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * 点击事件处理
     */
    public interface OnTypeClickListener {

        public void onItemClick(LibTeachTextBookSubList.DataBean model);
    }

    /**
     * Optional; with none set, a tap still stores the id in UserSession.
     */
    private OnTypeClickListener clickListener;

    public void setOnItemClickListener(OnTypeClickListener listener) {
        this.clickListener = listener;
    }
}
