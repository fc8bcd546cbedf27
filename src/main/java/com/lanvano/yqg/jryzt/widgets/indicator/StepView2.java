/*
 * Frame layout that shows the step rules through a GranuleContainer. setData stores a copy of the
 * steps and the title, then asks the container to update, which runs ContainerBinder. The binder
 * adds nothing when steps are null or empty; otherwise it picks the titled rules granule when a
 * title is present and the common one when it is not. Each granule's updater reads steps and title
 * back through the static access methods.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.container.ContainerScope;
import com.lanvano.granule.container.GranuleContainer;
import com.lanvano.granule.container.ViewGroupHost;
import com.lanvano.granule.core.Node;
import com.lanvano.granule.core.ScopeStack;
import com.lanvano.granule.core.Slot;
import com.lanvano.granule.core.host.GranuleHost;
import com.lanvano.granule.rv.host.RecyclerHost;
import com.lanvano.granule.scope.Scope;
import com.lanvano.granule.view.Granule;
import com.lanvano.granule.view.Granules;
import com.lanvano.granule.view.ViewFactory;

import java.util.Collection;
import java.util.List;

public final class StepView2 extends FrameLayout {

	/**
	 * A private copy taken in setData; null when setData received null.
	 */
	private List<? extends IndicatorText> steps;
	private String title;

	private final GranuleContainer container = new GranuleContainer(null, 1, null);

	// 带默认参数的构造方法
	public StepView2(Context context, AttributeSet attrs, int n, DefaultConstructorMarker marker) {
		// Bit 2 of n marks attrs as omitted, so null is used in its place; the one-argument
		// constructor passes 2.
		this(context, (n & 2) != 0 ? null : attrs);
	}

	public StepView2(Context context) {
		this(context, null, 2, null);
	}

	public StepView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
		// The binder reads steps and title when it runs, not when it is attached here.
		container.attach((ViewGroup) this, (Function1) new ContainerBinder());
	}

	public final void setData(List<? extends IndicatorText> step, String title) {
		// toList copies the caller's list, so later changes to that list do not reach the view
		// until setData is called again.
		this.steps = step == null ? null : CollectionsKt.toList((Iterable) step);
		this.title = title;
		// Called only after both fields are assigned, so the update sees the new steps and title
		// together.
		container.update();
	}

	private final void clearText(TextView res) {
		res.setText((CharSequence) null);
	}

	private final Granule<View> createRulesGranule() {
		RulesViewFactory viewFactory = new RulesViewFactory();
		return Granules.granuleOf((ViewFactory) viewFactory, (Function1) new RulesGranuleBuilder(viewFactory, this));
	}

	private final Granule<View> createCommonGranule() {
		CommonRulesViewFactory viewFactory = new CommonRulesViewFactory();
		return Granules.granuleOf((ViewFactory) viewFactory, (Function1) new CommonRulesGranuleBuilder(viewFactory, this));
	}

	public static final List access$getSteps$p(StepView2 arg) {
		return arg.steps;
	}

	public static final void access$clearText(StepView2 arg, TextView arg2) {
		arg.clearText(arg2);
	}

	public static final String access$getTitle$p(StepView2 arg) {
		return arg.title;
	}

	public static final Granule access$createCommonGranule(StepView2 arg) {
		return arg.createCommonGranule();
	}

	public static final Granule access$createRulesGranule(StepView2 arg) {
		return arg.createRulesGranule();
	}

	final class ContainerBinder extends Lambda implements Function1 {
		public ContainerBinder() {
			super(1);
		}

		@Override
		public Object invoke(Object receiver) {
			bindContent((ContainerScope) receiver);
			return Unit.INSTANCE;
		}

		public final void bindContent(ContainerScope containerScope) {
			Intrinsics.checkNotNullParameter(containerScope, "$this$container");
			Collection stepList = (Collection) StepView2.access$getSteps$p(StepView2.this);
			// With no steps, the binder adds no granule at all.
			if (stepList == null || stepList.isEmpty()) {
				return;
			}
			CharSequence titleText = (CharSequence) StepView2.access$getTitle$p(StepView2.this);
			// 无标题时使用通用布局，否则使用带标题的布局
			if (titleText == null || titleText.length() == 0) {
				StepView2 view = StepView2.this;
				GranuleHost host = containerScope.getHost();
				if (host instanceof ViewGroupHost) {
					ViewGroupHost groupHost = (ViewGroupHost) host;
					// The host sequence is: put null, obtain a Granule slot, push it as the
					// current scope, reset, put the newly created granule, then pop. The push and
					// pop must stay paired around the put.
					groupHost.put((Node) null);
					Slot slot = groupHost.obtain(Granule.class);
					ScopeStack.INSTANCE.push((Scope) slot);
					groupHost.reset();
					groupHost.put((Node) StepView2.access$createCommonGranule(view));
					ScopeStack.INSTANCE.pop();
				} else if (host instanceof RecyclerHost) {
					// In a RecyclerHost the untitled layout is added with type key 0, and the
					// titled one below with key 1.
					if (Intrinsics.areEqual(Granule.class, Granule.class)) {
						((RecyclerHost) host).addTyped(Granule.class, 0, null);
					} else {
						((RecyclerHost) host).addItem(Granule.class, null);
					}
				}
			} else {
				StepView2 view = StepView2.this;
				GranuleHost host = containerScope.getHost();
				if (host instanceof ViewGroupHost) {
					ViewGroupHost groupHost = (ViewGroupHost) host;
					groupHost.put((Node) null);
					Slot slot = groupHost.obtain(Granule.class);
					ScopeStack.INSTANCE.push((Scope) slot);
					groupHost.reset();
					// Same sequence as the untitled branch, but with the titled rules granule.
					groupHost.put((Node) StepView2.access$createRulesGranule(view));
					ScopeStack.INSTANCE.pop();
				} else if (host instanceof RecyclerHost) {
					if (Intrinsics.areEqual(Granule.class, Granule.class)) {
						((RecyclerHost) host).addTyped(Granule.class, 1, null);
					} else {
						((RecyclerHost) host).addItem(Granule.class, null);
					}
				}
			}
		}
	}
}
