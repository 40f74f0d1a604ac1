/*
 * Detects shakes from the accelerometer and reports them to one SensorListener. register attaches
 * the internal listener to the default accelerometer at UI rate, and unregister detaches it; both
 * do nothing if the sensor service is missing. Each accepted sample is compared with the previous
 * one. The scaled change per millisecond goes to the listener when it exceeds 3000, at most once
 * per second.
 */
package com.renrilin.pyyx.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.renrilin.common.PyyxLog
import kotlin.math.sqrt

class SensorHelper {
    private val tag = SensorHelper::class.java.simpleName
    private var sensorListener: SensorListener? = null
    private val sensorManager = ApplicationHelper.getContext().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val updateIntervalTime = 100
    private var lastUpdateTime: Long = 0
    private val speedThreshold = 3000
    private var lastX : Float = 0f
    private var lastY : Float = 0f
    private var lastZ : Float = 0f
    private var lastCallTime : Long = 0
    private val sensorEventListener = object : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent?) {
            val currentTime = System.currentTimeMillis()
            val timeInterval = currentTime - lastUpdateTime
            // Samples under 100 ms after the last accepted one are dropped without updating the
            // stored axes, so each difference spans at least 100 ms.
            if (timeInterval < updateIntervalTime) {
                return
            }
            lastUpdateTime = currentTime

            // 传感器信息改变时执行该方法
            val xPos = event?.values?.get(0) ?: 0f
            // A null event reads as 0 on every axis.
            val yPos = event?.values?.get(1) ?: 0f
            val zPos = event?.values?.get(2) ?: 0f

            val xSpeed = xPos - lastX
            val ySpeed = yPos - lastY
            val zSpeed = zPos - lastZ

            lastX = xPos
            lastY = yPos
            lastZ = zPos

            // A change of (3, 4, 0) over 100 ms gives sqrt(25) = 5, then 5 / 100 * 10000 = 500,
            // below the threshold. The change must exceed 30 in 100 ms. On the first sample
            // lastUpdateTime is 0, so the interval is the whole epoch time and speed is near zero.
            val speed = sqrt(((xSpeed * xSpeed + ySpeed * ySpeed + zSpeed * zSpeed)).toDouble()) / timeInterval * 10000

            // lastCallTime starts at 0, so the first shake passes the one-second gap check at
            // once.
            if (speed > speedThreshold && (System.currentTimeMillis() - lastCallTime > 1000)) {
                PyyxLog.d(tag, "onSensorChanged speed= $speed")
                lastCallTime = System.currentTimeMillis()
                sensorListener?.onSensor(speed)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // 传感器精度改变时执行该方法
            PyyxLog.d(tag, "onAccuracyChanged = $sensor  accuracy=$accuracy ")

        }
    }

    fun getSensorListener(): SensorListener? {
        return sensorListener
    }

    fun setSensorListener(sensorListener: SensorListener?) {
        this.sensorListener = sensorListener
    }

    fun register() {
        val mSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (mSensor != null) {
            sensorManager?.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun unregister() {
        sensorManager?.unregisterListener(sensorEventListener)
    }
}
