package com.renrilin.common.location

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.RegeocodeAddress

/**
 * 需要实现这个回调函数完成逆地理编码获取相应的坐标地址、错误码等信息
 */
interface AddressCallback {
    //执行回调函数，address 具体地址信息
    fun address(address: RegeocodeAddress)

    //fetch Address 失败回调
    fun fetchFailure(code: Int, geocodeResult: GeocodeResult)
}
