/*
 * Outcome callbacks for a log upload; a failure carries the server message.
 */
package com.renrilin.pyyx.presenter.log;

public interface ILogView {
    void uploadLogSuccess();

    void uploadLogFailure(String err);
}
