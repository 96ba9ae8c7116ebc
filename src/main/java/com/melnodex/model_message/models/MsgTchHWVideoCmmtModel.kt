/*
 * Serializable data class holding an Int id, a String price, an Int stutas and an ArrayList of
 * MsgTchHWVideoCmmtItemModel entries.
 */
package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

data class MsgTchHWVideoCmmtModel(var id:Int,
                                  var price:String,
                                  var stutas:Int,
                                  var cmmtList:ArrayList<MsgTchHWVideoCmmtItemModel>):Serializable
