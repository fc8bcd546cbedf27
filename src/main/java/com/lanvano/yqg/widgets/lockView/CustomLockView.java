/*
 * Draws a 3 x 3 pattern lock on a square area and turns a drag into an ordered string of node
 * indexes, checked either by a two-step setting flow or against a stored value. layoutNodes builds
 * the nodes and the table of skipped middle nodes on each size change; onTouchEvent adds touched
 * nodes to selectedNodes, also adding any middle node a stroke jumps over, and sets each node's
 * state code, which drawPattern turns into colours. On release it rejects short patterns,
 * otherwise passes the index string to handleSetting or handleVerify according to status, reports
 * through the listener and posts resetTask to clear the drawing after a delay. Callers set the
 * status and listener, and for verifying the stored value through setOldIndex, before the user
 * draws.
 */
package com.lanvano.yqg.widgets.lockView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvano.supertoolkit.log.PasswordHasher;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 3*3的手势密码控件
 */
public class CustomLockView extends View {

	/**
	 * Row-major grid, so nodes[r][c] gets index r * 3 + c; the entries stay null until the first
	 * size change.
	 */
	private PatternNode[][] nodes;
	// 记录被选中过的元素, 和nodes的索引一致
	private List<PatternNode> selectedNodes;
	// 是否画最后一个选中点到当前触摸点的连线
	private boolean tracking = false;
	// 当前触摸的位置
	float touchX, touchY;
	// 最少选中点数
	private int minSelectCount = 4;
	// 触摸到了合法的元素内
	private boolean touchActive = false;
	//抬起时清除图案的任务
	private TimerTask clearTask = null;
	private Timer scheduler = null;
	//运行状态
	private LockStatus status;
	//解锁尝试次数剩余次数
	private int allowErrorTimes=5;
	//初始密码
	private String oldIndex=null;
	//跳跃点表: 两个结点之间的中间结点
	private Map<String, PatternNode> patternMap = null;
	//初始按钮阶段标记
	private int stage=0;
	//密码有效性
	private boolean valid=true;

	/**
	 * Runs resetTask on the thread that created the view; each touch event removes a pending reset
	 * before possibly posting a new one.
	 */
	private Handler handler=new Handler();

	//是否显示锁屏
	private boolean visible=true;
	//控件的宽与高
	private float width = 0;
	private float height = 0;
	//圆心半径
	private float innerRadius =0;
	//外圈半径
	private float outerRadius =0;
	/**
	 * Shared by all drawing; colour and stroke width are set before each use, and the default fill
	 * style makes the node circles solid.
	 */
	private Paint paint;
	//内圆初始颜色
 	private int innerDefaultColor;
	//内圆选中颜色
	private int innerCheckColor;
	//内圆错误颜色
	private int innerErrorColor;
	//外圈初始颜色
	private int outerDefaultColor;
    //外圈选中颜色
    private int outerCheckColor ;
	//外圈错误颜色
	private int outerErrorColor ;
    //创建监听
	private OnCompleteListener listener;

