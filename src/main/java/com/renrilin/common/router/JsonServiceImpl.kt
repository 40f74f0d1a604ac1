/*
 * Gives ARouter a Gson-based SerializationService, registered at /service/json, which turns
 * withObject values into JSON and parses them back.
 */
package com.renrilin.common.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

@Route(path = "/service/json")
class JsonServiceImpl : SerializationService {
    /**
     * Stays null until ARouter calls init, so every conversion returns null before then.
     */
    private var json: Gson? = null
    override fun init(context: Context?) {
        json = Gson()
    }

    override fun <T> json2Object(input: String?, clazz: Class<T>?): T? {
        return json?.fromJson(input,clazz)
    }

    override fun object2Json(instance: Any?): String? {
        return json?.toJson(instance)
    }

    override fun <T> parseObject(input: String?, clazz: Type?): T? {
        return json?.fromJson(input,clazz)
    }

}
