/*
 * Builds a home screen from one LibFragMainOne.DataBean as a RecyclerView in which each row is one
 * whole section. setData walks the bean's sort list in order, and for each name addSection stores
 * the matching list in a field and appends an integer view type to itemTypes, so the sort list
 * decides both which rows appear and in what order. onCreateViewHolder maps each type to a holder
 * class and layout. onBindViewHolder casts the holder back by the same type and hands it the
 * stored list and the click listeners, so the two methods must stay in step. The news row's picker
 * is kept in newsPicker, which autoScrollNews then moves one headline at a time.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.R;
import com.talvalio.homepage.view.StringCallback;
import com.talvalio.homepage.viewholder.ClassTypeViewHolder;
import com.talvalio.homepage.viewholder.CurStudyViewHolder;
import com.talvalio.homepage.viewholder.LiveOFViewHolder;
import com.talvalio.homepage.viewholder.MasterClassViewHolder;
import com.talvalio.homepage.viewholder.MasterColumViewHolder;
import com.talvalio.homepage.viewholder.NewAlbumViewHolder;
import com.talvalio.homepage.viewholder.NewHomeWordViewHolder;
import com.talvalio.homepage.viewholder.NewRecommendViewHolder;
import com.talvalio.homepage.viewholder.NewsViewHolder;
import com.talvalio.homepage.viewholder.RecommdStudyViewHolder;
import com.talvalio.homepage.viewholder.SigleAdViewHolder;
import com.talvalio.homepage.viewholder.SliderShowViewHolder;
import com.talvalio.homepage.viewholder.StarWeekViewHolder;
import com.talvalio.homepage.viewholder.TeachingAchievementsViewHolder;
import com.talvalio.homepage.viewholder.TodayCourseViewHolder;
import com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder;
import com.talvalio.homepage.viewholder.VipExclusiveLiveViewHolder;
import com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder;
import com.talvalio.homepage.viewholder.VipPieceViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器
 */
