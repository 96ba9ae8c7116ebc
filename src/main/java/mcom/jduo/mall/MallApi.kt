/*
 * Wraps each mall backend operation (brands, categories, goods, campuses with stock near a
 * location, cart, addresses, orders, payment, receipt, purchase checks and comments) in one
 * function that sends a form POST. Every function takes the same four steps: it builds a URL from
 * a fixed path, runs the caller's map through addTokenParams, logs, and hands the request to
 * NetworkManager. That call also gets a string label, the class to parse the reply into, and the
 * two callbacks. The object keeps no state of its own and fetches both singletons on every call.
 * Keys and values in the map come from callers and are not checked here.
 */
package mcom.jduo.mall

import com.dorlelor.cm.base.BaseNetModel
import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.zalrabex.bl.log.DebugLog
import mcom.jduo.mall.bean.AddressListModel
import mcom.jduo.mall.bean.CartNumBean
import mcom.jduo.mall.bean.GoodsCommentModel
import mcom.jduo.mall.bean.GoodsDetailModel
import mcom.jduo.mall.bean.MallAddressModel
import mcom.jduo.mall.bean.MallCarModel
import mcom.jduo.mall.bean.MallOrderModel
import mcom.jduo.mall.bean.OrderInfoModel
import mcom.jduo.mall.bean.OrderSchoolListModel
import mcom.jduo.mall.bean.PayInfoModel
import mcom.jduo.mall.bean.ShopBrandBean
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.bean.ShopingCartModel
import mcom.jduo.mall.bean.ShoppingListBean

/**
 * 商城接口类
 */
