package gsdk.utilities;

import gsdk.aws.AwsImageWindow;
import gsdk.aws.widget.AwsWindow;

/*********************************************************************************************************************/
/**      The logo icon, an image placed at the lower right side of the screen. Will always be the same distance from
**      the bottom and the right of the screen.
**
*********************************************************************************************************************/
public class LogoIcon extends AwsImageWindow
{
	/*****************************************************************************************************************/
	/**
	**      Creates a new LogoIcon object on the screen.
	*/
	public LogoIcon(AwsWindow WinParent)
	{
		super(WinParent, "LogoIcon", "graffica/GSDK.gif");
	   
		WinParent.addWidget(this);
	   
		// Placed only after addWidget, so the display size is available.
		setLocation();
	}

	/*****************************************************************************************************************/
	/**
	**      Moves the icon to 10 pixels from the bottom right corner of the display.
	*/
	public void setLocation()
	{
		// For a 640 by 480 display and a 50 by 20 icon, the icon goes to (580, 450). Calling this
		// again re-places it using the current display size.
		int X = getDisplay().getWidth() - getWidth() - 10;
		int Y = getDisplay().getHeight() - getHeight() - 10;
	   
		setLocation(X, Y);
	}
};
