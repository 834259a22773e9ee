/*
 * Builds an ATC centre model from one record: its identity, its attributes and its list of
 * datalink applications. For parse option 2, read creates the model and then runs
 * readCentreIdentity, readAttributes and readDatalinkAttributes in that order, each filling the
 * shared model field from named entities of the record. Each reader has its own try, so a failure
 * in one is reported as a warning and the later readers still run. Numeric entities are read as
 * SingleBasicEntity values and cut down to long; text entities supply their name.
 */
package eec.maff.parser.ace2005b.airspace;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.airspace.AtcCentreParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.ApplicationDatalinkCentreModel;
import selleVia.vo.AtcCentreModel;

import gsdk.utilities.Reporter;

public class AtcCentreParserImpl    extends      MaffEntityParser
                                    implements   AtcCentreParser
{
    private static final String     IDENT               = "IDENT";
    private static final String     ATC_CENTRE_NAME     = "CENTRE_NAME";
    private static final String     DATALINK_EQUIPMENT  = "DATALINK_EQUIPMENT";
    private static final String     CM_MAINTAINED_COM   = "CM_MAINTAINED_COMMUNICATION";
    private static final String     TIME_BEFORE_CR_BOUND= "TIME_BEFORE_CROSSED_BOUNDARY";
    private static final String     ATC_CENTRE_TYPE     = "ATC_CENTRE_TYPE";

    private static final String     DATALINK_APPLICATION= "DATALINK_APPLICATION";
    private static final String     APPLICATION_ITEM    = "APPLICATION_ITEM";
    private static final String     DL_NAME             = "NAME";
    private static final String     DL_MODE             = "MODE";
    private static final String     DL_VERSION          = "VERSION";

    /**
     * Created in read and shared by all three readers; it is also the parser's parsedObject.
     */
    private AtcCentreModel  model;

    @Override
    public void read()
    {
        switch  (parseOption)
        {
            case    2:
                model   = new AtcCentreModel();
                parsedObject    = model;
                break;
        }

        readCentreIdentity();
        readAttributes();
        readDatalinkAttributes();
    }

    private void readCentreIdentity()
    {
        try
        {
            // Lookups without a structure argument search the record itself. A missing entity only
            // leaves its field unset, because each value is guarded by a null check.
            MAFFEntity    idEntity    = findMaffEntity(IDENT);
            MAFFEntity    nameEntity  = findMaffEntity(ATC_CENTRE_NAME);

            switch  (parseOption)
            {
                case    2:
                    // The identifier is stored as a long, so a value of 1042.0 becomes 1042.
                    if  (idEntity != null) {model.setAtc_centre_id((long)((SingleBasicEntity)idEntity).value);}
                    if  (nameEntity != null) {model.setAtc_centre_name(nameEntity.getName());}
                    break;
            };
        }
        catch   (Exception e)
        {
            Reporter.Warning("Error reading centre name and Id: " + e);
        }
    }

    private void readAttributes()
    {
        try
        {
            MAFFEntity    datalinkEntity    = findMaffEntity(DATALINK_EQUIPMENT);
            MAFFEntity    comEntity         = findMaffEntity(CM_MAINTAINED_COM);
            MAFFEntity    timeEntity        = findMaffEntity(TIME_BEFORE_CR_BOUND);
            MAFFEntity    centreTypeEntity  = findMaffEntity(ATC_CENTRE_TYPE);

            switch  (parseOption)
            {
                case    2:
                    if  (datalinkEntity != null) {model.setDatalink_equipment(datalinkEntity.getName());}
                    // Both numeric attributes lose any fractional part through the long cast, e.g.
                    // 30.9 becomes 30.
                    if  (comEntity != null) {model.setCm_maintained_com((long)((SingleBasicEntity)comEntity).value);}
                    if  (timeEntity != null) {model.setTime_before_cr_bound((long)((SingleBasicEntity)timeEntity).value);}
                    if  (centreTypeEntity != null) {model.setAtc_centre_type(centreTypeEntity.getName());}
                    break;
            };
        }
        catch   (Exception e)
        {
            Reporter.Warning("Error reading centre attributes: " + e);
        }
    }

    private void readDatalinkAttributes()
    {
        try
        {
            // Iterates the APPLICATION_ITEM structures inside DATALINK_APPLICATION; the loop stops
            // when the iterator returns null.
            RecordIterator   dlItem = new RecordIterator(DATALINK_APPLICATION,APPLICATION_ITEM);

            for (StructureEntity dlNextItem = (StructureEntity)dlItem.getFirst(); dlNextItem != null; dlNextItem = (StructureEntity)dlItem.getNext())
            {
                // One datalink model is created per item and appended even when NAME, MODE and
                // VERSION are all absent. The list therefore gets one entry per item read before
                // any failure.
                ApplicationDatalinkCentreModel  dlModel     = new ApplicationDatalinkCentreModel();
                MAFFEntity      dlNameEntity        = findMaffEntity(dlNextItem,DL_NAME);
                MAFFEntity      dlModeEntity        = findMaffEntity(dlNextItem,DL_MODE);
                MAFFEntity      dlVersionEntity     = findMaffEntity(dlNextItem,DL_VERSION);

                switch  (parseOption)
                {
                    case    2:
                        if  (dlNameEntity != null) {dlModel.setName(dlNameEntity.getName());}
                        if  (dlModeEntity != null) {dlModel.setMode_dtl(dlModeEntity.getName());}
                        // VERSION is numeric and truncated to long, e.g. 2.0 gives 2.
                        if  (dlVersionEntity != null) {dlModel.setVersion((long)((SingleBasicEntity)dlVersionEntity).value);}
                        break;
                };

                model.applicationDatalinkCentres.add(dlModel);
            }
        }
        catch   (Exception e)
        {
            Reporter.Warning("Error reading datalink attributes: " + e);
        }
    }

    @Override
    public boolean resolveReferences()
    {
        // Only the first call does work: it sets resolved and returns true, since option 2 has
        // nothing to link.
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
