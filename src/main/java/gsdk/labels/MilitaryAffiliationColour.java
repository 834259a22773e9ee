/*
 * Returns a fill colour for a unit's symbol by reading the unit's affiliation code on every
 * getColour call, so the colour follows later changes to the unit. Codes 0 to 7 map to the shared
 * template colours.
 */
package gsdk.labels;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.symbol.AwsSymbolTemplates;
import gsdk.entity.MilitaryEntity;

import java.awt.Color;

public class MilitaryAffiliationColour extends AwsColourFunction
{
    MilitaryEntity MilitaryUnit;

    public MilitaryAffiliationColour( MilitaryEntity MilitaryUnit )
    {
        super( Color.red );
        this.MilitaryUnit = MilitaryUnit;
    }

    @Override
    public Color getColour()
    {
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

        // Affiliation codes with no case, such as negative values or 8 and above, fall back to
        // white.
        return Color.white;
    }
}
