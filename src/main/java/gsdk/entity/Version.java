package gsdk.entity;

import java.io.Serializable;

/**
 * A class to maintain versions of entities.
 */
public class Version   implements Serializable
{
  /** Where the entity was created */
  private String originator="";

  /** When this entity version was created */
  private long versionDate=System.currentTimeMillis();

  /** Version ID of this entity */
  private int versionId=1;

  /**
   * Creates a new <code>Version</code> instance.
   *
   */
  public Version()
  {
  }

  /**
   * Increments this version's version ID.
   */
  public void increment()
  {
    versionDate=System.currentTimeMillis();

    // Wraps from Integer.MAX_VALUE back to 1 instead of overflowing to a negative id.
    if(versionId==Integer.MAX_VALUE)
      versionId=1;
    else
      versionId++;
  }

  /**
   * Only versionId and originator are compared, so versions made at different times still match.
   */
  public boolean equals(Version version)
  {
    if((this.versionId == version.getVersionId()) &&
       (this.originator.equals(version.getOriginator())))
    {
      return(true);
    }
    else
    {
      return(false);
    }
  }

  /**
   * The copy is a separate object: incrementing it leaves this instance unchanged.
   */
  public Version copy()
  {
    Version v = new Version();
    v.originator = originator;
    v.versionDate = versionDate;
    v.versionId = versionId;
    return(v);
  }

  public String getOriginator()
  {
    return originator;
  }

  public void setOriginator(String originator)
  {
    this.originator=originator;
  }

  public long getVersionDate()
  {
    return versionDate;
  }

  public void setVersionDate(long versionDate)
  {
    this.versionDate=versionDate;
  }

  public int getVersionId()
  {
    return versionId;
  }

  public void setVersionId(int versionId)
  {
    this.versionId=versionId;
  }

  public String toString()
  {
    return(this.getClass().getName()+" versionId=("+versionId+") "+
           "originator=("+originator+") time=("+versionDate+")");
  }
}
