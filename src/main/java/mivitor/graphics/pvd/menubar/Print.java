/*
 * Prints the window that holds a given component, using that window's title as the print title.
 */
package mivitor.graphics.pvd.menubar;

import torretec.utilities.PrintComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class Print implements ActionListener
{
    private Component display;

    public Print(Component display)
    {
        this.display = display;
    }

    public void actionPerformed(ActionEvent ae)
    {
        Component c = display;

        // Walks up the parents until a JFrame or JDialog is found, or else stops at the topmost
        // ancestor; a panel inside a frame's content pane ends at that frame.
        while (c.getParent() != null)
        {
            if (c instanceof JFrame)
                break;
            if (c instanceof JDialog)
                break;

            c = c.getParent();
        }

        PrintComponent printer = new PrintComponent(c);

        // A top-level that is neither dialog nor frame gets no title.
        if (c instanceof JDialog)
            printer.setTitle(((JDialog)c).getTitle());
        else
        if (c instanceof JFrame)
            printer.setTitle(((JFrame)c).getTitle());

        printer.print();
    }
}
