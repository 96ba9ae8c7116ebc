/*
 * Shows a full-screen product specification picker, lets the user choose one SKU and a quantity,
 * and asks the purchase-limit API before handing the choice back. The constructor takes the goods
 * data and screen sizes, onCreate builds the views and calls bindData and then bindListeners, and
 * showSafely shows the window and applies its size. The current selection lives in selectedSku,
 * selectedSpec, selectedAttrs and selectedStock. Both bindData and the label click listener write
 * these fields, and verifyAndSubmit reads them when confirm is tapped. A successful check reports
 * the selection through OnSkuConfirmListener.
 */
package mcom.jduo.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CheckShopNumView;
import com.valtarex.ViewHelper;
import com.valtarex.UserInfoUtil;
import com.valtarex.utils.ParamsUtil;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.zalrabex.bl.view.custom_view.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import mcom.jduo.R;
import mcom.jduo.mall.bean.GoodsDetailModel;
import mcom.jduo.mall.MallApi;

/**
 * 商品规格选择弹窗
 */
public class GoodsSkuDialog extends Dialog implements View.OnClickListener {
    // 上下文
    private Context context;
    // 商品主数据
    private GoodsDetailModel.DataBean goodsData;
    // SKU 列表
    private List<GoodsDetailModel.GoodsSku> skuList;
    // 弹窗事件回调
    private OnSkuConfirmListener skuListener;

    // 内容容器
    private LinearLayout contentRoot;
    // 底部容器
    private RelativeLayout bottomBar;
    // 购买数量控件
    private CheckShopNumView quantityView;

    /**
     * Shows the formatted price with a ¥ prefix, first from the first SKU, then from whichever SKU
     * is clicked.
     */
    private TextView priceText;

    private TextView nameText;

    private TextView specText;

    /**
     * Enabled with the sure text when the chosen stock is above zero, and disabled with a
     * different text otherwise.
     */
    private TextView confirmButton;

    private LinearLayout labelContainer;

    /**
     * Single-select label list built in onCreate; label positions follow skuList order, so a
     * selected index is used directly as a skuList index.
     */
    private LabelsView skuLabels;

    /**
     * Created in onCreate and added to bottomBar; it is visible only while the goods have
     * getIsStuOverBuy() equal to 1.
     */
    private AppCompatImageView preSaleTag;

    private TextView numName;

    private TextView numLast;

    private ImageView productImage;

    /**
     * SKU last picked, either set automatically when there is exactly one or set from a label
     * click; it is passed to the listener.
     */
    private GoodsDetailModel.GoodsSku selectedSku;

    /**
     * Upper limit for the quantity control; onAdd refuses to go past it, and deselecting a label
     * sets it to 0.
     */
    private int selectedStock;

    /**
     * Read by the root-area click and the back key; it is changed only through the overridden
     * setCancelable.
     */
    private boolean cancelable = true;

    /**
     * When true, tapping confirm closes the dialog right after the purchase check request is
     * started.
     */
    private boolean dismissOnConfirm = true;

    /**
     * Last seen screen size, compared in the layout listener to decide whether the window and
     * content need resizing.
     */
    private int screenWidth;

    private int screenHeight;

    private int designWidth;

    private int designMaxWidth;

    /**
     * Real screen size used for the window's attributes in applyWindowLayout, while the content
     * root uses screenWidth and screenHeight.
     */
    private int dialogWidth;

    private int dialogHeight;

    private int dialogMinHeight;

    private int dialogMaxHeight;

    /**
     * Corner radius in pixels for the rounded product image, from 4dp.
     */
    private int cornerRadius;
    /**
     * Set through setType; verifyAndSubmit uses it to choose the pay amount and forwards it to the
     * listener.
     */
    private String sourceType;

    /**
     * Text shown for the chosen spec (a resource prefix, a space, then the joined attributes); it
     * stays empty on the single-spec path.
     */
    private String selectedSpec = "";
    /**
     * Joined attribute values of the chosen SKU, or empty after a label is deselected.
     */
    private String selectedAttrs = "";

