/*
 * Shows a bottom dialog for picking an address level by level, with one tab and one
 * NetAddressContent page per level. Each request fetches the children of selectedId, and
 * onDataLoaded appends a tab holding that list. A row tap in any tab stores the pick, drops later
 * tabs and requests the next level, until maxTabs picks exist. tabTitles, dataSelectPositions,
 * dataSelectNames and dataViews are parallel lists indexed by tab. A saved name list from
 * setOldAddressSelect is replayed level by level through restoreSelection. Confirm hands back
 * exactly three names once the last level is picked or a level comes back empty.
 */
package com.valtarex.views.net_address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtarex.R;
import com.valtarex.api.ServiceApi;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.views.x_tablayout.XTabLayout;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NetAddressDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * True while a request is in flight; requestData sets it and both result callbacks clear it.
     */
    private boolean loading;
    /**
     * Set when requestData is called during loading, so the running result is dropped and a new
     * request is sent.
     */
    private boolean pendingRequest;
    private boolean cancelable = true;
    /**
     * Keeps the data area hidden until the first response arrives.
     */
    private boolean firstShow = true;
    /**
     * Id whose children the next request fetches; it starts at 1 and becomes the id of the latest
     * pick.
     */
    private int selectedId = 1;
    /**
     * True once the number of picks reaches maxTabs; it stops further tabs and requests and lets
     * confirm close.
     */
    private boolean lastData = false;
    /**
     * True when the last response had no items, so the current pick is final and confirm may
     * close.
     */
    private boolean emptyData = false;
    /**
     * Number of levels that ends the chain; the confirm result has three entries whatever this is.
     */
    private int maxTabs = 3;
    private List<String> tabTitles;
    private List<Integer> dataSelectPositions;
    private List<String> dataSelectNames;
    private List<NetAddressContent> dataViews;
    private TextView cancelView, sureView;
    private LinearLayout dataLayout;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private TabPagerAdapter tabAdapter;
    /**
     * Names from an earlier selection, one per level; cleared and dropped on the first manual
     * pick.
     */
    private ArrayList<String> oldAddressSelect;
    public interface OnConfirmListener {

        public void onConfirm(List<String> chooseList);
    }

    private OnConfirmListener confirmListener;

    public NetAddressDialog(Context context) {
        super(context, R.style.NetAddressDialog);
        this.context = context;
    }

    /**
     * Handles a row tap in tab curTab: it records the pick, moves the selected mark, trims later
     * tabs and requests the next level.
     */
    private NetAddressAdapter.OnAddressSelectListener addressListener = new NetAddressAdapter.OnAddressSelectListener() {
        @Override
        public void onAddressSelected(int curTab, String name, int id, int sPosition) {
            DebugLog.info("netAddress", "oldAddressSelect:" + oldAddressSelect);
            // A manual pick ends replay of the saved selection, and the caller's list itself is
            // cleared, not just the reference.
            if (oldAddressSelect != null) {
                if (oldAddressSelect.size() > 0) {
                    oldAddressSelect.clear();
                }
                oldAddressSelect = null;
            }
            DebugLog.info("netAddress", "tabs:" + tabTitles.toString());
            // The picked id becomes the parent for the next request.
            selectedId = id;
            tabTitles.set(curTab, name);
            DebugLog.info("netAddress", "tabs:" + tabTitles.toString());
            DebugLog.info("netAddress", "curTab:" + curTab + "  name:" + name + "  id:" + id + "  sPosition:" + sPosition);
            DebugLog.info("netAddress", "dataViews:" + dataViews.size());
            if (dataViews != null && dataViews.size() > 0) {
                NetAddressContent content = dataViews.get(curTab);
                NetAddressAdapter dataAdapter = content.getDataAdapter();
                DebugLog.info("netAddress", "dataSelectPosition:" + dataSelectPositions);
                if (dataSelectPositions != null) {
                    // An existing pick in this tab is replaced: its old row is unmarked first,
                    // then the new one is marked.
                    if (dataSelectPositions.size() > curTab) {
                        int lastSPosition = dataSelectPositions.get(curTab);
                        if (dataAdapter != null) {
                            dataAdapter.setItemSelected(lastSPosition, false);
                            dataAdapter.setItemSelected(sPosition, true);
                        }

                        dataSelectPositions.set(curTab, sPosition);
                        dataSelectNames.set(curTab, name);
                    } else {
                        // The first pick in this tab is appended, so the pick lists grow by one
                        // per level.
                        dataSelectPositions.add(sPosition);
                        dataSelectNames.add(name);
                        if (dataAdapter != null) {
                            dataAdapter.setItemSelected(sPosition, true);
                        }
                    }
                } else {
                    dataSelectPositions.add(sPosition);
                    dataSelectNames.add(name);
                    if (dataAdapter != null) {
                        dataAdapter.setItemSelected(sPosition, true);
                    }
                }

                int tabSize = tabTitles.size();
                Log.d("netAddress", "tabSize:" + tabSize + "   curTab:" + curTab);
                // Picking in an earlier tab drops every later tab. Example: titles [A,B,C], picks
                // [4,2,7], new pick in tab 0. At i=2, C and pick 7 are removed; at i=1, B and pick
                // 2 are removed, leaving one tab. A pick is removed only when it is the last entry
                // at index i, so a trailing placeholder tab with no pick loses just its title.
                if ((curTab + 1) < tabSize) {
                    lastData = false;
                    //当前选中的是中间选项时候，就把后面的取消掉。
                    for (int i = tabSize - 1; i > curTab; i--) {
                        tabTitles.remove(i);
                        if (dataSelectPositions.size() == i + 1) {
                            dataSelectPositions.remove(i);
                            dataSelectNames.remove(i);
                        }
                    }
                }
                refreshTabs();
                // Reaching maxTabs picks ends the chain; otherwise the next level is fetched with
                // the new selectedId.
                if (dataSelectPositions != null && dataSelectPositions.size() >= maxTabs) {
                    lastData = true;
                } else {
                    lastData = false;
                }
                Log.e("netAddress", "---dataSelectPosition:" + dataSelectPositions.toString() + "  tabs:" + tabTitles.toString() + "  dataSelectName:" + dataSelectNames + "  isLastData:" + lastData);
                if (!lastData) {
                    requestData();
                }
            }
        }
    };

    /**
     * Rebuilds every page and tab label from tabTitles, keeps all pages alive, and selects the
     * last tab so the newest level is shown.
     */
    private void refreshTabs() {
        tabAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the tab count keeps every level's page attached, so its list and scroll
        // state persist when switching tabs.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        XTabLayout.Tab tab = tabLayout.getTabAt(tabTitles.size() - 1);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Serves the dataViews entries as pages and tabTitles as their labels; each page object is the
     * view itself.
     */
    class TabPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(dataViews.get(position));
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(dataViews.get(position));
            return dataViews.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager drop and re-create all pages on each
            // notifyDataSetChanged, so trimmed tabs vanish and renamed ones update.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Appends a placeholder tab with a fresh page whose adapter reports this tab's index. At
     * maxTabs tabs it sets lastData instead and adds nothing.
     */
    private void createTab() {
        int listSize = tabTitles.size();
        DebugLog.debug("netAddress", "createView()0  size:" + listSize + "  tabs:" + tabTitles.toString());
        if (listSize >= maxTabs) {
            lastData = true;
            return;
        }
        tabTitles.add(context.getString(R.string.please_select_str));

        listSize = tabTitles.size();
        DebugLog.debug("netAddress", "createView()1  size:" + listSize + "  tabs:" + tabTitles.toString());
        NetAddressContent content = new NetAddressContent(context);
        int newTabIndex = listSize - 1;
        DebugLog.debug("netAddress", "createView()2  size:" + tabTitles.size() + "  newTabIndex:" + newTabIndex + "  tabs:" + tabTitles.toString());
        content.setDataAdapterListener(newTabIndex, addressListener);
        if (dataViews != null) {
            int dataSize = dataViews.size();
            DebugLog.debug("netAddress", "createView()3  dataViews.size:" + dataSize);
            // Discards pages left over from trimmed tabs so that a page's index matches its tab.
            // Example: after a pick in tab 0 trims the titles to one, dataViews may still hold 3;
            // subList(1,3).clear() leaves 1, and the add makes 2.
            if (dataSize > newTabIndex) {
                dataViews.subList(newTabIndex, dataSize).clear();
            }
            DebugLog.debug("netAddress", "createView()4  dataViews.size:" + dataViews.size());
            dataViews.add(content);
            DebugLog.debug("netAddress", "createView()5  dataViews.size:" + dataViews.size());
        }
    }

    /**
     * Replays one saved level on freshly loaded data. It finds the saved name for the newest tab,
     * marks it as picked and, unless maxTabs is reached, requests the next level, whose load calls
     * back here. Example: saved [P,C,D] and a first load give one tab; P found at row 5 gives
     * picks [5], the title P and P's id as selectedId.
     */
    private void restoreSelection(List<NetAddressModel.DataBean> data) {
        if (oldAddressSelect != null && oldAddressSelect.size() > 0) {
            int selectSize = oldAddressSelect.size();
            int tabSize = tabTitles.size();
            int index = tabSize - 1;
            // Stops when there are more tabs than saved names or the last level is already
            // reached.
            if (tabSize > selectSize || lastData) return;

            String oldSelectName = oldAddressSelect.get(index);
            int size1 = data.size();
            for (int i = 0; i < size1; i++) {
                NetAddressModel.DataBean bean = data.get(i);
                String name = bean.getName();
                // Every row whose name equals the saved one is appended, and its id becomes the
                // next parent.
                if (TextUtils.equals(oldSelectName, name)) {
                    dataSelectPositions.add(i);
                    dataSelectNames.add(bean.getName());
                    selectedId = bean.getId();
                }
            }
            // No match leaves fewer picks than tabs, so replay stops with the placeholder tab
            // shown.
            if (dataSelectPositions.size() < tabSize) return;

            tabTitles.set(index, oldSelectName);
            refreshTabs();
            NetAddressContent content = dataViews.get(index);
            content.setScrollToPosition(dataSelectPositions.get(index));
            NetAddressAdapter dataAdapter = content.getDataAdapter();
            if(dataAdapter!=null){
                dataAdapter.setItemSelected(dataSelectPositions.get(index), true);
            }
            if (dataSelectPositions.size() >= maxTabs) {
                lastData = true;
            } else {
                requestData();
            }
        }
    }

    //将list转成数组，取前面三个
    public static String[] splitFirstThree(List<String> array) {
        // Always returns three strings, filling missing slots with empty strings. Null or empty
        // input gives three empty strings, and [a,b] becomes [a,b,""].
        String[] temp = new String[3];
        if (array != null && array.size() > 0) {
            int listSize = array.size();
            if (listSize >= 3) {
                temp[0] = array.get(0);
                temp[1] = array.get(1);
                temp[2] = array.get(2);
            } else {
                if (listSize >= 2) {
                    temp[0] = array.get(0);
                    temp[1] = array.get(1);
                    temp[2] = "";
                } else {
                    temp[0] = array.get(0);
                    temp[1] = "";
                    temp[2] = "";
                }
            }
        } else {
            temp[0] = "";
            temp[1] = "";
            temp[2] = "";
        }
        return temp;
    }

    /**
     * Only one request runs at a time. A call made while loading is held, and when the running
     * request returns its result is discarded and a new request is sent. Both callbacks clear
     * loading.
     */
    private void requestData() {
        if (loading) {
            pendingRequest = true;
            return;
        }
        loading = true;
        // The spinner stays visible until a callback that is not superseded hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Fetches the children of the current selectedId; success goes to onDataLoaded and failure
        // to onRequestError.
        ServiceApi.INSTANCE.getNetAddressList(selectedId, model -> onDataLoaded(model), (code, errMsg) -> onRequestError(code, errMsg));

    }

    /**
     * Needs viewPager from findViews. The lists are created before the adapter because its
     * getCount reads tabTitles.
     */
    private void initAdapters() {
        tabTitles = new ArrayList<>();
        dataSelectPositions = new ArrayList<>();
        dataSelectNames = new ArrayList<>();
        dataViews = new ArrayList<>();

        tabAdapter = new TabPagerAdapter();
        viewPager.setAdapter(tabAdapter);
    }

    /**
     * Anchors the dialog to the bottom at full width with the NetAddressAnim animation, and
     * applies the cancelable flag to outside touches.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.NetAddressAnim);
        }
        setCanceledOnTouchOutside(cancelable);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On switching tabs, scrolls that page's list so its picked row is at the top,
                // when the tab has a pick.
                NetAddressContent content = dataViews.get(position);
                if (dataSelectPositions != null && dataSelectPositions.size() > position) {
                    content.setScrollToPosition(dataSelectPositions.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findViews() {
        cancelView = findViewById(R.id.tvCancel);
        sureView = findViewById(R.id.tvSure);
        dataLayout = findViewById(R.id.lData);
        tabLayout = findViewById(R.id.tabTL);
        viewPager = findViewById(R.id.vpData);
        progressBar = findViewById(R.id.pbLoading);

        // The data area stays hidden and the spinner shown until the first response.
        viewPager.setOffscreenPageLimit(1);
        dataLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void onDataLoaded(NetAddressModel model) {
        loading = false;
        // A request asked for during loading supersedes this result, which is dropped.
        if (pendingRequest) {
            pendingRequest = false;
            requestData();
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (firstShow) {
            dataLayout.setVisibility(View.VISIBLE);
            firstShow = false;
        }
        if (model != null) {
            List<NetAddressModel.DataBean> data = model.getData();
            if (data != null && data.size() > 0) {
                emptyData = false;
                // Once the last level is reached, further data is ignored.
                if (!lastData) {
                    createTab();
                    // lastData is checked again because createTab sets it when no tab could be
                    // added.
                    if (tabTitles != null && tabTitles.size() >= 1 && !lastData) {
                        // The tab just created is the last one, so its page receives the list.
                        NetAddressContent content = dataViews.get(tabTitles.size() - 1);
                        DebugLog.warn("netAddress", "getData()  dataViews.size:" + dataViews.size() + "  tabs.size():" + tabTitles.size() + "  data:" + data.toString());
                        content.setData(data);
                        refreshTabs();
                        restoreSelection(data);
                    }
                }
            } else {
                // An empty level means the current pick has no children, so confirm may then
                // close.
                emptyData = true;
            }
        } else {
            // A null model shows an error toast and keeps the dialog open.
            emptyData = false;
            ToastUtils.showBlackToast(BaseApplication.Companion.getAppContext().getString(R.string.base_volley_data_null));
        }
    }

    private void onRequestError(int errCode, String msg) {
        loading = false;
        // Same supersede rule as onDataLoaded; otherwise the spinner is hidden and the error
        // message is shown.
        if (pendingRequest) {
            pendingRequest = false;
            requestData();
            return;
        }
        emptyData = false;
        progressBar.setVisibility(View.GONE);
        ToastUtils.showBlackToast(msg);
    }

    public NetAddressDialog setConfirmListener(OnConfirmListener confirmListener) {
        // Returns this so calls can be chained.
        this.confirmListener = confirmListener;
        return this;
    }

    public void setMaxTabs(int max) {
        this.maxTabs = max;
    }

    public void close() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by CommonUtils.isRepeatClick1(500) are ignored.
        if (CommonUtils.isRepeatClick1(500)) {
            return;
        }
        if (view == cancelView) {
            close();
        } else if (view == sureView) {
            if (dataSelectNames != null && dataSelectNames.size() > 0) {
                // Confirm works only after at least one pick, and once the last level is reached
                // or came back empty.
                if (lastData || emptyData) {
                    close();
                    // The result always has three entries, padded with empty strings. Picks [P,C]
                    // give [P,C,""], and picks past three are dropped.
                    List<String> names = new ArrayList<>();
                    names.add("");
                    names.add("");
                    names.add("");
                    for (int i = 0; i < Math.min(dataSelectNames.size(), names.size()); i++) {
                        names.set(i, dataSelectNames.get(i));
                    }
                    if (confirmListener != null) {
                        confirmListener.onConfirm(names);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViews, and the views found before
        // initAdapters uses the pager. Then the listeners are bound and the first level is
        // requested with the initial selectedId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_net_address);

        setupWindow();

        findViews();

        initAdapters();

        bindListeners();

        firstShow = true;
        requestData();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the dialog only when cancelable, and the event is not passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                close();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOldAddressSelect(ArrayList<String> oldAddressSelect) {
        // Read by restoreSelection on each load; entry i is matched against the names of level i.
        this.oldAddressSelect = oldAddressSelect;
    }
}
