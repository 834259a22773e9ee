/*
 * Chooses a text colour from the unit's affiliation code using the same mapping as the fill
 * colour. Black is returned instead whenever the owning label reports itself solid, so text over a
 * solid label ignores affiliation.
 */
package gsdk.labels;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.symbol.AwsSymbolTemplates;
import gsdk.entity.MilitaryEntity;

import java.awt.Color;

public class MilitaryAffiliationTextColour extends AwsColourFunction
{
    MilitaryEntity MilitaryUnit;
    AwsLabel Parent;

    public MilitaryAffiliationTextColour(AwsLabel Parent,
        MilitaryEntity MilitaryUnit )
    {
        super( Color.red );
        this.MilitaryUnit = MilitaryUnit;
        this.Parent = Parent;
    }

    @Override
    public Color getColour()
    {
        // A null Parent skips the solid check and goes straight to the affiliation mapping.
        if( Parent != null && Parent.isSolid() )
            return Color.black;

        switch( MilitaryUnit.GetAffiliation() )
        {
        case 0:
        case 1:
        case 7:
            return AwsSymbolTemplates.UnknownColour;

        case 2:
        case 3:
            return AwsSymbolTemplates.FriendColour;

        case 4:
            return AwsSymbolTemplates.NeutralColour;

        case 5:
        case 6:
            return AwsSymbolTemplates.HostileColour;
        }

        // Any code outside 0 to 7 gives white.
        return Color.white;
    }
}