    /**
     * goodsData must be non-null here because getGoodsSku is called on it; sizes are worked out
     * now so they are ready before onCreate.
     */
    public GoodsSkuDialog(Context context, GoodsDetailModel.DataBean goodsData) {
        super(context, R.style.MallDialogbg);
        this.context = context;
        this.goodsData = goodsData;
        this.skuList = goodsData.getGoodsSku();
        initDimens(context);
    }

    /**
     * 更新整体尺寸
     */
    private void updateContentSize() {
        // Sizes the root to the usable screen size so its transparent area covers the screen and
        // can take the outside-tap click.
        ViewGroup.LayoutParams lp = this.contentRoot.getLayoutParams();
        lp.width = this.screenWidth;
        lp.height = this.screenHeight;

        this.contentRoot.setLayoutParams(lp);

    }

    /**
     * Sends the user id, remaining VIP days and a one-item goods id list to the purchase-limit
     * check, and calls the listener only when the reply code is 0.
     */
    private void verifyAndSubmit(String goodsId, String number) {
        List<String> idList = new ArrayList<>();
        idList.add(goodsId);

        LogUtils.d("准备检验啦：" + goodsId + "valueOf:" + String.valueOf(number));

        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserInfoUtil.Companion.getInstance2().getUserId());
        params.put("VipDay", UserInfoUtil.Companion.getInstance2().getJpVipSurplus());
        params.put("GoodsId", idList);

        MallApi.INSTANCE.checkPurchaseLimit(params,
                (BaseNetModel<?> model) -> {
                    if (model != null) {
                        if (model.getCode() == 0) {
                            String payAmount = "";
                            // For a "next" source type the pay amount is an empty string, and
                            // otherwise it is "0"; the same string fills both the payAmount and
                            // globalAmount arguments.
                            if (AppUtils.isEqualOrBothEmpty(sourceType, "next")) {
                                payAmount = "";
                            } else {
                                payAmount = "0";
                            }
                            LogUtils.d("检验成功可以购买");
                            if (skuListener != null) {
                                // Forwards the selection fields as they stand when the reply
                                // arrives, not as they were when confirm was tapped.
                                skuListener.onConfirm(goodsData, sourceType, selectedSpec, selectedAttrs, selectedStock, payAmount, payAmount, selectedSku);
                            }
                        } else {
                            // A non-zero code shows the server's message; a null model shows a
                            // fixed empty-data message instead.
                            ToastUtils.showBlackToast(model.getMessage());
                        }
                    } else {
                        ToastUtils.showBlackToast("请求到数据为空");
                    }
                },
                (int code, String message) -> {
                    // A network failure logs the message and shows it as a toast; the + "" turns a
                    // null message into the text "null" and avoids passing null.
                    LogUtils.e("tag", "volleyError:" + message);
                    ToastUtils.showBlackToast(message + "");
                });
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // The first price, image and name always come from the first SKU, whatever gets selected
        // later.
        if (this.goodsData != null) {
            String retailPrice = "";
            String vipPrice = "";
            String imageUrl = "";
            String name = "";
            List<GoodsDetailModel.GoodsSku> skuList = this.goodsData.getGoodsSku();
            if (skuList != null && skuList.size() > 0) {
                retailPrice = skuList.get(0).getRetailPrice();
                vipPrice = skuList.get(0).getVipPrice();
                imageUrl = skuList.get(0).getImageUrl();
            }

            // Counts as VIP goods when the first SKU's VIP price parses as non-zero. For example,
            // vipPrice "39.9" with a positive getJpVipSurplus gives "¥39.9", while vipPrice "0"
            // gives the retail price. A negative VIP price counts as VIP but fails the > 0 check,
            // so it also falls back to retail.
            boolean isVipGoods = AppUtils.parseFloatSafe(vipPrice) == 0 ? false: true;

            if (isVipGoods) {
                if (UserInfoUtil.Companion.getInstance2().getJpVipSurplus() > 0) {
                    if (AppUtils.parseFloatSafe(vipPrice) > 0) {
                        retailPrice = "¥" + vipPrice;
                    } else {
                        retailPrice = "¥" + retailPrice;
                    }
                } else {
                    retailPrice = "¥" + retailPrice;
                }
            } else {
                retailPrice = "¥" + retailPrice;
            }

            priceText.setText(retailPrice);

            name = this.goodsData.getName();

            nameText.setText(name);

            ImageLoader2.loadCenterCropRoundedImage(
                context, this.productImage, imageUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang);
        }

