/*
 * Sorts mobile entities into square cells over a world box, so that pairwise checks only compare
 * entities in the same cell or in touching cells. The expected order is reset, then adding
 * entities, then visit with a Visitor that filters each candidate pair and handles the ones it
 * accepts. Cells are created the first time an entity lands in them, and reset empties them but
 * keeps them. Each cell compares itself only with the cells above, right, above-right and
 * above-left, so each touching pair of cells is checked once. Counters track how many cell pairs
 * and entity pairs were visited, for printStatistics.
 */
package atc.stca.server;

import gsdk.entity.EntityList;
import gsdk.entity.MobileEntity;
import gsdk.geometry.Box;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Grid
{
  private GridElement[][] elements;
  private Box worldBox;
  private double gridElementSize;
  private int gridWidth;
  private int gridHeight;
  private int numEntries;

  /**
   * Both counters are cleared by reset and again at the start of each visit, so printStatistics
   * reports only the last visit.
   */
  private int numberOfGridPairVisits; // Grid Element Pair visits
  private int numberOfEntityPairVisits;

    private class GridElement
    {
    private List entries = new ArrayList(10);
    private String id;

    public GridElement(String id)
    {
      this.id = id;
    }

    public String getID()
    {
      return id;
    }

    public void visitElements(Visitor visitor)
    {
      // i stops one short of the end because j starts at i+1; a cell holding 0 or 1 entities
      // yields no pairs.
      for (int i=0; i<entries.size()-1; i++)
      {
        MobileEntity entryI = (MobileEntity) entries.get(i);

        for (int j=i+1; j<entries.size(); j++)
        {
          ++numberOfEntityPairVisits;
          MobileEntity entryJ = (MobileEntity) entries.get(j);

          if (visitor.isVisitable(entryI, entryJ))
          {
            visitor.visit(entryI, entryJ);
          }
        }
      }
    }

    public void visitNeighbour(GridElement el, Visitor visitor)
    {
      // A neighbour cell that was never created holds no entities, so it is skipped and does not
      // count as a grid pair visit.
      if (el == null) return;

      ++numberOfGridPairVisits;

      for (int i=0; i<entries.size(); i++)
      {
        MobileEntity entryI = (MobileEntity) entries.get(i);

        Iterator iter = el.entries.iterator();

        while(iter.hasNext())
        {
          MobileEntity entry = (MobileEntity) iter.next();

          ++numberOfEntityPairVisits;

          if (visitor.isVisitable(entryI, entry))
          {
            visitor.visit(entryI, entry);
          }
        }
      }
    }
  }

  public interface Visitor
  {
    public void visit(MobileEntity entryI, MobileEntity entryJ);
    public boolean isVisitable(MobileEntity entryI, MobileEntity entryJ);
  }

  public Grid(Box worldBox, double gridElementSize)
  {
    this.worldBox = worldBox;
    this.gridElementSize = gridElementSize;
    // The ceiling lets a partial last column still cover the box edge; for example, a width of
    // 10000 with a cell size of 3000 gives 4 columns.
    this.gridWidth = (int)Math.ceil(worldBox.getWidth()/gridElementSize);
    this.gridHeight = (int)Math.ceil(worldBox.getHeight()/gridElementSize);

    Reporter.Debug("GRID world box    : " + worldBox);
    Reporter.Debug("GRID element size :" + gridElementSize);
    Reporter.Debug("GRID dimensions   :" +
                   gridWidth + " by " + gridHeight);

    elements = new GridElement[gridWidth][gridHeight];
  }

  private int indexX(double worldX)
  {
    // The int cast truncates toward zero, so a position less than one cell left of or below the
    // box maps to index 0 and is accepted.
    return (int)((worldX-worldBox.getX())/gridElementSize);
  }

  private int indexY(double worldY)
  {
    return (int)((worldY-worldBox.getY())/gridElementSize);
  }

  public void reset()
  {
    numEntries = 0;
    numberOfGridPairVisits = 0;
    numberOfEntityPairVisits = 0;

    for (int x=0; x<gridWidth; x++)
    {
      for (int y=0; y<gridHeight; y++)
      {
        GridElement el = elements[x][y];

        if (el!=null)
        {
          el.entries.clear();
        }
      }
    }
  }

  public void addEntities(EntityList entities)
  {
    for (Iterator it=entities.toList().listIterator(); it.hasNext(); )
    {
      MobileEntity track = (MobileEntity) it.next();
      addEntity(track);
    }
  }

  public void addEntity(MobileEntity entity)
  {
      // Compute grid position of the given entity
      int x = indexX(entity.getX());
      int y = indexY(entity.getY());

      // If within valid range
      if (x>=0 && x<gridWidth && y>=0 && y<gridHeight)
      {
        ++numEntries;

        // Get the grid element at the computed position
        GridElement el = elements[x][y];

        // If it is not there, create it
        if (el==null)
        {
          el = new GridElement("[" + x + "," + y + "]");
          elements[x][y] = el;
        }

        // Add the entity to the grid element list.
        el.entries.add(entity);
    }
  }

  public void visit(Visitor visitor)
  {
    numberOfGridPairVisits = 0;
    numberOfEntityPairVisits = 0;

    int maxY = gridHeight - 1;
    int maxX = gridWidth -1;

    for (int x=0; x<gridWidth; x++)
    {
      for (int y=0; y<gridHeight; y++)
      {
          GridElement el = elements[x][y];

          if (el!=null)
          {
            el.visitElements(visitor);

            // The four remaining neighbours (below, left, below-left, below-right) are covered
            // when those cells run their own checks, so no cell pair is visited twice.
            if (y<maxY) // not at top edge
            {
              el.visitNeighbour(elements[x][y+1], visitor); // above
              if (x<maxX)
              {
                el.visitNeighbour(elements[x+1][y], visitor); // right
                el.visitNeighbour(elements[x+1][y+1], visitor); // above right
              }
              if (x>0)
              {
                el.visitNeighbour(elements[x-1][y+1], visitor); // above left
              }
            }
            else if (x<maxX)
            {
              el.visitNeighbour(elements[x+1][y], visitor); // right
            }
          }
      }
    }
  }


  public void printStatistics()
  {
      Reporter.Debug("Number of grid elements      : "
                   + (gridWidth*gridHeight) + " [" + gridWidth + "," +
                   gridHeight + "]");

      Reporter.Debug("Number of entities           : " + numEntries);

      Reporter.Debug("Number of Grid Pair Visits   : " + numberOfGridPairVisits);

      Reporter.Debug("Number of entity pair visits : " + numberOfEntityPairVisits);

      // n(n-1)/2 is the number of pairs without a grid; for example, 100 entities give 4950, to
      // set against the entity pair visits.
      Reporter.Debug("Without Grid , num comparisions :" + (numEntries*(numEntries-1))/2);
  }
}
