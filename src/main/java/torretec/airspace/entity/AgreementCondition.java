/*
 * Holds one filter over a flight plan: an optional origin, destination, SID and STAR, each either
 * required or excluded by its negation flag, plus lists of fixes and routes that must or must not
 * appear among the plan's segments. The matches method combines all of these with AND. State comes
 * from the setters, from createFixList and createRouteList, which resolve References through an
 * EntityController, or from an AgreementConditionDescription via create. The writeDescription
 * method turns the held entities back into References for the serializable form, and the fix and
 * route arrays are read in step with their negation arrays, index by index.
 */
package torretec.airspace.entity;

import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.RouteSegment;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.List;

public class AgreementCondition
{

	/**
	 * Each of the four single constraints works as a pair: a null entity imposes nothing, and a
	 * set one is required or, with its negation flag true, excluded.
	 */
	private Airport origin;
	private boolean originNegation;
	private Airport destination;
	private boolean destinationNegation;
	private SID sid;
	private boolean sidNegation;
	private STAR star;
	private boolean starNegation;
	/**
	 * Read in step with fixNegationList: entry f of both arrays forms one fix constraint, so the
	 * two must be the same length, as matches and toString index the negation array by the fix
	 * index.
	 */
	private Fix[] fixList = new Fix[0];
	private boolean[] fixNegationList = new boolean[0];
	/**
	 * Read in step with routeNegationList in the same way as the fix arrays, one route constraint
	 * per index.
	 */
	private Route[] routeList = new Route[0];
	private boolean[] routeNegationList = new boolean[0];
	/**
	 * Used only in toString, in the messages of the single-value setters and in the description
	 * round trip.
	 */
	private String conditionName;
	
	public AgreementCondition()
	{
	    super();
	}

	/**
	 * Each of the four name getters returns null when that constraint is not set, so a null name
	 * means "any", not a missing name.
	 */
	public String getOriginName()
	{
		if(origin == null)
			return null;
		return origin.getName();
	}

	public String getDestinationName()
	{
		if(destination == null)
			return null;
		return destination.getName();
	}

	public String getSIDName()
	{
		if(sid == null)
			return null;
		return sid.getName();
	}

	public String getSTARName()
	{
		if(star == null)
			return null;
		return star.getName();
	}

	/**
	 * The flag is returned even when no origin is set, so it only has meaning when getOriginName
	 * is non-null; the same holds for the other three flags.
	 */
	public boolean notOrigin()
	{
		return originNegation;
	}

	public boolean notDestination()
	{
		return destinationNegation;
	}

	public boolean notSID()
	{
		return sidNegation;
	}

	public boolean notSTAR()
	{
		return starNegation;
	}

	/**
	 * Returns the field itself rather than a copy, so changes a caller makes to the array affect
	 * later matching.
	 */
	public Fix[] getFixes()
	{
		return fixList;
	}

	public boolean[] getFixesNegation()
	{
		return fixNegationList;
	}

	public Route[] getRoutes()
	{
		return routeList;
	}

	public boolean[] getRoutesNegation()
	{
		return routeNegationList;
	}

	/**
	 * Every set constraint must hold for a true result, while unset ones are skipped. Airports,
	 * SID and STAR compare by reference identity (==), so the plan must hold the very instances
	 * this condition holds. Example: with origin X negated, a plan leaving X fails, and a plan
	 * leaving Y passes if the remaining checks pass.
	 */
	public boolean matches(FlightPlan ifpl)
	{
		boolean result = true;
		if(origin != null)
			if(originNegation)
			{
				if(ifpl.getOriginAirport() == origin)
					result = false;
			} else
			if(ifpl.getOriginAirport() != origin)
				result = false;
		if(destination != null)
			if(destinationNegation)
			{
				if(ifpl.getDestinationAirport() == destination)
					result = false;
			} else
			if(ifpl.getDestinationAirport() != destination)
				result = false;
		if(sid != null)
			if(sidNegation)
			{
				if(ifpl.getSID() == sid)
					result = false;
			} else
			if(ifpl.getSID() != sid)
				result = false;
		if(star != null)
			if(starNegation)
			{
				if(ifpl.getSTAR() == star)
					result = false;
			} else
			if(ifpl.getSTAR() != star)
				result = false;
		// The fix and route lists are checked after the single-value constraints, and each empty
		// list passes.
		if(!fixesMatch(ifpl))
			result = false;
		if(!routeSegmentsMatch(ifpl))
			result = false;
		return result;
	}

