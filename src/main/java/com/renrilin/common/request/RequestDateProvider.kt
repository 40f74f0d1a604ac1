/*
 * Keeps an offset between the server clock and the device clock, so that request timestamps follow
 * server time.
 */
package com.renrilin.common.request

object RequestDateProvider {

    private var timeDiffTimeMillis = 0L

    fun getRequestServerTimeStamp() : Long{
        return getRequestServerTimeMillis() / 1000
    }

    fun getRequestServerTimeMillis() : Long{
        return System.currentTimeMillis() + timeDiffTimeMillis
    }

    /**
     * 为了统一服务器时间、客户端时间与服务器时间差
     * @param time 服务器时间
     */
    var requestTime : Long = 0L
        @Synchronized
        set(time) {
        field = time
        if (time <= 0){
            return
        }
        // The server time is compared with currentTimeMillis, so it must be epoch milliseconds;
        // e.g. server 1000500 against local 1000000 stores 500. A zero or negative time is stored,
        // but it leaves the offset unchanged.
        timeDiffTimeMillis = time - System.currentTimeMillis()
    }
}
