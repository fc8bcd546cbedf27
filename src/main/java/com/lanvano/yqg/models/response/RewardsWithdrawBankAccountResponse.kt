/*
 * Models reward withdrawal data: a BigDecimal balance and minimum withdrawal amount, a title, bank
 * cards and a bottom tip.
 */
package com.lanvano.yqg.models.response

import java.math.BigDecimal

data class RewardsWithdrawBankAccountResponse(
  val body: BankAccount
) : YqgBaseResponse() {

  data class BankAccount(
    val rewardBalance: BigDecimal,  //奖金余额
    val withdrawLowLimit: BigDecimal,  //最小提现金额
    val bankAccountTitle: String,
    val bankCardList: ArrayList<BankCard>,
    val bottomTip: String
  ) {

    /**
     * Only isChecked is a var, so a card's selection flag can change in place.
     */
    data class BankCard(
      val id: String,
      val cardId: String,
      val bankCardNoLastFourDig: String,  //尾号
      val bankLogoUrl: String,
      var isChecked: Boolean
    )
  }
}
