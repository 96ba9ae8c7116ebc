/*
 * Describes the JSON shape of a goods detail response for Gson: each property binds to a
 * capitalized JSON key through @SerializedName, and nested classes cover the audio list, sharing
 * block, SKU list and video. The whole tree implements java.io.Serializable, so a parsed object
 * can be written out as one graph, but that succeeds only if every nested value at runtime,
 * including GoodsAttributeArrBean items and whatever objects land in limitSetPeople, is itself
 * Serializable.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import com.valtarex.baseview.BaseNetModel
import mcom.jduo.kucun.bean.GoodsAttributeArrBean
import java.io.Serializable

/**
 * Supplies DataBean as the type argument of BaseNetModel, so the payload type carried by this
 * response model is the nested DataBean below.
 */
class GoodsDetailModel:BaseNetModel<GoodsDetailModel.DataBean>(),Serializable {
    /**
     * Gson fills these properties by key name, and because the class has no no-argument
     * constructor Gson does not run the Kotlin constructor, so a key missing from the JSON leaves
     * its non-null property null at runtime. The JvmName annotations give Java callers getters
     * such as getIsDuoShow instead of the isDuoShow name Kotlin would otherwise emit for a
     * property starting with is.
     */
    data class DataBean(
        @SerializedName("GoodsAudio") val goodsAudio: List<GoodsAudio>,
        @SerializedName("GoodsBrandId") val goodsBrandId: String,
        @SerializedName("GoodsBrandName") val goodsBrandName: String,
        @SerializedName("GoodsCategoryId") val goodsCategoryId: String,
        @SerializedName("GoodsCategoryName") val goodsCategoryName: String,
        @SerializedName("GoodsDescribe") val goodsDescribe: String,
        @SerializedName("GoodsId") val goodsId: String,
        @SerializedName("GoodsImage") val goodsImage: List<String>,
        @SerializedName("GoodsLevelId") val goodsLevelId: String,
        @SerializedName("GoodsLevelName") val goodsLevelName: String,
        @SerializedName("GoodsSales") val goodsSales: Int,
        @SerializedName("GoodsShared") val goodsShared: GoodsShared,
        @SerializedName("GoodsShelvesTime") val goodsShelvesTime: Int,
        @SerializedName("GoodsSku") val goodsSku: List<GoodsSku>,
        @SerializedName("GoodsSubCategoryId") val goodsSubCategoryId: String,
        @SerializedName("GoodsSubCategoryName") val goodsSubCategoryName: String,
        @SerializedName("GoodsSupplierId") val goodsSupplierId: String,
        @SerializedName("GoodsSupplierName") val goodsSupplierName: String,
        @SerializedName("GoodsVideo") val goodsVideo: GoodsVideo,
        @SerializedName("IsDuoShow") @get:JvmName("getIsDuoShow") val isDuoShow: Int,
        @SerializedName("LimitSetNum") val limitSetNum: Int,
        @SerializedName("LimitSetPeople") val limitSetPeople: List<Any>,
        @SerializedName("LimitSetVip") val limitSetVip: Int,
        @SerializedName("Name") val name: String,
        @SerializedName("OpenSchoolOrder") val openSchoolOrder: Int,
        @SerializedName("RemoteCourierFees") val remoteCourierFees: String,
        @SerializedName("Status") val status: Int,
        @SerializedName("ToJinDie") val toJinDie: Int,
        @SerializedName("OverBuyNum") val overBuyNum: Int,
        @SerializedName("IsDuoOverBuy") @get:JvmName("getIsDuoOverBuy") val isDuoOverBuy:Int,
        @SerializedName("IsStuOverBuy") @get:JvmName("getIsStuOverBuy") val isStuOverBuy:Int


    ):Serializable

    /**
     * One element of the GoodsAudio array; an empty JSON array yields an empty list rather than
     * null.
     */
    data class GoodsAudio(
        @SerializedName("AudioUrl") val audioUrl: String,
        @SerializedName("CloudDescribe") val cloudDescribe: String,
        @SerializedName("CloudName") val cloudName: String,
        @SerializedName("Name") val name: String
    ):Serializable

    /**
     * Single sharing object whose image, title, subtitle and URL are kept exactly as the strings
     * sent.
     */
    data class GoodsShared(
        @SerializedName("SharedImage") val sharedImage: String,
        @SerializedName("SharedTitle") val sharedTitle: String,
        @SerializedName("SharedUrl") val sharedUrl: String,
        @SerializedName("SharedViceTitle") val sharedViceTitle: String
    ):Serializable

    /**
     * One purchasable variant: prices arrive as strings while inventory, warning level and status
     * are integers, so any price arithmetic must parse the strings first.
     */
    data class GoodsSku(
        @SerializedName("CommissionPrice") val commissionPrice: String,
        @SerializedName("ForOutbound") val forOutbound: Int,
        @SerializedName("GoodsAttributeArr") val goodsAttributeArr: List<GoodsAttributeArrBean>,
        @SerializedName("GoodsId") val goodsId: String,
        @SerializedName("ImageUrl") val imageUrl: String,
        @SerializedName("Inventory") val inventory: Int,
        @SerializedName("JinDieSkuCode") val jinDieSkuCode: String,
        @SerializedName("RetailPrice") val retailPrice: String,
        @SerializedName("SkuId") val skuId: String,
        @SerializedName("Status") val status: Int,
        @SerializedName("VipPrice") val vipPrice: String,
        @SerializedName("WarningInventory") val warningInventory: Int,
        @SerializedName("WholesalePrice") val wholesalePrice: String


    ): Serializable

    /**
     * Video block; videoTime stays a string exactly as sent, with no parsing into a duration.
     */
    data class GoodsVideo(
        @SerializedName("VideoTime") val videoTime: String,
        @SerializedName("VideoUrl") val videoUrl: String

    ):Serializable
}
