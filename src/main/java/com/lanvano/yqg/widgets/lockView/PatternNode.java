package com.lanvano.yqg.widgets.lockView;

/**
 * 手势密码的一个结点: 圆心坐标, 序号(行 * 3 + 列) 和绘制状态(0 默认, 1 选中, 2 错误, 3 最终选中)
 */
public class PatternNode {
	public float x;
	public float y;
	public int index;
	public int state;

	public PatternNode(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
