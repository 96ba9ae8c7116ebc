/*
 * Base fragment that builds its own ScanResultHandler in onCreate from the host activity and
 * forwards every onActivityResult to it after the superclass handles the result; the activity
 * getters are all aliases of mContext.
 */
package com.valtarex.baseview

import android.content.Intent
import android.os.Bundle
import com.valtarex.media.ScanResultHandler
import com.zalrabex.bl.base.BaseKtActivity
import com.zalrabex.bl.base.BaseKtFragment

abstract class BaseFragment : BaseKtFragment() {
    /**
     * Lateinit, set in onCreate; JvmName keeps the accessors from clashing with getScanManager and
     * setScanManager below.
     */
    @get:JvmName("scanManagerRef") @set:JvmName("scanManagerRef")
    protected lateinit var scanManager:ScanResultHandler //扫描管理器
    @get:JvmName("baseActivityRef") val baseActivity: BaseKtActivity get() = mContext
    val mActivity: BaseKtActivity get() = mContext
    fun getBaseActivity(): BaseKtActivity = mContext
    fun getKtActivity(): BaseKtActivity = mContext
    fun fragContext(): BaseKtActivity = mContext
    fun getFragmentContext(): BaseKtActivity = mContext
    fun isViewCreated(): Boolean = isActivityCreated()

    /**
     * 获取扫描管理器
     */
    protected fun getScanManager():ScanResultHandler {
        return scanManager
    }

    protected fun setScanManager(manager: ScanResultHandler) :Unit {
        scanManager = manager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        scanManager.onActivityResult(requestCode, resultCode, data) //扫描管理器回调
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScanManager(ScanResultHandler(getBaseActivity()))
    }

    /**
     * Empty, so becoming visible does nothing unless a subclass overrides it.
     */
    override fun onVisibleResume() {}
}