	// 任务，重置为初始状态
	private Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			// Removing other pending copies of itself leaves one reset; postInvalidate allows the
			// repaint from any thread.
			handler.removeCallbacks(resetTask);
			reset();
			postInvalidate();
		}
	};

	public CustomLockView(Context context) {
		this(context, null);
	}

	public CustomLockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomLockView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		innerDefaultColor=getResources().getColor(R.color.inner_lock_default);
		innerCheckColor=getResources().getColor(R.color.inner_lock_check);
		innerErrorColor=getResources().getColor(R.color.inner_lock_error);
		outerDefaultColor=getResources().getColor(R.color.outer_lock_default);
        outerCheckColor=getResources().getColor(R.color.outer_lock_check);
		outerErrorColor=getResources().getColor(R.color.outer_lock_error);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 只创建一个并且复用，不应该在draw方法里创建，这样每次刷新界面会重复创建、销毁
		paint.setAntiAlias(true);
		selectedNodes = new ArrayList<PatternNode>();
		// Holds no nodes until onSizeChanged calls layoutNodes, which is why getNodeAt and
		// drawPattern skip null entries.
		nodes = new PatternNode[3][3];
	}

	private void initPatternMap() {
		// Lists only the eight pairs whose straight line crosses another node's centre, smaller
		// index first; 0 and 2 map to node 1 and 0 and 8 to node 4. It holds node objects, so it
		// is rebuilt after each layout.
		patternMap = new HashMap<>();
		patternMap.put("0,2", nodes[0][1]);
		patternMap.put("0,6", nodes[1][0]);
		patternMap.put("0,8", nodes[1][1]);
		patternMap.put("1,7", nodes[1][1]);
		patternMap.put("2,6", nodes[1][1]);
		patternMap.put("2,8", nodes[1][2]);
		patternMap.put("3,5", nodes[1][1]);
		patternMap.put("6,8", nodes[2][1]);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilds every node for the new size, so coordinates and the jump table follow the
		// view's bounds.
		layoutNodes();
	}

    @Override
    protected void onDraw(Canvas canvas) {
		drawPattern(canvas);
    }

    /**
	 * 初始化每个结点的坐标
	 */
	private void layoutNodes() {
		// 获取view的宽高
		width = getWidth();
		height = getHeight();
		// 以高为边长的正方形区域水平居中
		float xOffSet=(width-height)/2;
		float yOffSet=0;
		width=height;
		// Outer radius is a ninth of the side: with side 900 it is 100 and the inner radius about
		// 27.8, and centres fall at 100, 450 and 800 from the square's edge, 350 apart.
		outerRadius =height/4.5f/2;
		innerRadius=outerRadius/3.6f;

		nodes[0][0] = new PatternNode(xOffSet + outerRadius, yOffSet
				+ outerRadius);
		nodes[0][1] = new PatternNode(xOffSet+width / 2, yOffSet
				+ outerRadius);
		nodes[0][2] = new PatternNode(xOffSet+width - outerRadius, yOffSet
				+ outerRadius);
		nodes[1][0] = new PatternNode(xOffSet + outerRadius,  yOffSet
				+ height / 2);
		nodes[1][1] = new PatternNode(xOffSet + width / 2, yOffSet
				+ height / 2);
		nodes[1][2] = new PatternNode(xOffSet+width - outerRadius, yOffSet
				+ height / 2);
		nodes[2][0] = new PatternNode(xOffSet + outerRadius, yOffSet
				+ height - outerRadius);
		nodes[2][1] = new PatternNode(xOffSet+width / 2, yOffSet
				+ height - outerRadius);
		nodes[2][2] = new PatternNode(xOffSet+width - outerRadius,  yOffSet
				+ height - outerRadius);


		// Numbering follows the loop order, row by row, matching the keys in patternMap and the
		// digits of the reported string.
		int index = 0;
		for (PatternNode[] ns : nodes) {
			for (PatternNode patternNode : ns) {
				patternNode.index = index++;
			}
		}

		initPatternMap();
	}

	/**
	 * 画选中点之间的连线以及所有结点
	 */
	private void drawPattern(Canvas canvas) {
		// Lines go first so the node circles are painted over their ends.
		if (selectedNodes.size() > 0) {
			PatternNode current = selectedNodes.get(0);
			for (int i = 1; i < selectedNodes.size(); i++) {
				PatternNode previous = current;
				current = selectedNodes.get(i);
                // valid goes false after a short pattern or a failed check, so the whole path
                // turns to the error colour.
                if(valid) {
                    drawLine(canvas, previous, current, outerCheckColor);
                }else{
					drawErrorLine(canvas, previous, current, outerErrorColor);
				}
			}
			if (tracking) { // move 过程中, 画最后一个点到当前点的连线
				// The finger position is wrapped as a temporary node only to reuse drawLine.
				drawLine(canvas, current, new PatternNode((int) touchX, (int) touchY), outerCheckColor);
			}
		}

		// 画结点
		for (int i = 0; i < nodes.length; i++) {
			for (int j = 0; j < nodes[i].length; j++) {
				PatternNode n = nodes[i][j];
				if (n != null) {
					// States 1 and 3 draw the same colours, 2 the error colours, and 0 or any
					// other value the defaults; each inner circle is drawn after its outer one so
					// it sits on top.
					if(n.state==1){
						//第一阶段选中
						paint.setColor(outerCheckColor);
						canvas.drawCircle(n.x, n.y, outerRadius,paint);
						paint.setColor(innerCheckColor);
						canvas.drawCircle(n.x, n.y, innerRadius, paint);
					}else if(n.state == 2){
						//错误图案
						paint.setColor(outerErrorColor);
						canvas.drawCircle(n.x, n.y, outerRadius,paint);
						paint.setColor(innerErrorColor);
						canvas.drawCircle(n.x, n.y, innerRadius, paint);
					}else if(n.state == 3){
						//最终选中图案
						paint.setColor(outerCheckColor);
						canvas.drawCircle(n.x, n.y, outerRadius,paint);
						paint.setColor(innerCheckColor);
						canvas.drawCircle(n.x, n.y, innerRadius, paint);
					}else {
						paint.setColor(outerDefaultColor);
						canvas.drawCircle(n.x, n.y, outerRadius,paint);
						paint.setColor(innerDefaultColor);
						canvas.drawCircle(n.x, n.y, innerRadius, paint);
					}
				}
			}
		}
	}

	/**
	 * 滑动中处理: 被触碰到的结点，如果结点不重复且没有跳跃，则添加到选中点集合中 最后一个-倒数第二为跳跃 重复触碰-在集合中
	 *
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			// Every event restores valid and cancels a pending reset; a new touch-down then clears
			// the old selection itself.
			valid=true;
			handler.removeCallbacks(resetTask);
			tracking = false;
			float x = event.getX();
			float y = event.getY();

			PatternNode n = null;
			//抬起
			boolean up = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (clearTask != null) {
					clearTask.cancel();
					clearTask = null;
				}
				reset();
				// n is kept on touch-down, so the shared block below adds the first node at once.
				n = getNodeAt(x, y);
				if (n != null) { // 第一次触摸不在元素内, 忽略
					touchActive = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// n is looked up but not added on release, because the adding block requires up to
				// be false.
				up = true;
				n = getNodeAt(x, y);
				touchActive = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchActive) {
					n = getNodeAt(x, y);
					// Over empty space the line follows the finger; over a node tracking stays
					// false, hiding that line while the node is handled below.
					if (n == null) { // 已经在元素内, 画线, 不在元素内, 忽略
						tracking = true;
						touchX = x;
						touchY = y;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL: // 失败
			default:
				// touchX and touchY keep their last values, so the line ends where the finger last
				// was.
				tracking = true;
				break;
			}

			if (!up && touchActive && n != null) {
				// 状态: 1在集合中且为最后一个, 2在集合中且不是最后一个, 0不在集合中
				int state = getNodeState(n);
				// A node already used and not last is not added again; the line is drawn to the
				// finger as over empty space.
				if (state == 2) { // 跳跃, 潜在优化: 返回跳跃点确定的patternNode
					tracking = true;
					touchX = x;
					touchY = y;
				} else if (state == 0) { // OK, 不重复, 不跳跃, 添加到集合中
					n.state = 1;
					// 检查跳跃
					if (selectedNodes.size() > 0) { // 倒数第二个, 倒数第一个是当前元素, 注意有可能是相同的元素
						// The current last node and the new one decide the jump: from node 0
						// straight to node 8, key "0,8" yields node 4, which is added before 8
						// unless already selected.
						PatternNode last = selectedNodes.get(selectedNodes.size() - 1);
						PatternNode middle = getChild(last.index, n.index);
						// 处理跳跃: 查看可能存在的"1跳3, 3跳1, 6跳8, ..."2至少间隔3个半径

						if (middle != null && !selectedNodes.contains(middle)) {
							middle.state = 1;
							addSelected(middle);
						}
					}
					addSelected(n);
				}
			}
			if (up) {
				// A lone node counts as a tap and is cleared without a message; an empty selection
				// does nothing.
				if (selectedNodes.size() == 1) {
					reset();
				} else if (selectedNodes.size() < minSelectCount && selectedNodes.size() > 0) { // 太少
					markSelectedError();
					valid=false;
					if (listener != null) {
						// Passes the remaining count unchanged, since short patterns use up no
						// attempts.
						listener.onError("\u6700\u5c11\u94fe\u63a54\u4e2a\u70b9, \u8bf7\u91cd\u65b0\u7ed8\u5236", allowErrorTimes);
					}
					handler.postDelayed(resetTask, 1500);
				} else if(listener!=null && selectedNodes.size() >= minSelectCount){
					//校验
					StringBuilder stringBuilder = new StringBuilder();
					// Digits are joined in selection order, so nodes 0, 4, 8, 5 give "0485"; each
					// index is one digit, so no separator is needed.
					for (int i = 0; i < selectedNodes.size(); i++) {
						stringBuilder.append(selectedNodes.get(i).index);
					}
					// With status unset neither branch runs, yet the reset below still clears the
					// drawing.
					if(status==LockStatus.SETTING) {
						handleSetting(stringBuilder.toString());
					}else if(status==LockStatus.VERIFY){
						handleVerify(stringBuilder.toString());
					}
					handler.postDelayed(resetTask, 800);
				}
			}
			postInvalidate();

		return true;
	}

	private void addSelected(PatternNode node) {
		selectedNodes.add(node);
	}

	/**
	 * 获取两个结点之间被跳过的结点
	 */
	private PatternNode getChild(int fromIndex, int toIndex) {
		// Tries both orders because the table holds each pair once; from 2 to 0, "2,0" is missing
		// and "0,2" gives node 1.
		String key = fromIndex + "," + toIndex;
		if (patternMap.containsKey(key))
			return patternMap.get(key);

		key = toIndex + "," + fromIndex;
		if (patternMap.containsKey(key))
			return patternMap.get(key);
		else
			return null;
	}

	/**
	 * 根据坐标获取元素，这里不再根据坐标推算，直接遍历每个元素 检测触摸区域与元素的半径, 优化: 使用触摸面积
	 */
	private PatternNode getNodeAt(float x, float y) {
		// The first node whose outer circle contains the point wins; the coordinates are truncated
		// to whole pixels before the test.
		for (PatternNode[] ns : nodes) {
			for (PatternNode n : ns) {
				if (n != null && isInCircle(n.x, n.y, outerRadius, (int) x, (int) y)) {
					return n;
				}
			}
		}
		return null;
	}

	/**
	 * A selected node gives 1 whenever the list has two or fewer entries, even if it is not last,
	 * so with [0, 1] a return to 0 is ignored with no line drawn.
	 */
	private int getNodeState(PatternNode n) {
		if (selectedNodes.contains(n)) {
			// 选中
			if(selectedNodes.size()>2) {
				PatternNode lastNode = selectedNodes.get(selectedNodes.size() - 1);
				if (lastNode.index != n.index) { // 包含, 继头
					return 2; // 继头
				}
			}
			return 1;  // 包含, 不继头
		}
		return 0; // 不包含
	}

	public void reset() {
		// Sets the selected nodes back to state 0 before emptying the list, so they draw in the
		// default colours again.
		for (PatternNode node : selectedNodes) // 重新选择
			node.state = 0;
		selectedNodes.clear();
	}

	private void drawLine(Canvas canvas, PatternNode start, PatternNode end,
			int lineColor) {
		paint.setColor(lineColor);
		paint.setStrokeWidth(ScreenUtils.dp(1));
		canvas.drawLine(start.x, start.y, end.x, end.y, paint);
	}
	/**
	 * Draws exactly as drawLine; only the colour the caller passes differs.
	 */
	private void drawErrorLine(Canvas canvas, PatternNode start, PatternNode end,
								   int lineColor) {
		paint.setColor(lineColor);
		paint.setStrokeWidth(ScreenUtils.dp(1));
		canvas.drawLine(start.x, start.y, end.x, end.y, paint);
	}

	private void markSelectedError() {
		for (PatternNode node : selectedNodes){
			node.state = 2; // 标记为错误
		}
	}
	/**
	 * Public so callers can show a drawing as accepted; state 3 draws in the check colours.
	 */
	public void markSelectedChecked() {
		for (PatternNode node : selectedNodes){
			node.state = 3; // 标记为最终选中
		}
	}

	/**
	 * 设置手势
	 * @param res 当前手势选择节点顺序的index字符串形式
	 */
	private void handleSetting(String res){
		// Stage 0 keeps the first drawing and moves to stage 1, where the next drawing must match
		// it. A mismatch goes back to stage 0 and forgets the first drawing; a match reports
		// onPatternVerified and leaves stage at 1, so later drawings are compared with the same
		// first one.
		if(stage==0){
			oldIndex=res;
			listener.onPatternDrawn(res);
			markSelectedChecked();
			postInvalidate();
			stage++;
		}else if(stage==1){
			if(!oldIndex.equals(res)){
				valid = false;
			}
			if(!valid) {
				markSelectedError();
                listener.onError("\u4e24\u6b21\u7ed8\u5236\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u7ed8\u5236", allowErrorTimes);
				postInvalidate();
				stage=0;
				oldIndex=null;
			}else{
                listener.onPatternVerified(res);
			}
		}
	}
	private void handleVerify(String res){
		// Each miss lowers allowErrorTimes before the message, so starting from 5 the first wrong
		// pattern reports 4; only setAllowErrorTimes raises it again.
		if (!oldIndex.equals(PasswordHasher.hash(res))) {
			valid = false;
		}
		if(!valid){
			allowErrorTimes--;
			markSelectedError();
            listener.onError(String.format(Locale.US,"\u5bc6\u7801\u9519\u8bef\uff0c\u60a8\u8fd8\u53ef\u4ee5\u5c1d\u8bd5%d\u6b21",allowErrorTimes), allowErrorTimes);
		}else{
			markSelectedChecked();
			listener.onPatternVerified(res);
		}
		postInvalidate();
	}

	/**
	 * 完成手势绘制的回调接口
	 */
	public interface OnCompleteListener {
		/**
		 * 初始绘制
		 */
        void onPatternDrawn(String patternIndex);
	    /**
	     * 二次绘制校验
	     */
	    void onPatternVerified(String patternIndex);
		/**
		 * 错误信息
		 */
		void onError(String message,int allowErrorTimes);
	}

	/**
	 * 设置回调接口
	 */
	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public int getAllowErrorTimes() {
		return allowErrorTimes;
	}

	/**
	 * Lets a caller restore or change the attempt count reported in error callbacks.
	 */
	public void setAllowErrorTimes(int allowErrorTimes) {
		this.allowErrorTimes = allowErrorTimes;
	}

	public String getOldIndex() {
		return oldIndex;
	}

	/**
	 * For VERIFY this must be the value PasswordHasher.hash gives for the accepted drawing, since
	 * handleVerify compares against it; during SETTING the field holds the raw first drawing
	 * instead.
	 */
	public void setOldIndex(String oldIndex) {
		this.oldIndex = oldIndex;
	}

	public LockStatus getStatus() {
		return status;
	}

	public void setStatus(LockStatus status) {
		this.status = status;
	}

	/**
	 * 是否显示锁屏
	 */
	public void setShow(boolean visible) {
		this.visible = visible;
	}

	/** 判断(x, y)是否在圆内 */
	public static boolean isInCircle(float cx, float cy, float R, float x,
									 float y) {
		// Strict comparison: with centre (100, 100) and radius 100, the point (200, 100) lies at
		// distance 100 and counts as outside.
		return Math.sqrt((cx - x) * (cx - x) + (cy - y) * (cy - y)) < R;
	}
	/**
	 * SETTING runs the two-drawing flow in handleSetting; VERIFY checks a single drawing in
	 * handleVerify.
	 */
	public enum LockStatus{
		SETTING,
		VERIFY,

	}
}