object MallApi {
    /**
     * 获取供应商列表
     */
    fun getBrandList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<ShopBrandBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Only the path is written here. Whatever comes before it is supplied by buildUrl on the
        // ApiEndpoints instance, and every function in this object builds its URL the same way.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/goodsBrand/ListGoodsBrand")
        // The map returned by addTokenParams, not the caller's map, is the one sent as form data.
        // Values may be null because the parameter type is Map<String, Any?>.
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        // The log prints the caller's map, not urlParams, so anything addTokenParams contributes
        // does not show up in this line.
        DebugLog.info("log", "供应商列表:$url  $map")
        // The function returns Unit, so callers learn the outcome only through successListener or
        // errorListener. The class argument tells sendPostForm which type to build for
        // successListener, and the leading string is a label passed along with the request.
        NetworkManager.getInstance().sendPostForm(
            "getBrandList",
            urlParams,
            url,
            ShopBrandBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 获取商品分类
     */
    fun getGoodsCategory(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<ShopCategoryBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Same four steps as getBrandList. Only the path, the log text, the label and the response
        // class ShopCategoryBean differ.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/goodsCategory/ListGoodsCategory")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "商品分类列表:$url  $map")
        // The label "getGoodsCategory" matches the function name here, but that does not hold for
        // every function in this object.
        NetworkManager.getInstance().sendPostForm(
            "getGoodsCategory",
            urlParams,
            url,
            ShopCategoryBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 获取商品列表
     */
    fun getShopList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<ShoppingListBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Goods list lookup. Any filters or paging the endpoint accepts must already be keys in
        // map, because nothing is added here except through addTokenParams.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/goods/AppListGoods")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "app商品列表:$url  $map")
        // The reply is parsed into ShoppingListBean for successListener.
        NetworkManager.getInstance().sendPostForm(
            "getShopList",
            urlParams,
            url,
            ShoppingListBean::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 商品详情
     */
    fun getGoodsDetail(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<GoodsDetailModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Which goods to fetch is decided entirely by the keys the caller puts in map. This
        // function sets no identifier of its own.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/goods/GetGoodsDetail")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "商品详情:$url  $map")
        // The reply is parsed into GoodsDetailModel before it reaches successListener.
        NetworkManager.getInstance().sendPostForm(
            "getGoodsDetail",
            urlParams,
            url,
            GoodsDetailModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 根据经纬度查询有库存的校区列表
     */
    fun getSchoolList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<OrderSchoolListModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // This path sits under RetailOrder even though the function lists campuses. The
        // coordinates the doc comment mentions have to be supplied by the caller inside map.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/RetailOrder/GetSchoolList")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "根据经纬度查询有库存的校区列表:$url  $map")
        // The label "getSchoolListBylonglai" differs from the function name, so searching by label
        // will not find getSchoolList.
        NetworkManager.getInstance().sendPostForm(
            "getSchoolListBylonglai",
            urlParams,
            url,
            OrderSchoolListModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 购物车商品数量
     */
    fun getCountCart(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<ShopingCartModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // This is the same path that getCartNum uses. The two functions differ only in the label,
        // the log text, and the class the reply is parsed into (ShopingCartModel here).
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/ShopOrderRetailCart/CountCart")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "购物车数量:$url  $map")
        // The reply is parsed into ShopingCartModel, so callers of this function and callers of
        // getCartNum receive different types from one endpoint.
        NetworkManager.getInstance().sendPostForm(
            "getCountCart",
            urlParams,
            url,
            ShopingCartModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 购物车商品数量
     */
    fun getCartNum(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<CartNumBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Same path as getCountCart. Pick this function when the caller wants a CartNumBean
        // instead of a ShopingCartModel.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/ShopOrderRetailCart/CountCart")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "获取购物车数量:$url  $map")
        // The label "getCartNum" keeps this request apart from getCountCart's "getCountCart" even
        // though both hit the same URL.
        NetworkManager.getInstance().sendPostForm(
            "getCartNum",
            urlParams,
            url,
            CartNumBean::class.java,
            successListener,
            errorListener
        )
    }



    /**
     * 购物车列表
     */
    fun getCartList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<MallCarModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Cart contents come back parsed as MallCarModel. Which cart is read depends only on what
        // map and addTokenParams supply.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/ShopOrderRetailCart/GetCartList")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "购物车列表:$url  $map")
        // The label and the log text both match the doc comment's intent. Only the response class
        // MallCarModel is specific to this call.
        NetworkManager.getInstance().sendPostForm(
            "getCartList",
            urlParams,
            url,
            MallCarModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 购物车数量修改
     */
    fun updateCartNum(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // The item to change and its new quantity must both be in map. This function does not read
        // or check them.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/ShopOrderRetailCart/UpdateCartNum")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "修改购物车数量:$url  $map")
        // A class literal cannot carry a type argument, so the raw BaseNetModel class is passed.
        // That is why the listener is typed BaseNetModel<*>. The same pairing appears in every
        // function that parses into BaseNetModel.
        NetworkManager.getInstance().sendPostForm(
            "updateCartNum",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 购物车商品删除
     */
    fun deleteCartGoods(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Removal goes through its own path, separate from updateCartNum, so setting a quantity
        // there is not the same call as deleting here.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/ShopOrderRetailCart/CartDeleteGoods")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "删除购物车商品:$url  $map")
        // The label "cartDeleteGoods" differs from the function name deleteCartGoods, which
        // matters when matching labels to functions.
        NetworkManager.getInstance().sendPostForm(
            "cartDeleteGoods",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 购物车添加商品
     */
    fun addCartGoods(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Items are added through CartAddGoods. The quantity and goods keys come only from map.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/ShopOrderRetailCart/CartAddGoods")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "添加商品:$url  $map")
        // The reply is a plain BaseNetModel, so success carries no typed cart data. Callers
        // wanting the new count call getCountCart or getCartNum separately.
        NetworkManager.getInstance().sendPostForm(
            "cartAddGoods",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 获取用户地址列表
     */
    fun getAddressList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<AddressListModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // The address list comes back as AddressListModel. This differs from getDefaultAddressInfo
        // and addAddress, which both parse into MallAddressModel.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/address/GetAddressList")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "获取地址列表:$url  $map")
        // The label "getAddressList" matches the function name.
        NetworkManager.getInstance().sendPostForm(
            "getAddressList",
            urlParams,
            url,
            AddressListModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 获取用户默认地址
     */
    fun getDefaultAddressInfo(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<MallAddressModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // The default address is parsed into MallAddressModel, the same class addAddress uses for
        // its reply.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/address/GetDefaultAddressInfo")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "获取默认收货地址:$url  $map")
        // The label "getDefaultAddressInfo" matches the function name.
        NetworkManager.getInstance().sendPostForm(
            "getDefaultAddressInfo",
            urlParams,
            url,
            MallAddressModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 添加地址
     */
    fun addAddress(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<MallAddressModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Unlike updateAddress, this function parses its reply into MallAddressModel rather than
        // BaseNetModel, so successListener gets an address-shaped object.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/address/AddAddress")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "添加地址:$url  $map")
        // The label "addAddress" matches the function name.
        NetworkManager.getInstance().sendPostForm(
            "addAddress",
            urlParams,
            url,
            MallAddressModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 更新地址
     */
    fun updateAddress(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Updating returns only BaseNetModel. Which address is updated depends on the keys in map.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/address/UpdateAddress")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "更新地址:$url  $map")
        // The label "updateAddress" matches the function name.
        NetworkManager.getInstance().sendPostForm(
            "updateAddress",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 设置默认收货地址
     */
    fun setDefaultAddress(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // The path segment "DetaultAdd" is used exactly as written, and the request goes to that
        // path.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/address/DetaultAdd")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "设置默认收货地址:$url  $map")
        // The label "addDetault" matches neither the function name nor the path segment.
        NetworkManager.getInstance().sendPostForm(
            "addDetault",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 删除地址
     */
    fun deleteAddress(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Deletion uses the DelAddress path. The address to remove must be identified by a key in
        // map.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/address/DelAddress")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "删除地址:$url  $map")
        // The label "delAddress" differs from the function name deleteAddress.
        NetworkManager.getInstance().sendPostForm(
            "delAddress",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }

    /**
     * 生成订单
     */
    fun placeOrder(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<OrderInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Orders are placed under RetailOrder/PlaceOrderRetail, and the reply is parsed into
        // OrderInfoModel for successListener.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/RetailOrder/PlaceOrderRetail")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "生成订单:$url  $map")
        // The label "addOrder" differs from the function name placeOrder.
        NetworkManager.getInstance().sendPostForm(
            "addOrder",
            urlParams,
            url,
            OrderInfoModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 订单列表
     */
    fun getOrderList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<MallOrderModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // The order list is parsed into MallOrderModel. Any status filter or page the endpoint
        // takes has to be in map.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/RetailOrder/ListOrder")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "订单列表:$url  $map")
        // The label "getOrderList" matches the function name.
        NetworkManager.getInstance().sendPostForm(
            "getOrderList",
            urlParams,
            url,
            MallOrderModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 订单支付
     */
    fun getOrderPayInfo(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<PayInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Despite the function name, the path is PayAdd, and the reply is parsed into
        // PayInfoModel.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/RetailOrder/PayAdd")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "订单支付:$url  $map")
        // The label "orderPayInfo" differs from the function name getOrderPayInfo.
        NetworkManager.getInstance().sendPostForm(
            "orderPayInfo",
            urlParams,
            url,
            PayInfoModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 确认收货
     */
    fun confirmReceipt(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Confirming receipt returns only BaseNetModel. The order being confirmed must be named in
        // map.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/RetailOrder/ConfirmReceipt")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "确认收货:$url  $map")
        // The label "confirmReceipt" matches the function name.
        NetworkManager.getInstance().sendPostForm(
            "confirmReceipt",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 校验是否能购买
     */
    fun checkPurchaseLimit(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // This path lives under goods, not RetailOrder. The reply is a plain BaseNetModel, so the
        // caller reads the outcome from that object.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/goods/CheckoutLimit")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "校验是否能购买:$url  $map")
        // The label "checkIsBuy" differs from the function name checkPurchaseLimit.
        NetworkManager.getInstance().sendPostForm(
            "checkIsBuy",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 评价商品
     */
    fun commentGoods(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Posting a comment goes to goodsComments/CommentsGoods. Its content and target goods are
        // taken from map.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/goodsComments/CommentsGoods")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "评价商品:$url  $map")
        // The label "commentsGoods" differs from the function name commentGoods.
        NetworkManager.getInstance().sendPostForm(
            "commentsGoods",
            urlParams,
            url,
            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }


    /**
     * 商品评价列表
     */
    fun getGoodsComments(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<GoodsCommentModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Reading comments uses a different path from posting them, and the reply is parsed into
        // GoodsCommentModel.
        val url = ApiEndpoints.getInstance().buildUrl("/mall/v1/goodsComments/GetGoodsComments")
        val urlParams = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "商品评价列表:$url  $map")
        // The label "getGoodsComments" matches the function name. This is the last request
        // function in the object.
        NetworkManager.getInstance().sendPostForm(
            "getGoodsComments",
            urlParams,
            url,
            GoodsCommentModel::class.java,
            successListener,
            errorListener
        )
    }


}
