/*
 * Converts prepared clearances to description objects and back. The target class comes from
 * mappings registered with addMapping, or else from a naming rule that pairs class X in package p
 * with p.desc.XDescription. The target is created by reflection through its no-argument
 * constructor, then filled by writeDescription or updateState, which resolve callsigns and unit
 * names through this adapter's flight and unit managers. Failures are reported through Reporter
 * and yield null rather than an exception.
 */
package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.util.HashMap;

public class PreparedClearanceAdapter
{
	private EntityController controller;
	private EntityManager flightManager;
	private EntityManager unitManager;

	/**
	 * The two maps together let each registered mapping work in both directions.
	 */
	private HashMap clearanceToDescriptionMap;
	private HashMap descriptionToClearanceMap;

	public PreparedClearanceAdapter(EntityController controller, EntityManager flightManager)
	{
		this.controller = controller;
		this.flightManager = flightManager;
		unitManager = controller.getEntityManager("UNIT");
		clearanceToDescriptionMap = new HashMap();
		descriptionToClearanceMap = new HashMap();
	}

	public EntityController getController()
	{ return controller; }

	public EntityManager getFlightManager()
	{ return flightManager; }

	public EntityManager getUnitManager()
	{ return unitManager; }

	public PreparedClearanceDescription toDescription(PreparedClearance clearance)
	{
		Class descriptionClass = autoFindDescriptionClass(clearance.getClass());
		PreparedClearanceDescription desc = null;

		if (descriptionClass == null)
		{
			Reporter.Error("AbstractClearanceAdapter : don't know how to adapt "+clearance);
		}
		else
		{
			try
			{
				desc = (PreparedClearanceDescription) descriptionClass.newInstance();
				// If writeDescription throws, the error is reported, but the already created,
				// partly filled description is still returned.
				clearance.writeDescription(desc);
			}
			catch (Exception e)
			{
				Reporter.Error("AbstractClearanceAdapter: failed to adapt "+clearance, e);
			}
		}

		return desc;
	}

	public PreparedClearance toClearance(PreparedClearanceDescription description)
	{
		Class clearanceClass = autoFindClearanceClass(description.getClass());
		PreparedClearance clearance = null;

		if (clearanceClass == null)
		{
			Reporter.Error("AbstractOrderAdapter : don't know how to adapt "+description);
		}
		else
		{
			try
			{
				clearance = (PreparedClearance) clearanceClass.newInstance();
				// Likewise, a failing updateState still leaves the newly created clearance as the
				// result.
				clearance.updateState(description,this);
			}
			catch (Exception e)
			{
				Reporter.Error("AbstractOrderAdapter: failed to adapt "+description, e);
			}
		}

		return clearance;
	}

	public void addMapping(Class clearanceClass, Class descriptionClass)
	{
		// A second mapping for the same class replaces the earlier one in this direction only; the
		// old reverse entry remains.
		clearanceToDescriptionMap.put(clearanceClass, descriptionClass);
		descriptionToClearanceMap.put(descriptionClass, clearanceClass);
	}

	private Class autoFindDescriptionClass(Class clearanceClass)
	{
		Class descClass;

		// The lookup matches the exact class only, so a subclass without its own mapping falls
		// through to the naming rule.
		descClass = (Class) clearanceToDescriptionMap.get(clearanceClass);
		if (descClass!=null) return descClass;

		// example: cwp.tacticalPlanner.DirectToClearance
		descClass = findClass(clearanceClass, "(\\w+)\\.(\\w+)$", "$1\\.desc\\.$2Description");
		// That example becomes cwp.tacticalPlanner.desc.DirectToClearanceDescription, because the
		// escaped dots in the replacement are written as literal dots.
		return descClass;
	}

	private Class autoFindClearanceClass(Class descriptionClass)
	{
		Class clearanceClass;

		clearanceClass = (Class) descriptionToClearanceMap.get(descriptionClass);
		if (clearanceClass!=null) return clearanceClass;

		// example: cwp.tacticalPlanner.desc.DirectToClearanceDescription
		clearanceClass = findClass(descriptionClass, "(\\w+)\\.desc\\.(\\w+)Description$", "$1\\.$2");
		// The reverse example yields cwp.tacticalPlanner.DirectToClearance; a name without a desc
		// package or a Description suffix does not match.
		return clearanceClass;
	}

	// replaces inputClass name according to regex and returns the output class
	// (null if failed)
	private Class findClass(Class inputClass, String regex, String replacement)
	{
		Class outputClass;
		String inputClassName = inputClass.getName();
		String outputClassName = inputClassName.replaceFirst(regex,replacement);

		outputClass = null;
		// An unchanged name means the regex did not match, for example a nested class ending in
		// Outer$Inner, since \w excludes $; a class that cannot be loaded also gives null.
		if (!outputClassName.equals(inputClassName))
		{
			try
			{
				outputClass = Class.forName(outputClassName);
			}
			catch (ClassNotFoundException e) { }
		}

		return outputClass;
	}
}
