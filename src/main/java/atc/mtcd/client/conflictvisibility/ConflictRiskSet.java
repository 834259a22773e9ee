package atc.mtcd.client.conflictvisibility;

/**
 * A class to represent a set of conflict/risk types that can be used to select
 * conflicts by their risk level.
 */
public class ConflictRiskSet implements Cloneable
{
    /**
     * The three kinds index stdSets, so their values must stay 0, 1, 2 in the array's order;
     * getStandardRiskSet throws ArrayIndexOutOfBoundsException for any other kind.
     */
    public static final int CONFLICTS = 0; // conflicts only
    public static final int CONFLICTS_AND_RISKS = 1; // conflicts and risks
    public static final int ALL_RISKS = 2; // all risk types
    /**
     * Entries hold levels {3}, {3, 2} and {3, 2, 1}. They are never handed out directly;
     * getStandardRiskSet clones them, so callers cannot change the shared sets.
     */
    private static final ConflictRiskSet[] stdSets = {
        new ConflictRiskSet(3),
        new ConflictRiskSet(3, 2),
        new ConflictRiskSet(3, 2, 1),
    };

    // bit attributes held in riskSet for each risk level
    private static final int UNDEFINED = 0;
    /**
     * Each level has its own bit, so a set is a plain bitmask. For example, ALL_RISKS is 1|2|4 =
     * 7.
     */
    private static final int CONFLICT = 1;
    private static final int RISK = 2;
    private static final int CONTEXTUAL = 4;

    /**
     * Bitmask of CONFLICT, RISK and CONTEXTUAL bits; 0 is the empty set.
     */
    private int riskSet;

    /**
     * Construct an empty ConflictRiskSet.
     */
    public ConflictRiskSet()
    {
    }

    /**
     * Construct a ConflictRiskSet with one initial member
     *
     * @param m1 the first member to add
     */
    public ConflictRiskSet(int m1)
    {
        add(m1);
    }

    /**
     * Construct a ConflictRiskSet with two initial members
     *
     * @param m1 the first member to add
     * @param m2 the second member to add
     */
    public ConflictRiskSet(int m1, int m2)
    {
        add(m1);
        add(m2);
    }

    /**
     * Construct a ConflictRiskSet with three initial members
     *
     * @param m1 the first member to add
     * @param m2 the second member to add
     * @param m3 the third member to add
     */
    public ConflictRiskSet(int m1, int m2, int m3)
    {
        add(m1);
        add(m2);
        add(m3);
    }

    /**
     * Makes a copy of the ConflictRiskSet
     *
     * @return a copy of the ConflictRiskSet
     */
    public Object clone()
    {
        ConflictRiskSet clone = new ConflictRiskSet();
        // The bitmask is the only state, so copying it gives an independent set.
        clone.riskSet = riskSet;
        return clone;
    }

    /**
     * Adds a risk type to the set.
     *
     * @param m the risk level to add
     */
    public void add(int m)
    {
        int attribute = getAttribute(m);
        // Adding a level twice changes nothing; an unknown level maps to UNDEFINED (0) and is
        // ignored.
        riskSet |= attribute;
    }

    /**
     * Removes a risk type from the set.
     *
     * @param m the risk level to remove
     */
    public void remove(int m)
    {
        int attribute = getAttribute(m);
        // This test stops the subtraction from borrowing from other bits. Removing an absent or
        // unknown level does nothing.
        if(((riskSet & attribute) != 0))
            riskSet -= attribute;
    }

    /**
     * Find out if this set contains a risk type.
     *
     * @param m the risk level
     */
    public boolean isRiskMatched(int m)
    {
        return isRiskMatched(m, false);
    }

    /**
     * Find out if this set contains a risk type.
     *
     * @param m the risk level
     * @param matchImplicitRisks if true, risks of the RISK attribute are never matched
     */
    public boolean isRiskMatched(int m, boolean matchImplicitRisks)
    {
        int attribute = getAttribute(m);
        // With matchImplicitRisks true, level 2 never matches even when present. An unknown level
        // yields 0 and never matches.
        if(((attribute & riskSet) != 0) && !(matchImplicitRisks && ((attribute & RISK) != 0)))
            return true;
        else
            return false;
    }

    /**
     * Returns one of three standard sets.
     *
     * @param kind which standard set to return
     * @return a newly created set object
     */
    public static ConflictRiskSet getStandardRiskSet(int kind)
    {
        return (ConflictRiskSet)stdSets[kind].clone();
    }

    // maps a risk level (3, 2, 1) to its bit attribute
    private static int getAttribute(int m)
    {
        // Any level other than 3, 2 or 1 gives UNDEFINED.
        return (m == 3) ? CONFLICT : (m == 2) ? RISK :
               (m == 1) ? CONTEXTUAL : UNDEFINED;
    }
}
