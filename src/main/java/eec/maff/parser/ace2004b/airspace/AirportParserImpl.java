/*
 * Parses an airport record in one of two modes chosen by parseOption. With option 2 it fills an
 * AirportModel, exposed as parsedObject, with the name, a GEO point named after the airport
 * carrying its latitude and longitude, the elevation and the transition altitude. With any other
 * option it sets the name and the projected position on the Airport entity. The name is read first
 * because the point copies it.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.MaffUtilities;
import eec.maff.parser.airspace.AirportParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.AirportModel;
import selleVia.vo.PointModel;

import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.utilities.Reporter;

public class AirportParserImpl extends MaffEntityParser implements AirportParser
{
   // Constants for airport attribute field names
   private final static String ELEVATION                 = "ELEVATION";
   private final static String TRANSITION_ALTITUDE       = "TRANSITION_ALTITUDE";

   // Attribute values from fields to be used when building
   // the airport
   private Airport airport;
   private AirportModel model;


   public void read()
   {

	   switch (parseOption)
				 {
  				 case 2:
						   model = new AirportModel();
										     parsedObject = model;
												   readAirportName();
												   readAttributes();
									 break;
						default: airport = (Airport)entity;
										     readAirportName();
                         readAirportPosition();
						              break;
	 	  }
   }

   /**
    * A missing ident only logs a warning; outside option 2 the name also becomes thisEntity, a
    * Reference under the manager's name.
    */
   protected void readAirportName()
   {

          Field identField = record.getIdent();
          if(identField != null)
          {
              String name = identField.getMAFFEntity().getName();
               switch(parseOption)
               {
                  case 2:
                                                model.setAirport_name(name);
                                                break;
                  default:thisEntity = new Reference(name, manager.getName());
                          airport.setName(name);
                          break;
              }
          }
          else
          {
              Reporter.Warning("NAME field not found for airport");
          }
   }

   protected void readAirportPosition()
   {
      try
      {
    	  // The position is projected with the projector from the entity's context and stored as x
    	  // and y; any failure leaves it unset and logs a warning.
    	  Projector projector = this.getEntity().getEntityContext().getProjector();
          Point2D pos = MaffUtilities.readPosition(record,projector);
          airport.setPosition(pos.x, pos.y);
      }catch(Exception e)
      {
        Reporter.Warning("Error processing airport position field: " + e);
      }
    }

   protected void readAttributes()
   {
      try
      {
          // The point is listed before its coordinates are filled, so a missing POSITION leaves a
          // named point with no latitude or longitude.
          PointModel point  = new PointModel();
          point.setPoint_name(model.getAirport_name().get());
          point.setPoint_type("GEO");

          model.Point_locationPoints.add(point);

          MAFFEntity positionEntity = findMaffEntity("POSITION");
          MAFFEntity elevationEntity = findMaffEntity(ELEVATION);
          MAFFEntity transitionEntity = findMaffEntity(TRANSITION_ALTITUDE);

          if(positionEntity != null)
          {
                 point.setLatitude (findLatitude((StructureEntity)positionEntity));
                 point.setLongitude(findLongitude((StructureEntity)positionEntity));
          }

          if(elevationEntity != null)
          {
            // Elevation and transition altitude are truncated to long, and absent fields leave
            // them unset.
            model.setAltitude((long)((SingleBasicEntity)elevationEntity).value);
          }
          if(transitionEntity != null)
          {
            model.setTransition_altitude((long)((SingleBasicEntity)transitionEntity).value);
          }


      }catch(Exception e)
      {
        Reporter.Warning("Error processing airport attributes: " + e);
      }

   }
   }
