/*
 * Singleton no-argument function that returns a new default Paint on every call;
 * TradeDetailDecoration uses it as the initializer of its lazy background paint.
 */
package com.lanvano.yqg.yqg.adapters.itemDecorations;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackgroundPaintFactory extends Lambda implements Function0 {

	public static final BackgroundPaintFactory INSTANCE;

	public final Paint createPaint()
	{
		return new Paint();
	}

	BackgroundPaintFactory() {
		super(0);
	}

	static
	{
		INSTANCE = new BackgroundPaintFactory();
	}

	@Override
	public Object invoke() {
		return createPaint();
	}
}
