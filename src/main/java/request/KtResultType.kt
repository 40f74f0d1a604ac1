/*
 * Only a subclass that fixes T works; without a type argument, the cast to ParameterizedType
 * throws.
 */
package request

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures T from an anonymous subclass, e.g. object : KtResultType<KtDataResult<User>>() {}.type.
 */
abstract class KtResultType<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
