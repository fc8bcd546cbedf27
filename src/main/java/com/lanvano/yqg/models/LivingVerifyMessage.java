/*
 * Carries the result data of a liveness verification: the user's identity and contact details, a
 * masked ID number, an amount, the face recognition redirect address and a status that reuses the
 * CloseDepositoryAccountStatus type.
 */
package com.lanvano.yqg.models;

import com.lanvano.yqg.models.response.CloseDepositoryAccountStatus;

import java.math.BigDecimal;

public class LivingVerifyMessage{
	/**
	 * 创建时间
	 */
	public Long timeCreated;

	/**
	 * 用户的真实姓名
	 */
	public String userName;

	/**
	 * 平台的用户ID
	 */
	public Long userId;

	/**
	 * 请求ID
	 */
	public String reqId;

	/**
	 * 用户类型
	 */
	public String userType;

	/**
	 * 手机号
	 */
	public String mobileNumber;

	/**
	 * 用户证照类型
	 */
	public String userVerification;

	/**
	 * 验证状态
	 */
	public CloseDepositoryAccountStatus dealStatus;

	/**
	 * 脱敏身份证号
	 */
	public String maskedIdentityNumber;

	/**
	 * 金额
	 */
	public BigDecimal fundAmount;

	/**
	 * 人脸识别的跳转地址
	 */
	public String redirectUrlAddress;

}
