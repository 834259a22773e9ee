package gsdk.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files ending in one of the added
 * extensions, compared in any letter case.
 */
public class ExtensionFileFilter extends FileFilter
{
   private String description;

   private List<String> extensions = new ArrayList<String>();

   public ExtensionFileFilter(String description)
   {
      this.description = description;
   }

   /**
    * The extension is given without its dot, e.g. "xml".
    */
   public void addExtension(String ext)
   {
      extensions.add("." + ext.toLowerCase());
   }

   public boolean accept(File file)
   {
      if(file.isDirectory()) return true;
      String name = file.getName().toLowerCase();
      for(String ext : extensions)
         if(name.endsWith(ext)) return true;
      return false;
   }

   public String getDescription()
   {
      return description;
   }
}
