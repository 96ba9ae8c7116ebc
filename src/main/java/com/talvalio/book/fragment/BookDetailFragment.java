/*
 * Shows one book's detail list, either its audio entries or its training entries, chosen once from
 * the "fragPn" argument when the view is created. newInstance packs the type and the book id into
 * arguments. onViewCreated reads them, binds the empty-state views and the RecyclerView, then
 * hands off to setupAudioList or setupTrainList. Each setup installs an adapter, asks
 * TeachContentManager for the list and registers a callback that switches between the list and the
 * empty layout. Taps pass a storage-permission check before ActivityLauncher opens a player or
 * practice screen on the main thread.
 */
package com.talvalio.book.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookAudioList;
import com.dorlelor.cm.models.LibTeachTextBookTrainList;
import com.dorlelor.device.ThreadUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.book.adapter.StudyDetailPAdapter;
import com.talvalio.book.adapter.StudyDetailVAdapter;
import com.talvalio.manager_common.TeachContentManager;
import com.valtarex.UserInfoUtil;
import com.valtarex.rhythm.presenter.VipDialogs;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class BookDetailFragment extends Fragment {

    /**
     * These empty-state views are looked up in onViewCreated, but only emptyLayout has its
     * visibility changed in this class.
     */
    ImageView emptyImage;
    TextView emptyTextOne;
    TextView emptyTextTwo;
    TextView emptyButton;

    /**
     * Host context saved in onAttach. It is used for adapters, toasts, permission requests and
     * screen launches, and it is cast to Activity for the VIP dialog.
     */
    private Context context;

    private RecyclerView recyclerView;

    /**
     * The value 1 selects the audio list. Any other value selects the training list, including the
     * default 0 used when the argument is missing.
     */
    private int fragmentType;

    private StudyDetailVAdapter audioAdapter;
    private StudyDetailPAdapter trainAdapter;
    /**
     * Book id taken from the arguments and sent to the manager for loading. It is also passed as
     * the second id when the book player opens.
     */
    private String bookId;

    private LinearLayout emptyLayout;
    private TeachContentManager presenter;

    /**
     * 初始化训练songs内容
     * */
    private void setupTrainList() {
        // The adapter is attached before the load request, so the callback always has an adapter
        // to fill.
        trainAdapter = new StudyDetailPAdapter(context);
        recyclerView.setAdapter(trainAdapter);

        if (presenter != null) {
            presenter.loadTrainList(String.valueOf(bookId));
        }
        // On success, visibility depends on the list size: a null or empty list shows the empty
        // layout and hides the list, and any other list does the reverse. The adapter receives the
        // list in both cases, even when it is null.
        presenter.setTrainListener(new TeachContentManager.TrainListCallback() {
            @Override
            public void onSuccess(List<LibTeachTextBookTrainList.DataBean> list) {
                if (list != null && list.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                trainAdapter.setData(list);
            }

            @Override
            public void onFailure(String message) {
                // On failure only the empty layout is made visible, so the RecyclerView keeps its
                // current visibility. The message is shown as a toast.
                emptyLayout.setVisibility(View.VISIBLE);
                ToastUtils.showBlackToast(message);
            }
        });
        trainAdapter.setOnItemClickListener(new StudyDetailPAdapter.OnStudyDetailChildClickListener() {
            @Override
            public void onChildClick(int id, int pos, int vip) {
                // vip == 1 marks a members-only item. It opens only when getJpVipSurplus() is
                // above zero; otherwise the VIP dialog appears. Any other vip value opens
                // directly. The item's pos is passed on as the second argument, and loadTrainList
                // uses it to choose the screen.
                if (vip == 1) {
                    if (UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus() > 0) {
                        ensurePermissionAndLoadTrain(id, pos);
                    } else {
                        VipDialogs.INSTANCE.showVipWatchDialog((Activity) context);
                    }
                } else {
                    ensurePermissionAndLoadTrain(id, pos);
                }
            }
        });
    }

    /**
     * Factory for the fragment. fragPn 1 gives the audio list and anything else gives the training
     * list. bookId is stored unchanged under "bookId".
     */
    public static BookDetailFragment newInstance(int fragPn, String bookId) {
        BookDetailFragment bookDetailFragment = new BookDetailFragment();
        // Bundle用来传递数据
        Bundle bundle = new Bundle();
        bundle.putInt("fragPn", fragPn);
        bundle.putString("bookId", bookId);
        bookDetailFragment.setArguments(bundle);
        return bookDetailFragment;
    }

    private void showNoStoragePermissionToast() {
        ToastUtils.showBlackToast(context.getString(R.string.permission_no_need_storage));
    }

    /**
     * Opens the audio player only once storage access is held. If access is missing, it asks for
     * it and continues only when every requested permission was granted. A partial grant or a
     * denial shows a toast. A permanent denial also opens the settings page for the denied
     * permissions through XXPermissions.
     */
    private void ensurePermissionAndLoadAudio(final int bookId) {
        if (!PermissionHelper.INSTANCE.isStorageGroupGranted(context)) {
            PermissionHelper.INSTANCE.requestStorage(context, new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    if (all) {
                        loadAudioList(bookId);
                    } else {
                        showNoStoragePermissionToast();
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> denied, boolean never) {
                    showNoStoragePermissionToast();
                    if (never) {
                        XXPermissions.startPermissionActivity(context, denied);
                    }
                }
            });
        } else {
            loadAudioList(bookId);
        }
    }

    /**
     * Uses the same permission gate as ensurePermissionAndLoadAudio and ends in loadTrainList with
     * the same courseId and type.
     */
    private void ensurePermissionAndLoadTrain(final int courseId, final int type) {
        if (!PermissionHelper.INSTANCE.isStorageGroupGranted(context)) {
            PermissionHelper.INSTANCE.requestStorage(context, new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    if (all) {
                        loadTrainList(courseId, type);
                    } else {
                        showNoStoragePermissionToast();
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> denied, boolean never) {
                    showNoStoragePermissionToast();
                    if (never) {
                        XXPermissions.startPermissionActivity(context, denied);
                    }
                }
            });
        } else {
            loadTrainList(courseId, type);
        }
    }

    /**
     * Opens the book player rather than loading data. The tapped item's id goes as one argument
     * and the fragment's own bookId as the next. The launch runs on the main thread, whichever
     * thread delivered the permission callback.
     */
    private void loadAudioList(final int bookId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ActivityLauncher.openBookPlayer(context,"bookDetailAudioList", String.valueOf(bookId), String.valueOf(BookDetailFragment.this.bookId),0, false);
            }
        });
    }

    /**
     * type 0 opens openFollowTimePractise and any other value opens openFollowTimePractiseX. For
     * example, a tap at pos 0 gives the first screen and a tap at pos 2 gives the second.
     */
    private void loadTrainList(final int courseId, final int type) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    ActivityLauncher.openFollowTimePractise(context,"bookDetailTrainList", String.valueOf(courseId),0);
                } else {
                    ActivityLauncher.openFollowTimePractiseX(context,"bookDetailTrainList", String.valueOf(courseId),0);
                }
            }
        });
    }

    /**
     * 初始化audios内容
     */
    private void setupAudioList() {
        // Mirrors setupTrainList with the audio adapter. Audio taps carry no vip flag, so every
        // tap goes straight to the permission gate.
        audioAdapter = new StudyDetailVAdapter(context);
        recyclerView.setAdapter(audioAdapter);

        if (presenter != null) {
            presenter.loadAudioList(String.valueOf(bookId));
        }
        presenter.setAudioListener(new TeachContentManager.AudioListCallback() {
            @Override
            public void onSuccess(List<LibTeachTextBookAudioList.DataBean> list) {
                if (list != null && list.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // setItems receives the list even when it is null or empty, after visibility has
                // already been decided.
                audioAdapter.setItems(list);
            }

            @Override
            public void onFailure(String message) {
                emptyLayout.setVisibility(View.VISIBLE);
                ToastUtils.showBlackToast(message);
            }
        });
        audioAdapter.setChildClickListener(new StudyDetailVAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int id) {
                ensurePermissionAndLoadAudio(id);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater != null) {
            // Inflated with a null parent, so the container's layout params are not applied to the
            // layout's root; the lint warning for this is suppressed above.
            return inflater.inflate(R.layout.frag_book_detail, null);
        }
        // A null inflater gives no view, and the fragment framework then skips onViewCreated.
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the arguments are missing, bookId stays null and fragmentType stays 0, which selects
        // the training list.
        Bundle args = getArguments();
        if (args != null) {
            bookId = args.getString("bookId");
            fragmentType = args.getInt("fragPn", 0);
        }

        // A new manager is created each time the view is made, and the setup method registers its
        // listeners on it.
        presenter = new TeachContentManager();

        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTextOne = view.findViewById(R.id.tv_no_data_one);
        emptyTextTwo = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);

        // Hidden until a load result arrives, so the empty state does not appear before the first
        // response.
        emptyLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_c);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        if (fragmentType == 1) {
            setupAudioList();
        } else {
            setupTrainList();
        }
    }
}
