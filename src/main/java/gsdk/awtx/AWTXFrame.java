/*
 * Extends JFrame so that it takes the icon from AwsDefaults when one is available, disposes itself
 * when the user closes it and, if ExitOnClose was set at construction, then calls GSDK.shutdown.
 * SetPosition places the frame at one of nine screen anchors from its current size, in the same
 * way as AWTXDialog.setPosition.
 */
package gsdk.awtx;

import gsdk.GSDK;
import gsdk.aws.AwsDefaults;
import gsdk.utilities.Reporter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The frame is simply a swing JFrame with some additional functionality.
 */
public class AWTXFrame extends JFrame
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

    /** The state of exit on close. This is false by default */
    boolean ExitOnClose;

    public class CloseAction extends WindowAdapter
    {
        AWTXFrame FrameWindow;

        public CloseAction(AWTXFrame FrameWindow)
        {
                this.FrameWindow = FrameWindow;
        }

        /**
         * Disposal happens before the shutdown call. ExitOnClose is read from the enclosing frame
         * when the window closes, so a change to that field after construction takes effect.
         */
        @Override
        public void windowClosing(WindowEvent e)
        {
            FrameWindow.dispose();
            if (ExitOnClose)
                    GSDK.shutdown();
        }
    }

    public AWTXFrame()
    {
        // Default title, and ExitOnClose false through the next constructor.
        this("AWTXFrame Window");
    }

    public AWTXFrame(String Title)
    {
        this(Title, false);
    }

    public AWTXFrame(String Title, boolean ExitOnClose)
    {
        super(Title);
        this.ExitOnClose = ExitOnClose;
        // A null icon leaves the platform's default frame icon in place.
        Image icon = AwsDefaults.getGrafficaIcon(this);
        if (icon!=null)
            setIconImage(icon);
        addWindowListener(new CloseAction(this));
    }

    /**
     * Sets the position of the frame on the screen. Unknown position types
     * are reported and leave the position unchanged.
     *
     * @param PositionType
     */

    public void SetPosition(int PositionType)
    {
        // Example for BOTTOM_RIGHT: on a 1920x1080 screen an 800x600 frame goes to (1920-800,
        // 1080-600) = (1120, 480). Size is read at call time, so call this after pack or setSize.
        int Height = getHeight();
        int Width = getWidth();
        Toolkit TK = getToolkit();
        Dimension ScreenSize = TK.getScreenSize();

        switch(PositionType)
        {
            case TOP_LEFT:
                setLocation		(0, 0);
            break;

            case TOP_CENTRE:
                setLocation		((ScreenSize.width - Width) / 2, 0);
            break;

            case TOP_RIGHT:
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

            default:
                // Other values are logged through Reporter.Debug and the frame is not moved.
                Reporter.Debug("Unexpected position type encountered");
        }
    }
}
