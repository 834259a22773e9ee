/*
 * Replaces the inherited equipment output with one self-closed Equipment element whose attributes
 * come from the flight plan.
 */
package eec.storia.parser.ace2005b.traffic;

import torretec.ifpl.entity.FlightPlan;

import gsdk.parser.xml.XmlWriterAdaptor;

public class FlightParserImpl extends eec.storia.parser.ace2004b.traffic.FlightParserImpl
{
	@Override
	protected void writeEquipmentXml(XmlWriterAdaptor xmlAdaptor, FlightPlan flightPlan)
	{

		// Names and values pair by position. The acas, ads and fms attributes are fixed at
		// NON_EQUIPPED, the boolean getters map to EQUIPPED or NON_EQUIPPED, ads_b uses the
		// equipment value's text, and equipment_id carries the callsign.
		xmlAdaptor.appendElement("Equipment", new String[] {"acas_equipment",
															"ads_b_equipment",
															"ads_equipment",
															"asas_equipment",
															"datalink_equipment",
															"rvsm_status",
															"equipment_id",
															"fms_equipment"},
									new String[] {	"NON_EQUIPPED", // TODO find where to get that info
													flightPlan.getAdsbEquipment().toString(),
													"NON_EQUIPPED", // TODO find where to get that info
													flightPlan.getAsasCapable() ? "EQUIPPED" : "NON_EQUIPPED",
													flightPlan.getDatalinkEquipmentStatus() ? "EQUIPPED" : "NON_EQUIPPED",
													flightPlan.isRVSMEquipped() ? "EQUIPPED" : "NON_EQUIPPED",
													flightPlan.getCallsign(),
													"NON_EQUIPPED" }, // TODO find where to get that info
									true);
	}
}