	/**
	 * Each non-negated fix must name at least one ControlPoint in the plan, and each negated fix
	 * must name none. Fixes compare by name, and segments that are not ControlPoints are ignored.
	 * With fixes [A, NOT B], points A and C match, but points A and B do not. An empty list always
	 * matches. An unresolved (null) fix names no point.
	 */
	private boolean fixesMatch(FlightPlan ifpl)
	{
		List ifplSegments = ifpl.getPlanSegment();
		for(int f = 0; f < fixList.length; f++)
        {
            boolean ok = false;
            if(!fixNegationList[f])
            {
                for(int s = 0; s < ifplSegments.size(); s++)
                    if(ifplSegments.get(s) instanceof ControlPoint)
                    {
                        ControlPoint cp = (ControlPoint)ifplSegments.get(s);
                        // getFixName and an unresolved fix can be null, so both are checked before
                        // the name comparison.
                        if(cp.getFixName() != null && fixList[f] != null && cp.getFixName().equals(fixList[f].getName()))
                            ok = true;
                    }
                if(!ok)
                    return false;
            } else
            {
                for(int s = 0; s < ifplSegments.size(); s++)
                    if(ifplSegments.get(s) instanceof ControlPoint)
                    {
                        ControlPoint cp = (ControlPoint)ifplSegments.get(s);
                        if(cp.getFixName() != null && fixList[f] != null && cp.getFixName().equals(fixList[f].getName()))
                            return false;
                    }
            }
        }
		return true;
	}

	/**
	 * Applies the same rules as fixesMatch to the plan's RouteSegment entries, comparing route
	 * names. With routes [R1, NOT R2], segments on R1 and R3 match, but segments on R1 and R2 do
	 * not. A null route entry never satisfies a required route and never excludes the plan when
	 * negated.
	 */
	private boolean routeSegmentsMatch(FlightPlan ifpl)
	{
		List ifplSegments = ifpl.getPlanSegment();
		// Returns false at the first route constraint that fails, so later routes are not
		// examined.
		for(int r = 0; r < routeList.length; r++)
        {
            boolean ok = false;
            if(!routeNegationList[r])
            {
                for(int s = 0; s < ifplSegments.size(); s++)
                    if(ifplSegments.get(s) instanceof RouteSegment)
                    {
                        RouteSegment rs = (RouteSegment)ifplSegments.get(s);
                        if(routeList[r] != null && rs.getRouteName().equals(routeList[r].getName()))
                            ok = true;
                    }
                if(!ok)
                    return false;
            } else
            {
                for(int s = 0; s < ifplSegments.size(); s++)
                    if(ifplSegments.get(s) instanceof RouteSegment)
                    {
                        RouteSegment rs = (RouteSegment)ifplSegments.get(s);
                        if(routeList[r] != null && rs.getRouteName().equals(routeList[r].getName()))
                            return false;
                    }
            }
        }
		return true;
	}

	/**
	 * Copies every field into the description, wrapping each entity in a new Reference even when
	 * the field is null, so description.origin, destination, sid and star are never null after
	 * this call.
	 */
	public void writeDescription(AgreementConditionDescription description)
	{
		description.conditionName = conditionName;
		description.destination = new Reference(destination);
		description.destinationNegation = destinationNegation;
		// A null array is written as empty arrays, so the description's fix arrays are never null
		// here.
		if(fixList != null)
		{
			description.fixReferences = new Reference[fixList.length];
			description.fixNegationList = new boolean[fixList.length];
			for(int f = 0; f < fixList.length; f++)
			{
				description.fixReferences[f] = new Reference(fixList[f]);
				// Assumes fixNegationList is at least as long as fixList.
				description.fixNegationList[f] = fixNegationList[f];
			}

		} else
		{
			description.fixReferences = new Reference[0];
			description.fixNegationList = new boolean[0];
		}
		description.origin = new Reference(origin);
		description.originNegation = originNegation;
		// Handles routes the same way as fixes, never leaving the description's route arrays null.
		if(routeList != null)
		{
			description.routeReferences = new Reference[routeList.length];
			description.routeNegationList = new boolean[routeList.length];
			for(int r = 0; r < routeList.length; r++)
			{
				description.routeReferences[r] = new Reference(routeList[r]);
				description.routeNegationList[r] = routeNegationList[r];
			}

		} else
		{
			description.routeReferences = new Reference[0];
			description.routeNegationList = new boolean[0];
		}
		description.sid = new Reference(sid);
		description.sidNegation = sidNegation;
		description.star = new Reference(star);
		description.starNegation = starNegation;
	}

