/*
 * Implements AircraftLabelListener without acting on any choice. Most choice callbacks only write
 * a debug message naming themselves, and the heading callback also logs its x and y values.
 * setUnit, offsetChosen and asasTargetChosen do nothing. The class holds no fields, so one
 * instance can be attached to any number of labels.
 */
package mivitor.eatmp.label;

import atc.common.utilities.FlightPoint;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import mivitor.graphics.label.AircraftLabelListener;

import gsdk.utilities.Reporter;

public class EATMPAlternativeLabelListener implements AircraftLabelListener{
    /**
     * The unit is ignored; nothing is stored.
     */
    public void setUnit(Unit unit){}

    /**
     * Level and command are not used; only the callback's name is logged.
     */
    public void pelChosen(Flight flight, int                  level,int              command ){
        Reporter.Debug(" EATMPAlternativeLabelListener pelChosen");
    }

    public void xflChosen(Flight flight, int                  level, int             command){
        Reporter.Debug(" EATMPAlternativeLabelListener xflChosen");
    }

    public void cflChosen(Flight flight, int                  level){
        Reporter.Debug(" EATMPAlternativeLabelListener cflChosen");
    }

    public void handoverActionChosen(Flight flight, int                  request){
        Reporter.Debug(" EATMPAlternativeLabelListener handoverActionChosen");
    }

    public void callsignActionChosen(Flight flight, int                  request){
        Reporter.Debug(" EATMPAlternativeLabelListener::callsignActionChosen");
    }

    public void speedChosen(Flight flight, Speed    speed, Speed    selectedSpeed){
        Reporter.Debug(" EATMPAlternativeLabelListener speedChosen");
    }

    public void rocdChosen(Flight flight, int                  rocd ){
        Reporter.Debug(" EATMPAlternativeLabelListener rocdChosen");
    }

    public void directToChosen(Flight flight, FlightPoint      flightPoint){
        Reporter.Debug(" EATMPAlternativeLabelListener directToChosen");
    }

     /**
      * The only message that carries values, for example "x= 1.5 y= -2.0"; the flight and flight
      * point are not logged.
      */
     public void headingChosen(Flight flight, double                 headingX, double headingY, FlightPoint flightPoint){
        Reporter.Debug(" EATMPAlternatiev LabelListener::headingChosen x= "+headingX + " y= "+headingY);

    }
    public void destinationChosen(Flight flight              )  {
        Reporter.Debug(" EATMPAlternativeLabelListener destinationChosen");
    }

    /**
     * Offset choices produce no log message at all.
     */
    public void offsetChosen(Flight flight, Offset     offset){}

    /**
     * ASAS target choices are dropped without a log message, whatever role or confirmation state
     * is passed.
     */
    public void asasTargetChosen(Role   cwpRole, Flight flight, String targetCallsign, boolean isTargetConfirmed){}
}
