/*
 * Callbacks the log upload presenter uses to report its result.
 */
package com.renrilin.pyyx.setting.view_interface;

public interface ILogView {

	void uploadLogSuccess();

	void uploadLogFailure(String message);
}
