/*
 * Singleton observable for the visitor red-point count. Saving persists the count and notifies
 * observers. Each newly added observer immediately receives the stored count.
 */
package manager

import com.renrilin.pyyx.user.UserConfigSetting
import java.util.Observable
import java.util.Observer

object VisitorRedPoint : Observable() {

    /**
     * 保存访客红点数量
     */
    fun saveVisitorRedPoint(redPointCount: Int) {
        UserConfigSetting.setVisitorCount(redPointCount)
        setChanged()
        notifyObservers(redPointCount)
    }

    /**
     * 添加观察者
     */
    override fun addObserver(observer: Observer) {
        super.addObserver(observer)
        observer.update(this, UserConfigSetting.getVisitorCount())
    }
}
