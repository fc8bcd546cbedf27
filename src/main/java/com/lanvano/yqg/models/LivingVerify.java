/*
 * Pairs a liveness verification status with the message that carries its result data.
 */
package com.lanvano.yqg.models;

import com.lanvano.yqg.models.response.LivingVerifyStatus;

public class LivingVerify{
	/**
	 * 活体认证状态
	 */
	public LivingVerifyStatus status;

	/**
	 * 认证结果数据
	 */
	public LivingVerifyMessage result;
}
