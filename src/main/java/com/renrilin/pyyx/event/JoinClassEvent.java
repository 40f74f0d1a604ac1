/*
 * Mutable holder for the class selected to join; the setter lets a receiver swap the selection
 * after the event is built.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.MyClasses;

public final class JoinClassEvent {
    private MyClasses selectedClass;
    public JoinClassEvent(MyClasses myClasses) {
        this.selectedClass = myClasses;
    }

    public MyClasses getSelectedClass() {
        return selectedClass;
    }

    public void setSelectedClass(MyClasses selectedClass) {
        this.selectedClass = selectedClass;
    }
}
