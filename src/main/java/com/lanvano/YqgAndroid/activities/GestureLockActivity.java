/*
 * Sets a gesture pattern, or checks one against the pattern stored in private shared preferences.
 * onCreate binds the views, registers itself for pattern callbacks, then loads the stored pattern,
 * whose presence decides the prompt shown. onPatternComplete turns each finished pattern into
 * text. It saves that text when no pattern is stored yet, and otherwise compares it with the
 * stored one.
 */
package com.lanvano.YqgAndroid.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.infrastructure.YqgBaseActivity;
import com.lanvano.yqg.widgets.gestureLock.GestureLockLayout;

public class GestureLockActivity extends YqgBaseActivity implements GestureLockLayout.OnGestureListener{

    @Bind(R.id.gll_gesture_lock)
    GestureLockLayout gllGestureLock;
    @Bind(R.id.tv_current_status)
    TextView tvCurrentStatus;

    private SharedPreferences sharedPreferences;
    /**
     * Used as both the preferences file name and the key inside that file.
     */
    private static final String gestureLockTag = "correctGestureLock";
    /**
     * Null means no pattern has been set, which puts the screen in setup mode.
     */
    private String correctGestureLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gesture_lock);
        initViews();
        setListeners();
        // Must run before changeTextViewStatus, which reads the loaded value.
        getCorrectGestureLockFromPreferences();
        changeTextViewStatus();
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void setListeners() {
        gllGestureLock.setGestureLockLayoutCallbacks(this);
    }

    private void getCorrectGestureLockFromPreferences() {
        sharedPreferences = getSharedPreferences(gestureLockTag, Context.MODE_PRIVATE);
        correctGestureLock = sharedPreferences.getString(gestureLockTag, null);
    }

    private void changeTextViewStatus() {
        if (correctGestureLock == null) {
            tvCurrentStatus.setText("设置手势密码");
        }else {
            tvCurrentStatus.setText("输入手势密码解锁");
        }
    }

    private void saveCorrectGestureLockToLocal() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(gestureLockTag, correctGestureLock);
        // apply writes in the background, but the field already holds the new value, so later
        // checks in this session use it.
        editor.apply();
    }

    @Override
    public void onNodeSelected(int viewIndex) {
        //Do nothing
    }

    @Override
    public void onPatternComplete(int[] index) {
        StringBuilder gestureLockId = new StringBuilder();

        // 选中序列以 -1 结束
        for (int position : index) {
            // Positions after the first -1 are ignored.
            if (position == -1) {
                break;
            }
            gestureLockId.append(position).append(", ");
        }

        // An empty selection, where the first entry is -1, is neither saved nor checked.
        if (gestureLockId.length() > 0) {
            if (correctGestureLock != null) {
                // Dropping the last two characters removes the trailing ", ": for {0, 4, 8, -1}
                // the builder holds "0, 4, 8, " and the compared text is "0, 4, 8".
                if (correctGestureLock.equals(gestureLockId.toString().substring(0, gestureLockId.length() - 2))) {
                    tvCurrentStatus.setText("密码正确");
                }else {
                    tvCurrentStatus.setText("密码错误");
                }
            }else {
                // The first completed pattern becomes the stored one, and the prompt then switches
                // to unlock mode.
                correctGestureLock = gestureLockId.toString().substring(0, gestureLockId.length() - 2);
                saveCorrectGestureLockToLocal();
                // The layout clears the pattern itself once this returns, so each attempt starts
                // afresh; a checked attempt keeps its outcome on screen.
                changeTextViewStatus();
            }
        }
    }
}
