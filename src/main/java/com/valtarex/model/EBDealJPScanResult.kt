/*
 * Event pairing a scan result in JSON with the activity that handles it.
 */
package com.valtarex.model

import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable

data class EBDealJPScanResult(var scanResultJson: String, var activity: AppCompatActivity):Serializable
