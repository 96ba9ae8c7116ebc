package mcom.jduo.mall.bean

import com.valtarex.baseview.BaseNetModel
import java.io.Serializable

/**
 * The payload itself may be null, so check it before reading CommentsCount or List.
 */
class GoodsCommentModel : BaseNetModel<GoodsCommentModel.DataBean?>(), Serializable {
    data class DataBean constructor(
        val CommentsCount: Int,
        val List: List<ItemBean?>
    ) : Serializable

    /**
     * Entries in List may be null, and CommentsImage is null rather than empty when omitted.
     */
    data class ItemBean constructor(
        val AttributeStr: String,
        val CommentsContent: String,
        val CommentsImage: List<String>? = null,
        val CommentsUserHeadImage: String,
        val CommentsUserId: String,
        val CommentsUserName: String,
        val CreateAt: Long,
        val GoodsId: String,
        val Id: String,
        val OrderId: String,
        val SkuId: String,
        val StarsNum: Int,
        val Status: Int,
        val UpdateAt: Long
    ) : Serializable
}
