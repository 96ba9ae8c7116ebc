package com.talvalio.router;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 商品路由
 */
public class CommodityRouter {


    /**
     * 商品详情
     * @param context
     * @param source 来源
     * @param commodityId 商品id
     * @param useTemporaryRecord
     */
    public static void openCommodityDetail(Context context,String source,String commodityId,int useTemporaryRecord){
        // The detail screen receives the commodity id under the "id" extra and the source under
        // the "from" extra.
        ARouter.getInstance()
                .build("/jduo/CommodityDetailActivity")
                .withString("id",commodityId)
                .withString("from",source)
                .navigation();

    }
}
