package torretec.ifpl.parser;

import torretec.ifpl.entity.PlanSegment;

import gsdk.entity.EntityController;
import gsdk.geometry.Projector;

/**
 * Interface for plan segments that may have unresolved references. These
 * classes are used with the resolver to allow the I-FPL parser to work.
 *
 */
public interface UnresolvedPlanSegment
{
    /**
     * Resolve the references of the plan segment.
     * 
     * @param entityManager to be used to resolve the references.
     *
     * @return a valid plan segment or null if there are unresolved references.
     */
    PlanSegment resolve(EntityController entityManager);

    /**
     * Read a segment of the plan from a stream tokenizer.
     */
    void read(Projector projector);

    /**
     * Method to get a string of all references that are unresolved.
     *
     * @return a description of the unresolved references, or an empty
     * string if all references resolve.
     */
    String getUnresolveReferences(EntityController entityManager);
}
