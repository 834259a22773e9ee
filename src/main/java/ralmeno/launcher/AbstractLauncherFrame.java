/*
 * Base for a launcher window that holds one launcher definition; initialise must call setLauncher
 * before the launcher field is read.
 */
package ralmeno.launcher;

public abstract class AbstractLauncherFrame
{
  protected AbstractLauncherDefinition launcher;
  public abstract void initialise(String[] args, AbstractLauncherDefinition launcher);
  protected void setLauncher(AbstractLauncherDefinition launcher)
  {
    this.launcher = launcher;
  }
  protected AbstractLauncherDefinition getLauncher()
  {
    return launcher;
  }
}
