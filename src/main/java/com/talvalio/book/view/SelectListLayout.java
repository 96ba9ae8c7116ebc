/*
 * Renders a dark rounded-rectangle popup with a small upward arrow near its right side, and a
 * vertical RecyclerView of textbook-type entries inside it. The constructors run init, which calls
 * initDimens before it builds the RecyclerView, so the list's top margin already has its value.
 * setList stores the data, sizes the list and connects adapter taps to the SelectTypeListener.
 * getCurrentModel resolves the current choice against the type id kept in UserSession. show and
 * hide toggle visibility, optionally with a 300 ms scale animation that pivots on the arrow and
 * uses the width cached by the last dispatchDraw.
 */
package com.talvalio.book.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookSubList;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.DensityUtils;

import java.util.List;

public class SelectListLayout extends RelativeLayout {
    int verticalPadding;      //列表的上下留白
    int cornerRadius;         //圆角半径
    int topOffset=0;              //箭头到顶部的距离
    int itemHeight;           //每一项条目的高度
    int listHeight;           //底部列表的高度，不少于5项固定高度，不足5项以实际为准
    /**
     * One opaque dark paint fills both the arrow and the rounded body.
     */
    private Paint paint;
    private Path arrowPath;   //箭头形状
    private RectF rect;       //圆角矩形
    private Context context;
    private RecyclerView recyclerView;
    private SelectBookTypeAdapter adapter;
    /**
     * Measured width cached on each dispatchDraw and read by the animations to place the pivot. It
     * stays 0 until the view has been drawn once, so an animation before the first draw pivots at
     * the left edge.
     */
    private int width;

    private SelectTypeListener listener;

    /**
     * The last list given to setList, read by getCurrentModel. When it is null or empty, no
     * selection can be resolved.
     */
    private List<LibTeachTextBookSubList.DataBean> dataList;

    public SelectListLayout(Context context) {
        super(context);
        init(context);
    }

