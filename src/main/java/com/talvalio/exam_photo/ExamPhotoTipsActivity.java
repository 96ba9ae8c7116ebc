/*
 * Shows an exam-photo tips screen built entirely in code, lets the user take a photo with the
 * camera, uploads it and passes the returned data to a result screen. initView must run before
 * initData2, because initView creates the picker and the API object and builds the views whose
 * listeners initData2 then wires. Control runs from the submit button to the camera through
 * ImagePicker, then onActivityResult with code 10110, the picker's camera callback, startUpload,
 * the ExamPhotoApi callback, and finally openResultPage with request code 222. When that page
 * returns result 333 with data, this activity finishes with result 555 and passes the url on under
 * "ExamPhotoUrl".
 */
package com.talvalio.exam_photo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.CreateExamPhotoModel;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.exam_photo.api.ExamPhotoApi;
import com.talvalio.manager_common.ImagePicker;
import com.zalrabex.bl.utils.ToastUtils;

public class ExamPhotoTipsActivity extends BaseNActivity {

	private LinearLayout rootLayout;
	/**
	 * Set to this activity in initVariables; every view constructor here reads it, so it must be
	 * assigned before getContentView and buildViews run.
	 */
	private Context context;
	/**
	 * Created in initView; its camera callback, registered in initData2, feeds the captured file
	 * path into startUpload.
	 */
	private ImagePicker photoPicker;
	private ImageView backButton;
	/**
	 * Disabled while an upload runs and re-enabled by both API callbacks, so this button cannot
	 * start a second upload in the meantime.
	 */
	private TextView submitButton;
	/**
	 * Overlay centred on the tips panel; it is built GONE, shown by startUpload, and hidden again
	 * by either API callback and by onDestroy.
	 */
	private LinearLayout loadingLayout;
	/**
	 * Upload API; its results come back through the ModelCallback set in initData2.
	 */
	private ExamPhotoApi presenter;

	/**
	 * Builds the whole view tree under rootLayout, so getContentView must have created rootLayout
	 * first. Sizes go through ViewBinder.scaleWidth or scaleHeight, and fixed-ratio boxes derive
	 * their height from their width. The dark header (status bar spacer plus title row) is added
	 * first, then the tips panel.
	 */
	private void buildViews()
	{
		int screenWidth=ScreenUtils.getScreenWidth(context);
		LinearLayout linearLayout1=new LinearLayout(context);
		{
			linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			linearLayout1.setOrientation(LinearLayout.VERTICAL);
			linearLayout1.setBackgroundColor(getResources().getColor(R.color.bg_25252f));
			rootLayout.addView(linearLayout1);

			View statusBar=new View(context);
			{
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				// Spacer as tall as the status bar, so the title row starts below it.
				lp.height= AppConfig.statusBarHeight;
				statusBar.setLayoutParams(lp);
				linearLayout1.addView(statusBar);
			}

			RelativeLayout topLayout=new RelativeLayout(context);
			{
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.height=(int)ViewBinder.scaleHeight(context,88);
				topLayout.setLayoutParams(lp);
				linearLayout1.addView(topLayout);

				backButton=new ImageView(context);
				{
					// hashCode gives the view an id at runtime; RelativeLayout rules can only
					// refer to siblings by id.
					backButton.setId(backButton.hashCode());
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
					lp2.width=(int)ViewBinder.scaleHeight(context,88);
					backButton.setLayoutParams(lp2);
					backButton.setPadding(0,(int)ViewBinder.scaleHeight(context,25),0,(int)ViewBinder.scaleHeight(context,25));
					backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
					backButton.setImageResource(R.drawable.iv_back_n);
					topLayout.addView(backButton);
				}

				TextView nameText=new TextView(context);
				{
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					// Equal left and right margins keep the centred title symmetric between the
					// edges.
					lp2.leftMargin=(int)ViewBinder.scaleWidth(context,108);
					lp2.rightMargin=(int)ViewBinder.scaleWidth(context,108);
					nameText.setLayoutParams(lp2);
					nameText.setEllipsize(TextUtils.TruncateAt.END);
					nameText.setSingleLine(true);
					nameText.setMaxLines(1);
					nameText.setGravity(Gravity.CENTER);
					nameText.setTextColor(Color.WHITE);
					nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context,36));
					nameText.setText(getString(R.string.exam_photo_str4));
					topLayout.addView(nameText);
				}
			}