	/**
	 * Rebuilds this condition from a description by resolving each Reference through the
	 * controller and casting it to the expected type. A single-value field whose Reference is null
	 * keeps its current value and negation flag, while the fix and route arrays are always
	 * replaced, with a null reference array giving an empty list.
	 */
	public void create(AgreementConditionDescription description, EntityController controller)
	{
		conditionName = description.conditionName;
		if(description.destination != null)
		{
			destination = (Airport)description.destination.resolve(controller);
			destinationNegation = description.destinationNegation;
		}
		if(description.fixReferences != null)
		{
			fixList = new Fix[description.fixReferences.length];
			fixNegationList = new boolean[description.fixReferences.length];
			for(int f = 0; f < fixList.length; f++)
			{
				// If resolve returns null, the cast yields null and the entry stays null, which
				// fixesMatch treats as naming no point.
				Fix fix = (Fix)description.fixReferences[f].resolve(controller);
				fixList[f] = fix;
				// Requires description.fixNegationList to be at least as long as fixReferences.
				fixNegationList[f] = description.fixNegationList[f];
			}

		} else
		{
			fixList = new Fix[0];
			fixNegationList = new boolean[0];
		}
		if(description.origin != null)
		{
			origin = (Airport)description.origin.resolve(controller);
			originNegation = description.originNegation;
		}
		if(description.routeReferences != null)
		{
			routeList = new Route[description.routeReferences.length];
			routeNegationList = new boolean[description.routeReferences.length];
			for(int r = 0; r < routeList.length; r++)
			{
				Route route = (Route)description.routeReferences[r].resolve(controller);
				routeList[r] = route;
				// Requires description.routeNegationList to be at least as long as
				// routeReferences.
				routeNegationList[r] = description.routeNegationList[r];
			}

		} else
		{
			routeList = new Route[0];
			routeNegationList = new boolean[0];
		}
		if(description.sid != null)
		{
			sid = (SID)description.sid.resolve(controller);
			sidNegation = description.sidNegation;
		}
		if(description.star != null)
		{
			star = (STAR)description.star.resolve(controller);
			starNegation = description.starNegation;
		}
	}

	/**
	 * The first non-null destination wins: a later call keeps the existing airport and flag and
	 * only reports a message. Passing null leaves the field unset, so a later call can still set
	 * it. The origin, SID and STAR setters follow the same rule.
	 */
	public void setDestination(Airport airport, boolean negation)
	{
		if(destination == null)
		{
			destination = airport;
			destinationNegation = negation;
		} else
		{
			Reporter.Message((new StringBuilder()).append("Destination already set for ").append(conditionName).toString());
		}
	}

	public void setOrigin(Airport airport, boolean negation)
	{
		if(origin == null)
		{
			origin = airport;
			originNegation = negation;
		} else
		{
			Reporter.Message((new StringBuilder()).append("Origin already set for ").append(conditionName).toString());
		}
	}

	public void setSID(SID departure, boolean negation)
	{
		if(sid == null)
		{
			sid = departure;
			sidNegation = negation;
		} else
		{
			Reporter.Message((new StringBuilder()).append("SID already set for ").append(conditionName).toString());
		}
	}

	public void setSTAR(STAR star, boolean negation)
	{
		if(this.star == null)
		{
			this.star = star;
			starNegation = negation;
		} else
		{
			Reporter.Message((new StringBuilder()).append("STAR already set for ").append(conditionName).toString());
		}
	}

	public void setName(String name)
	{
		conditionName = name;
	}

	/**
	 * Stores the array as given and does not touch fixNegationList, so the caller must also set a
	 * negation array of the same length.
	 */
	public void setFixList(Fix fixList[])
	{
		this.fixList = fixList;
	}

	public void setFixNegationList(boolean fixNegationList[])
	{
		this.fixNegationList = fixNegationList;
	}

	/**
	 * Like setFixList, this leaves routeNegationList unchanged, so both arrays must be set to the
	 * same length.
	 */
	public void setRouteList(Route routeList[])
	{
		this.routeList = routeList;
	}

	public void setRouteNegationList(boolean routeNegationList[])
	{
		this.routeNegationList = routeNegationList;
	}