public class FragMainHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives item clicks and actions from every row and may be null. Anonymous handlers created
     * in onBindViewHolder read this field when clicked, so a later setItemClickListener reaches
     * them. Holders given it through setListener or setClickListener get the value current at bind
     * time and keep that value until they are bound again.
     */
    private NewPageItemClickListener itemClickListener;

    /**
     * Handed only to the slider holders of types 1 and 13, as their subtitle listener.
     */
    private StringCallback homeListener;

    /**
     * Picker of the most recently bound news row (type 5). It stays null until such a row is
     * bound, and autoScrollNews does nothing while it is null.
     */
    private EasyPickerView newsPicker;

    /**
     * Per-section data. addSection fills each list from the bean and onBindViewHolder reads it for
     * the matching type. A field is replaced only when the new bean has a non-empty list, so after
     * a second setData a field can still hold a list from an earlier call. That list is shown only
     * if its type is added to itemTypes again.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> cycleList, adList, matchList, rhythmList,
            newHomeworkList, todayCourseList, currentLearningList, newsList,
            liveList, masterClassList, recommendStudyList, newAlbumList,
            masterColumnList, weekStarList, newRecommendList, vipMusic1List, vipLesson2List,
            vipLessonList, vipLiveList, vipMusic2List, vipPieceList, teachingAchievementsList;

    /**
     * Used to build holders and to look up the string resources that are passed as section names
     * to itemClickListener.onItemClick.
     */
    private Context context;
    /**
     * Created once in the constructor and reused for every layout that onCreateViewHolder
     * inflates.
     */
    private LayoutInflater inflater;
    /**
     * One entry per row, in display order. Position i shows the section whose view type is
     * itemTypes.get(i). setData replaces the whole list rather than editing it in place.
     */
    private List<Integer> itemTypes = new ArrayList<>();

    /**
     * context must be non-null, because LayoutInflater.from uses it immediately.
     */
    public FragMainHomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // 添加栏目
    private void addSection(List<Integer> sectionTypes, LibFragMainOne.DataBean oneBean, String sectionItem) {
        // Each known section name maps to one view type. Most branches append their type only when
        // the bean's list is non-null and non-empty, so an empty section leaves no row. Names that
        // match no branch add nothing. A name that repeats appends its type twice, and both rows
        // show the same list. Example: sort list ["cycle","news"] with a non-empty cycle and an
        // empty news gives sectionTypes [1].
        if (AppUtils.isEqualOrBothEmpty(sectionItem, "cycle")) {    // 轮播图
            List<LibFragMainOne.DataBean.NewHomeworkBean> cycleTmpList = oneBean.getCycle();
            if (cycleTmpList != null && cycleTmpList.size() > 0) {
                cycleList = cycleTmpList;
                sectionTypes.add(1);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "ad")) {  // 广告图
            List<LibFragMainOne.DataBean.NewHomeworkBean> adTmpList = oneBean.getAd();
            if (adTmpList != null && adTmpList.size() > 0) {
                adList = adTmpList;
                sectionTypes.add(13);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "current_learning")) {  // 当前学习
            if (oneBean.getCurrent_learning() != null && oneBean.getCurrent_learning().size() > 0) {
                currentLearningList = oneBean.getCurrent_learning();
            }
            // Unlike the other sections, type 4 is added even when current_learning is null or
            // empty. Its three buttons then send empty content and title.
            sectionTypes.add(4);
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "news")) {  // 最新消息
            if (oneBean.getNews() != null && oneBean.getNews().size() > 0) {
                newsList = oneBean.getNews();
                sectionTypes.add(5);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "live_learning")) { // 直播教学
            if (oneBean.getLive_learning() != null && oneBean.getLive_learning().size() > 0) {
                liveList = oneBean.getLive_learning();
                sectionTypes.add(6);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "master_class")) { // 大师课
            if (oneBean.getMaster_class() != null && oneBean.getMaster_class().size() > 0) {
                masterClassList = oneBean.getMaster_class();
                sectionTypes.add(7);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "recommend_study")) {    // 推荐学习
            if (oneBean.getRecommend_study() != null && oneBean.getRecommend_study().size() > 0) {
                recommendStudyList = oneBean.getRecommend_study();
                sectionTypes.add(8);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "new_album")) { // 新专辑
            if (oneBean.getNew_album() != null && oneBean.getNew_album().size() > 0) {
                newAlbumList = oneBean.getNew_album();
                sectionTypes.add(9);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "special_master")) { // 大师专栏
            if (oneBean.getSpecial_master() != null && oneBean.getSpecial_master().size() > 0) {
                masterColumnList = oneBean.getSpecial_master();
                sectionTypes.add(10);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "week_star")) { // 本周新星
            if (oneBean.getWeek_star() != null && oneBean.getWeek_star().size() > 0) {
                weekStarList = oneBean.getWeek_star();
                sectionTypes.add(11);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "new_goods_recommend")) {   // 最新推荐
            if (oneBean.getNew_goods_recommend() != null && oneBean.getNew_goods_recommend().size() > 0) {
                newRecommendList = oneBean.getNew_goods_recommend();
                sectionTypes.add(12);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "resource_type")) { //教程+ item
            // This row takes no data from the bean and is added whenever the name appears. Its
            // holder only wires six fixed entry buttons.
            sectionTypes.add(14);
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "vip_1")) {   // 专属乐曲
            List<LibFragMainOne.DataBean.NewHomeworkBean> vipMusicTmp1 = oneBean.getVip_1();
            if (vipMusicTmp1 != null && vipMusicTmp1.size() > 0) {
                vipMusic1List = vipMusicTmp1;
                sectionTypes.add(15);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "vip_2")) { // 专属课程
            List<LibFragMainOne.DataBean.NewHomeworkBean> vipLessonTmp2 = oneBean.getVip_2();
            if (vipLessonTmp2 != null && vipLessonTmp2.size() > 0) {
                vipLesson2List = vipLessonTmp2;
                sectionTypes.add(16);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "vip_lesson")) { // 专属课程
            List<LibFragMainOne.DataBean.NewHomeworkBean> vipLessonTmp = oneBean.getVip_lesson();
            if (vipLessonTmp != null && vipLessonTmp.size() > 0) {
                vipLessonList = vipLessonTmp;
                sectionTypes.add(19);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "vip_live")) {   // 专属直播
            List<LibFragMainOne.DataBean.NewHomeworkBean> vipLiveTmp = oneBean.getVip_live();
            if (vipLiveTmp != null && vipLiveTmp.size() > 0) {
                vipLiveList = vipLiveTmp;
                sectionTypes.add(18);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "vip_music")) {  // 专属乐曲
            List<LibFragMainOne.DataBean.NewHomeworkBean> vipMusicTmp2 = oneBean.getVip_music();
            if (vipMusicTmp2 != null && vipMusicTmp2.size() > 0) {
                vipMusic2List = vipMusicTmp2;
                sectionTypes.add(17);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "vip_piece")) { // 精选节选
            List<LibFragMainOne.DataBean.NewHomeworkBean> vipPieceTmp = oneBean.getVip_piece();
            if (vipPieceTmp != null && vipPieceTmp.size() > 0) {
                vipPieceList = vipPieceTmp;
                sectionTypes.add(20);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "match")) { // 比赛
            List<LibFragMainOne.DataBean.NewHomeworkBean> matchTmpList = oneBean.getMatch();
            if (matchTmpList != null && matchTmpList.size() > 0) {
                matchList = matchTmpList;
                sectionTypes.add(21);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "rhythm")) {    // 节奏
            List<LibFragMainOne.DataBean.NewHomeworkBean> rhythmTmpList = oneBean.getRhythm();
            if (rhythmTmpList != null && rhythmTmpList.size() > 0) {
                rhythmList = rhythmTmpList;
                sectionTypes.add(23);
            }
        } else if (AppUtils.isEqualOrBothEmpty(sectionItem, "teaching_achievements")) {   // 教学成果
            List<LibFragMainOne.DataBean.NewHomeworkBean> achievementsTmpList = oneBean.getTeaching_achievements();
            if (achievementsTmpList != null && achievementsTmpList.size() > 0) {
                teachingAchievementsList = achievementsTmpList;
                sectionTypes.add(22);
            }
        }
    }

    /**
     * Counts rows, not data items: one row per entry of itemTypes, whatever each row's list holds.
     */
    @Override
    public int getItemCount() {
        return itemTypes == null ? 0 : itemTypes.size();
    }

    // 返回item类型标志
    @Override
    public int getItemViewType(int position) {
        // Returns the stored type for the row. When itemTypes is null or empty it falls back to
        // 12.
        if (itemTypes != null && itemTypes.size() > 0) {
            return itemTypes.get(position);
        }
        return 12;
    }

    /**
     * Only the two slider rows use this listener. Set it before setData so their first bind
     * already receives it.
     */
    public void setHomeListener(StringCallback mListener) {
        this.homeListener = mListener;
    }

    /**
     * Set this before setData so that holders taking the listener at bind time do not start with
     * null.
     */
    public void setItemClickListener(NewPageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebuilds the whole row list from the bean's sort list, so oneBean must be non-null. A null
     * or empty sort list leaves zero rows. Example: ["ad","resource_type","vip_piece"] with
     * non-empty ad and vip_piece lists gives [13, 14, 20], which is three rows.
     */
    public void setData(LibFragMainOne.DataBean oneBean) {
        List<Integer> sectionTypes = new ArrayList<>();
        List<String> sListOne = oneBean.getSort_list();
        if (sListOne != null && sListOne.size() > 0) {
            for (int i = 0; i < sListOne.size(); i++) {
                addSection(sectionTypes, oneBean, sListOne.get(i));
            }
        }
        // The list is built locally and assigned in one step, so the list the adapter reports
        // never changes halfway. notifyDataSetChanged then rebinds every row, because the type at
        // each position may have changed entirely.
        this.itemTypes = sectionTypes;
        notifyDataSetChanged();
    }


    /**
     * Moves the news picker on by one headline only when needScroll is true, newsList has at least
     * two entries and a news row has been bound. With one headline there is nothing to scroll to.
     * onBindViewHolder calls this with false, so only callers outside that pass true ever advance
     * it.
     */
    public void autoScrollNews(boolean needScroll) {
        if (newsList == null || newsList.size() <= 0) {
            return;
        }

        if (needScroll && newsList.size() > 1 && newsPicker != null) {
            newsPicker.moveBy(1);
        }
    }

    /**
     * Casts the holder by its type, so each case must match the class that onCreateViewHolder
     * creates for that type, or the cast throws ClassCastException. A type without a case here is
     * left unbound. Most cases set both visibility and data on every bind, so a recycled holder
     * does not keep the state of an earlier row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                SliderShowViewHolder vh1 = (SliderShowViewHolder) holder;
                vh1.setClickListener(itemClickListener);
                vh1.setSubtitleListener(homeListener);
                vh1.setData(cycleList);
                break;
            // Ad mode is marked twice: once by the constructor flag 1 in onCreateViewHolder and
            // again here by setType(1). Case 1 relies on the constructor flag 0 alone.
            case 13:
                SliderShowViewHolder vhAD = (SliderShowViewHolder) holder;
                vhAD.setType(1);
                vhAD.setClickListener(itemClickListener);
                vhAD.setSubtitleListener(homeListener);
                vhAD.setData(adList);
                break;
            case 2:
                NewHomeWordViewHolder vh2 = (NewHomeWordViewHolder) holder;
                vh2.titleView.setTxtTitle(context.getString(R.string.basetxt_latest_work) + "");
                vh2.titleView.setRightTag(true);
                vh2.titleView.setNewPageItemClickListener(itemClickListener);
                if (position == 1) {
                    vh2.topLine.setVisibility(View.GONE);
                } else {
                    vh2.topLine.setVisibility(View.VISIBLE);
                }
                if (newHomeworkList != null && newHomeworkList.size() > 0) {
                    vh2.contentLayout.setVisibility(View.VISIBLE);
                    vh2.listAdapter.setData(newHomeworkList);
                } else {
                    vh2.contentLayout.setVisibility(View.GONE);
                    vh2.listAdapter.setData(null);
                }
                vh2.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 3:
                TodayCourseViewHolder vh3 = (TodayCourseViewHolder) holder;
                if (todayCourseList == null || todayCourseList.size() == 0) {
                    vh3.contentLayout.setVisibility(View.GONE);
                    vh3.listAdapter.setData(null);
                    vh3.emptyView.setVisibility(View.VISIBLE);
                } else {
                    vh3.emptyView.setVisibility(View.GONE);
                    vh3.contentLayout.setVisibility(View.VISIBLE);
                    vh3.listAdapter.setData(todayCourseList);
                }
                vh3.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_today_courese), "");
                        }
                    }
                });
                vh3.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 4:
                CurStudyViewHolder vh4 = (CurStudyViewHolder) holder;
                vh4.titleView.setTxtTitle(context.getString(R.string.basetxt_current_learning) + "");
                vh4.titleView.setRightTag(true);
                vh4.titleView.setNewPageItemClickListener(itemClickListener);
                // The top divider is hidden when this section is the second row, at position 1,
                // and shown everywhere else. It must be reset on each bind because holders are
                // recycled between positions.
                if (position == 1) {
                    vh4.topLine.setVisibility(View.GONE);
                } else {
                    vh4.topLine.setVisibility(View.VISIBLE);
                }
                // The three buttons map to the first, second and third entries of
                // currentLearningList. A missing entry or a null bean sends empty strings.
                // Example: with two entries, the music button sends "乐曲" with empty content and
                // title. Each handler reads the field when clicked, so it uses the latest list.
                vh4.tutorialLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            String content = "";
                            String title = "";
                            if (currentLearningList != null && currentLearningList.size() > 0) {
                                LibFragMainOne.DataBean.NewHomeworkBean bean = currentLearningList.get(0);
                                if (bean != null) {
                                    content = bean.getContent();
                                    title = bean.getTitle();
                                }
                            }
                            // The first argument is a fixed label here, whereas the news and ad
                            // rows pass the bean's own content type.
                            itemClickListener.onItemAction("教程", content, title);
                        }
                    }
                });
                vh4.videoTutorialLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            String content = "";
                            String title = "";
                            if (currentLearningList != null && currentLearningList.size() >= 2) {
                                LibFragMainOne.DataBean.NewHomeworkBean bean = currentLearningList.get(1);
                                if (bean != null) {
                                    content = bean.getContent();
                                    title = bean.getTitle();
                                }
                            }
                            itemClickListener.onItemAction("视频教程", content, title);
                        }
                    }
                });
                vh4.musicLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            String content = "";
                            String title = "";
                            if (currentLearningList != null && currentLearningList.size() >= 3) {
                                LibFragMainOne.DataBean.NewHomeworkBean bean = currentLearningList.get(2);
                                if (bean != null) {
                                    content = bean.getContent();
                                    title = bean.getTitle();
                                }
                            }
                            itemClickListener.onItemAction("乐曲", content, title);
                        }
                    }
                });
                break;
            case 5:
                NewsViewHolder vh5 = (NewsViewHolder) holder;
                // Stored so that autoScrollNews can move this picker. If more than one news row is
                // bound, the last one bound wins.
                this.newsPicker = vh5.newsPicker;
                ArrayList<String> mBannerList = new ArrayList<>();
                // newsList is not null-checked here because type 5 is added only when news was
                // non-empty, and that list is then stored in the field.
                for (int j = 0; j < newsList.size(); j++) {
                    mBannerList.add(newsList.get(j).getTitle());
                }
                newsPicker.setDataList(mBannerList);
                // 默认不走
                autoScrollNews(false);

                newsPicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the clicked headline by the picker's current index at click
                        // time. The index lines up with newsList because the titles were built
                        // from it in the same order.
                        LibFragMainOne.DataBean.NewHomeworkBean bean = newsList.get(newsPicker.getCurIndex());
                        if (bean != null) {
                            String title = bean.getTitle();
                            String content = bean.getContent();
                            String contentType = bean.getContent_type();
                            if (itemClickListener != null) {
                                itemClickListener.onItemAction(contentType, content, title);
                            }
                        }
                    }
                });
                break;
            case 6:
                LiveOFViewHolder vh6 = (LiveOFViewHolder) holder;
                // Cases 6 to 12 and case 22 share this pattern. A null or empty list hides
                // contentLayout and clears the inner adapter with null, so a recycled holder shows
                // no stale items. A non-empty list shows the layout and passes the list.
                if (liveList == null || liveList.size() <= 0) {
                    vh6.contentLayout.setVisibility(View.GONE);
                    vh6.listAdapter.setData(null);
                } else {
                    vh6.contentLayout.setVisibility(View.VISIBLE);
                    vh6.listAdapter.setData(liveList);
                }
                // The "more" button identifies its section by a localized string, with an empty
                // second argument. The receiver therefore has to match on that translated text.
                vh6.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_live_teaching), "");
                        }
                    }
                });
                vh6.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 7:
                MasterClassViewHolder vh7 = (MasterClassViewHolder) holder;
                if (masterClassList == null || masterClassList.size() <= 0) {
                    vh7.contentLayout.setVisibility(View.GONE);
                    vh7.listAdapter.setData(null);
                } else {
                    vh7.contentLayout.setVisibility(View.VISIBLE);
                    vh7.listAdapter.setData(masterClassList);
                }
                vh7.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_master_class), "");
                        }
                    }
                });
                vh7.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 8:
                RecommdStudyViewHolder vh8 = (RecommdStudyViewHolder) holder;
                if (recommendStudyList == null || recommendStudyList.size() <= 0) {
                    vh8.contentLayout.setVisibility(View.GONE);
                    vh8.listAdapter.setData(null);
                } else {
                    vh8.contentLayout.setVisibility(View.VISIBLE);
                    vh8.listAdapter.setData(recommendStudyList);
                }
                vh8.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_rcmm_study), "");
                        }
                    }
                });
                vh8.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 9:
                NewAlbumViewHolder vh9 = (NewAlbumViewHolder) holder;
                if (newAlbumList == null || newAlbumList.size() <= 0) {
                    vh9.contentLayout.setVisibility(View.GONE);
                    vh9.listAdapter.setData(null);
                } else {
                    vh9.contentLayout.setVisibility(View.VISIBLE);
                    vh9.listAdapter.setData(newAlbumList);
                }
                vh9.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_new_arrival), "");
                        }
                    }
                });
                vh9.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 10:
                MasterColumViewHolder vh10 = (MasterColumViewHolder) holder;
                if (masterColumnList == null || masterColumnList.size() <= 0) {
                    vh10.contentLayout.setVisibility(View.GONE);
                    vh10.listAdapter.setData(null);
                } else {
                    vh10.contentLayout.setVisibility(View.VISIBLE);
                    vh10.listAdapter.setData(masterColumnList);
                }
                // The more button is hidden for this row and for the new recommendation row,
                // although its click handler is still attached.
                vh10.moreView.setVisibility(View.GONE);
                vh10.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_master_column), "");
                        }
                    }
                });
                vh10.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 11:
                StarWeekViewHolder vh11 = (StarWeekViewHolder) holder;
                vh11.titleView.setTxtTitle(context.getString(R.string.basetxt_week_star) + "");
                // The week star title has no right tag and no title click listener, unlike the
                // current learning title.
                vh11.titleView.setRightTag(false);
                if (position == 1) {
                    vh11.topLine.setVisibility(View.GONE);
                } else {
                    vh11.topLine.setVisibility(View.VISIBLE);
                }
                if (weekStarList == null || weekStarList.size() <= 0) {
                    vh11.contentLayout.setVisibility(View.GONE);
                    vh11.listAdapter.setData(null);
                } else {
                    vh11.contentLayout.setVisibility(View.VISIBLE);
                    vh11.listAdapter.setData(weekStarList);
                }
                vh11.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 12:
                NewRecommendViewHolder vh12 = (NewRecommendViewHolder) holder;
                if (newRecommendList == null || newRecommendList.size() <= 0) {
                    vh12.contentLayout.setVisibility(View.GONE);
                    vh12.listAdapter.setData(null);
                } else {
                    vh12.contentLayout.setVisibility(View.VISIBLE);
                    vh12.listAdapter.setData(newRecommendList);
                }
                vh12.moreView.setVisibility(View.GONE);
                vh12.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_new_rcmm), "");
                        }
                    }
                });
                vh12.listAdapter.setItemClickListener(itemClickListener);
                break;
            case 21:
                SigleAdViewHolder vh21 = (SigleAdViewHolder) holder;
                // Clicks on match and rhythm ads send the bean's content type, content and title,
                // the same three values the news row sends. homeworkBean is used without a null
                // check.
                vh21.adAdapter.setItems(matchList);
                vh21.adAdapter.setListener(new THAdAdapter.AdClickListener() {
                    @Override
                    public void onAdClick(LibFragMainOne.DataBean.NewHomeworkBean homeworkBean) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemAction(homeworkBean.getContent_type(), homeworkBean.getContent(), homeworkBean.getTitle());
                        }
                    }
                });
                break;
            case 23:
                SigleAdViewHolder vh23 = (SigleAdViewHolder) holder;
                vh23.adAdapter.setItems(rhythmList);
                vh23.adAdapter.setListener(new THAdAdapter.AdClickListener() {
                    @Override
                    public void onAdClick(LibFragMainOne.DataBean.NewHomeworkBean homeworkBean) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemAction(homeworkBean.getContent_type(), homeworkBean.getContent(), homeworkBean.getTitle());
                        }
                    }
                });
                break;
            case 14:
                // A row of six fixed entry buttons that needs no list. Each button sends its own
                // string resource as the section name.
                ClassTypeViewHolder vh14 = (ClassTypeViewHolder) holder;
                vh14.etudeLibraryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_etude_library) + "", "");
                        }
                    }
                });
                vh14.videoBookView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_video_book) + "", "");
                        }
                    }
                });
                vh14.masterClassView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_master_class) + "", "");
                        }
                    }
                });
                vh14.audioBookView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_audio_book) + "", "");
                        }
                    }
                });
                vh14.shopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_shop_main) + "", "");
                        }
                    }
                });
                vh14.rhythmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_rhythm) + "", "");
                        }
                    }
                });
                break;
            case 15:
                // The VIP rows hand their list and listener to the holder, which does its own
                // binding. There is no empty check here because addSection adds types 15 to 20
                // only with non-empty lists.
                VipExclusiveMusicViewHolder vh15 = (VipExclusiveMusicViewHolder) holder;
                vh15.setListener(itemClickListener);
                vh15.setData(vipMusic1List);
                break;
            case 16:
                VipExclusiveLessonViewHolder vh16 = (VipExclusiveLessonViewHolder) holder;
                vh16.setListener(itemClickListener);
                vh16.setData(vipLesson2List);
                break;
            case 17:
                VipExclusiveMusicViewHolder vh17 = (VipExclusiveMusicViewHolder) holder;
                vh17.setListener(itemClickListener);
                vh17.setData(vipMusic2List);
                break;
            case 18:
                VipExclusiveLiveViewHolder vh18 = (VipExclusiveLiveViewHolder) holder;
                vh18.setListener(itemClickListener);
                vh18.setData(vipLiveList);
                break;
            case 19:
                VipExclusiveLessonViewHolder vh19 = (VipExclusiveLessonViewHolder) holder;
                vh19.setListener(itemClickListener);
                vh19.setData(vipLessonList);
                break;
            case 20:
                VipPieceViewHolder vh20 = (VipPieceViewHolder) holder;
                vh20.setData(vipPieceList);
                vh20.setListener(itemClickListener);
                // The piece row's VIP zone is shown only when the configured project id matches
                // "14" according to AppUtils.isEqualOrBothEmpty. The config is read on every bind,
                // so a change appears the next time the row is bound.
                boolean isExclusive = AppUtils.isEqualOrBothEmpty(ProjectConfig.getInstance().getProjectId(), "14");
                vh20.setVipZoneVisible(isExclusive);
                break;
            case 22:
                // Same empty-or-show handling as the other list sections. The more button reports
                // the teaching achievements string.
                TeachingAchievementsViewHolder vh22 = (TeachingAchievementsViewHolder) holder;
                if (teachingAchievementsList == null || teachingAchievementsList.size() <= 0) {
                    vh22.contentLayout.setVisibility(View.GONE);
                    vh22.listAdapter.setData(null);
                } else {
                    vh22.contentLayout.setVisibility(View.VISIBLE);
                    vh22.listAdapter.setData(teachingAchievementsList);
                }
                vh22.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_teach_achievements), "");
                        }
                    }
                });
                vh22.listAdapter.setItemClickListener(itemClickListener);
                break;
        }
    }

    /**
     * Creates the holder class and layout for each type. Types that share a class (1 and 13, 15
     * and 17, 16 and 19, 21 and 23) still keep separate types. RecyclerView pools holders by view
     * type, so a holder is reused only for rows of its own type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // The last constructor argument 0 marks carousel mode, and 13 below passes 1 for ad
            // mode.
            return new SliderShowViewHolder(context, inflater.inflate(R.layout.item_holder_slider_show, parent, false), 0);
        } else if (2 == viewType) {
            return new NewHomeWordViewHolder(context, inflater.inflate(R.layout.adp_nofa_newhomework, parent, false));
        } else if (3 == viewType) {
            return new TodayCourseViewHolder(context, inflater.inflate(R.layout.adp_nofa_todaycourse, parent, false));
        } else if (4 == viewType) {
            return new CurStudyViewHolder(context, inflater.inflate(R.layout.adp_nofa_curstudy, parent, false));
        } else if (5 == viewType) {
            return new NewsViewHolder(context, inflater.inflate(R.layout.adp_nofa_news, parent, false));
        } else if (6 == viewType) {
            return new LiveOFViewHolder(context, inflater.inflate(R.layout.adp_nofa_live, parent, false));
        } else if (7 == viewType) {
            return new MasterClassViewHolder(context, inflater.inflate(R.layout.adp_nofa_masterclass, parent, false));
        } else if (8 == viewType) {
            return new RecommdStudyViewHolder(context, inflater.inflate(R.layout.adp_nofa_recomdstudy, parent, false));
        } else if (9 == viewType) {
            return new NewAlbumViewHolder(context, inflater.inflate(R.layout.adp_nofa_newalbum, parent, false));
        } else if (10 == viewType) {
            return new MasterColumViewHolder(context, inflater.inflate(R.layout.adp_nofa_mastercolum, parent, false));
        } else if (11 == viewType) {
            return new StarWeekViewHolder(context, inflater.inflate(R.layout.adp_nofa_starweek, parent, false));
        } else if (12 == viewType) {
            return new NewRecommendViewHolder(context, inflater.inflate(R.layout.adp_nofa_newrecommed, parent, false));
        } else if (13 == viewType) {
            return new SliderShowViewHolder(context, inflater.inflate(R.layout.item_holder_slider_show, parent, false), 1);
        } else if (21 == viewType) {
            return new SigleAdViewHolder(context, inflater.inflate(R.layout.adp_ntfa_siglead, parent, false));
        } else if (23 == viewType) {
            return new SigleAdViewHolder(context, inflater.inflate(R.layout.adp_ntfa_siglead, parent, false));
        } else if (14 == viewType) {
            return new ClassTypeViewHolder(context, inflater.inflate(R.layout.adp_ntfa_classtype, parent, false));
        } else if (15 == viewType) {
            return new VipExclusiveMusicViewHolder(context, inflater.inflate(R.layout.vh_vip_music, parent, false));
        } else if (16 == viewType) {
            return new VipExclusiveLessonViewHolder(context, inflater.inflate(R.layout.vh_vip_lesson, parent, false));
        } else if (17 == viewType) {
            return new VipExclusiveMusicViewHolder(context, inflater.inflate(R.layout.vh_vip_music, parent, false));
        } else if (18 == viewType) {
            return new VipExclusiveLiveViewHolder(context, inflater.inflate(R.layout.vh_vip_live, parent, false));
        } else if (19 == viewType) {
            return new VipExclusiveLessonViewHolder(context, inflater.inflate(R.layout.vh_vip_lesson, parent, false));
        } else if (20 == viewType) {
            return new VipPieceViewHolder(context, inflater.inflate(R.layout.vh_vip_piece, parent, false));
        } else if (22 == viewType) {
            return new TeachingAchievementsViewHolder(context, inflater.inflate(R.layout.adp_nofa_teachachievements, parent, false));
        }
        // Any type not listed above falls back to a NewHomeWordViewHolder, so this method never
        // returns null.
        return new NewHomeWordViewHolder(context, inflater.inflate(R.layout.adp_nofa_newhomework, parent, false));
    }
}