    public SelectListLayout(Context context, AttributeSet attrs ) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Must be stored before initDimens, which reads this field to convert the dp values.
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF25252F);
        rect = new RectF();
        arrowPath = new Path();

        // Runs before the RecyclerView is built because the list's top margin uses topOffset,
        // which is 0 until this call.
        initDimens();

        recyclerView = new RecyclerView(context);
        // Wrap-content is only the starting height. setList replaces these params once it knows
        // how many items there are.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topOffset;
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        addView(recyclerView);

        adapter = new SelectBookTypeAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    //设置组件的尺寸与间距
    private void initDimens(){
        cornerRadius = DensityUtils.dpToPx(context,4);
        topOffset = DensityUtils.dpToPx(context,10);   //箭头到顶部的距离
        itemHeight = DensityUtils.dpToPx(context,44);  //每一项条目的高度
        verticalPadding = DensityUtils.dpToPx(context,5);  //列表的上下留白
        // This is the fixed list height used for five or more items: five rows plus top and bottom
        // padding. For example, 5 × 44dp + 2 × 5dp is 230dp, summed here as pixels.
        listHeight = 5*itemHeight+ 2*verticalPadding;   //底部列表的高度，不少于5项固定高度，不足5项以实际为准
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Cached here so that animateShow and animateHide can pivot at 85% of the width.
        width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if(null != arrowPath){
            // The triangle is built only on the first draw, while the path is still empty, from
            // that draw's width and topOffset, and is then reused. With width 400px and topOffset
            // 30px its points are (320,30), (340,15) and (360,30), an apex pointing up at 85% of
            // the width.
            if(arrowPath.isEmpty()){
                arrowPath.moveTo(0.80f*width,topOffset);
                arrowPath.lineTo(0.85f*width,topOffset/2);
                arrowPath.lineTo(0.90f*width,topOffset);
            }
            canvas.drawPath(arrowPath,paint);
        }
        // The rounded body starts at topOffset, so the arrow sits in the strip above it.
        rect.set(0,topOffset,width,height);
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius,paint);

        // Children are drawn after the background, so the list appears on top of the arrow and the
        // body.
        super.dispatchDraw(canvas);
    }

    /**
     * Without animation the scale is reset to 1, because animateHide leaves it at 0. With
     * animation the view is made visible while the scale grows from 0.
     */
    public void show(boolean animation){
        if (animation) {
            animateShow();
        } else {
            setScaleX(1);
            setScaleY(1);
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * Without animation the view goes GONE at once. With animation it goes GONE only when the
     * shrink ends.
     */
    public void hide(boolean animation){
        if (animation) {
            animateHide();
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Resolves the selected type from the id stored in UserSession, where 0 means nothing has been
     * chosen yet. A matching bean is returned, and the last one wins if ids repeat. Otherwise the
     * first item is returned and its id is written back to UserSession: for stored id 7 and list
     * ids [3, 5], it returns the bean with id 3 and stores 3. A null or empty list returns null
     * and leaves the session untouched.
     */
    public LibTeachTextBookSubList.DataBean getCurrentModel() {
        LibTeachTextBookSubList.DataBean selectDataBean = null;
        int teachBookTypeId = UserSession.getInstance().getTeachBookTypeId();
        if (dataList != null && dataList.size() > 0) {
            if (teachBookTypeId != 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    LibTeachTextBookSubList.DataBean bean = dataList.get(i);
                    if (bean != null && teachBookTypeId == bean.getId()) {
                        selectDataBean = bean;
                    }
                }
                if (selectDataBean == null) { // 不存在，则选中第一个，保存最新的
                    selectDataBean = dataList.get(0);
                    if (selectDataBean != null) {
                        UserSession.getInstance().setTeachBookTypeId(selectDataBean.getId());
                    }
                }
            } else { // 没选中过，则选中第一个，保存最新的
                selectDataBean = dataList.get(0);
                if (selectDataBean != null) {
                    UserSession.getInstance().setTeachBookTypeId(selectDataBean.getId());
                }
            }
        }
        return selectDataBean;
    }

    /**
     * Scales both axes together from 0 to 1 over 300 ms around the arrow's base at (0.85 × width,
     * topOffset), so the popup grows out of the arrow.
     */
    private void animateShow(){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXOA = ObjectAnimator.ofFloat(this,"scaleX",0.0f,1.0f);
        ObjectAnimator scaleYOA = ObjectAnimator.ofFloat(this,"scaleY",0.0f,1.0f);
        this.setPivotX(width*0.85f);
        this.setPivotY(topOffset);
        animatorSet.play(scaleXOA).with(scaleYOA);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Mirrors animateShow from 1 to 0. The end listener sets the view GONE and leaves the scale at
     * 0, which show(false) later resets.
     */
    private void animateHide(){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXOA = ObjectAnimator.ofFloat(this,"scaleX",1.0f,0.0f);
        ObjectAnimator scaleYOA = ObjectAnimator.ofFloat(this,"scaleY",1.0f,0.0f);
        this.setPivotX(width*0.85f);
        this.setPivotY(topOffset);
        animatorSet.play(scaleXOA).with(scaleYOA);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showList(){
        recyclerView.setVisibility(VISIBLE);
    }

    private void hideList(){
        recyclerView.setVisibility(GONE);
    }

    /**
     * Five or more items get the fixed listHeight, sized for five rows of itemHeight, so the rest
     * scroll. Fewer items wrap their content. For example, three items take their own height,
     * while eight show about five rows and scroll.
     */
    public void setList(List<LibTeachTextBookSubList.DataBean> list ) {
        dataList=list;
        if(null != list && list.size() > 0){
            showList();
            if(list.size() >= 5){
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, listHeight);
                layoutParams.topMargin = topOffset;
                recyclerView.setLayoutParams(layoutParams);
            }else{
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = topOffset;
                recyclerView.setLayoutParams(layoutParams);
            }
            adapter.setData(list);
            // A tap reports the bean and then asks for dismissal, in that order, and only when a
            // listener has been set. This handler is replaced on every non-empty setList.
            adapter.setOnItemClickListener(new SelectBookTypeAdapter.OnTypeClickListener() {
                @Override
                public void onItemClick(LibTeachTextBookSubList.DataBean dataBean) {
                    if (listener != null) {
                        listener.onTypeSelected(dataBean);
                        listener.onListDismissed();
                    }
                }
            });
        }else{
            // A null or empty list only hides the RecyclerView. dataList has already been
            // replaced, so getCurrentModel now returns null.
            hideList();
        }
    }

    public void setSelectTypeListener(SelectTypeListener listener) {
        this.listener = listener;
    }

}
