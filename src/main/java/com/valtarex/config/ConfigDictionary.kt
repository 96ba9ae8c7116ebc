/*
 * Supplies shared lookup data and one process-wide boolean flag. The data is a fixed list of
 * ethnic group names and a mapping from courier company codes to display names. getEthnicGroups
 * builds a new list on every call, so callers never share one instance. getCourierName matches the
 * code exactly and is case-sensitive. Any unknown or empty code falls through to "其他".
 */
package com.valtarex.config

/**
 * ValtaRex 配置字典
 * 用于存放应用使用的公共配置常量
 */
object ConfigDictionary {
    /**
     * Lets Java callers reach the singleton through a static field named Companion.
     */
    @JvmField val Companion: ConfigDictionary = this
    
    /**
     * The flag starts false. Its JVM accessors are renamed isEnabledRef so the explicit
     * isEnabled() and setEnabled() methods below can keep those names.
     */
    @get:JvmName("isEnabledRef") @set:JvmName("isEnabledRef")
    var isEnabled = false;
    /**
     * A second view of the same flag: reading or writing enabled reads or writes isEnabled, so
     * both names always agree.
     */
    @set:JvmName("enabledRef") var enabled: Boolean get() = isEnabled; set(value) { isEnabled = value }

    /**
     * 获取民族列表
     */
    fun getEthnicGroups(): List<String> = mutableListOf(
        "汉族",
        "蒙古族",
        "回族",
        "藏族",
        "维吾尔族",
        "苗族",
        "彝族",
        "壮族",
        "布依族",
        "朝鲜族",
        "满族",
        "侗族",
        "瑶族",
        "白族",
        "土家族",
        "哈尼族",
        "哈萨克族",
        "傣族",
        "黎族",
        "傈僳族",
        "佤族",
        "畲族",
        "高山族",
        "拉祜族",
        "水族",
        "东乡族",
        "纳西族",
        "景颇族",
        "柯尔克孜族",
        "土族",
        "达斡尔族",
        "仫佬族",
        "羌族",
        "布朗族",
        "撒拉族",
        "毛南族",
        "仡佬族",
        "锡伯族",
        "阿昌族",
        "普米族",
        "塔吉克族",
        "怒族",
        "乌孜别克族",
        "俄罗斯族",
        "鄂温克族",
        "德昂族",
        "保安族",
        "裕固族",
        "京族",
        "塔塔尔族",
        "独龙族",
        "鄂伦春族",
        "赫哲族",
        "门巴族",
        "珞巴族",
        "基诺族"
    )

    /**
     * 根据快递公司编号获取快递公司
     */
    fun getCourierName(companyNum: String): String = when (companyNum) { 
        "annengwuliu" -> "安能快运"
        "zhongtong" -> "中通快递"
        "shunfengkuaiyun" -> "顺丰快运"
        "sujievip" -> "郑州速捷"
        "httx56" -> "汇通天下物流"
        "subida" -> "速必达"
        "suning" -> "苏宁物流"
        "zhongtongguoji" -> "中通国际"
        "yundakuaiyun" -> "韵达快运"
        "shentong" -> "申通快递"
        "yuantong" -> "圆通速递"
        "shunfeng" -> "顺丰速运"
        "wanjiatong" -> "宁夏万家通"
        "jd" -> "京东物流"
        "ems" -> "EMS"
        "youzhengguonei" -> "邮政快递包裹"
        "emsbg" -> "EMS包裹"
        "yunda" -> "韵达快递"
        "debangkuaidi" -> "德邦快递"
        "debangwuliu" -> "德邦"
        "huitongkuaidi" -> "百世快递"
        "quantwl" -> "全通快运"
        "youzhengbk" -> "邮政标准快递"
        "jtexpress" -> "极兔速递"
        "yuantongkuaiyun" -> "圆通快运"
        "youzhengguoji" -> "国际包裹"
        "baishiwuliu" -> "百世快运"
        "emsguoji" -> "EMS-国际件"
        "zhongtongkuaiyun" -> "中通快运"
        "tiantian" -> "天天快递"
        else -> "其他"
    }

    fun isEnabled(): Boolean {
        return isEnabled;
    }

    /**
     * Changes the flag for every caller in the process, since the object is a single shared
     * instance.
     */
    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled;
    }

}
