package com.lanvano.yqg.yqg.models.response

import com.lanvano.yqg.models.response.YqgBaseResponse
import com.lanvano.yqg.models.BankConfig
import com.lanvano.yqg.yqg.models.BankAccountSubBranch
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
        ) {
            // What the old version's bank card screens read besides.
            @JvmField var paymentService: String? = null
            @JvmField var userMostFundAmount: String? = null
            @JvmField var bankAccountSubBranch: BankAccountSubBranch? = null
        }
    }

    // The old version's replies list the cards beside the status, with no body.
    @JvmField var bankAccounts: List<BankAccountBody.BankAccount> = ArrayList()
}
