/*
 * Describes one account row; hasMiniOrange is false when not given.
 */
package com.velvania.shopper.model

data class ProfileItem(val image:Int, val title:String?, val description:String?, val type:MyAccountItemType?, val hasMiniOrange:Boolean = false)
