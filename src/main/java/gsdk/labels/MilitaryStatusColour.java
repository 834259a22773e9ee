/*
 * Maps the unit's status code to a colour on every getColour call: 0 gives green, 1 orange, 2 red,
 * and any other code white.
 */
package gsdk.labels;

import gsdk.aws.AwsColourFunction;
import gsdk.entity.MilitaryEntity;

import java.awt.Color;

public class MilitaryStatusColour extends AwsColourFunction
{
    MilitaryEntity MilitaryUnit;

    public MilitaryStatusColour( MilitaryEntity MilitaryUnit )
    {
        super( Color.red );
        this.MilitaryUnit = MilitaryUnit;
    }

    @Override
    public Color getColour()
    {
        switch( MilitaryUnit.GetStatus() )
        {
        case 0:
            return Color.green;

        case 1:
            return Color.orange;

        case 2:
            return Color.red;
        }

        return Color.white;
    }
}
