package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixType;

import eec.storia.parser.airspace.FixParser;
import eec.storia.xml.parser.ParsingUtilities;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Reads and writes a fix as a Point element, converting between latitude/longitude and the
 * controller's projected coordinates.
 */
public class FixParserImpl extends XmlEntityParser implements FixParser {
	
	private final static String POINT="Point";
	private final static String LATITUDE_ATTR="latitude";
	private final static String LONGITUDE_ATTR="longitude";
	private final static String POINT_NAME_ATTR="point_name";
	private final static String POINT_TYPE_ATTR="point_type";
	private final static String NAV_VALUE="NAV";
	
	/**
	 * Parses the xml elements and the entity associated to the parser attributes.
	 */
	public void read(){
	
		Fix fix = (Fix)entity;
		String name = XMLUtilities.getAttributeValue(_element, POINT_NAME_ATTR);
		//test if the fix starts with a number
		if (Character.isDigit(name.charAt(0))){
			name = "*" + name;
		}
		fix.setName(name);
		
		//set fix type
		String type = XMLUtilities.getAttributeValue(_element, POINT_TYPE_ATTR);
		// The fix type is changed only when point_type is present.
		if (type!=null){			
			fix.setFixType(FixType.getFixType(type));
			
		}
		
		//Set position
		LatLongPosition latLong=ParsingUtilities.getLatLongPosition(_element);
		// Without a parsable latitude/longitude the position is left untouched. write() and
		// writeXml() dereference getPosition(), so they need it set.
		if (latLong!=null){			
			Projector projector = fix.getController().getProjector();
			Point2D pos=projector.toProjection(latLong);
			fix.setPosition(pos.x, pos.y);
		}
		
		//Set displayOnCWP value
		boolean onCWP = true;
		Element display = XMLUtilities.getChildElement(_element,"");//TODO: unclear xml element here
		if(display!=null){
			onCWP = ParsingUtilities.getBooleanValue(XMLUtilities.getAttributeValue(display, "display_on_cwp"));
		}
		fix.setDisplayOnCWP(onCWP);
	}
	
	
	/**
	 * Print on Output stream references which couldn't be resolved.
	 */
	public void printUnresolvedReferences(){}

	
	
	/************* W R I T E ***************************************/
	/**
	 * Write in XML formated string the info contained in the entity associated to this parser
	 * @param writer a writer
	 */
	public void write(Writer writer){
		StringBuffer b =new StringBuffer();
		Fix fix = (Fix)entity;
		Projector projector = fix.getController().getProjector();
		LatLongPosition llp=projector.toLatLong(fix.getPosition().x, fix.getPosition().y);
		b.append(NEW_LINE);
		b.append("<"+POINT+" ");
		b.append(writeAttribute(LATITUDE_ATTR,ParsingUtilities.formatLatitudeStr(llp.getLatitudeStr())) );
		b.append(writeAttribute(LONGITUDE_ATTR,ParsingUtilities.formatLongitudeStr(llp.getLongitudeStr())) );
		// The stored name is written as is, including any "*" prefix added by read().
		b.append(writeAttribute(POINT_NAME_ATTR,entity.getName()) );
		b.append(writeAttribute(POINT_TYPE_ATTR, NAV_VALUE));
		b.append(GT_TOKEN);
		b.append("</"+POINT+">");
		try {
			writer.write(b.toString());
		} catch (IOException e) {
			Reporter.Error("Error writing XML:\n "+b.toString(), e);
		}
		
	}

	/**
	 * Write entity info in xml format using appendElement and appendCloseElement methods
	 * @param xmlAdaptor 
	 */
	public void writeXml(XmlWriterAdaptor xmlAdaptor) {
		Fix fix = (Fix)entity;
		Projector projector = fix.getController().getProjector();
		LatLongPosition llp=projector.toLatLong(fix.getPosition().x, fix.getPosition().y);
		xmlAdaptor.appendElement(POINT, new String[]{LATITUDE_ATTR,LONGITUDE_ATTR,POINT_NAME_ATTR,POINT_TYPE_ATTR},  new String[]{ParsingUtilities.formatLatitudeStr(llp.getLatitudeStr()),
				ParsingUtilities.formatLongitudeStr(llp.getLongitudeStr()),entity.getName(),NAV_VALUE},true);
	
	}
}
