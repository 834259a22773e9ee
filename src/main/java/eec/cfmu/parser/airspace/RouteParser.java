/*
 * Reads a comma-separated route record into a Route and later links it to Fix entities. read
 * stores the listed fix names as unresolved FIX references. resolveReferences turns them into an
 * ordered FixList, and printUnresolvedReferences reports the names that still fail.
 */
package eec.cfmu.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import eec.cfmu.parser.gsdk.CFMUEntityParser;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

public class RouteParser extends  CFMUEntityParser{

	private List _fixRefs;
	
	@Override
	public void read() {
		
		Route route = (Route) this.entity;
		String [] data = _line.split(",");
		thisEntity = new Reference(data[0], manager.getName());
		// Spaces become underscores in the entity name, but the Reference keeps the raw field.
		route.setName(data[0].replaceAll(" ", "_"));
		_fixRefs = new ArrayList();
		for(int i=1; i < data.length; i++){
			data[i].toString();
			// A literal "null" field ends the fix list, and the fields after it are ignored.
			if(data[i].equals("null"))
				break;
			Reference ref = new Reference(data[i], "FIX");
			_fixRefs.add(ref);
		}
	}

	public boolean resolveReferences() {
		if(!super.resolveReferences())
			return resolved;

		resolved = true;
		Route route = (Route) this.entity;
		EntityController controller = this.entity.getController();
		FixList fixList = new FixList();
		
		for(int i=0; i<_fixRefs.size(); i++){
			Reference ref = (Reference) _fixRefs.get(i);
			Fix fix = (Fix) ref.resolve(controller);
			if(fix != null){
				// Missing fixes are left out, so the route still gets the found fixes in order
				// while the call returns false.
				fixList.addFix(fix, null);
			}else
				resolved = false;
		}
		route.setFixes(fixList);
		return resolved;
	}

	public void printUnresolvedReferences(){
		EntityController controller = this.entity.getController();
		
		for(int i=0; i<_fixRefs.size(); i++){
			Reference ref = (Reference) _fixRefs.get(i);
			Fix fix = (Fix) ref.resolve(controller); 
			if(fix == null)
				Reporter.Message("[PARSER] Unable to resolve reference : " + ref.getEntityName() + " in ROUTE " + this.entity.getName());
		}
	}

}
