/*
 * Lists audio files downloaded to the device, in one of two modes picked by the tab name given to
 * newInstance. One mode reads textbook audio rows from LocalTextbookDatabase. The other reads
 * music rows from LocalMusicDatabase along with a parallel list of author strings. In each mode
 * every row's JSON is parsed with Gson into a model and handed to that mode's adapter, and an
 * empty-state layout with a shortcut button replaces the list when there are no rows. Calls arrive
 * in this order: onAttach stores the context, onViewCreated reads the tab name and binds the
 * views, onStart rebuilds the adapter and reloads on every start, and onResume/onPause send page
 * analytics. A delete removes the database row, the list entry and the files on disk.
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

import com.dorlelor.cm.models.BuyMusicModel;
import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.cm.models.LocalMusicModel;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.views.view_common.ItemDivider;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.db.LocalMusicDatabase;
import com.talvalio.db.LocalTextbookDatabase;
import com.talvalio.mine.adapter.LocalMusicAdapter;
import com.talvalio.mine.adapter.LocalNBMusicAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Both modes share one RecyclerView and one empty-state layout; only the adapter attached in
 * onStart differs.
 */
public class LocalMusicFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne, noDataTextTwo, noDataButton;

    private LocalMusicAdapter textbookAdapter;
    private LocalNBMusicAdapter nbAdapter;

    /**
     * Read from the arguments in onViewCreated and compared with a string resource in onStart,
     * onResume, onPause and the empty-state button to choose the mode; it stays null if no
     * arguments were set.
     */
    private String tabName;
    /**
     * Assigned in onAttach, which runs before onViewCreated and onStart, so the loaders and
     * listeners can use it.
     */
    private Context context;
    private Gson gson = new Gson();

    /**
     * Null whenever the database had no rows at the last load; otherwise its indices match adapter
     * positions, which the delete callback relies on.
     */
    private List<LibTeachTextBookAudioDetail> textbookList = null;
    private List<BuyMusicModel> nbMusicList = null;
    /**
     * Parallel to nbMusicList: entry i is the author of song i, because both are filled in the
     * same loop pass.
     */
    private List<String> authors;

    /**
     * The tab name goes into the "tabName" argument key, which onViewCreated reads back, so it
     * survives the fragment being recreated from its arguments.
     */
    public static LocalMusicFragment newInstance(String tabName) {
        LocalMusicFragment fragment = new LocalMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Parses each stored row's json_data into LibTeachTextBookAudioDetail, in the order the
     * database returns them, then switches between the list and the empty-state view.
     */
    private void loadTextbookMusic() {
        List<LocalMusicModel> localMusicModels = LocalTextbookDatabase.getInstance(context).getAll();
        if (localMusicModels != null && localMusicModels.size() > 0) {
            textbookList = new ArrayList<>();
            for (int i = 0; i < localMusicModels.size(); i++) {
                String json = localMusicModels.get(i).getJson_data();
                LibTeachTextBookAudioDetail data = gson
                        .fromJson(json, LibTeachTextBookAudioDetail.class);
                textbookList.add(data);
            }
        } else {
            // Reset to null so that a reload after every row was removed shows the empty state
            // instead of a stale list.
            textbookList = null;
        }

        if (textbookList != null && textbookList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            textbookAdapter.setItems(textbookList);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The adapter is cleared too, so old rows cannot linger behind the hidden
            // RecyclerView.
            textbookAdapter.setItems(null);
        }
    }

    /**
     * Same flow as loadTextbookMusic, but each row adds both a parsed BuyMusicModel and its author
     * string, and both lists go to the adapter together.
     */
    private void loadNbMusic() {
        List<LocalNBMusicModel> localNBMusicModels = LocalMusicDatabase.getInstance(context)
                .getAll();
        if (localNBMusicModels != null && localNBMusicModels.size() > 0) {
            nbMusicList = new ArrayList<>();
            authors = new ArrayList<>();
            for (int i = 0; i < localNBMusicModels.size(); i++) {
                String json = localNBMusicModels.get(i).getJson_data();
                BuyMusicModel data = gson.fromJson(json, BuyMusicModel.class);
                nbMusicList.add(data);
                authors.add(localNBMusicModels.get(i).getJson_author());
            }
            LogUtils.e("tag", "listNBMData:" + nbMusicList.size());
        } else {
            nbMusicList = null;
            authors = null;
            // Both lists are nulled together so they stay aligned even when empty.
            LogUtils.e("tag", "listNBMData:null");
        }

        if (nbMusicList != null && nbMusicList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            nbAdapter.setItems(nbMusicList,authors);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            nbAdapter.setItems(null,null);
        }
    }

    /**
     * Runs on every onStart, creating a new adapter each time so the list reflects the database as
     * it is now.
     */
    private void initTextbookList() {
        textbookAdapter = new LocalMusicAdapter(context);
        recyclerView.setAdapter(textbookAdapter);
        // Item decorations stay on the RecyclerView across onStart calls, so without this check
        // each restart would add another divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration divider = new ItemDivider(context, 0.5f, -2040869);
            recyclerView.addItemDecoration(divider);
        }
        // Data is loaded before the listener is attached; loading only sets items and never fires
        // the callbacks.
        loadTextbookMusic();

        textbookAdapter.setListener(new LocalMusicAdapter.LocalMusicListener() {
            @Override
            public void onDeleteClick(View view, int index) {
                if (textbookList != null && textbookList.size() > 0) {
                    LibTeachTextBookAudioDetail.DataBean dataBeanBook = textbookList
                            .get(index).getData();
                    String id = dataBeanBook.getTextbook_id() + "-" + dataBeanBook.getId();
                    LocalMusicModel localMusicModel = LocalTextbookDatabase.getInstance(context)
                            .find(id);
                    // The path must be read before delete(id), because the row cannot be looked up
                    // once it is gone.
                    String path = localMusicModel.getAudio_path();
                    LocalTextbookDatabase.getInstance(context).delete(id);
                    // Removing from the same list the adapter shows keeps later indices in step
                    // with adapter positions.
                    textbookList.remove(index);
                    textbookAdapter.replaceItems(textbookList);

                    if (textbookList != null && textbookList.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    FileUtils.deleteRecursively(path);
                }
            }

            @Override
            public void onItemClick(int index, int bookId) {
                // A click that falls inside the isThrottledOne(500) window is ignored, so a double
                // tap cannot open the player twice.
                if (!AppUtils.isThrottledOne(500))
                    ActivityLauncher.openBookPlayer(context, "localmusic",
                            String.valueOf(bookId), String.valueOf(index), 0, true);
            }
        });
    }

    /**
     * Mirrors initTextbookList for the music mode; the same divider check guards against
     * duplicates when the two modes share the RecyclerView.
     */
    private void initNbMusicList() {
        nbAdapter = new LocalNBMusicAdapter(context);
        recyclerView.setAdapter(nbAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration divider = new ItemDivider(context, 0.5f, -2040869);
            recyclerView.addItemDecoration(divider);
        }
        loadNbMusic();

        nbAdapter.setListener(new LocalNBMusicAdapter.NBMusicListener() {
            @Override
            public void onItemClick(int albumId, int songId) {
                ActivityLauncher.openNbmPlayer(context, "localMusic", 0,
                        String.valueOf(albumId), String.valueOf(songId), 0, 0, null,
                        true, "", "");
            }

            @Override
            public void onDeleteClick(View view, int index) {
                if (nbMusicList != null && nbMusicList.size() > 0) {
                    BuyMusicModel.DataBean dataBeanBook = nbMusicList.get(index)
                            .getData();
                    String id = dataBeanBook.getAlbum_id() + "-" + dataBeanBook.getId();
                    LocalNBMusicModel localMusicModel = LocalMusicDatabase.getInstance(context)
                            .find(id);
                    String origin_path = localMusicModel.getOrigin_path();
                    String ap_path = localMusicModel.getAp_path();
                    LocalMusicDatabase.getInstance(context).delete(id);
                    nbMusicList.remove(index);
                    nbAdapter.replaceItems(nbMusicList);

                    if (nbMusicList != null && nbMusicList.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    FileUtils.deleteRecursively(origin_path);
                    FileUtils.deleteRecursively(ap_path);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the helpers and anonymous listeners can reach resources and databases without
        // calling requireContext.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the inflated view is not attached here; the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.frag_local_music, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the same analytics page that onResume started, using the same tabName test so the
        // start and end names match.
        if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_music56))) {
            AnalyticsHelper.pageEnd("localmusic_music_page");
        } else {
            AnalyticsHelper.pageEnd("localmusic_textbook_page");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_music56))) {
            AnalyticsHelper.pageStart("localmusic_music_page");
        } else {
            AnalyticsHelper.pageStart("localmusic_textbook_page");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilding on each start means that coming back from a player or download screen shows
        // rows added or deleted elsewhere.
        if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_music56))) {
            initNbMusicList();
        } else {
            initTextbookList();
        }
    }

    @Override
    public void onViewCreated(View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment created without newInstance has no arguments, so tabName stays null.
        if (bundle != null) tabName = bundle.getString("tabName");
        recyclerView = view.findViewById(R.id.rv_local_music);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        // Hidden until a loader in onStart decides whether there is data to show.
        noDataLayout.setVisibility(View.GONE);
        noDataButton.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.kong_wuneirong);
        noDataTextOne.setText(context.getString(R.string.kong_no_download_one));
        noDataTextTwo.setText(context.getString(R.string.kong_no_download_two));
        noDataButton.setText(context.getString(R.string.kong_no_download_btn));

        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The empty-state button opens the screen for getting content in the current mode,
        // throttled the same way as the textbook item clicks.
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isThrottledOne(500)) {
                    if (AppUtils.isEqualOrBothEmpty(tabName, context.getString(R.string.basetxt_music56))) {
                        ActivityLauncher.openOblaVikMusic(context, "localNBM", 0);
                    } else {
                        ActivityLauncher.openAllBooks(context, "localAudio", 0);
                    }
                }
            }
        });
    }

}
