/*
 * Flat toggle button that paints like Button, but stays darker and sunken while it is selected or
 * armed, and turns brighter under the cursor otherwise. The Highlighter tracks the cursor through
 * cursorOverButton, and subclasses draw their content by overriding paintButton.
 */
package mivitor.graphics.swing;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;

public class ToggleButton extends JToggleButton {
    /**
     * Set by Highlighter on mouse enter and exit; only affects the colour while the button is
     * neither armed nor selected.
     */
    protected boolean cursorOverButton = false;

    class Highlighter extends MouseAdapter {
        public void mouseEntered(MouseEvent e) {
            cursorOverButton = true;
            repaint();
        }

        public void mouseExited(MouseEvent e) {
            cursorOverButton = false;
            repaint();
        }

    }

    public ToggleButton() {
        setBorderPainted(false);
        setOpaque(true);
        addMouseListener(new Highlighter());
    }


    /**
     * Paints the button background and text.
      */
    protected void paintComponent(Graphics g) {
        paintBackground(g);
        paintButton(g);
        // Armed covers the press before release, so the bevel looks sunken while the button is
        // held as well as while it is selected.
        Utilities.drawShadow(g, this, !model.isArmed() && !isSelected());
    }

    /**
     * Paints the buttons background.
      */
    protected void paintBackground(Graphics g) {
        // Set background colour
        if ((model.isArmed() || isSelected()))
            g.setColor(getBackground().darker());
        else {
            // The hover highlight only applies while the button is neither selected nor armed.
            if (cursorOverButton)
                g.setColor(getBackground().brighter());
            else
                g.setColor(getBackground());
        }
        // Fills the full bounds; the bevel drawn afterwards in paintComponent lies over this fill.
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Paints the button
      */
    protected void paintButton(Graphics g) {
    }

}
