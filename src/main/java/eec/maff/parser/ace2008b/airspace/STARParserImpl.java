/*
 * Extends STAR point reading. With parse option 2, once the base class has read a point, that
 * point's NOT_BELOW_ALT and NOT_ABOVE_ALT values are stored as altitude limits on the most recent
 * STAR section.
 */
package eec.maff.parser.ace2008b.airspace;

import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.StarModel;
import selleVia.vo.StarSectionModel;

import java.util.Vector;

/**
 * Reads STARs from MAFF files, additionally reading the not below and
 * not above altitudes of each STAR point into the last STAR section.
 */
public class STARParserImpl extends eec.maff.parser.ace2004b.airspace.STARParserImpl
{
    protected static final String NOT_BELOW_ALT_TOKEN = "NOT_BELOW_ALT";
    protected static final String NOT_ABOVE_ALT_TOKEN = "NOT_ABOVE_ALT";

    @Override
    protected void readFixDetails(StructureEntity pointBlock, String tokenSidStar)
    {
        super.readFixDetails(pointBlock, tokenSidStar);
        if (parseOption == 2)
        {
            SingleBasicEntity notBelowEntity = (SingleBasicEntity)findMaffEntity(pointBlock, NOT_BELOW_ALT_TOKEN);
            SingleBasicEntity notAboveEntity = (SingleBasicEntity)findMaffEntity(pointBlock, NOT_ABOVE_ALT_TOKEN);
            if (notBelowEntity != null || notAboveEntity != null)
            {
                Vector starSections = ((StarModel)model).starSections;
                // Relies on at least one section already existing in the model's starSections; the
                // limits go to the last one.
                StarSectionModel starSection = (StarSectionModel)starSections.get(starSections.size()-1);
                if (notBelowEntity != null)
                {
                    // The cast to long truncates the value to a whole number.
                    starSection.setNot_below_altitude((long)notBelowEntity.value);
                }
                if (notAboveEntity != null)
                {
                    starSection.setNot_above_altitude((long)notAboveEntity.value);
                }
            }
        }
    }
}
