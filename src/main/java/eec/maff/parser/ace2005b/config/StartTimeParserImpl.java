/*
 * Builds an exercise model holding the exercise start time and, when a date is given, the start
 * date. readDateAndTime finds the ST structure and locates its THE_HOUR and THE_DAY marker fields.
 * It reads the three fields after each marker as hour, minute and second, and as year, month and
 * day. The start time is stored as seconds after midnight and the start date as seconds since the
 * Unix epoch, both as text.
 */
package eec.maff.parser.ace2005b.config;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.config.StartTimeParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.ExerciseModel;

import gsdk.utilities.Reporter;

import java.text.DecimalFormat;
import java.util.Calendar;

public class StartTimeParserImpl extends MaffEntityParser 
                                 implements StartTimeParser
{
    private static final String     ST      = "ST";
    private static final String     THE_DAY = "THE_DAY";
    private static final String     THE_HOUR= "THE_HOUR";

    protected static final DecimalFormat    nnFormatter     = new DecimalFormat("#00");
    protected static final DecimalFormat    nnPnnFormatter  = new DecimalFormat("#00.00");

    /**
     * Created by read and filled by readDateAndTime; it is also the parsedObject.
     */
    private ExerciseModel    model;

    @Override
    public void read()
    {
        switch  (parseOption)
        {
            case    2:
                model   = new ExerciseModel();
                parsedObject    = model;
                break;
        }

        readDateAndTime();
    }

    private void readDateAndTime()
    {
        try
        {   // 1. Determine the start time.
            MAFFEntity    stEntity    = findMaffEntity(ST);
            
            // Without an ST entity neither value is set and no warning is reported.
            if  (stEntity != null)
            {
                switch  (parseOption)
                {
                    case    2:
                        // ST is cast to a structure; any other entity type throws here and ends in
                        // the warning below.
                        StructureEntity timeEntity    = (StructureEntity)stEntity;
                        int             dateIndex     = timeEntity.getFieldIndex(THE_DAY);
                        int             timeIndex     = timeEntity.getFieldIndex(THE_HOUR);

                        // getFieldIndex gives -1 for a missing marker. Without THE_HOUR the date
                        // is skipped too, because the date needs the hour, minute and second read
                        // here.
                        if  (timeIndex != -1)
                        {
                            // Hour, minute and second sit in the three fields right after the
                            // THE_HOUR marker, at offsets 1 to 3.
                            SingleBasicEntity  hour =  (SingleBasicEntity)timeEntity.getField(timeIndex + 1).getMAFFEntity();
                            SingleBasicEntity  min  =  (SingleBasicEntity)timeEntity.getField(timeIndex + 2).getMAFFEntity();
                            SingleBasicEntity  sec  =  (SingleBasicEntity)timeEntity.getField(timeIndex + 3).getMAFFEntity();
                            // Seconds after midnight: 10:30:15 gives (10 * 60 + 30) * 60 + 15 =
                            // 37815.
                            String  time = String.valueOf((int)((hour.value * 60 + min.value) * 60 + sec.value));

                            model.setStart_time(time);

                            if  (dateIndex != -1)
                            {
                                SingleBasicEntity  year =  (SingleBasicEntity)timeEntity.getField(dateIndex + 1).getMAFFEntity();
                                SingleBasicEntity  month=  (SingleBasicEntity)timeEntity.getField(dateIndex + 2).getMAFFEntity();
                                SingleBasicEntity  day  =  (SingleBasicEntity)timeEntity.getField(dateIndex + 3).getMAFFEntity();
                                Calendar        date    = Calendar.getInstance();

                                // Calendar months start at 0, so month 3 from the record is passed
                                // as 2. The calendar uses the default time zone and keeps the
                                // current milliseconds, which the division by 1000 below drops.
                                date.set((int)year.value,(int)month.value - 1,(int)day.value,(int)hour.value,(int)min.value,(int)sec.value);
                                // Milliseconds divided by 1000 give whole seconds since the epoch.
                                model.setStart_date(String.valueOf(date.getTimeInMillis() / 1000));
                            }
                        }
                        break;
                }
            }
        }
        catch   (Exception e)
        {
            Reporter.Warning("Error reading start time: " + e);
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
