/*
 * Response type whose body holds one popupReminder string, extending YqgBaseResponse.
 */
package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.common.network.YqgBaseResponse

data class PopupReminderResponse(
        val body: PopupReminder
) : YqgBaseResponse() {

    data class PopupReminder(
            val popupReminder: String
    )
}
