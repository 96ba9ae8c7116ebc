/*
 * Turns one DataBean into an ordered list of row types and binds each row to its own holder.
 * setData walks sort_list, keeps each section's items in a field and records one type code per row
 * in itemTypes, in server order. getItemViewType reads a position's code from itemTypes, and
 * onCreateViewHolder and onBindViewHolder branch on it. Binding reads the item lists and the click
 * listener at that moment, so both need to be set before the rows are bound.
 */
package com.talvalio.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;
import com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder;
import com.talvalio.homepage.viewholder.VipExclusiveLiveViewHolder;
import com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder;
import com.talvalio.vip.view_holder.VipZoneTopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VipZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private NewPageItemClickListener clickListener;
    /**
     * One entry per row, with the index equal to the adapter position: 1 is the banner and
     * privilege row, 2 is music, 3 is live and 4 is lesson.
     */
    private List<Integer> itemTypes = new ArrayList<>();

    /**
     * Filled by setData and read only at bind time, so a row shows whatever list is stored when it
     * is bound.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> cycleList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> privilegeList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> musicList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> liveList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> lessonList;

    public VipZoneAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Passed to each holder on bind, so a listener set after binding reaches existing rows only
     * when they are bound again.
     */
    public void setOnItemClickListener(NewPageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(LibFragMainOne.DataBean dataBean) {
        // A new list is built and swapped in only at the end, so the row count never reflects a
        // half-built order.
        List<Integer> arrList = new ArrayList<>();
        // A null DataBean or a null or empty sort_list leaves arrList empty, which gives zero
        // rows.
        List<String> sort_list = dataBean == null ? null : dataBean.getSort_list();
        if (sort_list != null && sort_list.size() > 0) {
            int size = sort_list.size();
            for (int i = 0; i < size; i++) {
                String sort = sort_list.get(i);
                // Either key fills both the banner list and the privilege list and maps to the
                // single top row.
                if (AppUtils.isEqualOrBothEmpty(sort, "cycle") || AppUtils.isEqualOrBothEmpty(sort, "vip_privilege")) {
                    //Banner及会员特权
                    List<LibFragMainOne.DataBean.NewHomeworkBean> banner = dataBean.getCycle();
                    // A section that comes back empty clears the list from an earlier load, so the
                    // top row shows only this load's banner or privilege items.
                    if (banner != null && banner.size() > 0) {
                        cycleList = banner;
                    } else {
                        cycleList = null;
                    }

                    List<LibFragMainOne.DataBean.NewHomeworkBean> privilege = dataBean.getVip_privilege();
                    if (privilege != null && privilege.size() > 0) {
                        privilegeList = privilege;
                    } else {
                        privilegeList = null;
                    }

                    // The contains check keeps one top row even when both "cycle" and
                    // "vip_privilege" appear. For example, ["vip_music","cycle","vip_privilege"]
                    // with music items gives [2, 1]. The row is added even when both lists are
                    // empty.
                    if (!arrList.contains(1)) {
                        arrList.add(1);
                    }
                } else if (AppUtils.isEqualOrBothEmpty(sort, "vip_music")) {
                    //会员专享-宝藏有声书
                    List<LibFragMainOne.DataBean.NewHomeworkBean> music = dataBean.getVip_music();
                    // A section adds a row only when it has items. A repeated key with items adds
                    // a second row of the same type, and both rows bind the same list.
                    if (music != null && music.size() > 0) {
                        musicList = music;
                        arrList.add(2);
                    }
                } else if (AppUtils.isEqualOrBothEmpty(sort, "vip_live")) {
                    //会员专享-宝藏直播课
                    List<LibFragMainOne.DataBean.NewHomeworkBean> live = dataBean.getVip_live();
                    if (live != null && live.size() > 0) {
                        liveList = live;
                        arrList.add(3);
                    }
                } else if (AppUtils.isEqualOrBothEmpty(sort, "vip_lesson")) {
                    //会员专享-宝藏微课
                    List<LibFragMainOne.DataBean.NewHomeworkBean> lesson = dataBean.getVip_lesson();
                    if (lesson != null && lesson.size() > 0) {
                        lessonList = lesson;
                        arrList.add(4);
                    }
                }
            }
        }

        itemTypes = arrList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return itemTypes == null ? 0 : itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the top row type when itemTypes is empty, although getItemCount reports
        // zero rows in that case.
        int itemViewType = 1;
        if (itemTypes != null && itemTypes.size() > 0) {
            itemViewType = itemTypes.get(position);
        }
        return itemViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 2, 3 or 4 builds the top holder, which matches the fallback in
        // getItemViewType.
        if (2 == viewType){
            //会员专享-宝藏有声书
            return new VipExclusiveMusicViewHolder(context,inflater.inflate(R.layout.vh_vip_music,parent,false));
        } else if (3 == viewType){
            //会员专享-宝藏直播课
            return new VipExclusiveLiveViewHolder(context,inflater.inflate(R.layout.vh_vip_live,parent,false));
        } else if (4 == viewType){
            //会员专享-宝藏微课
            return new VipExclusiveLessonViewHolder(context,inflater.inflate(R.layout.vh_vip_lesson,parent,false));
        }else {
            //banner及会员特权
            return new VipZoneTopViewHolder(context,inflater.inflate(R.layout.vh_vip_zone_top,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast in each branch is valid because onCreateViewHolder built the holder from this
        // same type code.
        int itemViewType = getItemViewType(position);
        if (1 == itemViewType){
            //banner及会员特权
            VipZoneTopViewHolder viewHolder = (VipZoneTopViewHolder) holder;
            viewHolder.setClickListener(clickListener);
            // Either list may be null when its section came back empty.
            viewHolder.updateData(cycleList,privilegeList);

        } else if (2 == itemViewType){
            //会员专享-宝藏有声书
            VipExclusiveMusicViewHolder musicViewHolder = (VipExclusiveMusicViewHolder) holder;
            musicViewHolder.setListener(clickListener);
            musicViewHolder.setData(musicList);
        } else if (3 == itemViewType){
            //会员专享-宝藏直播课
            VipExclusiveLiveViewHolder liveViewHolder = (VipExclusiveLiveViewHolder) holder;
            liveViewHolder.setListener(clickListener);
            liveViewHolder.setData(liveList);
        } else if (4 == itemViewType){
            //会员专享-宝藏微课
            VipExclusiveLessonViewHolder lessonViewHoler = (VipExclusiveLessonViewHolder) holder;
            lessonViewHoler.setListener(clickListener);
            lessonViewHoler.setData(lessonList);
        }
    }
}
