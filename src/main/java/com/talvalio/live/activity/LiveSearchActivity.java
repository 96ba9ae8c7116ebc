/*
 * Search screen for live rooms that works in two modes, chosen by the "LabelName" extra. Without a
 * label, it focuses the input, opens the keyboard and loads recommended labels. With a label, it
 * shows that label as a tag and loads lives for "LabelId" at once. Pressing the keyboard's search
 * key or tapping a recommended label sends a query through searchPresenter. The callbacks then
 * switch between three mutually exclusive areas: the result list, the empty page and the
 * recommended labels. Tapping a result opens the live room.
 */
package com.talvalio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LiveSearchResultModel;
import com.dorlelor.cm.models.RecommendLabelModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_common.ClearEditText;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.talvalio.R;
import com.talvalio.live.adapter.LiveSearchResultAdapter;
import com.talvalio.live.request.LiveQueryRequester;
import com.zalrabex.bl.utils.ScreenInfo;
import com.zalrabex.bl.utils.ToastUtils;
import com.zalrabex.bl.view.custom_view.LabelsView;
import com.talletia.zgtclive.launch.LiveLauncher;

import java.util.List;

/**
 * 直播搜索
 */
public class LiveSearchActivity extends BaseNActivity implements View.OnClickListener {
    private Context activityContext;
    /**
     * Read from the launching intent; an empty or missing value means free-text mode.
     */
    private String labelName;//标签名
    /**
     * Defaults to 0 when the extra is absent and is sent as a string to loadLabelLives.
     */
    private int labelId;//标签名ID
	//标题
	private View statusBar;//状态栏
	private RelativeLayout searchLayout;//搜索框
	private ClearEditText searchEdit;
	private TextView labelTag;//标签tag
	private TextView cancelButton;//取消按钮
	//内容区
	private RelativeLayout searchContent;//内容区
	private RecyclerView resultList;//搜索结果列表
	private LinearLayout noDataLayout;//无数据
	private ImageView noDataIcon;//空页面的icon
	private TextView noDataText1;//空页面的第一行文字
	private TextView noDataText2;//空页面的第二行文字
	private TextView noDataButton;//空页面的按钮
	private LinearLayout recommendLayout;//标签布局
	private LabelsView recommendLabels;
	//适配器
	private LiveSearchResultAdapter adapter;
	//参数
	private int closeIconWidth;//输入框清除图标宽度
	//数据请求
	private LiveQueryRequester searchPresenter;//搜索请求类

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_live_search;
	}

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void initVariables() {
		activityContext = this;
		// 17 dp converted to pixels; initView hands it to the clear-text field as its close icon
		// width.
		closeIconWidth = DensityUtils.dp2px(this, 17.0F);
		Intent intent = getIntent();
		if(intent != null){
			labelName = intent.getStringExtra("LabelName");
			labelId = intent.getIntExtra("LabelId",0);
		}
	}

	@Override
	public void initListeners() {
		//获取标签
		if(TextUtils.isEmpty(labelName)){
			// Recommended labels are only requested in free-text mode; when a label is passed in,
			// the screen goes straight to that label's lives.
			searchPresenter.loadLabels();
		}
	}

	@Override
	public void initView() {
		searchPresenter = new LiveQueryRequester();
		statusBar = findViewById(R.id.v_status_bar);
		searchLayout = findViewById(R.id.rl_search);
		searchEdit = findViewById(R.id.cet_search);
		searchEdit.setCloseIconWidth(closeIconWidth);
		labelTag = findViewById(R.id.tv_search_label);
		labelTag.setVisibility(View.GONE);
		cancelButton = findViewById(R.id.tv_cancel_search);
		searchContent = findViewById(R.id.rl_search_content);
		resultList = findViewById(R.id.rv_search_result);
		noDataLayout = findViewById(R.id.ll_no_data_new);
		noDataIcon = findViewById(R.id.iv_no_data_new);
		noDataText1 = findViewById(R.id.tv_no_data_one);
		noDataText2 = findViewById(R.id.tv_no_data_two);
		noDataButton = findViewById(R.id.tv_no_data_btn);
		noDataIcon.setImageResource(R.drawable.kong_kong);
		noDataText1.setText(activityContext.getString(R.string.kong_no_search_one));
		noDataText2.setText(activityContext.getString(R.string.kong_no_search_two));
		recommendLayout = findViewById(R.id.ll_recommend_view);
		recommendLabels = findViewById(R.id.labels_recommend);
		//设置高度
		AppUtils.setLinearSize(statusBar, ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfo.statusBarTopPadding);
		resultList.setLayoutManager(new LinearLayoutManager(activityContext));
		adapter = new LiveSearchResultAdapter(activityContext);
		resultList.setAdapter(adapter);
		//添加分割线
		resultList.addItemDecoration(new ItemDividerLinear(activityContext, 1, 0xfff3f6f9));
		// The list area is shown by default; only later callbacks switch to the empty page or to
		// the labels.
		showResults();
		//处理标签
		if(TextUtils.isEmpty(labelName)) {
			//获取焦点
			searchEdit.setHint(getString(R.string.live_search_hint));
			searchEdit.requestFocus();
			// Opens the keyboard 500 ms after focus is requested on the field.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodUtil.showSoftInput(searchEdit,activityContext);
				}
			},500);
		}else{
			// In label mode, focus moves to the search container instead of the field, because
			// focusing the field would fire the focus listener below and turn the tag back into
			// text.
			String tag = getString(R.string.basetxt_be21) + labelName;
			labelTag.setText(tag);
			searchEdit.setHint("");
			searchEdit.clearFocus();
			searchLayout.requestFocus();
			labelTag.setVisibility(View.VISIBLE);
			if (searchPresenter != null) {
				searchPresenter.loadLabelLives(String.valueOf(labelId));
			}
		}
	}

	@Override
	public void initData2() {
		cancelButton.setOnClickListener(this);
		//焦点改变
		searchEdit.setFocusChangeListener(new ClearEditText.FocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Only a gain of focus while the tag is visible matters: the tag is hidden and its
				// text moved into the field for editing. If that text starts with the prefix
				// string, its first character is dropped; an empty tag gives an empty field.
				if(hasFocus){
					if(labelTag.getVisibility() == View.VISIBLE){
						labelTag.setVisibility(View.GONE);
						searchEdit.setHint(getString(R.string.live_search_hint));
						String text = labelTag.getText().toString();
						if(!TextUtils.isEmpty(text)){
							if(text.startsWith(getString(R.string.basetxt_be21))){
								text = text.substring(1,text.length());
							}
						}else{
							text = "";
						}
						searchEdit.setText(text);
						searchEdit.requestFocus();
						InputMethodUtil.showSoftInput(searchEdit, activityContext);
					}
				}
			}
		});
		//输入改变
		searchEdit.setOnInputListener(new ClearEditText.InputChangeListener() {
			@Override
			public void onTextChanged2(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged2(Editable s) {
				// The hint is shown only while the field is empty.
				if(s.length() > 0){
					searchEdit.setHint("");
				}else{
					searchEdit.setHint(getString(R.string.live_search_hint));
				}
			}
		});
		//推荐标签点击
		recommendLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView textView, Object o, int position) {
				// The cast holds because the labels were set from a list of
				// RecommendLabelModel.DataBean in onLabelsLoaded.
				RecommendLabelModel.DataBean data = (RecommendLabelModel.DataBean) o;
				// Mirrors the label mode of initView: the tag is shown, the field loses focus, the
				// keyboard closes and the list is shown, then lives for the tapped label's id are
				// requested.
				String tag = getString(R.string.basetxt_be21) + data.getLabel_name();
				labelTag.setText(tag);
				searchEdit.setHint("");
				searchEdit.clearFocus();
				InputMethodUtil.hideSoftInput(searchEdit, activityContext);
				searchLayout.requestFocus();
				labelTag.setVisibility(View.VISIBLE);
				showResults();
				if (searchPresenter != null) {
					searchPresenter.loadLabelLives(String.valueOf(data.getId()));
				}
			}
		});
		//监听搜索
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; returning false for other actions
				// leaves them to default processing.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String content = searchEdit.getText().toString();
					// Whitespace-only input shows a toast and the action is consumed; otherwise
					// the untrimmed text is sent.
					if(TextUtils.isEmpty(content.trim())){
						ToastUtils.showBlackToast(getString(R.string.basetxt_search_e_empty2921));
						return true;
					}
					searchEdit.clearFocus();
					InputMethodUtil.hideSoftInput(searchEdit, activityContext);
					//查询
					if(searchPresenter != null){
						searchPresenter.searchLives(content);
					}
					return true;
				}
				return false;
			}
		});
		//设置回调
		searchPresenter.setLabelListener(new LiveQueryRequester.LabelListener() {
			@Override
			public void onError(String failMsg) {
				// On failure the result list area is shown instead of the labels, and the message
				// is only logged.
				showResults();
				LogUtils.e("tag","推荐标签获取失败 failMsg："+ failMsg);
			}

			@Override
			public void onLabelsLoaded(final List<RecommendLabelModel.DataBean> data) {
				// A null or empty list is treated like a failure; otherwise each label is
				// displayed with the same prefix string that the tag uses.
				if(data != null && data.size() > 0){
					showRecommend();
					recommendLabels.setLabels(data, new LabelsView.LabelTextProvider<RecommendLabelModel.DataBean>() {
						@Override
						public CharSequence getLabelText(TextView label, int position, RecommendLabelModel.DataBean data) {
							return getString(R.string.basetxt_be21) + data.getLabel_name();
						}
					});
				}else{
					showResults();
				}
			}
		});
		//设置搜索回调
		searchPresenter.setSearchListener(new LiveQueryRequester.SearchResultListener() {

			@Override
			public void onError(String failMsg) {
				// Errors and empty results end the same way: the adapter is cleared with null and
				// the empty page replaces the list.
				ToastUtils.showBlackToast(failMsg);
				adapter.setData(null);
				showNoData();
			}

			@Override
			public void onSearchResult(List<LiveSearchResultModel.DataBean> data) {
				if(data != null && data.size() > 0){
					showResults();
					adapter.setData(data);
				}else{
					adapter.setData(null);
					showNoData();
				}
			}
		});
		//设置点击事件
		adapter.setOnItemClickListener(new LiveSearchResultAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(LiveSearchResultModel.DataBean item) {
				// Status 1 opens the room with mode 1 and any other status uses mode 2; both
				// branches pass the live id and cover URL.
				if(item.getStatus_id() == 1){
					LiveLauncher.openLiveWithPermission(activityContext, item.getLive_id(), 1, item.getCover_url());
				}else{
					LiveLauncher.openLiveWithPermission(activityContext, item.getLive_id(), 2, item.getCover_url());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isThrottledOne(500)) {//防止重复点击
			return;
		}
		// Closes the keyboard before finishing; clicks rejected by the throttle check do nothing.
		if(v == cancelButton){
			InputMethodUtil.hideSoftInput(searchEdit,activityContext);
			finish();
		}
	}

	/**
	 * 只显示推荐标签
	 */
	private void showRecommend() {
		// Each of the three show methods makes exactly one of the list, the empty page and the
		// labels visible and hides the other two.
		resultList.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		recommendLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示无数据
	 */
	private void showNoData() {
		resultList.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		recommendLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示搜索结果
	 */
	private void showResults(){
		resultList.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		recommendLayout.setVisibility(View.GONE);
	}

}
