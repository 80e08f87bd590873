/*
 * Forwards each ActionEvent it receives to jbBrowsWsar_actionPerformed on the Java2WSARFrame given
 * at construction.
 */
package org.beltavex.soap.util.wsar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the jbBrowsWsar button's action to the frame.
 */
class Java2WSARFrame_jbBrowsWsar_actionAdapter implements ActionListener {
    /**
     * Set once by the constructor.
     */
    private Java2WSARFrame adaptee;

    Java2WSARFrame_jbBrowsWsar_actionAdapter(Java2WSARFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jbBrowsWsar_actionPerformed(e);
    }
}