	/**
	 * Builds a one-line summary of the set constraints. Example: name C1, origin X negated and
	 * fixes [A, NOT B] give "Id : C1 Origin != X Fixes : ( A, NOT B, )", with a trailing comma
	 * before the parenthesis and "null" for an unresolved entry.
	 */
	public String toString()
	{
		StringBuffer temp = new StringBuffer();
		temp.append((new StringBuilder()).append("Id : ").append(conditionName).toString());
		if(origin != null)
			if(originNegation)
				temp.append((new StringBuilder()).append(" Origin != ").append(origin.getName()).toString());
			else
				temp.append((new StringBuilder()).append(" Origin = ").append(origin.getName()).toString());
		if(destination != null)
			if(destinationNegation)
				temp.append((new StringBuilder()).append(" Destination != ").append(destination.getName()).toString());
			else
				temp.append((new StringBuilder()).append(" Destination = ").append(destination.getName()).toString());
		if(sid != null)
			if(sidNegation)
				temp.append((new StringBuilder()).append(" SID != ").append(sid.getName()).toString());
			else
				temp.append((new StringBuilder()).append(" SID = ").append(sid.getName()).toString());
		if(star != null)
			if(starNegation)
				temp.append((new StringBuilder()).append(" STAR != ").append(star.getName()).toString());
			else
				temp.append((new StringBuilder()).append(" STAR = ").append(star.getName()).toString());
		// Empty lists print nothing, so a condition with no constraints shows only its Id.
		if(fixList != null && fixList.length > 0)
		{
			temp.append(" Fixes : ( ");
			for(int f = 0; f < fixList.length; f++)
				if(fixNegationList[f])
					temp.append((new StringBuilder()).append("NOT ").append(fixList[f] == null ? null : fixList[f].getName()).append(", ").toString());
				else
					temp.append((new StringBuilder()).append(fixList[f] == null ? null : fixList[f].getName()).append(", ").toString());

			temp.append(")");
		}
		if(routeList != null && routeList.length > 0)
		{
			temp.append(" Airways : ( ");
			for(int r = 0; r < routeList.length; r++)
				if(routeNegationList[r])
					temp.append((new StringBuilder()).append("NOT ").append(routeList[r] == null ? null : routeList[r].getName()).append(", ").toString());
				else
					temp.append((new StringBuilder()).append(routeList[r] == null ? null : routeList[r].getName()).append(", ").toString());

			temp.append(")");
		}
		return temp.toString();
	}

	/**
	 * Replaces both fix arrays from parallel lists of Reference and Boolean, failing fast with
	 * IllegalArgumentException when their sizes differ. A reference that resolves to null leaves a
	 * null fix with a false flag and makes the result false, so true means every fix resolved.
	 * Empty lists give empty arrays and return true.
	 */
	public boolean createFixList(List fixReferences, List negationList, EntityController controller)
	{
		if(fixReferences.size() != negationList.size())
			throw new IllegalArgumentException("Fix references list and negation list must have same length");
		boolean resolved = true;
		fixList = new Fix[fixReferences.size()];
		fixNegationList = new boolean[fixReferences.size()];
		for(int f = 0; f < fixReferences.size(); f++)
		{
			Reference fixRef = (Reference)fixReferences.get(f);
			Fix fix = (Fix)fixRef.resolve(controller);
			if(fix != null)
			{
				fixList[f] = fix;
				Boolean negation = (Boolean)negationList.get(f);
				fixNegationList[f] = negation;
			} else
			{
				resolved = false;
			}
		}

		return resolved;
	}

	/**
	 * Works like createFixList for routes: it replaces both route arrays, leaves null and false
	 * for unresolved references and returns true only when every route resolved.
	 */
	public boolean createRouteList(List routeRefs, List negationList, EntityController controller)
	{
		if(routeRefs.size() != negationList.size())
			throw new IllegalArgumentException("Route references list and negation list must have same length");
		boolean resolved = true;
		routeList = new Route[routeRefs.size()];
		routeNegationList = new boolean[routeRefs.size()];
		for(int r = 0; r < routeRefs.size(); r++)
		{
			Reference routeRef = (Reference)routeRefs.get(r);
			Route route = (Route)routeRef.resolve(controller);
			if(route != null)
			{
				routeList[r] = route;
				Boolean negation = (Boolean)negationList.get(r);
				routeNegationList[r] = negation;
			} else
			{
				resolved = false;
			}
		}

		return resolved;
	}

}
