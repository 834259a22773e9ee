package solar.ssd.graphics;

import gsdk.aws.AwsMarker;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsPathDetails;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Vector2D;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import solar.ssd.entity.Planet;
import solar.ssd.entity.Star;

// -----------------------------------------------------------------------------
/**
 *
 * Viewpoint window Entity symbol class.  This class implements an Entity
 * symbol for planet targets.
 *
 */

public class
 PlanetSymbol
	extends AwsMarker
	{
	/**
	 * The tail length is Q divided by the star-to-comet range, so a range of 1.6e11 gives a tail
	 * of 10. Closer comets get longer tails.
	 */
	private static final double Q = 1600.0e9; //!< cometary tail defining constant

	// defining planet instance and symbol specific attributes

	private Planet planet; //!< target represented by this Entity symbol

	private Star star;

	private boolean rings;
	private boolean comet;

	/**
	 * Set on each draw of a comet and read by getBounds, so the bounds follow the last drawn tail.
	 * Zero until the first draw.
	 */
	private int tail;

// Local class definitions

	/**
	 * Implements display of identifying label on its target cursor entry
	 * into a viewpoint window.
	 *
	 */

	public class LabelDisplayer extends AwsMotionAdaptor
		{

		/**
		 * Identifying label stream specific mouse entry callback method,
		 * in this case making the identifying label of the  entity target
		 * represented by this platform specific stream visible.
		 * <P>
		 * This method is called automatically by a viewpoint panel event
		 * scheduler on a mouse entry.
		 *
		 */

		public void entered(AwsEvent e)
			{

			// enable the identifying label of the entity currently represented
			// by a targed entered by the mouse cursor

			AwsWidget widget = e.getWindow();
			// Relies on validate having called setIdentifyingLabel for the symbol that raised the
			// event.
			AwsGenericButton label = widget.getIdentifyingLabel();
			label.setVisible(true);

			}

		/**
		 * Identifying label stream specific mouse exit callback method,
		 * in this case making the identifying label of the  entity target
		 * represented by this platform specific stream non visible.
		 * <P>
		 * This method is called automatically by a viewpoint panel event
		 * scheduler on a mouse exit.
		 *
		 */

		public void exited(AwsEvent e)
			{

			// disable the identifying label of the entity currently represented
			// by a targed exitted by the mouse cursor

			AwsWidget widget = e.getWindow();
			AwsGenericButton label = widget.getIdentifyingLabel();
			label.setVisible(false);

			}

		}

// Instance attributes
// Instance methods

	/**
	 *
	 * Performs component creation and initialisation when an AWS initialisation
	 * token is passed to this component.  This method is called on component
	 * creation during the display loading process.
	 * <P>
	 *
	 */

	public void validate()
		{
		if(!isInitialised())
			return;

		super.validate();

	// get the planet object this symbol represents

		planet = (Planet)getEntity();

	// setup the symbols attributes

		setBackground(getColour(planet));
		setWorldLocation(planet.getX(), planet.getY ());
		setHighlightOnEntry(true);
		// Diameter is twice the log-scaled radius from getRadius.
		int size = 2*getRadius(planet);
		setSize(size, size);
		setShadow(false);

	// setup the platform path for this platform

		AwsPathDetails path = new AwsPathDetails(this);

		path.setDisplayTrailHistory(1000);
		path.setMaximumTrailHistory(1000);
		path.setTrailColour(Color.green);
		path.setUseTrailDots(true);
		path.setTrailHighlightColour(Color.white);

	// setup the planet label symbol

		PlanetLabel lab = new PlanetLabel();
		lab.setEntity(planet);
		// The label shares the symbol's layer.
		getDisplay().addWidget(lab, getLayer());
		setIdentifyingLabel(lab, Color.white);

	// register the fact that this platform will become associated with the symbol

		planet.addAssociation(this);

	// add mouse motion listener to show the label on mouse entry

		addMotionListener(new LabelDisplayer());

	// decorations drawn for ringed planets and comets
		
		rings = planet.getName().equals("SATURN");
		// Both checks compare names exactly and are case-sensitive: rings only for "SATURN", comet
		// only for names starting with "COMET".
		comet = planet.getName().startsWith("COMET");
		
		// Read only when drawing a comet tail.
		star = planet.getStar();
		
		}

	/**
	 *
	 * Answers a colour from a matching planet name in the data base.
	 *
	 */

	public Color getColour(Planet planet)
		{
		String component = planet.getComponentName();
		String planetName = planet.getName ();

		// The resource key is the planet name plus ".COLOUR", looked up under the planet's
		// component name. Exactly three integers are read as red, green and blue, and Color
		// rejects any outside 0 to 255.
		ResourceIterator lp = Resources.getIterator(component, planetName+".COLOUR");

		int rgb[] = new int[3];

		for(int c=0 ; c<3 ; c++)
			rgb[c] = lp.nextIntegerElement();

		return new Color(rgb[0], rgb[1], rgb[2]);

		}

	/**
	 *
	 * Answers a symbol radius for a planet from the logarithm of its
	 * radius.
	 *
	 */

	public int getRadius(Planet planet)
		{

		double r = planet.getRadius();
		
		// Natural log, truncated after adding 1.5. For example, 6.371e6 gives log(7.371) = 1.998,
		// plus 1.5 is 3.498, so 3. A radius of 0 gives 1.
		return (int)(Math.log((r/1.0e6)+1.0)+1.5);

		}


	public void drawComponent(Graphics2D g)
		{
		super.drawComponent(g);

		if(rings)
			{
			int x0 = getWindowX();
			int y0 = getWindowY();
			int radius = getWidth()/2;
			// The ellipse runs from 4 left of the disc to 3 right of it and from y0-4 to y0+3.
			// getBounds widens by the same 4 and 7, so change both together.
			g.drawOval(x0-(radius+4), y0-4, 2*radius+7, 7);
			}
		
		if(comet)
			{
			
			// The vector runs from the star to the comet, so the tail points away from the star.
			Vector2D dir = star.getDirectionTo(planet);
			
			double range = dir.length();
			
			// The range must be taken before the vector is made unit length.
			dir.makeUnit();
			
			Vector2D ortho = new Vector2D(dir);
			ortho = ortho.makeOrthogonal(true);
			
			tail = (int)(Q/range);
			
			dir.setLength(tail);
			ortho.setLength(tail/4.0);
			
			int x0 = getWindowX();
			int y0 = getWindowY();
						
			g.setColor(Color.white);
			
			int x[] = {
					x0, 
					x0+(int)dir.getX(), 
					x0+(int)(dir.getX()+ortho.getX()) 					
					};
			
			// Window y grows downward, so world y components are subtracted.
			int y[] = {
					y0, 
					y0-(int)dir.getY(), 
					y0-(int)(dir.getY()+ortho.getY())
					};
			
						
			// The triangle joins the comet centre, the tail tip, and the tip offset sideways by a
			// quarter of the tail length.
			g.fillPolygon(x,y,x.length);
			
			}
		
		}
	
	public Rectangle getBounds()
		{
		Rectangle bounds = super.getBounds();
		
		if(rings)
			{
			bounds.x-=4;
			bounds.width+=7;
			}
		
		if(comet)
			{
			// The tail can point any way, so the bounds grow by the tail length on every side.
			bounds.x-=tail;
			bounds.y-=tail;
			bounds.width+=2*tail;
			bounds.height+=2*tail;
			}
		
		return bounds;
		}
	
	}
