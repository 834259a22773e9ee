package torretec.airspace.entity;

import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.Reference;
import gsdk.geometry.Position;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Matching a flight plan against a routing condition.
 */
public class AgreementConditionTest extends TestCase
{
    /**
     * A fix that could not be resolved is named by no point of the plan, so the condition does
     * not match.
     */
    public void testUnresolvedFixMatchesNoPoint()
    {
        AgreementCondition condition = new AgreementCondition();
        List references = new ArrayList();
        references.add(new Reference((String) null, "FIX"));
        List negations = new ArrayList();
        negations.add(Boolean.FALSE);
        assertFalse(condition.createFixList(references, negations, null));
        Fix fix = new Fix("WEST", null);
        fix.setPosition(new Position());
        ControlPoint point = new ControlPoint();
        point.setFix(fix);
        FlightPlan plan = new FlightPlan();
        plan.addPlanSegment(point);

        assertFalse(condition.matches(plan));
    }
}
