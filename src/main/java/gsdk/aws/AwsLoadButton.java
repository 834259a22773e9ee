package gsdk.aws;

import gsdk.aws.widget.AwsWidget;
import gsdk.utilities.Reporter;

import java.awt.Graphics;

/**
 * A button that draws a bar whose width is proportional to value between min and max, on a linear
 * or log scale.
 */
public class AwsLoadButton extends AwsButton {

	private boolean useLogScale = false;				// Logarithmic or linear scale
	private boolean accumulated;					// Manage an accumulated display (over time).
	private double logScale = 2.0;					// Scaling
	private double value;							// The load value.
	private double halfLife;						// Half life of value - used in conjunction with accumulated value.
	private double maxValue;						// Max load value.
	private double minValue;						// Min load value.
	private int margin;								// Pixel margin between top of widget and load box.
	private double lastDecayTime;					// last time decay calculated.

	public AwsLoadButton()
	{
		accumulated = false;
		value = 0;
		halfLife = 0;
		maxValue = 100;
		minValue = 0;
		margin = 1;
		lastDecayTime = 0; 
	}
	
	public AwsLoadButton(AwsWidget Parent, String Name)
	{
		super(Parent, Name);
		accumulated = false;
		value = 0;
		halfLife = 0;
		maxValue = 100;
		minValue = 0;
		margin = 1;
		lastDecayTime = 0; 
	}

	/**
	 * In accumulated mode, the stored value first decays to now and the new value is then added.
	 * The result is clamped to the range with a warning.
	 */
	public void setValue(double value) {
	
	if (accumulated)
	{
		decayAccumulatedValue();
		this.value += value;
	} else
	{
		this.value = value;
	}
	
	if (this.value < minValue || this.value > maxValue)
	{
		Reporter.Warning("Load value out of range - truncated.");
		if (this.value < minValue)
		{
		  this.value = minValue;
		} else {
			this.value = maxValue;
		}
	}
	}
	
	public void setMargin(int Margin) { margin = Margin; } 
	
	public void setLogScale( boolean UseLogScale ) {
		useLogScale = UseLogScale;
		setRange(minValue, maxValue);
	}
	
	public void setAccumulate(boolean Accumulated, double HalfLife) {
		accumulated = Accumulated;
		halfLife = HalfLife;
	}
	
	public void setRange(double MinValue, double MaxValue) {
		maxValue = MaxValue;
		minValue = MinValue;
		if (useLogScale)
		{
			// Cached only while the log scale is on, which is why setLogScale calls this. For
			// example, a range of 1 to 100 gives about 4.6.
			logScale = Math.log(MaxValue/MinValue);
		}
	}
	
	
	public void drawComponent(Graphics g) {

	if (!isVisible()) return;

	super.drawComponent(g);

	int xAbs = getWindowX();
	int yAbs = getWindowY();
	int LoadWidth = calculateLoad();
	
	// Assumes that foreground colour is set to colour of load indicator.

	g.setColor(getForeground());

	if (!isCentred()) {
		g.drawRect(xAbs + margin, yAbs + margin, LoadWidth,
				   getHeight() - (2 * margin));
	} else {
		// When centred, the origin shifts left and up by half the widget size.
		int width = getWidth();
		int height = getHeight();
		g.drawRect(xAbs + margin - (width/2), yAbs + margin - (height/2), 
				   LoadWidth, getHeight() - (2 * margin));
	}
}

public int calculateLoad()
{
	// Calculates the load to display in pixels

	// TODO: Fix this method so that it does not return a value that is greater than the width/height of the receiver

	double Proportion = 0.0;
	double w = getWidth() - (2 * margin);

	if (useLogScale)
	{
		Proportion = Math.log(value/minValue) / logScale;
	} else {
		Proportion = (value - minValue) / (maxValue - minValue);
	}

	// For example, a width of 50 and margin 1 give 48 pixels; a proportion of 0.5 draws 24.
	return (int) (((w * Proportion) + 0.5));					// Add 0.5 in order to round nearest
}

public void decayAccumulatedValue()
{
	// Decays 'value' to the current time.

	double TimeNow = getTime();
	// After one halfLife, the value falls to half.
	value = value * Math.pow(0.5, (TimeNow - lastDecayTime)/ halfLife);
	lastDecayTime = TimeNow;
}



}
