/*
 * Predicate deciding, from a target id, whether to accept a script target.
 */
package atcx.scriptedevent.entity;

public interface ScriptTargetFilter
{
	boolean acceptTarget(String targetId);
}
