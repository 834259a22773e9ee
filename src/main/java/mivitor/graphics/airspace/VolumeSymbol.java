/*
 * Shows the ground projection of a volume as an insensitive, variable-scale polygon button. On
 * each validate, the volume's area vertices are copied into integer arrays and installed as an
 * uncentred polygon.
 */
package mivitor.graphics.airspace;

import gsdk.aws.AwsPolygonButton;
import gsdk.geometry.Volume;

import java.awt.Color;
import java.awt.Polygon;

/** Represents the horizontal projection of a volume over the ground. */

public class VolumeSymbol extends AwsPolygonButton 
{
    //Fields
    private Volume _volume;
  
    public VolumeSymbol(Volume volume,Color selectionColor)
    {
        _volume=volume;
        setSensitive(false); //VolumeSymbols need to be able to pass mouse events to the panel below.
        setVariableScale(true);
        setBackground(selectionColor);
        setTransparent(false);
    }
    
    @Override
    public void validate()
    {
        if(isInitialised())
        {
            setCentred(false);
            
            // The vertex count bounds the copy, so both coordinate arrays must hold at least that
            // many entries.
            int npoints = _volume.getArea().getVertices();
            
            double[] x_double = _volume.getArea().getXpoints();
            double[] y_double = _volume.getArea().getYpoints();
            
            int[] x_int = new int[npoints];
            int[] y_int = new int[npoints];
            
            for(int i=0; i<npoints;i++)
            {
                // The casts truncate toward zero; for example, 12.9 becomes 12 and -3.7 becomes
                // -3.
                x_int[i] = (int)x_double[i];
                y_int[i] = (int)y_double[i];
            }
            
            Polygon volumePolygon = new Polygon(x_int,y_int,npoints);    

            setPolygon(volumePolygon,true);
        }
    }
    
    public Volume getVolume()
    {
        return _volume;
    }
}
