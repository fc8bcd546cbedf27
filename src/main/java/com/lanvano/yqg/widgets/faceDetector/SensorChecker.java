/*
 * Registers for accelerometer updates as soon as it is built and keeps the last Y-axis value in
 * reading until stop unregisters. isReady compares that value with a fixed threshold.
 * getDiagnostics reports the sensor, how many events came in and the last value.
 */
package com.lanvano.yqg.widgets.faceDetector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the accelerometer to tell whether the phone is held upright during the liveness check.
 * reading is the gravity along the phone's long side (0 while no reading has come).
 */
public class SensorChecker implements SensorEventListener {
    /**
     * In m/s² along the Y axis. Example: a phone tilted 45° from vertical reads about 6.9 and
     * passes; one tilted 60° reads about 4.9 and does not.
     */
    private static final float UPRIGHT = 6f;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    /**
     * volatile, so a read from another thread sees the latest value written by the sensor
     * callback.
     */
    public volatile float reading;
    private int events;

    public SensorChecker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer, nothing is registered. reading then stays 0
        // and isReady is always false.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public boolean isReady() {
        // A phone held upside down reads a negative value and is never ready.
        return reading >= UPRIGHT;
    }

    public String getDiagnostics() {
        return "sensor=" + (sensor == null ? "none" : sensor.getName()) + ", events=" + events + ", reading=" + reading;
    }

    public void stop() {
        if (sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counted only for getDiagnostics, to show whether any readings have come in.
        events++;
        // values[1] is the acceleration along the device's Y axis, its long side in portrait.
        reading = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
