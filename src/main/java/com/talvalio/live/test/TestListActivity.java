/*
 * Test screen that lists live streams fetched from a test endpoint. onCreate builds the views and
 * adapter, registers the refresh and close listeners, then starts the refresh indicator, in that
 * order. loadData is called only from the refresh listener. Its response fills the adapter on
 * success and shows a toast otherwise, and both outcomes stop the refresh indicator.
 */
package com.talvalio.live.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.dorlelor.views.view_common.ItemDivider;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 测试直播列表界面
 */
public class TestListActivity extends AppCompatActivity {
    private Context context;
    private ImageView closeButton;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private TestListAdapter adapter;
    /**
     * Uses the api.base system property as the host, falling back to the default host when the
     * property is unset, then appends the path.
     */
    private String url = System.getProperty("api.base", "http://testapi.example") + "/tv_test_live_list";//测试地址

    private void loadData() {
        // The request sends no parameters, and the same address is passed both as the request URL
        // and as apiAddress.
        HashMap<String, String> hashMap = new HashMap<>();
        String apiAddress = url;
        LogUtils.e("tag","测试直播接口："+url);
        RequestManager2.getInstance().postGson(url, hashMap, apiAddress, TestLiveModel.class
                , new Response.Listener<TestLiveModel>() {
                    @Override
                    public void onResponse(TestLiveModel response) {
                        // Both callbacks stop refreshing first, so the indicator never stays
                        // spinning after a response or an error.
                        refreshLayout.stopRefreshing();
                        if (response != null) {
                            int ret = response.getRet();
                            // Only ret 0 counts as success; any other value appends the server
                            // message to the no-data text.
                            if (ret == 0) {
                                //成功
                                List<TestLiveModel.DataBean> data = response.getData();
                                // A null data list leaves the adapter reporting zero rows.
                                adapter.setData(data);
                            } else {
                                //失败
                                ToastUtils.showBlackToast(getString(R.string.basetxt_no_data713) + response.getMessage());
                            }
                        } else {
                            //请求没有数据
                            ToastUtils.showBlackToast(getString(R.string.basetxt_no_data713));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshLayout.stopRefreshing();
                        LogUtils.e("tag","服务器出错了："+error.getMessage());
                        // Concatenating a null error message produces the text "null".
                        ToastUtils.showBlackToast(getString(R.string.basetxt_the_sere_wrong2521) + error.getMessage());
                    }
                });
    }

    private void setListeners() {
        // onLoadMore does nothing; pull-up loading is turned off in initViews.
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                //加载更多
            }

            @Override
            public void onRefresh() {
                loadData();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void startLoading() {
        refreshLayout.startRefreshing();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_test);
        recyclerView = (RecyclerView) findViewById(R.id.rv_test);
        refreshLayout.setPullLoadEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before any response arrives, because onResponse calls
        // adapter.setData without a null check.
        adapter = new TestListAdapter(context);
        recyclerView.setAdapter(adapter);
        //添加分割线
        ItemDivider itemDivider = new ItemDivider(context, 3, 0);
        recyclerView.addItemDecoration(itemDivider);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        // Must be set before initViews, which passes it to the layout manager, adapter and
        // divider.
        context = this;
        initViews();
        // Listeners are registered before startLoading, so the refresh listener is already in
        // place when refreshing starts.
        setListeners();
        startLoading();
    }
}
