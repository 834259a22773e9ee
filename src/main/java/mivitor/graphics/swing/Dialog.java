/*
 * Swing dialog that, when Defaults.undecorated is set, draws its own frame in place of the
 * platform one: a bordered panel holding a title strip above a resize panel whose centre becomes
 * the content pane. The title strip holds a TitleBar that moves the dialog when dragged, with
 * button groups on each side, and a corner ResizeButton resizes it. The inner panel constructors
 * set the outer fields titlePanel, titleBar, resizePanel, resizeButtonPanel and contentPanel as a
 * side effect. These fields stay null for a decorated dialog, so the public methods check for null
 * before using them.
 */
package mivitor.graphics.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Dialog extends JDialog {
    /**
     * Position codes for addTitleButton; any value other than LEFT_BUTTON puts the button in the
     * right-hand group.
     */
    public static final int LEFT_BUTTON = 0;
    public static final int RIGHT_BUTTON = 1;

    private static final int TITLE_HEIGHT = 24;
    /**
     * Period of the timer that re-validates the dialog while a resize drag is in progress.
     */
    private static final int refreshInterval = 50; // milliseconds

    /**
     * Side of the resize grip: 24 - 10 = 14 pixels.
     */
    private static final int resizeButtonSize = TITLE_HEIGHT - 10;
    private static final int resizePanelBorderWidth = 1;
    private static final int borderPanelBorderWidth = 3;

    private TitlePanel titlePanel;
    private TitleBar titleBar;

    private JPanel resizePanel;
    private JPanel resizeButtonPanel;

    private JPanel contentPanel;

    /**
     * Screen point where the title drag began and the dialog location at that moment; set on press
     * and read on each drag.
     */
    private Point startDrag, startLocation;

    /**
     * Inner frame with a 1-pixel sunken edge; its constructor creates resizeButtonPanel at the
     * bottom and contentPanel in the centre, and getContentPane returns contentPanel.
     */
    private class ResizePanel extends JPanel {
        ResizePanel() {
            setLayout(new BorderLayout());

            setBackground(Defaults.backgroundColour);
            setBorder(BorderFactory.createEmptyBorder(resizePanelBorderWidth, resizePanelBorderWidth, resizePanelBorderWidth, resizePanelBorderWidth));
            setOpaque(true);

            resizeButtonPanel = new ResizeButtonPanel();
            add(resizeButtonPanel, BorderLayout.SOUTH);

            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            add(contentPanel, BorderLayout.CENTER);
        }

        /**
         * Fills with the default colour and draws a sunken bevel over the panel's full bounds.
         */
        protected void paintComponent(Graphics g) {
            Utilities.drawBackground(g, this);
            Utilities.drawShadow(g, this, false);
        }

    }

    /**
     * Outer frame with a 3-pixel raised edge holding the title strip above the resize panel;
     * constructing it builds the whole custom frame.
     */
    private class BorderPanel extends JPanel {
        BorderPanel() {
            setLayout(new BorderLayout());

            setBackground(Defaults.backgroundColour);
            setBorder(BorderFactory.createEmptyBorder(borderPanelBorderWidth, borderPanelBorderWidth, borderPanelBorderWidth, borderPanelBorderWidth));
            setOpaque(true);

            titlePanel = new TitlePanel();
            add(titlePanel, BorderLayout.NORTH);

            resizePanel = new ResizePanel();
            add(resizePanel, BorderLayout.CENTER);
        }

        protected void paintComponent(Graphics g) {
            Utilities.drawBackground(g, this);
            Utilities.drawShadow(g, this, true);
        }

    }

    /**
     * The TitleBar fills the centre, and the left and right button groups sit beside it in flow
     * layouts with no gaps.
     */
    private class TitlePanel extends JPanel {
        JPanel leftButtons, rightButtons;

        TitlePanel() {
            setLayout(new BorderLayout());

            titleBar = new TitleBar();
            add(titleBar, BorderLayout.CENTER);

            leftButtons = new JPanel();
            leftButtons.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));

            rightButtons = new JPanel();
            rightButtons.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));

            add(leftButtons, BorderLayout.BEFORE_LINE_BEGINS);
            add(rightButtons, BorderLayout.AFTER_LINE_ENDS);
        }

        /**
         * Every title button gets the title height, and its width is taken from the caller.
         */
        void addTitleButton(AbstractButton b, int position, int width) {
            b.setPreferredSize(new Dimension(width, TITLE_HEIGHT));

            if (position == LEFT_BUTTON)
                leftButtons.add(b);
            else
                rightButtons.add(b);
        }

        void addCloseButton() {
            CloseButton close = new CloseButton();

            close.setPreferredSize(new Dimension(TITLE_HEIGHT, TITLE_HEIGHT));
            close.setBackground(Defaults.backgroundColour);
            // Index 0 puts the close button before any left-hand buttons that are already there.
            leftButtons.add(close, 0);
        }
    }

    /**
     * Takes the dialog's title when it is built; later title changes reach it through
     * Dialog.setTitle.
     */
    public class TitleBar extends TextButton {
        TitleBar() {
            super(Dialog.this.getTitle());

            setBackground(Defaults.backgroundColour);
            setForeground(java.awt.Color.black);
            setFont(Defaults.titleFont);

            DialogMover m = new DialogMover();
            addMouseListener(m);
            addMouseMotionListener(m);

            // A width of 0 leaves the width to the BorderLayout centre region, so only the height
            // is fixed.
            setPreferredSize(new Dimension(0, TITLE_HEIGHT));
        }

        class DialogMover extends MouseAdapter implements MouseMotionListener {
            public void mousePressed(MouseEvent e) {
                // Both points are in screen coordinates, so the offset stays correct even though
                // the title bar moves under the cursor during the drag.
                startDrag = getScreenLocation(e);
                startLocation = Dialog.this.getLocation();
            }

            public void mouseDragged(MouseEvent e) {
                Point current = getScreenLocation(e);

                // The new location is the start location plus the cursor's movement; pressed at
                // (500,300) with the dialog at (400,280), a drag to (520,310) moves the dialog to
                // (420,290).
                Point offset = new Point((int) current.getX() - (int) startDrag.getX(), (int) current.getY() - (int) startDrag.getY());

                Point newLocation = new Point((int) (startLocation.getX() + offset.getX()), (int) (startLocation.getY() + offset.getY()));
                Dialog.this.setLocation(newLocation);
            }

            public void mouseMoved(MouseEvent e) {
            }

            Point getScreenLocation(MouseEvent e) {
                Point cursor = e.getPoint();
                // The title bar's screen position plus the event point gives screen coordinates;
                // this needs the title bar to be showing.
                Point target_location = TitleBar.this.getLocationOnScreen();

                return new Point((int) (target_location.getX() + cursor.getX()), (int) (target_location.getY() + cursor.getY()));
            }

        }

    }

    private class ResizeButtonPanel extends JPanel {
        ResizeButtonPanel() {
            setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 0));
            add(new ResizeButton());
            // Copies the dialog background when built; Dialog.setBackground keeps it matched
            // afterwards.
            setBackground(Dialog.this.getBackground());
        }

    }

    private class ResizeButton extends Button {
        ResizeButton() {
            DialogResizer r = new DialogResizer();

            setPreferredSize(new Dimension(resizeButtonSize, resizeButtonSize));
            setBackground(Defaults.backgroundColour);
            setForeground(java.awt.Color.black);

            addMouseListener(r);
            addMouseMotionListener(r);
        }

        class DialogResizer extends MouseAdapter implements MouseMotionListener {
            private Timer timer;
            private Point mouseAdjust = new Point();

            public void mousePressed(MouseEvent e) {
                Point pt = new Point(e.getPoint());
                SwingUtilities.convertPointToScreen(pt, ResizeButton.this);
                Rectangle frameBounds = Dialog.this.getBounds();

                // mouseAdjust is the gap from the cursor to the dialog's bottom-right corner, kept
                // through the drag so the corner does not jump to the cursor; bounds
                // (100,100,300,200) with the cursor at (390,290) give (10,10).
                mouseAdjust.x = frameBounds.x + frameBounds.width - pt.x;
                mouseAdjust.y = frameBounds.y + frameBounds.height - pt.y;

                // Re-validate the dialog periodically until the mouse button is released.
                timer = new Timer(refreshInterval, new ActionListener() {
                    public void actionPerformed(ActionEvent e) { Dialog.this.validate(); }
                });
                // A new timer is created on each press; mouseReleased stops the one stored last.
                timer.start();
            }

            public void mouseReleased(MouseEvent e) {
                mouseDragged(e); // need to do this in case user releases button without moving
                // The timer is stopped before the final validate, so the layout is redone once
                // more for the last size.
                timer.stop();
                Dialog.this.validate();
            }

            public void mouseDragged(final MouseEvent e) {
                Point mouseLocation = new Point();
                mouseLocation.x = e.getX();
                mouseLocation.y = e.getY();
                SwingUtilities.convertPointToScreen(mouseLocation, ResizeButton.this);

                Rectangle frameBounds = Dialog.this.getBounds();

                // The origin stays fixed and the size follows the cursor plus mouseAdjust; with an
                // adjust of (10,10) and the cursor at (450,350) the size becomes 450 - 100 + 10 =
                // 360 by 350 - 100 + 10 = 260.
                Dialog.this.setBounds(frameBounds.x, frameBounds.y,
                mouseLocation.x - frameBounds.x + mouseAdjust.x,
                mouseLocation.y - frameBounds.y + mouseAdjust.y);
            }

            public void mouseMoved(MouseEvent e) {
            }
        }

    }

    public Dialog(Frame owner, String title) {
        super(owner, title, false);

        initialiseLookAndFeel();
    }

    private void initialiseLookAndFeel() {
        // setUndecorated is called here from the constructors, before the dialog is shown or
        // displayable.
        setUndecorated(Defaults.undecorated);

        if (Defaults.undecorated) {
            BorderPanel borderPanel = new BorderPanel();
            // super.getContentPane is needed because the overridden getContentPane would return
            // contentPanel, which sits inside this border panel.
            super.getContentPane().add(borderPanel);
        }
    }

    public Dialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);

        initialiseLookAndFeel();
    }

    /**
     * When undecorated, callers add their components to contentPanel inside the custom frame, not
     * to the root content pane.
     */
    public Container getContentPane() {
        if (Defaults.undecorated)
            return contentPanel;
        else
            return super.getContentPane();
    }

    public void setBackground(Color c) {
        super.setBackground(c);

        // resizeButtonPanel is null for decorated dialogs and before initialiseLookAndFeel has
        // built the panels.
        if (resizeButtonPanel != null)
            resizeButtonPanel.setBackground(c);
    }

    public void setTitle(String title) {
        super.setTitle(title);

        // titleBar is null for decorated dialogs, so only the window title changes there.
        if (titleBar != null)
            titleBar.setText(title);
    }

    public void addTitleButton(AbstractButton b, int position, int width) {
        // Ignored on decorated dialogs, which have no title panel.
        if (titlePanel != null) titlePanel.addTitleButton(b, position, width);
    }

    public void addCloseButton() {
        if (titlePanel != null) titlePanel.addCloseButton();
    }

    /**
     * Returns null when the dialog is decorated.
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }
}
