/*
 * Declares recording of one visit to a source, identified by type and id, with its stay length and
 * visit and leave times, reporting the outcome to a listener.
 */
package com.brivivan.module.user_visit;

import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IUserVisitModule extends IModule {
    void addUserVisit(String srcType, long srcId, long stayLength, long visitAt, long leaveAt, final ModuleListener<Result> listener);

}
