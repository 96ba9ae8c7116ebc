/*
 * Nests tch and class item lists under one school entry, each list paired with info text and an
 * open flag.
 */
package com.melnodex.model_main.models

import java.io.Serializable

/**
 * isOpen, tchIsOpen and classIsOpen are separate mutable flags.
 */
data class MCCCSchoolItemModel(
    var id: Int,
    var name: String,

    var isOpen: Boolean,
    var tchInfo: String,
    var tchIsOpen: Boolean,
    var classInfo: String,
    var classIsOpen: Boolean,
    var tchList: ArrayList<MCCCSTchItemModel>,
    var claList: ArrayList<MCCCSClassItemModel>
) : Serializable
