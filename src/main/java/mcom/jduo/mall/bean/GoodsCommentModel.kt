/*
 * Describes the goods-comment response for Gson. GoodsCommentModel gives BaseNetModel a nullable
 * DataBean, which pairs a comment count with a list of ItemBean entries that may be null. Each
 * ItemBean is one review, with its fields bound to capitalised JSON keys; all classes are
 * Serializable.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

class GoodsCommentModel : BaseNetModel<GoodsCommentModel.DataBean?>(), Serializable {
    /**
     * commentsCount is read as its own field, and nothing here ties it to the size of list.
     */
    data class DataBean constructor(
        @SerializedName("CommentsCount") val commentsCount: Int,
        @SerializedName("List") val list: List<ItemBean?>
    ) : Serializable

    /**
     * Only commentsImage has a default, null, so Kotlin callers may leave it out and readers must
     * handle a missing image list.
     */
    data class ItemBean constructor(
        @SerializedName("AttributeStr") val attributeStr: String,
        @SerializedName("CommentsContent") val commentsContent: String,
        @SerializedName("CommentsImage") val commentsImage: List<String>? = null,
        @SerializedName("CommentsUserHeadImage") val commentsUserHeadImage: String,
        @SerializedName("CommentsUserId") val commentsUserId: String,
        @SerializedName("CommentsUserName") val commentsUserName: String,
        @SerializedName("CreateAt") val createAt: Long,
        @SerializedName("GoodsId") val goodsId: String,
        @SerializedName("Id") val id: String,
        @SerializedName("OrderId") val orderId: String,
        @SerializedName("SkuId") val skuId: String,
        @SerializedName("StarsNum") val starsNum: Int,
        @SerializedName("Status") val status: Int,
        @SerializedName("UpdateAt") val updateAt: Long
    ) : Serializable
}
