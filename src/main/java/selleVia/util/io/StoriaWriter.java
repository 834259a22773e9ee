/*
 * Text sink for XML output; DefaultStoriaWriter needs init before output or start, and stop last.
 */
package selleVia.util.io;

public interface StoriaWriter
{
 public void output(java.lang.String item);
 public void init();
 public void start();
 public void stop();
}
