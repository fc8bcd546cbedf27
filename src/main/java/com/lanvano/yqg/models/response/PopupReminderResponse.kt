/*
 * Wraps a nested PopupReminder, holding one popupReminder string, as the response body.
 */
package com.lanvano.yqg.models.response

data class PopupReminderResponse(
  val body: PopupReminder
) : YqgBaseResponse() {

  data class PopupReminder(
    val popupReminder: String
  )
}
