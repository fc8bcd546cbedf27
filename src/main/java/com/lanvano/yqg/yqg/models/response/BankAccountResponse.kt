package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.models.response.YqgBaseResponse
import com.lanvano.yqg.models.BankConfig
import java.math.BigDecimal

/**
 * Every field is non-nullable, so a caller never null-checks the body, bank account or tooltips.
 * The withdraw limit is BigDecimal so it keeps its exact decimal value.
 */
data class BankAccountResponse(
        val body: BankAccountBody
) : YqgBaseResponse() {
    data class BankAccountBody(
            val bankAccount: BankAccount,
            val currentWithdrawMaxLimit: BigDecimal,
            val withdrawTooltips: BankAccountTips
    ) {
        data class BankAccount(
                val bankAccountId: String,
                val bankCode: String,
                val maskedAccountNumber: String,
                val mobileNumber: String,
                val bankConfig: BankConfig
        )
    }
}
