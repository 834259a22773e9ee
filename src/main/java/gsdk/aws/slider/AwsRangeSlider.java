package gsdk.aws.slider;

import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsUI;
import gsdk.geometry.Range;

import java.awt.Color;

/**
   A single widget with two draggable buttons to select
   an upper and lower value in a range.  There is also a
   draggable range between the two limits.
   <p>
   The troughRange variable holds the values represented
   by the fill lengths of the slider (0 to width or height).
   The reported bounds of the upper and lower buttons
   is reduced by the size of the button.  A slider value can
   be calculated by referring to the troughRange, using
   the widget bounds and bounds of each button:
   <p>
   Application may require that the range has a step value,
   where the sliders only move to integer values.  Call setStep()
   to set the stepped value for the sliders and ranges.
   <p>
   There may also be a minimum range that can exist, in terms
   of collapsing both sliders into one value.  Set the minimum
   range by calling setMinimumRange()
 */
public class AwsRangeSlider
	extends AwsPane
{
	/**
	 * Orientation values; any other value makes isVertical and isHorizontal both return false.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	public static final int DEFAULT_LIMIT_SIZE = 20;

	/**
	 * These states are powers of two, but setState matches each value exactly, so a combined value
	 * notifies no listener.
	 */
	public static final int NO_CHANGE = 0;
	public static final int RANGE_CHANGED = 1;
	public static final int RANGE_SHIFTED = 2;
	public static final int UPPER_CHANGING = 4;
	public static final int LOWER_CHANGING = 8;
	public static final int RANGE_SHIFTING = 16;

	private int orientation;

	private AwsLimitButton upper;  /* Slider for upper limit of range */
	private AwsLimitButton lower;  /* Slider for lower limit of range */
	private AwsRangeButton range;

	private int limitButtonSize;

	private java.util.ArrayList rangeListeners;
	private Range troughRange;

	private double step;
	private double minimumRange;

	private boolean highlightRequired;
	private boolean shadowRequired;
	private boolean drawMotif;

	private Color backgroundColour;
	private Color limitButtonColour;
	private Color sliderColour;

	/**
	   Create a slider in steps of 1.0.  The slider is inset by default.
	 */
	public AwsRangeSlider ()
	{
		AwsUI ui;

		ui = AwsDefaults.getUI();

		setShadow(true);
		orientation = HORIZONTAL;

		limitButtonSize = DEFAULT_LIMIT_SIZE;

		rangeListeners = null;

		drawMotif = true;

		shadowRequired = true;
		backgroundColour = ui.getRangeSliderBackground();
		limitButtonColour = ui.getRangeSliderForeground();
		sliderColour = ui.getRangeSliderForeground();

		upper = new AwsLimitButton();
		lower = new AwsLimitButton();
		range = new AwsRangeButton();

		// The step is set before setMinimumRange because that method divides by it, and the
		// buttons must already exist because it passes the minimum on to them.
		step = 1.0;
		setMinimumRange(0.0);
	}

	/**
	   Override manager validation and create the slider
	   component.
	 */
	public void validate ()
	{
		// Stored colours and the shadow and highlight flags reach the buttons only here, so
		// setters that only store a value take effect at the next validation.
		if (isInitialised())
		{
			super.validate();

			setTransparent(false);
			setConsumeEvent(true);
			super.setBackground(backgroundColour);

			addWidget(upper);
			upper.setType(0);
			upper.setBackground(limitButtonColour);
			upper.setShadow(shadowRequired);
			upper.setHighlightOnEntry(highlightRequired);

			addWidget(lower);
			lower.setType(1);
			lower.setBackground(limitButtonColour);
			lower.setShadow(shadowRequired);
			lower.setHighlightOnEntry(highlightRequired);

			addWidget(range);
			range.setBackground(sliderColour);
			range.setShadow(shadowRequired);
			range.setHighlightOnEntry(highlightRequired);

			range.setLimitButtons(lower, upper);
			lower.setAdjacentLimit(upper);
			upper.setAdjacentLimit(lower);

			// Every validation reapplies the current step; the
			// trough range must already be set because setStep reads it.
			setStep((int)step);
			setDrawMotif(drawMotif);
		}
	}

	/**
	   The panel can be displayed as a vertical panel with
	   the upper value at the top, or a horizontal panel with
	   the upper value at the right hand edge.
	   @param  orientation  Indicates an orientation, either HORIZONTAL or VERTICAL
	 */
	public void setOrientation (int orientation)
	{
		this.orientation = orientation;
		upper.setOrientation(orientation);
		lower.setOrientation(orientation);
		range.setOrientation(orientation);
		// Button positions and trough lengths depend on orientation, so they are recomputed at
		// once.
		resetBounds();
	}

	public int getOrientation ()
	{
		return orientation;
	}

	public boolean isVertical ()
	{
		if (orientation == VERTICAL)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public boolean isHorizontal ()
	{
		if (orientation == HORIZONTAL)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	   Calculate new button positions when the bounds of
	   the gadget change.
	 */
	public void setBounds (int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		resetBounds();
	}

	public Range getTroughRange ()
	{
		// Returns the stored object itself, not a copy; it is null until setTroughRange is called.
		return troughRange;
	}

	/**
	   Set the solid colour for the slider.
	 */
	public void setBackground (Color background)
	{
		super.setBackground(background);
		upper.setColour(background);
		range.setColour(background);
		lower.setColour(background);
	}

	/**
	   Set the edge colour for the slider.
	 */
	public void setForeground (Color foreground)
	{
		super.setForeground(foreground);
		upper.setForeground(foreground);
		range.setForeground(foreground);
		lower.setForeground(foreground);
	}

	/**
	   Set the highlight colour for the slider.
	 */
	public void setHighlightColour (Color highlightColour)
	{
		super.setHighlightColour(highlightColour);
		upper.setHighlightColour(highlightColour);
		lower.setHighlightColour(highlightColour);
		range.setHighlightColour(highlightColour);
	}

	public void setActiveColour (Color activeColour)
	{
		upper.setActiveColour(activeColour);
		lower.setActiveColour(activeColour);
		range.setActiveColour(activeColour);
	}

	public void setTroughRange (double lowerValue,
		double upperValue)
	{
		setTroughRange(new Range(lowerValue, upperValue));
	}

	/**
	   Set the values represented by the lower and upper
	   positions of the sliders.
	 */
	public void setTroughRange (Range sliderRange)
	{
		// Only the limits are copied, so later changes to the caller's Range do not alter the
		// slider values.
		this.troughRange = new Range(sliderRange.getMinimum(),
			sliderRange.getMaximum());
	}

	/**
	   Add a range listener to event calls.
	   @return the range listener passed
	 */
	public AwsRangeListener addRangeListener(AwsRangeListener rangeListener)
	{
		// The list is created on first use. A listener added twice is notified twice, and each
		// removal drops only one occurrence.
		if (rangeListeners == null)
		{
			rangeListeners = new java.util.ArrayList<>();
		}
		rangeListeners.add(rangeListener);
		return rangeListener;
	}

	/**
	   Remove a listener from the list of listeners.
	 */
	public void removeRangeListener (AwsRangeListener rangeListener)
	{
		if (rangeListeners != null)
		{
			rangeListeners.remove(rangeListener);
		}
	}

	/**
	   Get the location of the upper slider divided by the length of
	   the slider trough.
	   @return  A proportion from 0.0 to 1.0
	 */
	public double getUpperProportion ()
	{
		double range;
		double length;
		
		// Trough length excludes both buttons and a 1-pixel border at each end. A 200-wide slider
		// with 20-pixel buttons gives 200-20-20-2 = 158, and the upper button at x 179 gives
		// 179-20-1 = 158, a proportion of 1.0. Vertically the upper button at y 1 gives 158-1+1 =
		// 158. A widget no longer than both buttons plus 2 gives a zero or negative length, so the
		// result is infinite, NaN or negative.
		if (orientation == VERTICAL)
		{
			length = this.getHeight()-this.upper.getHeight() -this.lower.getHeight()-2;
			range = length-this.upper.getY()+1;
		} else
		{
			length = this.getWidth()-this.upper.getWidth() -this.lower.getWidth()-2;
			range = this.upper.getX()-this.upper.getWidth()-1;
		}
		return range/length;
	}

	/**
	   Get the location of the lower slider divided by the length of
	   the slider trough.
	   @return  A proportion from 0.0 to 1.0
	 */
	public double getLowerProportion ()
	{
		double range;
		double length;
		
		// The lower button at x 1 gives 0. Vertically, the lower button at y 179 in a 200-high
		// slider gives 158-(179-20-1) = 0.
		if (orientation == VERTICAL)
		{
			length = this.getHeight()-this.upper.getHeight() -this.lower.getHeight()-2;
			range = length-(this.lower.getY()-this.lower.getHeight()-1);
		} else
		{
			length = this.getWidth()-this.upper.getWidth() -this.lower.getWidth()-2;
			range = this.lower.getX()-1;
		}
		return range/length;
	}

	/**
	   Get the value represented by the upper slider.
	   The returned value is properly allocated according to the
	   step value, not necessarily the real value of the slider.
	 */
	public double getUpperValue ()
	{
		double proportion;

		proportion = getUpperProportion();
		// Vertical values round down and horizontal values round up to a step multiple. With step
		// 1, a value of 37.4 gives 37 vertically and 38 horizontally. Without a trough range the
		// raw proportion is stepped, so a step of 1 yields only 0 or 1.
		if (orientation == VERTICAL)
		{
			if (troughRange == null)
			{
				return Math.floor(proportion/step)*step;
			} else
			{
				proportion = troughRange.getProportion(proportion);
				return Math.floor(proportion/step)*step;
			}
		} else
		{
			if (troughRange == null)
			{
				return Math.ceil(proportion/step)*step;
			} else
			{
				proportion = troughRange.getProportion(proportion);
				return Math.ceil(proportion/step)*step;
			}
		}
	}

	/**
	   Get the value represented by the lower slider.
	   The returned value is properly allocated according to the
	   step value, not necessarily the real value of the slider.
	 */
	public double getLowerValue ()
	{
		double proportion;
		
		proportion = getLowerProportion();
		if (orientation == VERTICAL)
		{
			if (troughRange == null)
			{
				return Math.floor(proportion/step)*step;
			} else
			{
				proportion = troughRange.getProportion(proportion);
				return Math.floor(proportion/step)*step;
			}
		} else
		{
			if (troughRange == null)
			{
				return Math.ceil(proportion/step)*step;
			} else
			{
				proportion = troughRange.getProportion(proportion);
				return Math.ceil(proportion/step)*step;
			}
		}
	}

	/**
	   Calculate the range selected in the range slider.
	 */
	public Range getRange ()
	{
		return new Range(getLowerValue(), getUpperValue());
	}

	private void resetBounds ()
	{
		int ux, uy, lx, ly;
		double length;

		// The upper button sits at the right edge when horizontal and at the top when vertical.
		// All buttons are inset 1 pixel for the border, and each button gets the span left between
		// them as its trough length.
		if (orientation == HORIZONTAL)
		{
			ux = getWidth()-limitButtonSize-1;
			uy = 1;
			lx = 1;
			ly = 1;

			upper.setBounds(ux, uy, limitButtonSize, getHeight()-2);
			lower.setBounds(lx, ly, limitButtonSize, getHeight()-2);

			length = (double)(getWidth()-2*limitButtonSize-2);
			lower.setTroughLength(length);
			upper.setTroughLength(length);
			range.setTroughLength(length);
		} else
		{
			ux = 1;
			uy = 1;
			lx = 1;
			ly = getHeight()-limitButtonSize-1;

			upper.setBounds(ux, uy, getWidth()-2, limitButtonSize);
			lower.setBounds(lx, ly, getWidth()-2, limitButtonSize);

			length = (double)(getHeight()-2*limitButtonSize-2);
			lower.setTroughLength(length);
			upper.setTroughLength(length);
			range.setTroughLength(length);
		}
		// This runs after both limit buttons are placed, since validate links the range button to
		// them.
		range.resetBounds();
	}

	/**
	   Set the state of the range slider to the requested new state,
	   and notify any range listeners.  The state should be one of
	   the supplied state values.
	 */
	public void setState (int state)
	{
		AwsRangeListener rl;
		
		// The state is not stored, only passed on, and listeners always receive null event
		// arguments.
		if (rangeListeners == null)
		{
			return;
		}
		for (int l = 0; l < rangeListeners.size(); l++)
		{
			rl = (AwsRangeListener)rangeListeners.get(l);
			switch (state)
			{
				case NO_CHANGE :
					break;
	
				case RANGE_CHANGED :
					rl.rangeChanged(null);
					break;
	
				case RANGE_SHIFTED :
					rl.rangeShifted(null);
					break;

				// A moving limit reports the general rangeChanging before the call for that limit.
				case UPPER_CHANGING :
					rl.rangeChanging(null);
					rl.upperValueChanging(null);
					break;
					
				case LOWER_CHANGING :
					rl.rangeChanging(null);
					rl.lowerValueChanging(null);
					break;
					
				case RANGE_SHIFTING :
					rl.rangeShifting(null);
					break;
	
				default :
					break;	
			}
		}
	}

	public void setDrawMotif (boolean drawMotif)
	{
		this.drawMotif = drawMotif;
		// Buttons are updated only when present; validate applies the stored flag again.
		if (lower != null)
		{
			lower.setDrawMotif(drawMotif);
			upper.setDrawMotif(drawMotif);
			range.setDrawMotif(drawMotif);
		}
	}

	/**
	   Get a reference to the upper value button.
	 */
	public AwsLimitButton getUpperButton ()
	{
		return upper;
	}

	/**
	   Get a reference to the lower value button.
	 */
	public AwsLimitButton getLowerButton ()
	{
		return lower;
	}

	/**
	   Set the colour that fills the slider.
	 */
	public void setBackgroundColour (Color backgroundColour)
	{
		// Unlike setBackground, this stores the colour so validate reapplies it, and it leaves the
		// buttons unchanged.
		this.backgroundColour = backgroundColour;
		super.setBackground(backgroundColour);
	}

	/**
	   Set the highlight on entry property of this gadget.
	 */
	public void setHighlightRequired (boolean highlightRequired)
	{
		// Stored only; validate passes it to all three buttons.
		this.highlightRequired = highlightRequired;
	}

	/**
	   Set the colour that fills the slider limit buttons.
	 */
	public void setLimitButtonColour (Color limitButtonColour)
	{
		this.limitButtonColour = limitButtonColour;
		lower.setBackground(limitButtonColour);
		upper.setBackground(limitButtonColour);
	}

	/**
	   Set the shadow attribute for this gadget.
	 */
	public void setShadowRequired (boolean shadowRequired)
	{
		this.shadowRequired = shadowRequired;
	}

	/**
	   Set the colour that fills the range button.
	 */
	public void setSliderColour (Color sliderColour)
	{
		this.sliderColour = sliderColour;
		range.setBackground(sliderColour);
	}

	/**
	   Set the step desired for this slider.  The slider will start and
	   end on values that are a multiple of this step.
	 */
	public void setStep (int step)
	{
		double stepDivisions;

		// Number of steps across the trough range: 0 to 100 with step 5 gives 20 divisions. The
		// buttons' minimum range is not recomputed here, so call setMinimumRange after changing
		// the step.
		stepDivisions = (troughRange.getMaximum()-troughRange.getMinimum())/step;
		this.step = step;
		lower.setStepDivisions(stepDivisions);
		upper.setStepDivisions(stepDivisions);
		range.setStepDivisions(stepDivisions);
	}
	
	/**
	   Set the minimum range in slider values that can be selected
	   from the slider.
	 */
	public void setMinimumRange (double minimumRange)
	{
		this.minimumRange = minimumRange;
		// Buttons take the minimum in steps: a minimum of 10 with step 2 is 5 steps.
		lower.setMinimumRange(minimumRange/step);
		upper.setMinimumRange(minimumRange/step);
	}

	/**
	   Set the current range selected with the slider.  A limit outside
       the trough range is left unchanged, and nothing changes if the
       range is smaller than the minimum range or no trough range is set.
	   @param  selectedRange  The range to be represented on the slider
	 */ 
	public void setSelectedRange (Range selectedRange)
	{
		// Each limit is checked and moved on its own. Positions are truncated to int, so 12.7
		// becomes 12. The buttons place themselves within the trough range, so without one
		// there is nothing to place them in.
		if (troughRange != null && selectedRange.getExtent() >= minimumRange)
		{
			if (selectedRange.getMaximum() <= troughRange.getMaximum())
			{
				upper.setPosition((int)selectedRange.getMaximum());
			}
			if (selectedRange.getMinimum() >= troughRange.getMinimum())
			{
				lower.setPosition((int)selectedRange.getMinimum());
			}
			range.resetBounds();
		}
	}
}
