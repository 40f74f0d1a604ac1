/*
 * Detects shakes from the default accelerometer and reports them to sensorListener. register and
 * unregister attach and detach the same listener object. Samples closer than 100 ms apart are
 * dropped, and each kept sample is compared with the previous kept sample to get a speed. A speed
 * above the threshold fires onSensor at most once per second. All timing and axis state lives in
 * the instance.
 */
package com.renrilin.pyyx.user.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.renrilin.common.AppContext
import com.renrilin.common.PyyxLog
import com.renrilin.pyyx.helper.SensorListener

class SensorHelper {
    private val tag = SensorHelper::class.java.simpleName
    /**
     * This is null when the system service is not a SensorManager, and then register and
     * unregister do nothing.
     */
    private val sensor: SensorManager?
    //两次检测的时间间隔
    private val updateIntervalTime = 100
    /**
     * The time and axis values start at zero, so the first kept sample is measured against time 0
     * and the origin.
     */
    private var lastUpdateTime: Long = 0
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var lastZ: Float = 0.toFloat()
    //判断为摇一摇时的速度梯度
    private val speedThreshold = 3000
    private var lastCallTime: Long = 0
    var sensorListener: SensorListener? = null


    init {
        sensor = AppContext.getContext().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    fun register() {
        // When the device has no accelerometer, nothing is registered and no events arrive.
        val defaultSensor = sensor?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (defaultSensor != null) {
            sensor?.registerListener(sensorEventListener, defaultSensor,
                    SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun unregister() {
        sensor?.unregisterListener(sensorEventListener)
    }


    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            val currentUpdateTime = System.currentTimeMillis()
            val timeInterval = currentUpdateTime - lastUpdateTime
            // Because of this early return, the stored axis values change only on kept samples, so
            // deltas always span at least 100 ms.
            if (timeInterval < updateIntervalTime) return
            lastUpdateTime = currentUpdateTime

            // A null event or null values counts as 0 on every axis.
            val x = event?.values?.get(0) ?: 0f
            val y = event?.values?.get(1) ?: 0f
            val z = event?.values?.get(2) ?: 0f
            val deltaX = x - lastX
            val deltaY = y - lastY
            val deltaZ = z - lastZ

            lastX = x
            lastY = y
            lastZ = z

            // Example: deltas of 3, 4 and 0 over 100 ms give sqrt(25) = 5, and 5 / 100 * 10000 =
            // 500, which is below 3000; over 100 ms the delta magnitude must pass 30 to count as a
            // shake.
            val speed = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / timeInterval * 10000

            // 达到速度阀值，响应摇一摇事件
            if (speed > speedThreshold && (System.currentTimeMillis() - lastCallTime) > 1000 ){
                PyyxLog.d(tag, "onSensorChanged speed= $speed")
                lastCallTime = System.currentTimeMillis()
                sensorListener?.onSensor(speed)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            PyyxLog.d(tag, "onAccuracyChanged = $sensor  accuracy=$accuracy ")
        }
    }
}
