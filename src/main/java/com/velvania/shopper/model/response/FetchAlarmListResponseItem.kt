/*
 * Wraps the alarm list in the shared envelope; data is null when absent.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.AlarmItem

data class FetchAlarmListResponseItem(
    val data: List<AlarmItem>? = null
) : BaseResponse()
