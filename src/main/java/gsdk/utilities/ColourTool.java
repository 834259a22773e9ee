package gsdk.utilities;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsSlider;
import gsdk.aws.event.AwsChangeAdaptor;
import gsdk.aws.event.AwsEvent;

import java.awt.Color;

public class ColourTool extends AwsFrame {
	
	/**
	 * Starting value for all three sliders; each slider button shows only its own channel.
	 */
	private Color sliderColour = new Color (128, 128, 128);
	
	/** The slider for selecting red components of the background */
	private AwsSlider redSlider;
	
	/** The slider for selecting green components of the background */
	private AwsSlider greenSlider;
	
	/** The slider for selecting blue components of the background */
	private AwsSlider blueSlider;

	/** Construct a new colour tool */
	public ColourTool () {
		this ("Colour Tool");
	} // End constructor
	
	/** create a new colour tool with a given title 
	 * @param name - the title for the colour tool */
	public ColourTool (String name) {
		setName ("Frame");
		setTitle (name);
	}
	
	public void validate () {
		super.validate ();
		// Fixed frame size applied on every validate, whatever size was set before.
		setBounds (50, 30, 164, 200);
		AwsPane p = getPane ();
		// One less than the pane height, since the sliders start at y = 1.
		int height = p.getHeight () - 1;
		// Integer thirds, e.g. a 150 pixel pane gives columns at x = 1, 51 and 101, each 50 wide.
		int width = p.getWidth ()/3;
		
		redSlider = new AwsSlider ();
		p.addWidget (redSlider);
		redSlider.setParent (p);
		redSlider.setName ("RED");
		redSlider.setBounds (1, 1, width, height);
		AwsButton s = redSlider.getSliderButton ();
		s.setBackground (new Color (sliderColour.getRed (), 0, 0));
		redSlider.setBackground (sliderColour);
		redSlider.setVertical (true);
		// 0..255 matches the int Color component range, so valueChanged can build a Color
		// directly.
		redSlider.setLimits (0, 255);
		redSlider.setShowValue (true);
		redSlider.setValue (sliderColour.getRed ());
		
		greenSlider = new AwsSlider ();
		p.addWidget (greenSlider);
		greenSlider.setParent (p);
		greenSlider.setName ("GREEN");
		greenSlider.setBounds (width + 1, 1, width, height);
		s = greenSlider.getSliderButton ();
		s.setBackground (new Color (0, sliderColour.getGreen (), 0));
		greenSlider.setBackground (sliderColour);
		greenSlider.setVertical (true);
		greenSlider.setLimits (0, 255);
		greenSlider.setShowValue (true);
		greenSlider.setValue (sliderColour.getGreen ());
		
		blueSlider = new AwsSlider ();
		p.addWidget (blueSlider);
		blueSlider.setParent (p);
		blueSlider.setName ("BLUE");
		blueSlider.setBounds (2*width + 1, 1, width, height);
		s = blueSlider.getSliderButton ();
		s.setBackground (new Color (0, 0, sliderColour.getBlue ()));
		blueSlider.setBackground (sliderColour);
		blueSlider.setVertical (true);
		blueSlider.setLimits (0, 255);
		blueSlider.setShowValue (true);
		blueSlider.setValue (sliderColour.getBlue ());
		
		// One listener serves all three sliders and rereads every value on any change.
		SliderUpdater ms = new SliderUpdater ();
		redSlider.addChangeListener (ms);
		greenSlider.addChangeListener (ms);
		blueSlider.addChangeListener (ms);
	} // End validate
	
	public void resize () {
		super.resize ();
		AwsPane pane = getPane ();
		// resize can run before validate creates the sliders. All three are created together, so
		// checking red covers them all.
		if (redSlider != null) {
			redSlider.setHeight (pane.getHeight ());
			greenSlider.setHeight (pane.getHeight ());
			blueSlider.setHeight (pane.getHeight ());
		}
	}
	
	/** This class obtains the values of the sliders whenever they change. It then 
	 *  updates the background of the sliders to reflect the current background
	 *  colour. */
	private class SliderUpdater extends AwsChangeAdaptor {
		/** Respond to slider changes */
		public void valueChanged (AwsEvent e) {
			int r = redSlider.getValue ();
			int g = greenSlider.getValue ();
			int b = blueSlider.getValue ();
			Color c = new Color (r, g, b);	
			redSlider.setBackground (c);
			greenSlider.setBackground (c);
			blueSlider.setBackground (c);
			// The value text uses a dim inverse of the background so it stays readable.
			Color text = invert (c);
			redSlider.setValueColour (text);
			greenSlider.setValueColour (text);
			blueSlider.setValueColour (text);
			AwsButton slider = redSlider.getSliderButton ();
			slider.setBackground (new Color (r, 0, 0));
			slider = greenSlider.getSliderButton ();
			slider.setBackground (new Color (0, g, 0));
			slider = blueSlider.getSliderButton ();
			slider.setBackground (new Color (0, 0, b));
		} // End valueChanged
	} // End SliderUpdater
	
	/** Given a colour, return its inverse at half intensity
	 * @param colour - the original colour
	 * @return the inverted, halved colour */
	private Color invert (Color colour) {
		// Dividing by 256 keeps each component in (0, 0.5], as the float Color constructor needs
		// 0..1. e.g. 0 gives 0.5 and 255 gives about 0.002.
		float r = (1 - colour.getRed ()/256f)/2;
		float g = (1 - colour.getGreen ()/256f)/2;
		float b = (1 - colour.getBlue ()/256f)/2;
		return new Color (r,g,b);
	} // End invert
	
} // End ColourTool
