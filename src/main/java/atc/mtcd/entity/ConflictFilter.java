/*
 * Decides through accept whether a conflict passes a caller-defined test.
 */
package atc.mtcd.entity;

public interface ConflictFilter
{
   boolean accept(AbstractConflict conflict);
}
