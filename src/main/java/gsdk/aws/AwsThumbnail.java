package gsdk.aws;

import java.awt.event.WindowAdapter;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A fixed-size frame that shows the image at Thumbnail scaled by Scale, with Margin pixels on
 * every side. If no image is set, it shows the Thumbnail string instead.
 */
public class AwsThumbnail extends JFrame
{

   private class CloseThumbnailListener extends WindowAdapter
   {
      private  JFrame  Subject;  // The frame to dispose of on closing

      public CloseThumbnailListener(JFrame Shell)
      {
         Subject = Shell;
      }

      /**
       * Closing the window disposes this frame only. Nothing else is shut down.
       */
      public void windowClosing(WindowEvent e)
      {
         Subject.dispose();
      }
   }

   private class ImagePanel extends JPanel
   {
      private Image Logo;

      public ImagePanel(Image Logo)
      {
         this.Logo = Logo;
      }

      /**
       * The draw area is the scaled image size, because Width and Height already include 2 *
       * Margin. Those sizes were fixed with the Margin in force during construction.
       */
      public void paintComponent(Graphics g) 
      {
         if (this.Logo != null)
            g.drawImage(this.Logo, Margin, Margin, Width - 2 * Margin, Height - 2 * Margin, null);
         else
         {
             g.setColor(Color.white);
             g.drawString(Thumbnail, Margin, 10);
         }
      }
   }

   private Image       ThumbnailImage;
   private ImagePanel  Picture;

   private String      Thumbnail;

   //
   // The Margin variable is used to state how much space separates
   // the edge of the panel from either the text or the image.
   //

   private int         Margin = 6;

   //
   // The following two variables get set when the original image
   // is located and saved; they state how large the thumbnail is
   // to be.
   //

   private int         Width;
   private int         Height;

   public AwsThumbnail(String Title, String Thumbnail, int X, int Y, 
                       double Scale)
   {
      super(Title);

      // A null Thumbnail throws here, before any listener or window setup.
      this.Thumbnail = new String(Thumbnail);

      //---------------------------------------------------------------
      // Now, build the thumbnail up...
      //---------------------------------------------------------------

      addWindowListener(new CloseThumbnailListener(this));

      //
      // The following call insures that the frame gets located
      // appropriately within the desktop.
      //

      setLocation(X, Y);

      //
      // Ensure that the frame does not get resized; it is always
      // just what it is when the image is found!
      //

      setResizable(false);

      //
      // Load the image and wait until it is available, so that its
      // size can be used.
      //

      Toolkit PanelToolkit = getToolkit();

      ThumbnailImage = PanelToolkit.getImage(Thumbnail);

      MediaTracker ImageTracker = new MediaTracker(this);

      ImageTracker.addImage(ThumbnailImage, 0);

      if (ThumbnailImage != null)
      {
         try
         {
            // Blocks until the image has finished loading or has failed. The width and height read
            // below depend on this wait.
            ImageTracker.waitForID(0);
         }

         catch (InterruptedException e)
         {
            // An interrupt is only printed. The sizes below are then read from an image that may
            // not be complete.
            e.printStackTrace();
         }

         //
         // Add picture to frame; the frame's default layout manager
         // lets the picture fill up the frame.
         //

         Picture = new ImagePanel(ThumbnailImage);

         add(Picture);

         // For a 200x100 image at Scale 0.5 with Margin 6, this gives Width = 12 + 100 = 112 and
         // Height = 12 + 50 = 62.
         Width = 2 * Margin + (int) (Scale * ThumbnailImage.getWidth(null));

         Height = 2 * Margin + (int) (Scale * ThumbnailImage.getHeight(null));
      }

      // If ThumbnailImage is null, Width and Height stay 0 and the frame is 6 by 25.
      setSize(Width + 6, Height + 25);

      // Without this mask, processFocusEvent below is never called.
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);

      setVisible(true);

      repaint();
   }

   /**
    * Width, Height and the frame size are not recomputed. Only later paints use the new margin.
    */
   public void setMargin(int Margin)
   {
      this.Margin = Margin;
   }

   /**
    * Because super is not called, registered FocusListeners get no focus events. Every focus
    * change only triggers a repaint.
    */
   public void processFocusEvent(FocusEvent e)
   {
      repaint();
   }

}
