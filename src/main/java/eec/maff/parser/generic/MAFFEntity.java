package eec.maff.parser.generic;

/**
 * MAFFEntity - the base of every entity read from a MAFF data file. It carries
 * the entity name (the word read from the file, or the name of a structure) and
 * the line number it was read from. BasicEntity holds single values and
 * StructureEntity holds the fields of a BEGINS/BEGINL block.
 */
public abstract class MAFFEntity
{
    /**
     * The name of the entity; may stay null when nothing sets it (see Record).
     */
    private String name;
    /**
     * The line of the data file the entity was read from
     */
    private int lineno;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLineno(int lineno)
    {
        this.lineno = lineno;
    }
}
