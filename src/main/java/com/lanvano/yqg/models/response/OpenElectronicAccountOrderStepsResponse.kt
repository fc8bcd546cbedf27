/*
 * Wraps a NextStep value as the non-null body of a YqgBaseResponse subclass.
 */
package com.lanvano.yqg.models.response

data class OpenElectronicAccountOrderStepsResponse(
  val body: NextStep
) : YqgBaseResponse()
