package gsdk.application;

/**
 * Defines an interface for objects that perform some operation and 
 * can be halted.
 */
public interface Haltable {

    /**
     * Breaks the object out of its current thread of execution.
     */
    public void halt();
    
}
