/*
 * Builds a horizontal row of tappable note cells inside an inner container and turns the on/off
 * pattern of those cells into two strings sent to an EventCallback. relayout stores the cell
 * count, clears the row and posts addNoteViews 200 ms later. If the view has no size yet,
 * addNoteViews returns early, and onLayout repeats relayout once a positive size is known. Each
 * cell click flips the cell between type 0 and 1 and rescans the whole row with the two-beat or
 * three-beat scanner chosen by noteType. Both scanners run-length encode the row into rr, map each
 * run to a duration id, and pass noteType, rr and id to the listener.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BlankMusicLayout extends FrameLayout {

    /**
     * Kept from the constructor to create the inner container and every cell view.
     */
    private Context context;
    /**
     * Holds only BlankSigleView cells; both scanners cast every child to that type, so no other
     * view may be added to it.
     */
    private FrameLayout container;
    /**
     * Last positive measured size seen in onLayout; both stay zero until then, which makes
     * addNoteViews skip building.
     */
    private int viewWidth,viewHeight;
    /**
     * cutNum holds the count from the latest relayout with a positive argument; onLayout reuses it
     * when it asks for a rebuild.
     */
    private int pad = 0,cutNum = 0;

    /**
     * Longest silent run, in cells, before the scanners flush it as a negative count.
     */
    private int soundLimit = 4;
    /**
     * Longest sounding run, a type 1 cell plus the type 0 cells after it, before the scanners
     * flush it as a positive count.
     */
    private int maxRun = 4;
    /**
     * 2 selects reportNotesTwoBeat and any other value selects reportNotesThreeBeat; the two-beat
     * scale divides by it, and the listener receives it.
     */
    private int noteType = 2;
    /**
     * Also placed before the first cell, and counted once more after the last one when the cell
     * width is computed.
     */
    private int gapWidth = 5;//note块中间间隔
    private int defaultLimit = 100;
    /**
     * May be null; reports are then computed but not delivered.
     */
    private EventCallback listener;
    // 标示实例化时还没有width,height，等layout后再添加note块
    private  boolean pendingRelayout = false;




    /**
     * The container is added here at once and filled later by relayout.
     */
    public BlankMusicLayout(@NonNull Context context) {
        super(context);
        this.context = context; 
        buildContainer();
    }


    /**
     * Rebuilds the cells for the current size. The guard reads this.cutNum, but the layout uses
     * the argument; relayout keeps the two equal. An early return leaves pendingRelayout set, so
     * onLayout can retry.
     */
    private void addNoteViews(int cutNum){
        Log.i("BlankMusic","addView0"+"  pw:"+viewWidth+"  ph:"+viewHeight);
        if(viewWidth == 0 || viewHeight == 0
                || this.cutNum <= 0){
            return;
        }
        pendingRelayout = false;
        container.removeAllViews();

        // Width left after cutNum+1 gaps, split evenly: width 1000, gap 5 and 16 cells give
        // (1000-85)/16 = 57, and the 3 leftover pixels stay empty at the right.
        int cw =  (viewWidth - gapWidth*(cutNum+1))/cutNum;
        // Many cells in a narrow view would give a width of zero or less, so it is clamped to 1
        // pixel.
        if(cw <= 0){
            cw = 1;
        }

        Log.i("BlankMusic","addView1"+"  pw:"+viewWidth+"  ph:"+viewHeight +"  cw:"+cw+"  mid:"+gapWidth+"  cutNum:"+cutNum);
        for(int i = 0 ; i < cutNum ; i++){
           final BlankSigleView cbv =  new BlankSigleView(context);
           // Tag and text carry the index as a string; the scanners take the order from child
           // position, not from the tag.
           cbv.setTag(i+"");
            FrameLayout.LayoutParams fl =  new FrameLayout.LayoutParams(cw, viewHeight);
            // Cell i starts after i cells and i+1 gaps; with the numbers above, the cells start at
            // 5, 67 and 129.
            fl.leftMargin = cw*i + gapWidth*(i+1);
           cbv.setLayoutParams(fl);
           cbv.setText(i+"");
            // Type 0 is the unset state; the scanners read 1 as sound and 0 as silence.
            cbv.setType(0);
           cbv.setGravity(Gravity.CENTER);
            container.addView(cbv);
            // Each click toggles between 0 and 1 and rescans the full row, so the listener gets
            // the whole pattern after every change, not just the changed cell.
            cbv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = cbv.getType();
                    if(type == 0) {
                        cbv.setType(1);
                        if(noteType == 2){
                            reportNotesTwoBeat();
                        }else{
                            reportNotesThreeBeat();
                        }
                    }else if(type == 1){
                        cbv.setType(0);
                        if(noteType == 2){
                            reportNotesTwoBeat();
                        }else{
                            reportNotesThreeBeat();
                        }
                    }
                }
            });
        }
    }


    /**
     * Walks the cells left to right while keeping three values. m is the length of the open run.
     * isHasSound tells whether that run began with a sounding cell. lastT is -1 right after a run
     * was flushed, so the next sounding cell emits no empty count. Runs go into result as positive
     * counts for sound and negative counts for silence. Example with 8 cells 1,0,1,0,0,0,0,0: a
     * sound run of 2, a sound run of 4 flushed at maxRun, then a silence of 2 closed at the last
     * cell, so rr is 2,4,-2.
     */
    private void reportNotesTwoBeat(){
        int cc = container.getChildCount();
        // Integer division comes first: 8 cells give 8/2*8 = 32, and 9 cells give 4*8 = 32 as
        // well.
        int min = cc/noteType*8;
        if(cc > 0){
            int m = 0;
            boolean isHasSound = false;
            int lastT = -1;
            String result = "";
            for(int i = 0 ; i < cc ; i++){
                BlankSigleView cbv =  (BlankSigleView)container.getChildAt(i);
                int cbvType = cbv.getType();
                // The first cell only opens a run of length 1; its type decides whether the scan
                // starts in sound or in silence.
                if(i == 0){
                    if(cbvType == 1){
                        isHasSound = true;
                        m = 1;
                        lastT = cbvType;
                    }else{
                        isHasSound = false;
                        m = 1;
                        lastT = cbvType;
                    }
                }else{

                    if(isHasSound){
                        //已经有声音，寻找非静音位置
                        if(cbvType == 1){

                                // A new sounding cell closes the current sound run, unless that
                                // run was just flushed at maxRun.
                                if(lastT != -1){
                                    result = result+m+",";
                                }
                                // A sounding last cell is emitted at once as its own run of 1,
                                // because the loop ends before it could be flushed.
                                if(i == cc- 1){
                                    // 一波流的一个音结束音
                                    result = result+1+",";
                                }

                            // 记录
                            m = 1;
                            isHasSound = true;
                            lastT = cbvType;

                        }else if(cbvType == 0) {
                            m++;
                            // Below maxRun the run keeps growing, and at the last cell it is
                            // emitted as it stands.
                            if(m<maxRun){
                                if(i == cc-1){
                                    //只是最后一个偏移了一个4拍 那么缓存已经有了 直接输出
                                    result = result+m+",";
                                }else{
                                    lastT = cbvType;
                                }
                            }else{
                                // Reaching maxRun flushes the run and switches to silence with m =
                                // 0, so the following silent cells count from 1.
                                result = result+m+",";
                                m = 0;
                                lastT = -1;
                                isHasSound = false;
                            }
                        }

                    }else{
                        // 寻找有声音位置
                        if(cbvType == 1){

                                if(lastT != -1){
                                    result = result+"-"+m+",";
                                }
                                if(i == cc - 1){
                                    // 一波流的一个音结束音
                                    result = result+"1,";
                                }
                            m = 1;
                            isHasSound = true;
                            lastT = cbvType;
                        }else if(cbvType == 0){
                            m++;
                            // Silence grows the same way up to soundLimit, and at the last cell it
                            // is emitted as a negative count.
                            if(m<soundLimit){
                                if(i == cc-1){
                                    result = result+"-"+m+",";
                                }else{
                                    lastT = cbvType;
                                }
                            }else{
                                // Reaching soundLimit flushes the silence; isHasSound stays false,
                                // so further silent cells start a fresh silent run.
                                result = result+"-"+m+",";
                                m = 0;
                                lastT= -1;
                            }
                        }

                    }
                }

                Log.d("CreateNote","i:"+i+"  result:"+result+"  m:"+m+"  lastT:"+lastT+"  isHasSound:"+(isHasSound ? 1 : 0)+"  cbvType:"+cbvType);
            }
            Log.i("TAG","result"+":"+result);



            // The last cell always emits something, so result is empty only when the row has a
            // single cell, and then no event is sent.
            if(!TextUtils.isEmpty(result)){

                // Drops the trailing comma, leaving a plain comma list such as 2,4,-2.
                String rr = result.substring(0,result.length()-1);

                String []rarr = rr.split(",");

                Log.w("CreateNote","rr:"+rr+"  rarr.length:"+rarr.length);


                String id = "";

                // These two exact run lists get fixed ids instead of the per-run mapping below.
                if(rr.equals("4,-4")){
                    id = "4";
                }else if(rr.equals("-4,-4")){
                    id = "04";
                }else{
                    for(int i = 0 ; i < rarr.length ; i++){

                        // Each run length becomes a note value. Odd lengths above 2 split into an
                        // even part kp and a remainder ki of 1, and k = min/kp. With min 32, a run
                        // of 2 gives 16, 4 gives 8, 3 gives 16.1 and -2 gives 016, so rr 2,4,-2
                        // becomes id 16-8-016.
                        int ja = Integer.parseInt(rarr[i]);
                        int mja = Math.abs(ja);
                        int ki = 0;
                        if(ja>0){
                            // 正数
                            if(mja>2){
                                ki = mja%2;
                            }
                            int kp = mja-ki;
                            //计算节拍部分磨人数
                            if(kp>0){
                                int k = min/kp;
                                // A k that is not a multiple of 4 is only logged under BML; the id
                                // is still built from it.
                                if(k%4!=0){
                                    Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja+"min"+min+"k"+k);
                                }
                                if(ki!=0){
                                    //如果有节拍部分
                                    id = id+k+"."+ki+"-";
                                }else{
                                    id = id+k+"-";
                                }
                            }else{
                                Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja);
                            }
                        }else{

                            // 负数
                            if(mja>2){
                                ki = mja%2;
                            }
                            int kp = mja-ki;
                            //计算节拍部分磨人数
                            if(kp>0){
                                // Rests use the same k = min/kp mapping and differ only by the
                                // leading 0 in front of k.
                                int k = min/kp;
                                if(k%4!=0){
                                    Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja+"min"+min+"k"+k);
                                }
                                if(ki!=0){
                                    //如果有节拍部分
                                    id = id+"0"+k+"."+ki+"-";
                                }else{
                                    id = id+"0"+k+"-";
                                }

                            }else{
                                Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja);
                            }
                        }


                        Log.i("CreateNote","ja:"+ja+"  mja:"+mja+"  id:"+id);
                    }
                    Log.w("CreateNote","0---id:"+id);
                    // Drops the trailing dash left by the last run.
                    if(id.length() > 0){
                        id =  id.substring(0,id.length()-1);
                    }
                    Log.w("CreateNote","1---id:"+id);
                }

                Log.v("CreateNote","final---id:"+id);

                // Sent only when a listener is set, with noteType, the run list and the derived
                // id.
                if(listener != null)
                    listener.onEvent(noteType, rr, id);

            }











        }
    }










    /**
     * Uses the same scan and per-run mapping as reportNotesTwoBeat, but its scale always divides
     * by 3 whatever noteType is, and it has its own fixed special cases.
     */
    private void reportNotesThreeBeat(){
        int cc = container.getChildCount();
        // With 12 cells, min is 12/3*8 = 32; integer division ignores any cells beyond a multiple
        // of 3.
        int min = cc/3*8;//每节拍屏幕格子数

        if(cc > 0){
            int m = 0;
            boolean isHasSound = false;
            int lastT = -1;
            String result = "";
            for(int i = 0 ; i < cc ; i++){
                BlankSigleView cbv =  (BlankSigleView)container.getChildAt(i);
                int cbvType = cbv.getType();
                if(i == 0){
                    if(cbvType == 1){
                        isHasSound = true;
                        m = 1;
                        lastT = cbvType;
                    }else{
                        isHasSound = false;
                        m = 1;
                        lastT = cbvType;
                    }
                }else{

                    if(isHasSound){
                        //已经有声音，寻找非静音位置
                        if(cbvType == 1){

                            //断线
                            if(lastT != -1){
                                result = result+m+",";
                            }
                            if(i == cc - 1){
                                // 一波流的一个音结束音
                                result = result+1+",";
                            }

                            m = 1;
                            isHasSound = true;
                            lastT = cbvType;

                        }else if(cbvType == 0) {
                            m++;
                            if(m<maxRun){
                                if(i == cc-1){
                                    //只是最后一个偏移了一个4拍 那么缓存已经有了 直接输出
                                    result = result+m+",";
                                }else{
                                    lastT = cbvType;
                                }
                            }else{
                                result = result+m+",";
                                m = 0;
                                lastT = -1;
                                isHasSound = false;
                            }
                        }

                    }else{
                        // 寻找有声音位置
                        if(cbvType == 1){

                            if(lastT != -1){
                                result = result+"-"+m+",";
                            }
                            if(i == cc - 1){
                                // 一波流的一个音结束音
                                result = result+"1,";
                            }
                            m = 1;
                            isHasSound = true;
                            lastT = cbvType;
                        }else if(cbvType == 0){
                            m++;
                            if(m<soundLimit){
                                if(i == cc-1){
                                    result = result+"-"+m+",";
                                }else{
                                    lastT = cbvType;
                                }
                            }else{
                                result = result+"-"+m+",";
                                m = 0;
                                lastT= -1;
                            }
                        }
                    }
                }
            }
            Log.i("TAG","result"+result);

            if(!TextUtils.isEmpty(result)){
                String rr = result.substring(0,result.length()-1);
                String []rarr = rr.split(",");

                String id = "";

                // These exact run lists map straight to the dotted ids 4.1 and 04.1 instead of the
                // per-run mapping.
                if(rr.equals("4,-2")||rr.equals("4,-4,-4")){
                    id = "4.1";
                }else if(rr.equals("-4,-2")||rr.equals("-4,-4,-4")){
                    id = "04.1";
                }else{
                    for(int i = 0 ; i < rarr.length ; i++){

                        int ja = Integer.parseInt(rarr[i]);
                        int mja = Math.abs(ja);
                        int ki = 0;
                        if(ja>0){
                            // 正数
                            if(mja>2){
                                ki = mja%2;
                            }
                            int kp = mja-ki;
                            //计算节拍部分磨人数
                            if(kp>0){
                                // With min 32, a run of 4 gives 8 and a run of 3 gives 16.1, the
                                // same as in the two-beat path.
                                int k = min/kp;
                                if(k%4!=0){
                                    Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja+"min"+min+"k"+k);
                                }
                                if(ki!=0){
                                    //如果有节拍部分
                                    id = id+k+"."+ki+"-";
                                }else{
                                    id = id+k+"-";
                                }
                            }else{
                                Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja);
                            }
                        }else{

                            // 负数
                            if(mja>2){
                                ki = mja%2;
                            }
                            int kp = mja-ki;
                            //计算节拍部分磨人数
                            if(kp>0){
                                int k = min/kp;
                                if(k%4!=0){
                                    Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja+"min"+min+"k"+k);
                                }
                                if(ki!=0){
                                    //如果有节拍部分
                                    id = id+"0"+k+"."+ki+"-";
                                }else{
                                    id = id+"0"+k+"-";
                                }
                            }else{
                                Log.e("BML","kp="+kp+"mja="+mja+"ki="+ki+"j="+i+"ja="+ja);
                            }
                        }
                    }
                    if(id.length() > 0){
                        id =  id.substring(0,id.length()-1);
                    }
                }
                // Delivers the event only when a listener is set; noteType is passed through
                // unchanged even though the scale here used 3.
                if(listener != null)
                    listener.onEvent(noteType, rr, id);
            }
        }
    }









    /**
     * Creates the match-parent inner container; the constructor calls it because relayout,
     * addNoteViews and both scanners use container.
     */
    private void buildContainer(){
        container = new FrameLayout(context);
        // The container fills this layout.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(fl);
        addView(container);
    }

    /**
     * 清空并按cutNum重新生成note块
     * @param cutNum
     */
    public void  relayout(final int cutNum){

        container.getChildCount();
        // Non-positive counts are ignored and the current cells stay. Otherwise the old cells go
        // at once and the new ones are built 200 ms later on the container's message queue;
        // pendingRelayout stays set until addNoteViews builds with a known size.
        if(cutNum > 0){
            this.cutNum = cutNum;
            pendingRelayout = true;
            container.removeAllViews();
            // Each posted build uses the count it captured and clears the container first, so with
            // several calls in quick succession the last one decides the final cells.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addNoteViews(cutNum);
                }
            } , 200);
        }
    }




    /**
     * Work happens only when the measured size changes to a positive value: the size is stored
     * and, if a relayout is still waiting, relayout is called again, which rebuilds after its 200
     * ms delay.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int cpw =  getMeasuredWidth();
        int cph = getMeasuredHeight();
        Log.i("BlankMusic","onLayout0" +"  pw:"+viewWidth+"  ph:"+viewHeight+"  cpw:"+cpw+"  cph:"+cph);


        if(cpw > 0 && cph > 0){
            if(viewWidth != cpw || viewHeight != cph){
                // 更新宽高
                viewWidth = cpw;
                viewHeight = cph;
                // 处理等待layout的事件
                if(pendingRelayout){
                    if(cutNum > 0){
                        relayout(cutNum);
                    }
                }
            }
        }
        Log.i("BlankMusic","onLayout1" +"  pw:"+viewWidth+"  ph:"+viewHeight+"  cpw:"+cpw+"  cph:"+cph);
    }

    public void setListener(EventCallback listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next click; the current cells are not rescanned.
     */
    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }
}
