/*
 * Menu action that shuts the GSDK runtime down with exit status 0 whenever it fires.
 */
package mivitor.graphics.pvd.menubar;

import gsdk.GSDK;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Provide program exit capability
 * <p/>
 */
public class Exit implements ActionListener {
    public Exit() {
    }

    public void actionPerformed(ActionEvent ae) {
        GSDK.shutdown(0);
    }
}
