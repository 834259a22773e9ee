/*
 * Keeps a list of screen rectangles to redraw, each paired with the widget layer it belongs to,
 * and the bounding union of everything added. Two parallel lists hold patches and layers at
 * matching indexes, so every add and delete changes both at once and then checks that their
 * lengths still agree. Callers add patches, may call merge to fold overlapping patches together,
 * read patches and layers back by index, and call clear to start over.
 */
package gsdk.aws.panel;

import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.utilities.Reporter;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/* This class keeps track of the rectangles (patches) to be redrawn and the
 * layer each one belongs to.
 */
public class AwsPatchList 
  {
  /**
   * Parallel to layerList: the patch at index i belongs to the layer at index i.
   */
  private List patchList;
  private List layerList;
  /**
   * Union of every patch added since the last clear; deletes and merges leave it unchanged.
   */
  private Rectangle redrawArea;

  public AwsPatchList ()
    {
    patchList = new ArrayList();
    layerList = new ArrayList();
    redrawArea = new Rectangle();
    }

  public void addPatch(Rectangle patch, AwsWidgetLayer layer)
    {
    // A patch lying wholly inside a stored patch, or equal to one, is dropped, as is one with no
    // layer.
    if (layer == null || contains(patch))
      {
      return;
      }
    // The first patch sets the area outright rather than adding to the zero-size rectangle from
    // the constructor, which would pull the union out to the origin. For example, (20,5,5,5) then
    // (0,0,10,10) gives (0,0,25,10).
    if (patchList.size() == 0)
      {
      redrawArea.setBounds(patch);
      }
    else
      {
      redrawArea.add(patch);
      }
    patchList.add(patch);
    layerList.add(layer);

    if (!consistencyCheckOK())
      {
      Reporter.Error("AwsPatchList : addPatch : consitency error");
      }
    }

  public void addPatch(int index, Rectangle patch, AwsWidgetLayer layer)
    {
    if (layer == null || contains(patch))
      {
      return;
      }
    if (patchList.size() == 0)
      {
      redrawArea.setBounds(patch);
      }
    else
      {
      redrawArea.add(patch);
      }
    patchList.add(index, patch);
    layerList.add(index, layer);
    if (!consistencyCheckOK())
      {
      Reporter.Error("AwsPatchList : addPatch : consitency error");
      }

    }

  /**
   * Matches by reference, not by equal bounds, and removes only the first match along with its
   * layer.
   */
  private void deletePatch(Rectangle patch)
    {
    boolean found = false;
    Rectangle tempPatch = null;

    for (int i = 0; !found && i < patchList.size(); i++)
      {
      tempPatch = (Rectangle) patchList.get(i);
      if (patch == tempPatch)
        {
        patchList.remove(i);
        layerList.remove(i);
        found = true;
        }
      }
    if (!consistencyCheckOK())
      {
      Reporter.Error("AwsPatchList : deletePatch : consitency error");
      }

    }

  public AwsWidgetLayer getLayer(int index)
    {
    return (AwsWidgetLayer) layerList.get(index);
    }

  /**
   * On a bad index this reports the error and returns null, unlike getLayer, which lets ArrayList
   * throw.
   */
  public Rectangle getPatch(int index)
    {
    Rectangle patch = null;

    try
      {
      patch = (Rectangle) patchList.get(index);
      }
    catch (IndexOutOfBoundsException e)
      {
      Reporter.Error("AwsLayer : getPatch : " + e.toString());
      }

    return patch;
    }

  public int getSize()
    {
    return patchList.size();
    }

  public void deletePatch(int index)
    {
    patchList.remove(index);
    layerList.remove(index);
    if (!consistencyCheckOK())
      {
      Reporter.Error("AwsPatchList : deletePatch : consitency error");
      }

    }

  public void clear()
    {
    patchList.clear();
    layerList.clear();
    // Zero width and height make getRedrawArea return null until the next add.
    redrawArea.setBounds(0, 0, 0, 0);
    if (!consistencyCheckOK())
      {
      Reporter.Error("AwsPatchList : clear : consitency error");
      }

    }

  public void merge()
    {
    // Since mergeWith can remove entries, the size is read again on each pass.
    for (int i = 0; i < patchList.size(); i++)
      mergeWith((Rectangle) patchList.get(i), i);
    if (!consistencyCheckOK())
      {
      Reporter.Error("AwsPatchList : merge : consitency error");
      }

    }

  /**
   * Grows the patch at index by the first other patch it intersects and removes that one.
   * Rectangle.add changes the stored rectangle in place. Removing an earlier entry shifts index
   * down by one, and the call then recurses to catch patches that the larger rectangle now
   * reaches.
   */
  private void mergeWith(Rectangle patch, int index)
    {
    Rectangle tempPatch = null;
    Rectangle growingPatch = patch;
    boolean mergeFound = false;

    for (int i = 0; i < patchList.size() && !mergeFound; i++)
      {
      if (index != i)
        {
        tempPatch = (Rectangle) patchList.get(i);
        if (overlap(growingPatch, tempPatch))
          {
          mergeFound = true;
          growingPatch.add(tempPatch);
          deletePatch(tempPatch);
          if (i < index)
            {
            index--;
            }
          mergeWith(growingPatch, index);
          }
        }
      }
    }

  private boolean overlap(Rectangle patch1, Rectangle patch2)
    {
    boolean overlaps = false;

    if(patch1.intersects(patch2))
      {
      overlaps = true;
      }
    return overlaps;
    }

  public void print(Rectangle patch)
    {
    Reporter.Print("patch x=" + patch.x + " y=" + patch.y);
    Reporter.PrintLine(" w=" + patch.getWidth() + " h=" + patch.getHeight());
    }

  /**
   * Returns true when both lists have the same length; otherwise it reports both sizes and returns
   * false.
   */
  private boolean consistencyCheckOK()
    {
    boolean error = true;

    if (patchList.size() != layerList.size())
      {
      error = false;
      Reporter.Error("AwsPatchList : consistencyCheck : " + 
      "Patch and layer lists different lengths patch size=" + patchList.size() +
      " layer size=" + layerList.size());
      }

    return error;
    }

  public Rectangle getRedrawArea()
    {
    // An area with zero width or zero height counts as empty.
    if (redrawArea.width != 0 && redrawArea.height != 0)
      {
      return redrawArea;
      }
    else
      {
      return null;
      }
    }

  public boolean contains(Rectangle rect)
    {
    int listSize = patchList.size();
    for(int i=0; i < listSize; i++)
      {
      if(((Rectangle)patchList.get(i)).contains(rect))
        {
        return true;
        }
      }
    return false;
    }
  }