			RelativeLayout relativeLayout4=new RelativeLayout(context);
			{
				FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				// The panel is exactly screen width and scaled to a 750 by 1206 ratio; on a 1080
				// px screen the height is 1206*1080/750 = 1736.64, truncated to 1736.
				lp.width=screenWidth;
				lp.height=(int)(1206.0f*(float) screenWidth/750.0f);
				relativeLayout4.setLayoutParams(lp);
				rootLayout.addView(relativeLayout4);

				ImageView bgImageView=new ImageView(context);
				{
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					lp2.width=screenWidth;
					// Reuses the panel's computed height, and CENTER_CROP fills that box without
					// distorting the background.
					lp2.height=lp.height;
					bgImageView.setLayoutParams(lp2);
					bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					bgImageView.setImageResource(R.drawable.exam_bg);
					relativeLayout4.addView(bgImageView);
				}

				ImageView tipImageView=new ImageView(context);
				{
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp2.width=(int)ViewBinder.scaleWidth(context,323);
					// Height follows width at 398/323, so the image box keeps a 323 by 398 shape
					// whatever scaleWidth returns.
					lp2.height=(int)((float)lp2.width*398.0f/323.0f);
					lp2.topMargin=(int)ViewBinder.scaleHeight(context,60);
					lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					tipImageView.setLayoutParams(lp2);
					tipImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					tipImageView.setImageResource(R.drawable.exam_tips);
					relativeLayout4.addView(tipImageView);
				}

				TextView tipText1=new TextView(context);
				{
					// This id is needed because tipText2 aligns its left and right edges to this
					// view.
					tipText1.setId(tipText1.hashCode());
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp2.leftMargin=(int)ViewBinder.scaleWidth(context,30);
					lp2.rightMargin=(int)ViewBinder.scaleWidth(context,30);
					lp2.topMargin=(int)ViewBinder.scaleHeight(context,478);
					lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					tipText1.setLayoutParams(lp2);
					tipText1.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
					tipText1.setEllipsize(TextUtils.TruncateAt.END);
					tipText1.setSingleLine(true);
					tipText1.setMaxLines(1);
					tipText1.setGravity(Gravity.CENTER);
					tipText1.setTextColor(0xffe28b14);
					tipText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context,50));
					tipText1.setText(getString(R.string.exam_photo_str5));
					relativeLayout4.addView(tipText1);
				}

				TextView tipText2=new TextView(context);
				{
					tipText2.setId(tipText2.hashCode());
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp2.topMargin=(int)ViewBinder.scaleHeight(context,568);
					lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// Aligning both edges to tipText1 gives this multi-line text the same width as
					// the single-line heading above, so it wraps within that width.
					lp2.addRule(RelativeLayout.ALIGN_LEFT,tipText1.getId());
					lp2.addRule(RelativeLayout.ALIGN_RIGHT,tipText1.getId());
					tipText2.setLayoutParams(lp2);
					tipText2.setEllipsize(TextUtils.TruncateAt.END);
					tipText2.setLineSpacing(1.2f,1.2f);
					tipText2.setGravity(Gravity.START);
					tipText2.setTextColor(0xff654a0c);
					tipText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context,28));
					tipText2.setText(getString(R.string.exam_photo_str6));
					relativeLayout4.addView(tipText2);
				}

				submitButton=new TextView(context);
				{
					submitButton.setId(submitButton.hashCode());
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp2.width=(int)ViewBinder.scaleWidth(context,580);
					// Height keeps a 580:98 ratio to width; if scaleWidth(580) came to 870 px, the
					// height would be 870*98/580 = 147.
					lp2.height=(int)((float)lp2.width*98.0f/580.0f);
					lp2.topMargin=(int)ViewBinder.scaleHeight(context,843);
					lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					submitButton.setLayoutParams(lp2);
					submitButton.setEllipsize(TextUtils.TruncateAt.END);
					submitButton.setSingleLine(true);
					submitButton.setMaxLines(1);
					submitButton.setGravity(Gravity.CENTER);
					submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context,36));
					submitButton.setText(getString(R.string.exam_photo_str7));
					relativeLayout4.addView(submitButton);

					//文字颜色
					int[][] states = new int[][] {
							new int[] {android.R.attr.state_pressed},//触摸后
							new int[] {}, // 默认
					};
					// Colors pair with states by index: pressed gets white at 0x99 alpha (about
					// 60%), the default gets opaque white. The pressed entry must come first,
					// because ColorStateList takes the first matching state set and the empty set
					// matches every state.
					int[] colors = new int[] {0x99ffffff, 0xffffffff};
					ColorStateList csl = new ColorStateList(states, colors);
					submitButton.setTextColor(csl);

					//背景色
					StateListDrawable background=new StateListDrawable();
					{
						GradientDrawable shape=new GradientDrawable();
						shape.setColor(0xffffa64c);
						shape.setShape(GradientDrawable.RECTANGLE);
						shape.setCornerRadius(ViewBinder.scaleWidth(context,8));
						GradientDrawable shapePressed=new GradientDrawable();
						shapePressed.setColor(0x99ffa64c);
						shapePressed.setShape(GradientDrawable.RECTANGLE);
						shapePressed.setCornerRadius(ViewBinder.scaleWidth(context,8));
						// Pressed is added before the empty default for the same first-match
						// reason; both shapes share one corner radius, so only the alpha changes
						// on touch.
						background.addState(new int[]{android.R.attr.state_pressed}, shapePressed);
						background.addState(new int[]{}, shape);
					}
					submitButton.setBackground(background);
				}

				loadingLayout=new LinearLayout(context);
				{
					loadingLayout.setId(loadingLayout.hashCode());
					RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					lp2.width=(int)ViewBinder.scaleWidth(context,300);
					// Height also uses scaleWidth, so the overlay box stays square.
					lp2.height=(int)ViewBinder.scaleWidth(context,300);
					lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
					loadingLayout.setLayoutParams(lp2);
					loadingLayout.setGravity(Gravity.CENTER);
					loadingLayout.setOrientation(LinearLayout.VERTICAL);
					GradientDrawable background=new GradientDrawable();
					{
						background.setShape(GradientDrawable.RECTANGLE);
						background.setColor(0xcc353340);
						background.setCornerRadius(ViewBinder.scaleWidth(context,8));
						loadingLayout.setBackground(background);
					}
					relativeLayout4.addView(loadingLayout);

					ProgressBar loadingBar=new ProgressBar(context);
					{
						LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						lp3.width=(int)ViewBinder.scaleWidth(context,88);
						lp3.height=(int)ViewBinder.scaleWidth(context,88);
						loadingBar.setLayoutParams(lp3);
						loadingBar.setIndeterminate(true);
						loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_white));
						loadingLayout.addView(loadingBar);
					}

					TextView loadingText=new TextView(context);
					{
						LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						lp3.topMargin=(int)ViewBinder.scaleWidth(context,23);
						loadingText.setLayoutParams(lp3);
						loadingText.setEllipsize(TextUtils.TruncateAt.END);
						loadingText.setGravity(Gravity.CENTER);
						loadingText.setTextColor(Color.WHITE);
						loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewBinder.scaleHeight(context,30));
						loadingText.setText(getString(R.string.basetxt_the_picture_3024));
						loadingLayout.addView(loadingText);
					}

					// Starts hidden; only startUpload shows it.
					loadingLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Locks the submit button and shows the overlay before the request starts; the API's onError
	 * or onSuccess undoes both. photoPath is passed on exactly as the picker callback delivered
	 * it.
	 */
	private void startUpload(String photoPath)
	{
		submitButton.setEnabled(false);
		loadingLayout.setVisibility(View.VISIBLE);

		//提交图片获取url
		presenter.uploadImage(photoPath);
	}

	/**
	 * Only a positive code sets a result intent carrying url under "ExamPhotoUrl". With 0, as the
	 * back button passes, the activity finishes without calling setResult, so the caller receives
	 * no url.
	 */
	private void finishWithResult(int resultCode,String url)
	{
		if(resultCode>0)
		{
			Intent intent=new Intent();
			//返回数据
			intent.putExtra("ExamPhotoUrl",url);
			setResult(resultCode,intent);
		}
		finish();
	}

	/**
	 * Opens the result page with request code 222, which onActivityResult matches to pick up that
	 * page's answer; the model's url and file_name are passed on as url and excelUrl.
	 */
	private void openResultPage(CreateExamPhotoModel.DataBean model)
	{
		String url=model.getUrl();
		String excelUrl=model.getFile_name();
		//跳转至结果界面
		ActivityLauncher.openExamPhotoResult(context,"ExamPhotoResult",222,url,excelUrl);
	}

	/**
	 * No layout resource id; the view tree is built in code by getContentView and buildViews.
	 */
	@Override
	public int getContentLayoutId() {
		return 0;
	}

	@Override
	public View getContentView()
	{
		// Creates the empty vertical root that buildViews fills; it reads context, so
		// initVariables must have set it already.
		rootLayout=new LinearLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(0xffffe3be);
		rootLayout.setId(rootLayout.hashCode());
		return rootLayout;
	}

	@Override
	public void initVariables()
	{
		context=this;
	}

	@Override
	public void initListeners()
	{
	}

	/**
	 * Wires every listener. It dereferences backButton, submitButton, photoPicker and presenter,
	 * all of which initView creates, so it must run after initView.
	 */
	@Override
	public void initData2()
	{
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Result code 0 makes finishWithResult skip setResult.
				finishWithResult(0,"");
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				photoPicker.openCamera(context);
			}
		});

		photoPicker.setCameraCallback(new ImagePicker.CameraCallback() {
			@Override
			public void onPathSelected(String path) {
				startUpload(path);
			}
		});

		presenter.setModelCallback(new ExamPhotoApi.ModelCallback() {
			@Override
			public void onError(String errorMsg) {
				// Both outcomes hide the overlay and unlock the button, so after an error the user
				// can retake and resubmit.
				loadingLayout.setVisibility(View.GONE);
				submitButton.setEnabled(true);
				//提示错误
				ToastUtils.showBlackToast(errorMsg);
			}

			@Override
			public void onSuccess(CreateExamPhotoModel.DataBean model) {
				loadingLayout.setVisibility(View.GONE);
				submitButton.setEnabled(true);
				// The button is already enabled again when the result page opens, so returning to
				// this screen leaves it usable.
				openResultPage(model);
			}
		});
	}

	@Override
	public void initView()
	{
		// Keeps the screen on while this activity's window is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		photoPicker=new ImagePicker(this);
		presenter=new ExamPhotoApi();
		buildViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//调用系统相机
		if(requestCode==10110)
		{
			// The picker receives the camera result; photo paths come back to this class only
			// through the camera callback registered in initData2.
			photoPicker.handleActivityResult(this, requestCode, resultCode, data);
		}
		//查看结果
		else if(requestCode==222)
		{
			// Only result 333 with non-null data counts as an answer from the result page, and it
			// becomes result 555 carrying the returned "ResultUrl". Any other result leaves this
			// screen open, and other request codes are ignored.
			if(resultCode==333 && data!=null)
			{
				String url=data.getStringExtra("ResultUrl");
				finishWithResult(555,url);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Hides the overlay and cancels any requests RequestManager2 still holds under the
		// "Photo/cut_pic" tag, so none keeps running after the screen is gone.
		loadingLayout.setVisibility(View.GONE);
		RequestManager2.getInstance().cancelRequests("Photo/cut_pic");
	}
}
