/*
 * One notification message: its text-or-link type, a content type kept as a raw string, title,
 * content, read flag, send time, and user and message ids.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

/**
 * 消息详情
 */
public class NotificationDetail implements Serializable {

	/**
	 * 消息类型
	 */
	public NotificationDetailType notificationDetailType;

	/**
	 * 消息类型
	 */
	public String notificationContentType;

	/**
	 * 消息文本
	 */
	public String detailText;

	/**
	 * 消息链接
	 */
	public String detailLink;

	/**
	 * 消息标题
	 */
	public String title;

	/**
	 * 消息内容
	 */
	public String content;

	/**
	 * 是否已读
	 */
	public Boolean isRead;

	/**
	 * 消息发送时间
	 */
	public long timeSend;

	public String id;

    /**
     * 用户id
     */
    public String userId;

	/**
	 * 复制构造函数
	 * @param in 数据源
	 */
	public NotificationDetail(NotificationDetail in){
		// Copies all ten fields one by one; a null source throws NullPointerException. This is the
		// only declared constructor, so the class has no no-argument constructor.
		this.id = in.id;
		this.userId = in.userId;
		this.notificationContentType = in.notificationContentType;
		this.title = in.title;
		this.content = in.content;
		this.notificationDetailType = in.notificationDetailType;
		this.detailText = in.detailText;
		this.detailLink = in.detailLink;
		this.timeSend = in.timeSend;
		this.isRead = in.isRead;
	}
}
