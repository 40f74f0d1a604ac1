/*
 * Callback a view implements to hear that a visit-time upload succeeded.
 */
package com.renrilin.pyyx.presenter.user_visit;

public interface ISubmitUserVisitTimeView {

    void submitUserVisitTime();

}
