/*
 * Singleton no-argument function that returns a new default Paint on every call;
 * TradeDetailDecoration uses it as the initializer of its lazy text paint.
 */
package com.lanvano.yqg.yqg.adapters.itemDecorations;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TextPaintFactory extends Lambda implements Function0 {

	public static final TextPaintFactory INSTANCE;

	public final Paint createPaint()
	{
		return new Paint();
	}

	TextPaintFactory() {
		super(0);
	}

	static
	{
		INSTANCE = new TextPaintFactory();
	}

	@Override
	public Object invoke() {
		return createPaint();
	}
}
