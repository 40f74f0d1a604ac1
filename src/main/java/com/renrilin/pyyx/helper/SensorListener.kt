/*
 * Receives the scaled shake speed whenever SensorHelper detects a shake.
 */
package com.renrilin.pyyx.helper

interface SensorListener {
    fun onSensor(speed : Double)
}
