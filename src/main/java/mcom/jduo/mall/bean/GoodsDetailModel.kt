package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel
import mcom.jduo.kucun.bean.GoodsAttributeArrBean
import java.io.Serializable

/**
 * The outer model and every nested type implement Serializable because Java serialization writes
 * the whole object graph. A field whose runtime type is not Serializable throws
 * NotSerializableException when written.
 */
class GoodsDetailModel:BaseNetModel<GoodsDetailModel.DataBean>(),Serializable {
    /**
     * LimitSetPeople is List<Any>, so the compiler cannot check its elements. Each element must
     * still be Serializable at runtime for a DataBean to be written.
     */
    data class DataBean(
        val GoodsAudio: List<GoodsAudio>,
        val GoodsBrandId: String,
        val GoodsBrandName: String,
        val GoodsCategoryId: String,
        val GoodsCategoryName: String,
        val GoodsDescribe: String,
        val GoodsId: String,
        val GoodsImage: List<String>,
        val GoodsLevelId: String,
        val GoodsLevelName: String,
        val GoodsSales: Int,
        val GoodsShared: GoodsShared,
        val GoodsShelvesTime: Int,
        val GoodsSku: List<GoodsSku>,
        val GoodsSubCategoryId: String,
        val GoodsSubCategoryName: String,
        val GoodsSupplierId: String,
        val GoodsSupplierName: String,
        val GoodsVideo: GoodsVideo,
        val IsDuoShow: Int,
        val LimitSetNum: Int,
        val LimitSetPeople: List<Any>,
        val LimitSetVip: Int,
        val Name: String,
        val OpenSchoolOrder: Int,
        val RemoteCourierFees: String,
        val Status: Int,
        val ToJinDie: Int,
        val OverBuyNum: Int,
        val IsDuoOverBuy:Int,
        val IsStuOverBuy:Int


    ):Serializable

    data class GoodsAudio(
        val AudioUrl: String,
        val CloudDescribe: String,
        val CloudName: String,
        val Name: String
    ):Serializable

    data class GoodsShared(
        val SharedImage: String,
        val SharedTitle: String,
        val SharedUrl: String,
        val SharedViceTitle: String
    ):Serializable

    /**
     * GoodsAttributeArr must also hold Serializable objects for a GoodsSku to serialize.
     */
    data class GoodsSku(
        val CommissionPrice: String,
        val ForOutbound: Int,
        val GoodsAttributeArr: List<GoodsAttributeArrBean>,
        val GoodsId: String,
        val ImageUrl: String,
        val Inventory: Int,
        val JinDieSkuCode: String,
        val RetailPrice: String,
        val SkuId: String,
        val Status: Int,
        val VipPrice: String,
        val WarningInventory: Int,
        val WholesalePrice: String


    ): Serializable

    data class GoodsVideo(
        val VideoTime: String,
        val VideoUrl: String

    ):Serializable
}
