/*
 * Marker interface with no methods, extended by ConflictListener.
 */
package mivitor.eatmp.ppd.problemsymbol;

public interface ProblemSymbolListener
{
}
