package gsdk.aws;

import java.awt.Color;
import java.util.ArrayList;

/**
    This class holds a series of colours and treats them as vertices in a colour
    space. One can then use the position on the cycle to interpolate a colour
*/
public class AwsColourCycle
{
    /**
     * Vertices ordered by position: the first at 0.0, the last always at 1.0.
     */
    private ArrayList       cycleColours = new ArrayList();
    /**
     * Sum of all segment lengths, used to rescale positions when a colour is added.
     */
    private double          totalLength;

    class ColourVertex
    {
        Color Colour;
        double Proportion;
        ColourVertex(Color Colour, double Proportion)
        {
            this.Colour = Colour;
            this.Proportion = Proportion;
        }
    }

    public AwsColourCycle()
    {
    }

    /**
     * A two-vertex cycle with total length 1.
     */
    public AwsColourCycle(Color Start, Color End)
    {
        this();
        cycleColours.add(new ColourVertex(Start, 0.0));
        cycleColours.add(new ColourVertex(End, 1.0));
        totalLength = 1.0;
    }

    /**
        Adds a colour to the cycle
        @param Colour the colour to be added
        @param Length the length along the hypotenuse that this colour is situated
    */

    public void addColour(Color Colour, double Length)
    {
        // Appended at 1.0 by FixProportions, and earlier vertices are rescaled. From start/end
        // with length 1, adding length 1 moves the old end to 0.5.
        cycleColours.add(new ColourVertex(Colour, 0.0));
        FixProportions(Length);
    }

    /**
        Get colour according to its position along the cycle.
        So, a ratio of 0.1 will get a colour 10% along the cycle from the first
        vertex
        @param Ratio The distance along the cycle to interpolate a colour
        @return The colour at this point in the cycle
    */
    public Color getColour(double Ratio)
    {
        // Java % keeps the sign, so 1.25 maps to 0.25 but -0.25 stays -0.25.
        double r = Ratio % 1.0;

        ColourVertex prevCV = (ColourVertex) cycleColours.get(0);
        ColourVertex nextCV = null;
        for (int v=1; v < cycleColours.size(); v++)
        {
            nextCV = (ColourVertex) cycleColours.get(v);
            // Stops at the first vertex at or past r. prevCV is the vertex before it.
            if (nextCV.Proportion >= r)
                break;
            prevCV = nextCV;
        }
        // Requires at least two vertices, otherwise nextCV stays null.
        Color pC = prevCV.Colour; Color nC = nextCV.Colour;

        // Next the interpolation
        double p = (r - prevCV.Proportion) / (nextCV.Proportion - prevCV.Proportion);
        // p is the fraction of the way from prev to next: r 0.25 between 0.0 and 0.5 gives 0.5.
        // Two vertices at the same position make the divisor zero.
        double q = 1.0 - p;

        // The int casts truncate each channel rather than round.
        Color c = new Color((int)(nC.getRed()   * p + pC.getRed()   * q),
                            (int)(nC.getGreen() * p + pC.getGreen() * q),
                            (int)(nC.getBlue()  * p + pC.getBlue()  * q));
        return c;
    }

    private void FixProportions(double Length)
    {
        double NewTotal, Ratio;
        NewTotal = totalLength + Length;

        // Guards the division when the total length is zero or negative.
        if (NewTotal > 0.0)
            Ratio    = totalLength / NewTotal;
        else
            Ratio    = 0.0;

        // Index 0 stays at 0.0 and the last is set to 1.0, so only the interior vertices are
        // scaled.
        for (int v=1; v < cycleColours.size()-1; v++)
        {
            ColourVertex CV = (ColourVertex) cycleColours.get(v);
            CV.Proportion *= Ratio;
        }

        ColourVertex CV = (ColourVertex) cycleColours.get(cycleColours.size()-1);
        CV.Proportion = 1.0;
        totalLength = NewTotal;
    }

    public String toString()
    {
        StringBuffer    sb   = new StringBuffer();
        int             v;

        for (v=0; v < cycleColours.size(); v++)
        {
            ColourVertex CV = (ColourVertex) cycleColours.get(v);
            sb.append(CV.toString());
        }
        return sb.toString();
    }
}
