/*
 * Chooses a text colour from the unit's status code (0 green, 1 orange, 2 red, else white), but
 * returns black whenever the owning label reports itself solid.
 */
package gsdk.labels;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.container.AwsLabel;
import gsdk.entity.MilitaryEntity;

import java.awt.Color;

public class MilitaryStatusTextColour extends AwsColourFunction
{
    MilitaryEntity MilitaryUnit;
    AwsLabel Parent;

    public MilitaryStatusTextColour( AwsLabel Parent,
        MilitaryEntity MilitaryUnit )
    {
        super( Color.red );
        this.MilitaryUnit = MilitaryUnit;
        this.Parent = Parent;
    }

    @Override
    public Color getColour()
    {
        // With a null Parent the status mapping always applies.
        if( Parent != null && Parent.isSolid() )
            return Color.black;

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
