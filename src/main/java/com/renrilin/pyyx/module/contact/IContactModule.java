package com.renrilin.pyyx.module.contact;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

/**
 * Contact 接口
 */

public interface IContactModule extends IModule {

    /**
     * 上传通讯录联系人
     */
    void uploadContacts(String phones, ModuleListener<Result> listener);

}
