package gsdk.utilities;

import gsdk.aws.AwsButton;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;

/*********************************************************************************************************************/
/**      The logo, a text string immovable at the upper right side of the screen. Will always be the same distance from
**      the top and the right of the screen.
**
*********************************************************************************************************************/
public class Logo extends AwsButton
{
	/******************************************************************************************************************/
	/**
	**      Creates a new Logo object on the screen. It will have the string LogoStr, a Font LogoFont and
	**      have the Color LogoColour.
	*/
	public Logo(AwsWindow WinParent, String LogoStr, Font LogoFont, Color LogoColour, int Offset)
	{
		super(WinParent, "Logo");

		setSensitive(false);
		setShadow(false);
		setAutoFit(true);
		setAutoFitMargin(4);
		setFont(LogoFont);
		setForeground(LogoColour);
		setTransparent(true);
		setLabel(LogoStr);

		WinParent.addWidget(this);

		// Placed after addWidget and after the auto-fitted label is set, so getWidth() is the
		// fitted width. On an 800 pixel display a 100 pixel logo with Offset 0 goes to (686, 2); a
		// positive Offset moves it right and down.
		setLocation(getDisplay().getWidth()-14-getWidth()+Offset, 2+Offset);
	}
};
