/*
 * Builds a meteo environment model from a record whose first field names its kind. A wind record
 * supplies the default wind speed and heading; a temperature record supplies the default
 * temperature. For parse option 2, read creates the model, stores the record name as its
 * description and then calls one of the two readers. Any other name leaves only the description
 * set.
 */
package eec.maff.parser.ace2005b.config;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.config.MeteoParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;

import selleVia.vo.MeteoEnvModel;

import gsdk.utilities.Reporter;

public class MeteoParserImpl extends MaffEntityParser 
                             implements MeteoParser
{
    private static final String     WIND_RECORD     = "WIND_MESURE";
    private static final String     TEMP_RECORD     = "DELTA_ISA";
    private static final String     AMPLITUDE       = "AMPLITUDE";
    private static final String     HEADING         = "HEADING";
    private static final String     TEMP            = "TEMP";

    private MeteoEnvModel    model;

    @Override
    public void read()
    {
        switch  (parseOption)
        {
            case    2:
                model   = new MeteoEnvModel();
                parsedObject    = model;
                break;
        }
        
        // Handle the meteo details for this record...
        MAFFEntity    recordEntity  = record.getField(0).getMAFFEntity();
        // The name of the entity in field 0 decides which reader runs; String.equals makes the
        // comparison exact and case-sensitive.
        String  recordName  = recordEntity.getName();
        
        model.setDescription(recordName);

        if  (recordName.equals(WIND_RECORD))
        {
            readWindDetails();
        }
        else if (recordName.equals(TEMP_RECORD))
        {
            readTemperature();
        }
    }

    private void readWindDetails()
    {
        try
        {
            MAFFEntity    amplitudeEntity   =    findMaffEntity(AMPLITUDE);
            MAFFEntity    headingEntity     =    findMaffEntity(HEADING);

            switch  (parseOption)
            {
                case    2:
                    // AMPLITUDE becomes the default wind speed as a float.
                    if  (amplitudeEntity != null) {model.setDefault_wind_speed((float)((SingleBasicEntity)amplitudeEntity).value);}
                    if  (headingEntity != null) 
                    {
                        float  heading = (float)((SingleBasicEntity)headingEntity).value;
                        
                        // A negative heading gets one full turn added, so -90 is stored as 270.
                        if  (heading < 0)
                        {
                            heading += 360;
                        }
                        
                        model.setDefault_wind_heading(heading);
                    }
                    break;
            };
        }
        catch   (Exception e)
        {
            Reporter.Warning("Error reading wind: " + e);
        }
    }

    private void readTemperature()
    {
        try
        {
            MAFFEntity    temperatureEntity   =    findMaffEntity(TEMP);

            switch  (parseOption)
            {
                case    2:
                    // TEMP is stored unchanged as a float default temperature.
                    if  (temperatureEntity != null) {model.setDefault_tmp((float)((SingleBasicEntity)temperatureEntity).value);}
                    break;
            };
        }
        catch   (Exception e)
        {
            Reporter.Warning("Error reading temperature: " + e);
        }
    }

    @Override
    public boolean resolveReferences()
    {
        // The first call sets resolved and returns true; option 2 has nothing to link.
        if  (resolved)
        {
            return resolved;
        }
        resolved    = true;

        switch  (parseOption)
        {
            case    2:

                break;
        }

        return  resolved;
    }
}
