/*
 * Holds one integer nextStep and, unlike the response types here, declares no superclass.
 */
package com.lanvano.yqg.models.response

data class NextStep(
    val nextStep: Int
)
