/*
 * Forwards each ActionEvent it receives to jbOK_actionPerformed on the Java2WSARFrame given at
 * construction.
 */
package org.beltavex.soap.util.wsar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the jbOK button's action to the frame.
 */
class Java2WSARFrame_jbOK_actionAdapter implements ActionListener {
    /**
     * Set once by the constructor.
     */
    private Java2WSARFrame adaptee;

    Java2WSARFrame_jbOK_actionAdapter(Java2WSARFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jbOK_actionPerformed(e);
    }
}
