/*
 * Shows a list of students in a RecyclerView, either one student per row or two students side by
 * side in each row, chosen by the static flag LevelStyleTable.hasBorder. getItemCount,
 * onBindViewHolder, removeData and updateData all read that flag on every call, so the row count
 * and the way rows are filled always follow its current value. Every row inflates the same
 * two-slot layout; bindStudentItem fills one slot with name, avatar and status icons, and
 * bindClickListeners sends taps on that slot to an OnStudentClickListener. setData replaces the
 * backing list, while removeData and updateData edit it in place. In one-per-row mode those edits
 * send fine-grained notifications, and in paired mode they refresh the whole set.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.JPLivePraStuModel;

import java.util.ArrayList;
import java.util.List;

public class JPLivePraStuAdapter extends RecyclerView.Adapter<JPLivePraStuAdapter.PraStuViewHolder> {
    /**
     * Starts empty. setData stores the caller's list itself rather than a copy, so removeData and
     * updateData also change the caller's list.
     */
    private List<JPLivePraStuModel.DataBean> dataList = new ArrayList<>();
    private Context context;
    private boolean isFullScreen;
    /**
     * Read once from ZgTcLiveRootManager in the constructor, so a change of host mode after
     * construction is not seen by this adapter.
     */
    private boolean isTeacherMode;
    /**
     * May be null; each click handler checks it when the tap happens, so a listener set after
     * binding still receives clicks.
     */
    private OnStudentClickListener studentClickListener;

    public JPLivePraStuAdapter(Context context, boolean isFullScreen) {
        this.context = context;
        this.isFullScreen = isFullScreen;
        isTeacherMode = ZgTcLiveRootManager.getInstance().isHostMode();
    }

    /**
     * Sets new listeners on every bind because holders are recycled; this way a tap reports the
     * bean now shown in the slot and not one bound earlier. The container and the avatar report
     * the same bean and side and differ only in which callback they call.
     */
    private void bindClickListeners(PraStuViewHolder holder, JPLivePraStuModel.DataBean bean, boolean isLeft) {
        try {
            if (isLeft) {
                holder.leftContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (studentClickListener != null) {
                            studentClickListener.onContainerClick(bean, isLeft);
                        }
                    }
                });
                holder.leftHeadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (studentClickListener != null) {
                            studentClickListener.onHeadClick(bean, isLeft);
                        }
                    }
                });
            } else {
                holder.rightContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (studentClickListener != null) {
                            studentClickListener.onContainerClick(bean, isLeft);
                        }
                    }
                });
                holder.rightHeadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (studentClickListener != null) {
                            studentClickListener.onHeadClick(bean, isLeft);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name falls back to an anonymous string resource from AppConfig.context when it is null
     * or empty. An empty avatar URL sets the default drawable directly; otherwise a circular image
     * is loaded with that drawable as placeholder. The status then decides the overlay visibility
     * and the status icon.
     */
    private void bindStudentItem(PraStuViewHolder holder, JPLivePraStuModel.DataBean bean, boolean isLeft) {
        String nickname = bean.getNick_name();
        if (TextUtils.isEmpty(nickname)) {
            nickname = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_anonymous96);
        }
        int status = bean.getStatus();
        String headImage = bean.getHead_image();
        // Pixel size passed to the image loader, converted by DensityUtils.dp2px from 41 dp.
        int headImageWidth = DensityUtils.dp2px(context, 41.0F);

        // Read fresh on every bind, unlike isTeacherMode, which is fixed at construction;
        // identities 2 and 5 are treated the same way below.
        int effectiveIdentity = ZgTcLiveRootManager.getInstance().getEffectiveIdentity();
        boolean isAuditOrInteractive = effectiveIdentity == 2 || effectiveIdentity == 5;

        if (isLeft) {
            holder.leftNameText.setText(nickname);
            if (TextUtils.isEmpty(headImage)) {
                holder.leftHeadImage.setImageResource(R.drawable.jplive_pra_touxiangmoren);
            } else {
                ImageLoader2.loadCircleImage(context, holder.leftHeadImage, headImage, headImageWidth, R.drawable.jplive_pra_touxiangmoren);
            }
            // Statuses 2 and 3 share the status icon choice, but only status 2 shows the overlay.
            // Visibility is set in every branch because a recycled holder may still show a VISIBLE
            // overlay from an earlier student.
            if (status == 2 || status == 3) {
                if (status == 2) {
                    holder.leftHeadOverImage.setVisibility(View.VISIBLE);
                } else {
                    holder.leftHeadOverImage.setVisibility(View.INVISIBLE);
                }
                // In teacher mode with identity 2 or 5 the icon is the same drawable used for
                // unknown statuses; otherwise it depends on the status. For example, status 3 with
                // teacher mode off gives jplive_pra_jieshu_liebiao.
                if (isTeacherMode && isAuditOrInteractive) {
                    holder.leftStatusImage.setImageResource(R.drawable.zgtc_translation);
                } else {
                    holder.leftStatusImage.setImageResource(R.drawable.jplive_pra_jieshu_liebiao);
                }
            } else if (status == 1) {
                holder.leftHeadOverImage.setVisibility(View.INVISIBLE);
                // Example: status 1, teacher mode on, identity 3 gives jplive_pra_jushou_liebiao,
                // because the identity test fails.
                if (isTeacherMode && isAuditOrInteractive) {
                    holder.leftStatusImage.setImageResource(R.drawable.zgtc_translation);
                } else {
                    holder.leftStatusImage.setImageResource(R.drawable.jplive_pra_jushou_liebiao);
                }
            } else {
                // Any other status, such as 0 or a negative value, gets no overlay and the
                // zgtc_translation icon whatever the mode.
                holder.leftHeadOverImage.setVisibility(View.INVISIBLE);
                holder.leftStatusImage.setImageResource(R.drawable.zgtc_translation);
            }
        } else {
            // Mirrors the left branch step for step on the right slot's views.
            holder.rightNameText.setText(nickname);
            if (TextUtils.isEmpty(headImage)) {
                holder.rightHeadImage.setImageResource(R.drawable.jplive_pra_touxiangmoren);
            } else {
                ImageLoader2.loadCircleImage(context, holder.rightHeadImage, headImage, headImageWidth, R.drawable.jplive_pra_touxiangmoren);
            }
            if (status == 2 || status == 3) {
                if (status == 2) {
                    holder.rightHeadOverImage.setVisibility(View.VISIBLE);
                } else {
                    holder.rightHeadOverImage.setVisibility(View.INVISIBLE);
                }
                if (isTeacherMode && isAuditOrInteractive) {
                    holder.rightStatusImage.setImageResource(R.drawable.zgtc_translation);
                } else {
                    holder.rightStatusImage.setImageResource(R.drawable.jplive_pra_jieshu_liebiao);
                }
            } else if (status == 1) {
                holder.rightHeadOverImage.setVisibility(View.INVISIBLE);
                if (isTeacherMode && isAuditOrInteractive) {
                    holder.rightStatusImage.setImageResource(R.drawable.zgtc_translation);
                } else {
                    holder.rightStatusImage.setImageResource(R.drawable.jplive_pra_jushou_liebiao);
                }
            } else {
                holder.rightHeadOverImage.setVisibility(View.INVISIBLE);
                holder.rightStatusImage.setImageResource(R.drawable.zgtc_translation);
            }
        }

        // Listeners are attached after the views are filled, with the same bean and side.
        bindClickListeners(holder, bean, isLeft);
    }

    @Override
    public int getItemCount() {
        // One row per student when hasBorder is set; otherwise ceil(n/2) rows. For example, 5
        // students give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row holds only a left student.
        if (dataList == null) {
            return 0;
        }
        if (LevelStyleTable.hasBorder) {
            return dataList.size();
        }
        return dataList.size() / 2 + (dataList.size() % 2);
    }

    public List<JPLivePraStuModel.DataBean> getDataList() {
        // Returns the live list, so edits made through it send no notification.
        return dataList;
    }

    @Override
    public void onBindViewHolder(PraStuViewHolder holder, int position) {
        try {
            if (LevelStyleTable.hasBorder) {
                // The right slot is hidden because in this mode a row shows one student, and a
                // holder reused from paired mode would otherwise keep its right slot.
                holder.leftContainer.setVisibility(View.VISIBLE);
                holder.rightContainer.setVisibility(View.GONE);

                JPLivePraStuModel.DataBean student = dataList.get(position);
                bindStudentItem(holder, student, true);
            } else {
                holder.leftContainer.setVisibility(View.VISIBLE);
                // Row p holds students 2p and 2p+1. For example, row 2 of 5 students takes left
                // index 4, and right index 5 is not below size 5, so the right slot is hidden.
                int leftPosition = position * 2;
                int rightPosition = leftPosition + 1;

                JPLivePraStuModel.DataBean leftStudent = dataList.get(leftPosition);
                bindStudentItem(holder, leftStudent, true);

                if (rightPosition < dataList.size()) {
                    holder.rightContainer.setVisibility(View.VISIBLE);
                    JPLivePraStuModel.DataBean rightStudent = dataList.get(rightPosition);
                    bindStudentItem(holder, rightStudent, false);
                } else {
                    holder.rightContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // An exception here is only printed, so the row keeps whatever the recycled holder
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    public PraStuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes use the same two-slot layout; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adp_jplivepra_stu, parent, false);
        return new PraStuViewHolder(view);
    }

    public void removeData(int removePosition) {
        if (dataList != null) {
            LogUtils.e("sort", "removeData removePosition:" + removePosition);
            // removePosition is a list index; List.remove throws IndexOutOfBoundsException when it
            // is out of range, and nothing here catches it.
            dataList.remove(removePosition);
            // Row index equals list index in this mode, so the removal is reported and rows from
            // that index on are rebound. For example, removing index 1 and leaving 4 students
            // gives a range change from 1 with count 3.
            if (LevelStyleTable.hasBorder) {
                notifyItemRemoved(removePosition);
                notifyItemRangeChanged(removePosition, dataList.size() - removePosition);
            } else {
                // In paired mode one removal changes the pairing of every later row, so everything
                // is refreshed.
                notifyDataSetChanged();
            }
        }
    }

    public void setData(List<JPLivePraStuModel.DataBean> newData) {
        // A null argument becomes a new empty list, so getItemCount and the edit methods still
        // work.
        if (newData == null) {
            dataList = new ArrayList<>();
        } else {
            dataList = newData;
        }
        notifyDataSetChanged();
    }

    public void setOnStudentClickListener(OnStudentClickListener listener) {
        this.studentClickListener = listener;
    }

    /**
     * Inserts bean at addPosition and, when isToTop is false, first removes removePosition.
     * Removal comes first, so addPosition indexes the shortened list. A negative or out-of-range
     * addPosition appends the bean instead.
     */
    public void updateData(JPLivePraStuModel.DataBean bean, int addPosition, int removePosition, boolean isToTop) {
        try {
            boolean addFlag = false;
            boolean removeFlag = false;
            if (dataList != null) {
                // removeFlag records that a removal really happened; isToTop true never removes.
                if (!isToTop && removePosition >= 0 && removePosition < dataList.size()) {
                    removeFlag = true; // 暂存实际移除
                    dataList.remove(removePosition);
                }
            } else {
                dataList = new ArrayList<>();
            }
            // Measured after the removal and before the add, so changeCount is always 1; it is
            // only logged.
            int oldSize = dataList.size();
            // addFlag is set only for an in-range insert; any other value appends at index
            // oldSize.
            if (addPosition >= 0 && addPosition < dataList.size()) {
                addFlag = true; // 暂存实际添加
                dataList.add(addPosition, bean);
            } else {
                dataList.add(bean);
            }
            int size = dataList.size();
            int changeCount = size - oldSize;
            LogUtils.e("sort", "updateData isAdd:" + isToTop + "  insertPosition:" + addPosition + "  oldPosition:" + removePosition + "  size:" + dataList.size());
            if (LevelStyleTable.hasBorder) {
                if (isToTop) {
                    // At most one item after the add means the list was empty before, so a full
                    // refresh is used.
                    if (dataList.size() <= 1) {
                        notifyDataSetChanged();
                    } else {
                        LogUtils.e("sort", "updateData isFullScreen:" + LevelStyleTable.hasBorder + "  insertPosition:" + addPosition + "  oldPosition:" + removePosition + "  size:" + dataList.size() + "  changeCount:" + changeCount);
                        // Mid-list insert: report it, then rebind to the end so later rows show
                        // their shifted data. For example, inserting at 2 with size 6 after the
                        // add gives inserted(2) and rangeChanged(2, 4).
                        if (addFlag) {// 确保实际移动了位置
                            notifyItemInserted(addPosition);
                            notifyItemRangeChanged(addPosition, size - addPosition);
                        } else {
                            // Appended, so only the new last index is reported.
                            notifyItemInserted(oldSize);
                        }
                    }
                } else {
                    // The bean was removed and re-added, so the size is unchanged and no insert or
                    // remove is reported. Rebinding from the lower index to the end covers every
                    // shifted row; for example, removal at 5 and insert at 1 with size 8 gives
                    // rangeChanged(1, 7). Without addFlag the bean was appended, and the range
                    // from removePosition still reaches the end.
                    if (removeFlag) {// 确保实际移动了位置
                        if (addFlag) {// 确保实际移动了位置
                            removePosition = Math.min(removePosition, addPosition);
                        }
                        notifyItemRangeChanged(removePosition, size - removePosition);
                    } else {
                        // No removal happened here because removePosition was out of range, so the
                        // list grew by one and is reported as in the isToTop branch.
                        if (addFlag) {
                            notifyItemInserted(addPosition);
                            notifyItemRangeChanged(addPosition, size - addPosition);
                        } else {
                            notifyItemInserted(oldSize);
                        }
                    }
                }
            } else {
                // In paired mode any insert or move changes later pairings, so everything is
                // refreshed.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // An exception thrown after the list was edited leaves that edit in place with no
            // notification sent.
            e.printStackTrace();
        }
    }

    /**
     * isLeft tells which slot was tapped; in one-per-row mode it is always true, because only the
     * left slot is bound there.
     */
    public interface OnStudentClickListener {
        void onContainerClick(JPLivePraStuModel.DataBean bean, boolean isLeft);

        void onHeadClick(JPLivePraStuModel.DataBean bean, boolean isLeft);
    }

    /**
     * Looks up both slots once per inflated row; left view ids have no suffix and right ones end
     * in _r.
     */
    class PraStuViewHolder extends RecyclerView.ViewHolder {
        // 左侧元素
        private LinearLayout leftContainer;
        private RelativeLayout leftHeadLayout;
        private ImageView leftHeadImage;
        private ImageView leftHeadOverImage;
        private TextView leftNameText;
        private ImageView leftStatusImage;
        // 右侧元素
        private LinearLayout rightContainer;
        private RelativeLayout rightHeadLayout;
        private ImageView rightHeadImage;
        private ImageView rightHeadOverImage;
        private TextView rightNameText;
        private ImageView rightStatusImage;

        public PraStuViewHolder(View itemView) {
            super(itemView);
            // 左侧
            leftContainer = itemView.findViewById(R.id.ll_left);
            leftHeadLayout = itemView.findViewById(R.id.rl_stu_head);
            leftHeadImage = itemView.findViewById(R.id.iv_stu_head);
            leftHeadOverImage = itemView.findViewById(R.id.iv_stu_head_over);
            leftNameText = itemView.findViewById(R.id.tv_stu_name);
            leftStatusImage = itemView.findViewById(R.id.iv_stu_status);
            // 右侧
            rightContainer = itemView.findViewById(R.id.ll_right);
            rightHeadLayout = itemView.findViewById(R.id.rl_stu_head_r);
            rightHeadImage = itemView.findViewById(R.id.iv_stu_head_r);
            rightHeadOverImage = itemView.findViewById(R.id.iv_stu_head_over_r);
            rightNameText = itemView.findViewById(R.id.tv_stu_name_r);
            rightStatusImage = itemView.findViewById(R.id.iv_stu_status_r);
        }
    }
}
