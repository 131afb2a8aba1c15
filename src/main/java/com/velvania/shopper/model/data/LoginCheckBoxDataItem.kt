/*
 * One login checkbox with its checked state, label, required flag, key and content id, printed one
 * per line.
 */
package com.velvania.shopper.model.data

data class LoginCheckBoxDataItem(var isChecked :Boolean,val text: String,val isRequired:Boolean,val key:String,val contentId: String) {
    override fun toString(): String {
        return "isChecked -> $isChecked text -> $text isRequired -> $isRequired key -> $key contentId -> $contentId \n"
    }
}
