/*
 * Shows one tab of a current-learning screen, listing video courses, textbooks or music depending
 * on the tab name given to newInstance. The tab name picks which of three adapters is attached in
 * onViewCreated and which presenter request refreshData and loadMore send. If the name matches
 * none of the three strings, no adapter is attached and no requests are sent. Pull-to-refresh and
 * load-more on the RefreshRootLayout go to CurrentLearnPresenter, whose per-type callbacks end the
 * loading state, fill or clear the matching adapter, and switch between the list and the no-data
 * layout. Item clicks open the matching screen through ActivityLauncher, and the summed scroll
 * distance decides whether tryAutoRefresh may refresh.
 */
package com.talvalio.mine.fragment;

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

import com.dorlelor.cm.models.CurrentLearnMusic;
import com.dorlelor.cm.models.CurrentLearnTextBook;
import com.dorlelor.cm.models.CurrentLearnVideoCourse;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.live.data.CurrentLearnPresenter;
import com.talvalio.mine.adapter.LearnCBookAdapter;
import com.talvalio.mine.adapter.LearnCLessonAdapter;
import com.talvalio.mine.adapter.LearnCMusicAdapter;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LCFragment extends Fragment {

    private Context context;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataOneView;
    private  TextView noDataTwoView;
    private  TextView noDataButton;

    private String tabName;

    private LearnCLessonAdapter lessonAdapter;
    private LearnCBookAdapter bookAdapter;
    private LearnCMusicAdapter musicAdapter;
    /**
     * Holds every music item loaded since the last refresh, so load-more pages can be added to it
     * and the whole list handed to the music adapter.
     */
    private final List<CurrentLearnMusic.DataBean> musicItems = new ArrayList<>();

    private CurrentLearnPresenter presenter;

    /**
     * Running sum of vertical scroll deltas in pixels. Scrolling down adds and scrolling up
     * subtracts, so returning to the top brings it back near 0.
     */
    private int scrollOffset;

    public static LCFragment newInstance(String tabName) {
        LCFragment fragment = new LCFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onViewCreated.
        args.putString("tabName", tabName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows either the list or the no-data layout, never both.
     */
    private void showEmpty(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);


        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for string lookups, adapter construction and screen launches in the later
        // lifecycle methods and callbacks.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_lc, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
        }

        // The presenter, views and adapters must all exist before setListeners, which registers
        // callbacks on each of them.
        presenter = new CurrentLearnPresenter();

        refreshLayout = view.findViewById(R.id.rrl_lcf);
        recyclerView = view.findViewById(R.id.rv_lc);

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataOneView = view.findViewById(R.id.tv_no_data_one);
        noDataTwoView = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        // The empty state starts hidden until a refresh result reports no data.
        noDataLayout.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        lessonAdapter = new LearnCLessonAdapter(context);
        bookAdapter = new LearnCBookAdapter(context);
        musicAdapter = new LearnCMusicAdapter(context);

        // The same three tab strings are compared again in refreshData and loadMore, so the
        // adapter attached here and the requests sent later must stay in step.
        if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_video_book))) {
            recyclerView.setAdapter(lessonAdapter);
        } else if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_textbooractice1712))) {
            recyclerView.setAdapter(bookAdapter);
        } else if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_music_learning1412))) {
            recyclerView.setAdapter(musicAdapter);
        }

        setListeners();

        // Called last, once the loading listener and presenter callbacks are registered, so a
        // refresh started here has its results handled.
        tryAutoRefresh();
    }

    public void tryAutoRefresh() {
        // refresh automatically only while the list has barely been scrolled
        if (scrollOffset < 3) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    private void setListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                refreshData(refreshLayout);
            }

            @Override
            public void onLoadMore() {
                loadMore(refreshLayout);
            }
        });

        presenter.setTextBookCallback(new CurrentLearnPresenter.TextBookCallback() {
            @Override
            public void onRefreshSuccess(List<CurrentLearnTextBook.DataBean> books) {
                // The refresh indicator is finished first in every branch, whatever the result.
                refreshLayout.finishRefresh();
                if (books != null && books.size() > 0) {
                    showEmpty(false);
                    bookAdapter.setBooks(books);
                } else {
                    // A null or empty result clears the adapter and shows the no-data layout.
                    bookAdapter.setBooks(null);
                    showEmpty(true);
                }
            }

            @Override
            public void onLoadMoreSuccess(List<CurrentLearnTextBook.DataBean> books) {
                refreshLayout.finishLoadMore();
                // An empty page only ends the load-more state; existing rows and the empty state
                // are left as they are.
                if (books != null && books.size() > 0) {
                    bookAdapter.appendBooks(books);
                }
            }

            @Override
            public void onError(String errMsg) {
                refreshLayout.finishRefresh();
                // A failed refresh empties the list, shows the no-data layout and toasts the error
                // message.
                bookAdapter.setBooks(null);
                showEmpty(true);
                ToastUtils.showBlackToast(errMsg);
            }

            @Override
            public void onLoadMoreError(String errMsg) {
                // A failed load-more keeps the rows already shown and only reports the message.
                refreshLayout.finishLoadMore();
                ToastUtils.showBlackToast(errMsg);
            }
        });

        presenter.setVideoCourseCallback(new CurrentLearnPresenter.VideoCourseCallback() {
            @Override
            public void onRefreshSuccess(List<CurrentLearnVideoCourse.DataBean> lessons) {
                refreshLayout.finishRefresh();
                if (lessons != null && lessons.size() > 0) {
                    showEmpty(false);
                    lessonAdapter.setLessons(lessons);
                } else {
                    lessonAdapter.setLessons(null);
                    showEmpty(true);
                }
            }

            @Override
            public void onLoadMoreSuccess(List<CurrentLearnVideoCourse.DataBean> lessons) {
                refreshLayout.finishLoadMore();
                if (lessons != null && lessons.size() > 0) {
                    lessonAdapter.appendLessons(lessons);
                }
            }

            @Override
            public void onError(String errMsg) {
                refreshLayout.finishRefresh();
                lessonAdapter.setLessons(null);
                showEmpty(true);
                ToastUtils.showBlackToast(errMsg);
            }

            @Override
            public void onLoadMoreError(String errMsg) {
                refreshLayout.finishLoadMore();
                ToastUtils.showBlackToast(errMsg);
            }
        });

        presenter.setMusicCallback(new CurrentLearnPresenter.MusicCallback() {
            @Override
            public void onRefreshSuccess(List<CurrentLearnMusic.DataBean> musics) {
                refreshLayout.finishRefresh();
                // musicItems is reset on every refresh result so that later load-more pages start
                // from this first page.
                musicItems.clear();
                if (musics != null && musics.size() > 0) {
                    musicItems.addAll(musics);
                    showEmpty(false);
                    musicAdapter.setMusics(musics);
                } else {
                    musicAdapter.setMusics(null);
                    showEmpty(true);
                }
            }

            @Override
            public void onLoadMoreSuccess(List<CurrentLearnMusic.DataBean> musics) {
                refreshLayout.finishLoadMore();
                if (musics != null && musics.size() > 0) {
                    musicItems.addAll(musics);
                    // The adapter receives a new copy of the accumulated list each time, so
                    // musicItems and the adapter's list are separate objects.
                    musicAdapter.setMusics(new ArrayList<>(musicItems));
                }
            }

            @Override
            public void onError(String errMsg) {
                // Unlike the other two types, a music failure shows no toast; it clears the
                // accumulated items and shows the no-data layout.
                refreshLayout.finishRefresh();
                musicItems.clear();
                musicAdapter.setMusics(null);
                showEmpty(true);
            }

            @Override
            public void onLoadMoreError(String errMsg) {
                // Only the loading state ends here; the items already shown stay.
                refreshLayout.finishLoadMore();
            }
        });

        lessonAdapter.setListener(new LearnCLessonAdapter.OnLessonClickListener() {
            @Override
            public void onItemClick(int courseId, int coursePosition) {
                ActivityLauncher.openVideoCoursePlay(context, "coursedetail", 0, String.valueOf(courseId), "0");
            }
        });

        bookAdapter.setListener(new LearnCBookAdapter.OnBookClickListener() {
            @Override
            public void onItemClick(int bookId, int bookType, int practiseType) {
                // Book type 2 goes to openFollowTimePractiseX with the book id; every other type
                // goes to openBookPlayer, which also receives the practice type.
                if (bookType == 2) {
                    ActivityLauncher.openFollowTimePractiseX(context, getClass().getSimpleName(), String.valueOf(bookId), 0);
                } else {
                    ActivityLauncher.openBookPlayer(context, getClass().getSimpleName(), String.valueOf(bookId), String.valueOf(practiseType), 0, false);
                }
            }
        });

        musicAdapter.setListener(new LearnCMusicAdapter.OnMusicClickListener() {
            @Override
            public void onItemClick(int moduleId) {
                // The detail screen opens only when isThrottledOne(500) returns false, with the
                // module id passed as a string.
                if (!AppUtils.isThrottledOne(500)) {
                    ActivityLauncher.openNbmDetail(context, "lcNbm", 0, String.valueOf(moduleId));
                }
            }
        });
    }

    /**
     * Sends the refresh request that matches the tab and passes the layout on to the presenter;
     * results arrive through the callbacks set in setListeners.
     */
    private void refreshData(RefreshRootLayout refreshRootLayout) {
        if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_video_book))) {
            if (presenter != null) {
                presenter.refreshVideoCourses(refreshRootLayout);
            }
        } else if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_textbooractice1712))) {
            if (presenter != null) {
                presenter.refreshTextBooks(refreshRootLayout);
            }
        } else if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_music_learning1412))) {
            if (presenter != null) {
                presenter.refreshMusic(refreshRootLayout);
            }
        }
    }

    /**
     * Uses the same tab matching as refreshData, but for the next page; a tab matching none of the
     * three strings sends no request.
     */
    private void loadMore(RefreshRootLayout refreshRootLayout) {
        if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_video_book))) {
            if (presenter != null) {
                presenter.loadMoreVideoCourses(refreshRootLayout);
            }
        } else if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_textbooractice1712))) {
            if (presenter != null) {
                presenter.loadMoreTextBooks(refreshRootLayout);
            }
        } else if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_music_learning1412))) {
            if (presenter != null) {
                presenter.loadMoreMusic(refreshRootLayout);
            }
        }
    }
}
