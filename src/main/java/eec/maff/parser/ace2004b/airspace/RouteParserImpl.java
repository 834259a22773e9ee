package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.airspace.RouteParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.AirwayModel;
import selleVia.vo.AirwaySectionModel;
import selleVia.vo.PointModel;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses an airway into an AirwayModel when parseOption is 2, otherwise into a Route with FIX
 * references.
 */
public class RouteParserImpl extends MaffEntityParser implements
		RouteParser {
	private static final String AWY = "AWY";
	private static final String AIRWAY_ELEMENTS = "AIRWAY_ELEMENTS";
	private static final String START_POINT = "START_POINT";
	private static final String END_POINT = "END_POINT";
	// for structured info
	private static final String AWY_WIDTH				= "AWY_WIDTH";
	private static final String AWY_HEIGHT				= "AWY_HEIGHT";

	protected List fixReferences = new ArrayList();
	private Route route;
	private AirwayModel model;
	private int orderNum;

	public void read() {
		// Define AirwayModel for Structured output
		switch (parseOption) {
		case 2:
			model = new AirwayModel();
			parsedObject = model;
			break;
			// Define route for entity oriented output
		default:
			route = (Route) entity;
			break;
		}
		readRouteName();
		readRouteFixes();
	}

	protected void readRouteName() {
		Field field = record.getIdent();
		if (field != null) {
			String name = field.getMAFFEntity().getName();
			switch (parseOption) {
			case 2: // structured output
				model.setAirway_name(name);
				break;
			default:
				thisEntity = new Reference(name, manager.getName());
				route.setName(name);
				break;
			}
		} else {
			Reporter.Warning("NAME field not found for route");
		}
	}

	protected void readRouteFixes() {
		// First we have to get the very first segment, where we can get the
		// first 2 points and the parameters (such as WIDTH and HEIGHT)
		RecordIterator segments = new RecordIterator(AWY, AIRWAY_ELEMENTS);
		// The first segment gives both its start and end points. Later segments give only their
		// end point, so the fix list assumes each segment starts where the previous one ended.
		StructureEntity segment = (StructureEntity) segments.getFirst();
		// Section order numbers start at 10 and step by 10: the first three fixes get 10, 20 and
		// 30.
		orderNum = 10;
		if (segment != null) {
			// The First fix
			MAFFEntity startPoint;
			startPoint = findMaffEntity(segment, START_POINT);
			// The Second fix
			MAFFEntity endPoint;
			endPoint = findMaffEntity(segment, END_POINT);
			// Add the first two fixes
			addFix(startPoint.getName());
			addFix(endPoint.getName());

			// Add the parameters
			switch (parseOption) {
				case 2: // structured output
					MAFFEntity awyWidth;
					MAFFEntity awyHeight;
					awyWidth = findMaffEntity(segment, AWY_WIDTH);
					awyHeight = findMaffEntity(segment, AWY_HEIGHT);

					// Width and height are cast to long, which drops any fraction.
					model.setAirway_width((long) ((SingleBasicEntity) awyWidth).value);
					model.setAirway_height((long) ((SingleBasicEntity) awyHeight).value);
					break;
				default:
					/*
					 * Other default information which could be parsed... AWY_WIDTH AWY_HEIGHT
					 * AWY_SUB_ROUTE
					 */
					break;
			}
			// Add all other fixes
			segment = (StructureEntity) segments.getNext();
			while (segment != null) {
				// The end fix of this segment
				endPoint = findMaffEntity(segment, END_POINT);
				// Add this fix
				addFix(endPoint.getName());
				// Iterate
				segment = (StructureEntity) segments.getNext();
			}
		}
	}

	protected void addFix(String fixName) {
		switch (parseOption) {
			case 2: // structured output
				AirwaySectionModel section = new AirwaySectionModel();
				section.setOrder_num(orderNum);
				orderNum += 10;
				PointModel point = new PointModel();
				point.setPoint_name(fixName);
				section.Section_namePoints.add(point);
				model.airwaySections.add(section);
				break;
			default:
				Reference ref = new Reference(fixName, "FIX");
				fixReferences.add(ref);
				break;
		}
	}

	public boolean resolveReferences() {
		if (resolved)
			return true;

		// The list is rebuilt on every call, so a retry never adds fixes twice.
		FixList fixes = new FixList();

		EntityController controller = getEntity()
				.getController();
		// Starts as true and is cleared by any FIX that does not resolve. The route only gets its
		// fixes when all of them resolve, in record order.
		resolved = true;
		for (int i = 0; i < fixReferences.size(); i++) {
			Reference fixRef = (Reference) fixReferences.get(i);
			Fix fix = (Fix) fixRef.resolve(controller);
			if (fix != null) {
				fixes.addFix(fix, null);
			} else
				resolved = false;
		}
		if (resolved)
			route.setFixes(fixes);
		return resolved;
	}
}
