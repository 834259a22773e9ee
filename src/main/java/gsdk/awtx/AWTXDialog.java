/*
 * Extends JDialog with constructors that supply a new JFrame as owner when none is given, a window
 * listener that disposes the dialog when the user closes it, and setPosition, which moves the
 * dialog to one of nine screen anchors. Constructors taking a JFrame owner set the icon from
 * AwsDefaults on that owner frame; the JDialog-owner constructor sets no icon. setPosition reads
 * the dialog's current size, so it belongs after the size is set, for example by pack.
 */
package gsdk.awtx;

import gsdk.aws.AwsDefaults;
import gsdk.utilities.Reporter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class AWTXDialog extends JDialog
{
    // Public constants for Position Types
    public static final int TOP_LEFT = 0;
    public static final int TOP_CENTRE = 1;
    public static final int TOP_RIGHT = 2;
    public static final int CENTRE_LEFT = 3;
    public static final int CENTRE = 4;
    public static final int CENTRE_RIGHT = 5;
    public static final int BOTTOM_LEFT = 6;
    public static final int BOTTOM_CENTRE = 7;
    public static final int BOTTOM_RIGHT = 8;

    public class CloseAction extends WindowAdapter
    {
            AWTXDialog DialogWindow;

            public CloseAction(AWTXDialog DialogWindow)
            {
                    this.DialogWindow = DialogWindow;
            }

            @Override
            public void windowClosing(WindowEvent e)
            {
                    DialogWindow.dispose();
            }
    }

    public AWTXDialog()
    {
            this(new JFrame(), "AWTXDialog Window", false);
    }

    public AWTXDialog(String Title)
    {
            this(new JFrame(), Title, false);
    }

    public AWTXDialog(String Title, boolean Modal)
    {
            this(new JFrame(), Title, Modal);
    }

    public AWTXDialog(JFrame Owner, boolean Modal)
    {
            // A null owner is replaced here; the three-argument constructor passes its owner on
            // unchanged.
            this(Owner != null ? Owner : new JFrame(), "AWTXDialog Window", Modal);
    }

    public AWTXDialog(JFrame Owner, String Title, boolean Modal)
    {
            super(Owner, Title, Modal);

            Image icon = AwsDefaults.getGrafficaIcon(Owner);
            if (icon!=null)
                    Owner.setIconImage(icon);

            // Closing through the window's close control disposes the dialog rather than only
            // hiding it.
            addWindowListener(new CloseAction(this));
    }

    public AWTXDialog(JDialog Owner, String Title)
    {
            super(Owner, Title);
            addWindowListener(new CloseAction(this));
    }

    /**
     * Sets the position of the dialog on the screen. Unknown position types
     * are reported and leave the position unchanged.
     *
     * @param PositionType
     */
    public void setPosition(int PositionType)
    {
        // Example for CENTRE: on a 1920x1080 screen a 400x300 dialog goes to ((1920-400)/2,
        // (1080-300)/2) = (760, 390). A dialog not yet sized has width and height 0 and is placed
        // as a point.
        int Height = getHeight();
        int Width = getWidth();
        Toolkit TK = getToolkit();
        Dimension ScreenSize = TK.getScreenSize();

        switch (PositionType)
        {
            case TOP_LEFT:
                setLocation		(0, 0);
            break;

            case TOP_CENTRE:
                setLocation		((ScreenSize.width - Width) / 2, 0);
            break;

            case TOP_RIGHT:
                // When the dialog is wider than the screen, the right-aligned anchors give a
                // negative x.
                setLocation		(ScreenSize.width - Width, 0);
            break;

            case CENTRE_LEFT:
                setLocation		(0, (ScreenSize.height - Height) / 2);
            break;

            case CENTRE:
                setLocation		((ScreenSize.width - Width) / 2, (ScreenSize.height - Height) / 2);
            break;

            case CENTRE_RIGHT:
                setLocation		(ScreenSize.width - Width, (ScreenSize.height - Height) / 2);
            break;

            case BOTTOM_LEFT:
                setLocation		(0, ScreenSize.height - Height);
            break;

            case BOTTOM_CENTRE:
                setLocation		((ScreenSize.width - Width) / 2, ScreenSize.height - Height);
            break;

            case BOTTOM_RIGHT:
                setLocation		(ScreenSize.width - Width, ScreenSize.height - Height);
            break;

            // Any other value is only logged; the dialog stays where it was.
            default:
                Reporter.Debug("AWTDialog.SetPosition - Unexpected position type encountered");
        }
    }
}
