/*
 * Tags an AWT colour with an integer type and a name. Constructors take RGB components, a packed
 * RGB int or an existing colour, and any constructor that omits the type marks it NORMAL. The
 * predicates only compare that stored tag.
 */
package gsdk.aws;

import gsdk.utilities.Reporter;

import java.awt.Color;

/**
   An AwsColour defines and extends a standard colour by allowing it to
   be flagged as one of several types of AwsColours and allows them be named
*/

public class AwsColour extends Color
{
    /**
     * Type values are never checked against these constants, so a constructor may store any int
     * and isType simply compares against it.
     */
    public static final int BASE = 0, TRANSLUCENT = 1, NORMAL = 2;
    private int Type;
    private String Name;

    public AwsColour(int Red, int Green,  int Blue, int Type, String Name)
    {
        super(Red, Green, Blue);
        this.Type = Type;
        this.Name = Name;
    }

    public AwsColour(int   Red, int       Green, int Blue, String Name)
    {
        super(Red, Green, Blue);
        Type = NORMAL;
        this.Name = Name;
    }

    public AwsColour(Color Colour, String Name)
    {
        // getRGB packs alpha too, but the single-int Color constructor treats the value as opaque,
        // so the source colour's alpha is not kept.
        super(Colour.getRGB());
        Type = NORMAL;
        this.Name = Name;
    }

    public AwsColour(int RGB, int Type, String Name)
    {
        super(RGB);
        this.Type = Type;
        this.Name = Name;
    }

    public AwsColour(int RGB, String Name)
    {
        super(RGB);
        Type = NORMAL;
        this.Name = Name;
    }

    public boolean isTransparency()
    {
        if (Type == TRANSLUCENT) return true;
        return false;
    }

    public boolean isType(int type)
    {
        if (Type == type) return true;
        return false;
    }

    public boolean isBaseColour()
    {
        if (Type == BASE) return true;
        return false;
    }

    public boolean hasSameNameAs(AwsColour c)
    {
        return Name.equals(c.getName());
    }

    public String getName() { return Name; }

    public void print()
    {
        Reporter.Message("Colour : " + Name);
        Reporter.Message("Type   : " + Type);
        Reporter.Message("RGB    : " + getRGB());
    }
}
