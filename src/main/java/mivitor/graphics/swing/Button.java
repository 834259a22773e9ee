/*
 * Flat Swing button with no border that paints its own background and bevel: darker while pressed,
 * brighter while the cursor is over it, plain otherwise. Subclasses draw their content by
 * overriding the empty paintButton. The Highlighter sets cursorOverButton on mouse enter and exit
 * and repaints.
 */
package mivitor.graphics.swing;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class Button extends JButton {

    /**
     * Protected so that subclasses such as CloseButton can clear the hover state themselves.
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

    public Button() {
        setBorderPainted(false);
        setOpaque(true);
        Highlighter listener = new Highlighter();
        addMouseListener(listener);
    }


    /**
     * Paints the button background and text.
      */
    protected void paintComponent(Graphics g) {
        paintBackground(g);
        paintButton(g);
        // The bevel is drawn last so it lies over the content; it is raised while released and
        // sunken while pressed.
        Utilities.drawShadow(g, this, !model.isPressed());
    }

    /**
     * Paints the buttons background.
      */
    protected void paintBackground(Graphics g) {
        // Set background colour
        if (model.isPressed())
            g.setColor(getBackground().darker());
        else {
            if (cursorOverButton)
                g.setColor(getBackground().brighter());
            else
                g.setColor(getBackground());
        }
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Paints the button
      */
    protected void paintButton(Graphics g) {
    }

}
