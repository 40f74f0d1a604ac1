/*
 * Declares log upload: log text, description and a file go up, with the outcome delivered to a
 * listener.
 */
package com.brivivan.module.log;

import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

import java.io.File;

public interface ILogModule extends IModule {

    /**
     * 日志上传
     */
    void uploadLog(String logInfo, String description, File file, ModuleListener<Void> listener);
}
