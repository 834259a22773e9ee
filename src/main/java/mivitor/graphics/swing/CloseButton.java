/*
 * Title-bar button that draws a small bevelled bar icon and, when clicked, sends a WINDOW_CLOSING
 * event to the nearest enclosing JDialog.
 */
package mivitor.graphics.swing;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class CloseButton extends Button implements ActionListener {
    private static int iconWidth = 16;
    private static int iconHeight = 4;

    public CloseButton() {
        addActionListener(this);
    }

    protected void paintButton(Graphics g) {
        // Centres the 16 by 4 icon; for example, a 24 by 24 button gives x = 4 and y = 10.
        int x = (getWidth() - iconWidth) / 2, y = (getHeight() - iconHeight) / 2;

        // The bottom and right edges are dark and the top and left edges light, so the bar looks
        // raised.
        g.setColor(Defaults.bottomShadowColour);
        g.drawLine(x, y + iconHeight - 1, x + iconWidth - 1, y + iconHeight - 1);
        g.drawLine(x + iconWidth - 1, y + iconHeight - 1, x + iconWidth - 1, y);
        g.setColor(Defaults.topShadowColour);
        g.drawLine(x, y + iconHeight - 1, x, y);
        g.drawLine(x, y, x + iconWidth - 2, y);
    }

    public void actionPerformed(ActionEvent e) {
        final JDialog d = Utilities.getDialog(this);

        // A WINDOW_CLOSING event leaves the outcome to the dialog's close operation and window
        // listeners instead of disposing it here; without an enclosing dialog nothing is sent.
        if (d != null)
            d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));

        // Clear the highlight state.
        cursorOverButton = false;
    }
}
