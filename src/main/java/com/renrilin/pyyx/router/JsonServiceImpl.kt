/*
 * Gives ARouter its SerializationService, backed by Gson, so objects passed with withObject are
 * written to JSON and read back on the receiving side.
 */
package com.renrilin.pyyx.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

@Route(path = "/service/json")
class JsonServiceImpl: SerializationService {

    /**
     * Stays null until ARouter calls init, and until then every conversion returns null.
     */
    private var json: Gson? = null

    override fun init(context: Context?) {
        json = Gson()
    }

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T? {
        return json?.fromJson(input, clazz)
    }

    override fun object2Json(instance: Any?): String? {
        return json?.toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T? {
        return json?.fromJson(input, clazz)
    }
}