        // No SKUs hides the spec area, exactly one SKU is picked automatically, and two or more
        // SKUs show the label list for the user to choose from.
        if (this.skuList != null && this.skuList.size() > 0) {
            if (this.skuList.size() == 1) {
                GoodsDetailModel.GoodsSku sku = this.skuList.get(0);
                this.selectedSku = sku;
                int stock = sku.getInventory();
                // When over-buy is on, the over-buy number replaces the SKU inventory as stock,
                // and a value of 0 or less is replaced by 999. For example, getOverBuyNum() of 0
                // gives a stock of 999 and a confirm button that stays enabled.
                if (this.goodsData.getIsStuOverBuy() == 1) {
                    preSaleTag.setVisibility(View.VISIBLE);
                    stock = this.goodsData.getOverBuyNum();
                    if (stock <= 0) {
                        stock = 999;
                    }
                } else {
                    preSaleTag.setVisibility(View.GONE);
                }

                String attrs = ViewHelper.INSTANCE.joinAttributeValues(sku.getGoodsAttributeArr());

                // The SKU counts as single-spec when its joined attributes equal a default string
                // resource; in that case no labels are shown and the quantity is set up here
                // instead of by a label click.
                boolean isSingle = AppUtils.isEqualOrBothEmpty(context.getString(R.string.basetxt_default76), attrs);
                if (isSingle) {
                    specText.setVisibility(View.GONE);
                    labelContainer.setVisibility(View.GONE);
                    selectedAttrs = attrs;

                    loadImage(sku.getImageUrl());

                    // Sets both the stored limit and the control's maximum, and resets the
                    // quantity to 1 for the new SKU.
                    selectedStock = stock;
                    quantityView.setMaxValue(stock);
                    quantityView.setValue(1);
                    LogUtils.e("tag", "商品 stock:" + stock + "type:" + sourceType);
                    if (stock > 0) {
                        confirmButton.setEnabled(true);
                        confirmButton.setText(context.getString(R.string.basetxt_sure_tag));
                    } else {
                        confirmButton.setEnabled(false);
                        confirmButton.setText(context.getString(R.string.basetxt_temporaishment3830));
                        LogUtils.e("tag", "商品 stock:" + confirmButton.getText().toString());
                    }
                } else {
                    // A lone SKU with real attribute values still goes through the label list, so
                    // the user picks it by tapping its one label.
                    specText.setVisibility(View.VISIBLE);
                    labelContainer.setVisibility(View.VISIBLE);
                    bindLabels();
                }
            } else {
                specText.setVisibility(View.VISIBLE);
                labelContainer.setVisibility(View.VISIBLE);
                bindLabels();
            }
        } else {
            specText.setVisibility(View.GONE);
            labelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置弹窗基础属性
     */
    private void setupWindow() {
        // Does nothing below KitKat; otherwise it makes the window an application panel with the
        // fullscreen flag. It runs before setContentView in onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 构建标签背景
     */
    private StateListDrawable createLabelBackground() {
        // Builds a 2dp rounded rectangle that is solid in one color when selected and another
        // color otherwise.
        StateListDrawable drawable = new StateListDrawable();
        float radius = DensityUtils.dp2pxFloat(context, 2.0F);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xFFF6F6F6);
        normal.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            normal.setCornerRadius(radius);
        }
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(0xFFDA6666);
        selected.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            selected.setCornerRadius(radius);
        }
        // StateListDrawable uses the first state that matches, so the selected entry must come
        // before the empty state set, which matches every view.
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * 标签文字颜色
     */
    private ColorStateList createLabelTextColor() {
        // Uses the same first-match rule: enabled and selected gives white, enabled alone gives
        // grey, and any other state falls to the last, empty entry.
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, new int[]{android.R.attr.state_enabled},
                new int[]{}};
        int[] colors = new int[]{Color.WHITE, 0xFF8C8A99, 0xffd8d8d8};
        return new ColorStateList(states, colors);
    }

    /**
     * 初始化尺寸
     */
    private void initDimens(Context context) {
        // Usable screen size goes to the content root, and real screen size, which may include
        // system bars, goes to the window.
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);


        this.dialogWidth = ScreenUtils.getRealScreenWidth(context);
        this.dialogHeight = ScreenUtils.getRealScreenHeight(context);

        this.designWidth = DensityUtils.dp2px(context, 375.0f);
        this.designMaxWidth = DensityUtils.dp2px(context, 360.0f);
        this.dialogMinHeight = DensityUtils.dp2px(context, 240.0f);
        this.dialogMaxHeight = DensityUtils.dp2px(context, 255.0f);
        this.cornerRadius = DensityUtils.dp2px(context, 4.0f);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Tapping the root area closes the dialog through onClick, while bottomBar takes its own
        // clicks so taps inside the panel do not count as outside taps.
        this.contentRoot.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.skuLabels.setOnLabelClickListener((label, data, position) -> {
            // Under single select at most one index is returned, and it indexes skuList because
            // bindLabels built the labels from that same list.
            List<Integer> selectList = skuLabels.getSelectLabels();
            if (selectList != null && selectList.size() > 0) {
                GoodsDetailModel.GoodsSku sku = skuList.get(selectList.get(0));

                selectedSku = sku;

                // Applies the same over-buy rule as bindData: it uses getOverBuyNum() when the
                // flag is 1, with 999 in place of values of 0 or less.
                int stock = sku.getInventory();
                if (goodsData.getIsStuOverBuy() == 1) {
                    preSaleTag.setVisibility(View.VISIBLE);
                    stock = goodsData.getOverBuyNum();
                    if (stock <= 0) {
                        stock = 999;
                    }
                } else {
                    preSaleTag.setVisibility(View.GONE);
                }

                String attrs = ViewHelper.INSTANCE.joinAttributeValues(sku.getGoodsAttributeArr());
                String spec = context.getString(R.string.have_check) + " " + attrs;
                specText.setText(spec);
                selectedSpec = spec;

                String price = "";
                String retailPrice = sku.getRetailPrice();
                String vipPrice = sku.getVipPrice();

                // Uses the selected SKU's VIP price only when the user has remaining VIP days and
                // that price parses above zero; otherwise it uses the retail price.
                if (UserInfoUtil.Companion.getInstance2().getJpVipSurplus() > 0) {
                    if (AppUtils.parseFloatSafe(vipPrice) > 0) {
                        price = "¥" + vipPrice;
                    } else {
                        price = "¥" + retailPrice;
                    }
                } else {
                    price = "¥" + retailPrice;
                }

                priceText.setText(price);

                selectedAttrs = attrs;
                selectedStock = stock;
                quantityView.setMaxValue(selectedStock);
                quantityView.setValue(1);

                if (stock > 0) {
                    confirmButton.setEnabled (true);
                    confirmButton.setText(context.getString(R.string.basetxt_sure_tag));
                } else{
                    confirmButton.setEnabled(false);
                    confirmButton.setText(context.getString(R.string.basetxt_temporaishment3830));
                }
            } else {
                // A deselect clears the spec and attributes and sets the stock limit to 0, so any
                // later add is refused until a label is chosen again.
                selectedAttrs = "";
                selectedSpec = "";
                selectedStock = 0;
                String spec = context.getString(R.string.select_shop_type);
                specText.setText(spec);
            }
        });

        this.quantityView.setActionListener(new CheckShopNumView.ShopNumActionListener() {
            @Override
            public void onSubtract(int value) {
                // Lowers the value by one here; any lower bound is left to CheckShopNumView.
                quantityView.setValue(value - 1);
            }

            @Override
            public void onAdd(int value) {
                // Refuses an add that would pass selectedStock. With a stock of 3, a value of 2
                // becomes 3, but a value of 3 shows the limit toast and disables the add button.
                int nextValue = value + 1;

                if (nextValue > selectedStock) {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_purchasuantity3633));
                    quantityView.setAddBtnEnabledStatus(false);
                } else {
                    quantityView.setValue(nextValue);
                }
            }

            @Override
            public void onInputChanged(int value) {

            }
        });

        // An empty handler that takes the click so it does not reach contentRoot, whose click
        // would close the dialog.
        this.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 仅消费点击事件
            }
        });
    }

    private void applyWindowLayout() {
        // Sizes the window to the real screen and pins it to the top; showSafely calls this after
        // show, and the layout listener calls it again on size changes.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = this.dialogWidth;
            params.height = this.dialogHeight;
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
        }
    }

    private void bindLabels() {
        // Each label's text is its SKU's joined attribute values, in skuList order.
        this.skuLabels.setLabels(this.skuList, new LabelsView.LabelTextProvider<GoodsDetailModel.GoodsSku>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GoodsDetailModel.GoodsSku sku) {
                String attrs = ViewHelper.INSTANCE.joinAttributeValues(sku.getGoodsAttributeArr());
                return attrs;
            }
        });
    }

    private void loadImage(String url) {
        // An empty URL leaves the image already loaded, or the placeholder, in place.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.loadCenterCropRoundedImage(context, this.productImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang);
        }
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        dismiss();
    }

    /**
     * 获取购买数量
     */
    public int getNumber() {
        // Returns 0 before onCreate has created the quantity view.
        return this.quantityView != null ? this.quantityView.getValue() : 0;
    }

    public void setNumber(int value) {
        if (this.quantityView != null) {
            this.quantityView.setValue(value);
        }
    }

    /**
     * 设置监听
     */
    public void setListener(OnSkuConfirmListener listener) {
        this.skuListener = listener;
    }

    public void setType(String type) {
        this.sourceType = type;
    }

    /**
     * Any exception from show or applyWindowLayout is printed and swallowed, so the caller is not
     * told that showing failed.
     */
    public void showSafely() {
        try {
            show();
            applyWindowLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // When AppUtils.isThrottledOne(500) returns true, the click is dropped for both the
        // confirm button and the root area.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }

        // The purchase check is asynchronous, so with dismissOnConfirm set the dialog closes
        // before the listener is called from the reply.
        if (v == this.confirmButton) {

            String goodsId = this.goodsData.getGoodsId();

            int number = quantityView.getValue();
            verifyAndSubmit(goodsId, String.valueOf(number));

            if (this.dismissOnConfirm) {
                close();
            }
        } else if (v == this.contentRoot) {
            if (this.cancelable) {
                close();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: window setup comes before setContentView, and the views, the pre-sale
        // tag and the labels must exist before bindData and bindListeners use them.
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_shop_product_c);
        this.contentRoot = (LinearLayout) findViewById(R.id.ll_content_root);
        this.bottomBar = (RelativeLayout) findViewById(R.id.rl_btm);
        this.nameText = (TextView) findViewById(R.id.tv_commodity_name);
        this.priceText = (TextView) findViewById(R.id.tv_commodity_price);
        this.specText = (TextView) findViewById(R.id.tv_commodity_check);
        this.labelContainer = (LinearLayout) findViewById(R.id.ll_label);
        this.numName = (TextView) findViewById(R.id.tv_num_name);
        this.numLast = (TextView) findViewById(R.id.tv_num_last);
        this.quantityView = (CheckShopNumView) findViewById(R.id.mall_csnv);
        this.productImage = (ImageView) findViewById(R.id.iv_mall_commdity_icon);
        this.confirmButton = (TextView) findViewById(R.id.tv_ok);

        ParamsUtil paramsUtil = ParamsUtil.Companion.getInstance14();

        int dp30 = DensityUtils.dp2px(context, 30.0F);
        int preSaleHeight = DensityUtils.dp2px(context, 16.0F);
        int margin15 = DensityUtils.dp2px(context, 15.0F);
        int margin10 = DensityUtils.dp2px(context, 10.0F);
        int padding7 = DensityUtils.dp2px(context, 7.0F);
        int textSize14 = DensityUtils.dp2px(context, 14.0F);

        // The pre-sale tag is made in code and aligned to the top and start edges of the product
        // image inside bottomBar.
        preSaleTag = new AppCompatImageView(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp30, preSaleHeight);

        lp.addRule(RelativeLayout.ALIGN_TOP, productImage.getId());
        lp.addRule(RelativeLayout.ALIGN_LEFT, productImage.getId());
        lp.addRule(RelativeLayout.ALIGN_START, productImage.getId());
        preSaleTag.setLayoutParams(lp);
        bottomBar.addView(preSaleTag);
        preSaleTag.setImageResource(R.drawable.yushou_radius);

        // The heading text and then the scroll view holding the labels are added to labelContainer
        // in that order, so the heading stays above the list.
        TextView typeHintText = new AppCompatTextView(context);
        typeHintText.setTextColor(0xff333333);
        typeHintText.setPadding(0, 0, 0, 0);
        typeHintText.setPaddingRelative(0, 0, 0, 0);
        typeHintText.setText("商品规格");
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), typeHintText, paramsUtil.getMatchParent(),
                                               paramsUtil.getWrapContent(), margin15, margin10, margin15, paramsUtil.getNoMargin());

        this.labelContainer.addView(typeHintText);

        NestedScrollView scrollView = new NestedScrollView(this.context);
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(), scrollView, paramsUtil.getMatchParent(),
                                               paramsUtil.getMatchParent(), margin10, margin10, margin10, margin10);

        this.labelContainer.addView(scrollView);

        this.skuLabels = new LabelsView(context);
        paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeFrame(), this.skuLabels, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin());
        this.skuLabels.setLabelBackgroundDrawable(createLabelBackground());
        this.skuLabels.setLabelTextColor(createLabelTextColor());
        this.skuLabels.setLabelTextPadding(margin10, padding7, margin10, padding7);
        this.skuLabels.setLabelTextSize(textSize14);
        this.skuLabels.setLineMargin(margin10);
        this.skuLabels.setWordMargin(margin10);
        this.skuLabels.setSelectType(LabelsView.SelectType.SINGLE);
        scrollView.addView(this.skuLabels);
        // Default state before bindData, which may change the button for a single SKU with no
        // stock.
        this.confirmButton.setEnabled(true);
        this.confirmButton.setText(this.context.getString(R.string.basetxt_sure_tag));
        this.preSaleTag.setVisibility(View.GONE);
        bindData();
        bindListeners();
        // Watches the root's layout and, when the screen size differs from the stored one, saves
        // the new sizes and resizes the window and content.
        contentRoot.addOnLayoutChangeListener(
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                    int screenWidth = ScreenUtils.getScreenWidth(GoodsSkuDialog.this.context);
                    int screenHeight = ScreenUtils.getScreenHeight(GoodsSkuDialog.this.context);

                    int realScreenWidth = ScreenUtils.getRealScreenWidth(GoodsSkuDialog.this.context);
                    int realScreenHeight = ScreenUtils.getRealScreenHeight(GoodsSkuDialog.this.context);

                    // An unchanged size returns early, so ordinary relayouts do nothing. A change
                    // such as 1080x2340 to 2340x1080 passes through.
                    if (GoodsSkuDialog.this.screenWidth == screenWidth && GoodsSkuDialog.this.screenHeight == screenHeight) {
                        return;
                    }

                    GoodsSkuDialog.this.screenWidth = screenWidth;
                    GoodsSkuDialog.this.screenHeight = screenHeight;
                    GoodsSkuDialog.this.dialogWidth = realScreenWidth;
                    GoodsSkuDialog.this.dialogHeight = realScreenHeight;

                    // Posting defers the resize until after the current layout pass instead of
                    // changing layout params in the middle of it.
                    new Handler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                applyWindowLayout();
                                updateContentSize();
                            }
                        });
                }
            });
        // First sizing of the root; later sizing happens only through the layout listener.
        updateContentSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the dialog only when it is cancelable, and in both cases returns false
        // without calling super, so Dialog's own back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.cancelable) {
                close();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 弹窗事件回调
     */
    public interface OnSkuConfirmListener {
        /**
         * Receives the selection fields at the time of a successful purchase check; payAmount and
         * globalAmount always carry the same string.
         */
        void onConfirm(GoodsDetailModel.DataBean goodsData, String type, String spec, String attrs, int stock, String payAmount, String globalAmount, GoodsDetailModel.GoodsSku sku);
    }
}
