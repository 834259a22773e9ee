/*
 * Marker that draws a storm as an irregular filled blob around the storm's position, with a yellow
 * lightning bolt when the storm reports lightning. The constructor places and sizes the marker,
 * adds itself as an association of the storm and fixes one random direction. Each update resizes
 * the marker, rebuilds both shapes with fresh random jitter and picks a colour from the storm
 * height. The shapes are built in world coordinates and converted to window coordinates at draw
 * time.
 */
package mivitor.graphics.airspace;

import torretec.airspace.entity.Storm;

import gsdk.aws.AwsMarker;
import gsdk.geometry.Converter;
import gsdk.geometry.Position;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class StormSymbol extends AwsMarker
{
    //Fields
    private Storm StormId;       //Link back to the the storm id
    private Converter con;     
    private Polygon StormShape;
    private Polygon LightningShape;
    private double dx;
    private double dy;
    
    
    //Static colours for the various rain types
    static Color LightRain = new Color(100,100,140);
    static Color SteadyRain = new Color(100,140,100);
    static Color HeavyRain = new Color(140,140,100);
    static Color StormRain = new Color(160,100,100);
    
    public StormSymbol(Storm StormId,Converter conv)
    {
        setName("Storm");
        setColour(LightRain);
        setWorldLocation(StormId.getX(),StormId.getY());
        
        con = conv;
        // The radius is scaled to pixels and doubled to give the diameter, so the marker is
        // square.
        int size = con.toScaleX(StormId.GetRadius()) * 2;
        
        setSize(size,size);
        setSensitive(false);
        setShadow(false);
        lower();
        
        // Add myself as associate to the entity
        StormId.addAssociation(this);
        this.StormId = StormId;
              
        // Pre calculate random variations
        double Angle = 2*Math.PI*Math.random();
        dx = Math.cos(Angle);
        dy = Math.sin(Angle);
    }

    public void update(Position Pos)
    {
        super.update(Pos);
        
        int size = con.toScaleX(StormId.GetRadius()) * 2;
        
        setSize(size,size);
        GetStormShape();
        SelectColour();
    } 

    public void drawComponent(Graphics g)
    {
        // StormShape stays null until the first update, so nothing is drawn before that.
        if (StormShape != null)
        {
            g.setColor(getBackground());
            g.fillPolygon(con.windowPolygon(StormShape));
            if (StormId.IsLightning())
            {
                g.setColor(Color.yellow);
                g.fillPolygon(con.windowPolygon(LightningShape));
            }
        }
    }
    
    //Create the random storm shapes
    private void GetStormShape()
    {    
        // A new polygon is built on each call, so the outline changes shape on every update.
        StormShape = new Polygon();
       
        int PolySize =  100; //Segments
        double r0 = StormId.GetRadius(); //Raw radius in meters
        double x0 = StormId.getX();
        double y0 = StormId.getY();
        // Example: with a radius of 5000, lambda is 500; when rdx is 0.5, the peaks swing the
        // radius by up to 250.
        double lambda = r0/10;

        // (int)(random*7) gives 0 to 6, so there are 3 to 9 bumps per outline, chosen again on
        // each call.
        double Peaks = (int)(Math.random()*7) + 3;
        
        for(int p=0; p<PolySize; p++)
        {
            // Math.random lies in [0,1), so each point is pushed between zero and one unit along
            // the fixed direction.
            double rdx = dx*Math.random();
            double rdy = dy*Math.random();
            double a = 2*Math.PI*p/PolySize;
            StormShape.addPoint((int)(x0 + rdx + (r0 + rdx * lambda * Math.sin(Peaks * a))*Math.cos(a)), 
                                (int)(y0 + rdy + (r0 + rdy * lambda * Math.sin(Peaks * a))*Math.sin(a)));
        }
        
        // Calculate the lightning shape
        r0 *= 0.9; 
        // Example: a radius of 5000 shrinks to 4500, giving dr = 450 and dw = 2812.5 for the
        // zigzag half-width.
        double dr = r0/10;
        double dw = r0/1.6;
        
        LightningShape = new Polygon();
        // Six points zigzag from y0 + r0 down through the centre band to y0 - r0.
        LightningShape.addPoint((int)(x0), (int)(y0 + r0));
        LightningShape.addPoint((int)(x0 + dw), (int)(y0 - dr));
        LightningShape.addPoint((int)(x0 - dw + 4*dr), (int)(y0 - dr));
        LightningShape.addPoint((int)(x0), (int)(y0 - r0));
        LightningShape.addPoint((int)(x0 - dw), (int)(y0 + dr));
        LightningShape.addPoint((int)(x0 + dw - 4*dr), (int)(y0 + dr));
    }    
    
    //Choose symbol colour depending on the rain category
    private void SelectColour()
    {   
        // Heights above 8000 give StormRain, above 6000 HeavyRain, and above 4000 SteadyRain;
        // exactly 8000 falls into HeavyRain.
        if (StormId.GetHeight() > 8000)
            setColour(StormRain);
        else if (StormId.GetHeight() > 6000)
            setColour(HeavyRain);
        else if (StormId.GetHeight() > 4000)
            setColour(SteadyRain);
        else 
            setColour(LightRain); 
    } 
}
