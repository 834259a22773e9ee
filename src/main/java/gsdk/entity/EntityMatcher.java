/*
 * Predicate over entities; EntityManager.getSubset uses one to filter its entities.
 */
package gsdk.entity;

public interface EntityMatcher {
	boolean matches(Entity entity);
}
