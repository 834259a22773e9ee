package gsdk.utilities;

import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * This dialog, when displayed, will show a logo image in the centre of the
 * screen. A vendor banner may be used to improve the perceived startup time;
 * indicating to the user that the application or applet is loading before the
 * first screen is shown. This is particularly useful when it is known that the
 * loading process will take some time.
 */
public class VendorBanner extends JDialog implements Runnable
{
	/** True if the banner should repaint itself. */
	private volatile boolean run = true;
	/** The total amount of time spent sleeping, used to calculate the timeout. */
	private int totalSleepTime = 0;
	/** The height of the logo image that is being shown. */
	private int height;
	/** The width of the logo image that is being shown. */
	private int width;

	/** The image that is being displayed by this banner. */
	private Image logo;
	/** This image will be used for double buffering. */
	private Image bufferImage;
	/** This focus listener will ensure that the banner remains at the front. */
	private FocusListener frontListener;
	/** The size of the screen. */
	private Dimension screenSize;

	/** The default height of the dialog. */
	private static final int DEFAULT_HEIGHT = 384;
	/** The default width of the dialog. */
	private static final int DEFAULT_WIDTH = 512;

	/** The amount of time, in milliseconds, to wait before repainting the image. */
	private int sleepTime = Resources.getInteger("GSDK", "VENDOR_BANNER.REPAINT_DELAY", 100);
	/** The factor to scale the loaded image by. */
	private double scaleFactor = Resources.getReal("GSDK", "VENDOR_BANNER.SCALE_FACTOR", 1.0);
	/** True if this vendor banner should destroy itself after a certain time delay. */
	private boolean useTimedDestroy = Resources.getBoolean("GSDK", "VENDOR_BANNER.TIMED_DESTROY", false);
	/** The amout of time, in milliseconds, that the banner should be displayed. */
	private static final int DESTROY_TIMEOUT = Resources.getInteger("GSDK", "VENDOR_BANNER.DESTROY_TIMEOUT", 4000);;

	/**
	 * This class will keep the dialog on top of all other windows.
	 */
	private class ToFrontListener extends FocusAdapter
	{
		/**
		 * Bring the dialog back to the front if it losses it's focus.
		 * @param e The event that occured.
		 */
		@Override
		public void focusLost(FocusEvent e)
		{
			// Reclaims focus whenever it is lost, keeping the banner in front; only the image-size
			// constructor registers this listener.
			requestFocus();
		}
	}

	/**
	 * Create a new banner with the given image.
	 * @param logoImageFile The file where the image is stored.
	 */
	public VendorBanner(String logoImageFile)
	{
		this(logoImageFile, true);
	}

	/**
	 * Create a new banner with the given image.
	 * @param logoImageFile The file where the image is stored.
	 * @param useImageSize True if the image size should be used to set the
	 * size of the dialog.
	 */
	public VendorBanner(String logoImageFile, boolean useImageSize)
	{
		super(new JFrame());

		// Must run first: it sets screenSize, which the centring below reads, and waits for the
		// image so its size is known.
		loadImage(logoImageFile);

		if (useImageSize && logo != null)
		{
			// For example, a 200 by 100 logo with a scale factor of 1.5 gives a 300 by 150 dialog.
			width = (int) (logo.getWidth(null) * scaleFactor);
			height = (int) (logo.getHeight(null) * scaleFactor);
		}
		else
		{
			width = DEFAULT_WIDTH;
			height = DEFAULT_HEIGHT;
		}

		setBackground(Color.WHITE);
		// A 512 by 384 dialog on a 1920 by 1080 screen is placed at (704, 348).
		setLocation((screenSize.width - width) / 2, (screenSize.height - height) / 2);
      setSize(width, height);
		// Must come before setVisible, since a dialog's decoration cannot change once it is
		// displayable.
		setUndecorated(true);
		setVisible(true);

		// This constructor starts no repaint thread.
		frontListener = new ToFrontListener();
		addFocusListener(frontListener);
	}

	/**
	 * Create a new banner with the given image. The banner is repainted on
	 * its own thread, which is started here.
	 * @param logoImageFile The file where the image is stored.
	 * @param width The width of the dialog.
	 * @param height the height of the dialog.
	 */
	public VendorBanner(String logoImageFile, int width, int height)
	{
		super(new JFrame());

		this.width = width;
		this.height = height;

		loadImage(logoImageFile);

		setBackground(Color.blue);
		setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
      setVisible(true);

		Thread banner = new Thread(this);
		banner.start();
	}

	/**
	 * Repaint the image and then go to sleep.
	 */
	@Override
	public void run()
	{
		while (run)
		{
			repaint();
			sleep();
		}

		// Removed before dispose so that disposal cannot trigger another focus request. In the
		// sized banner frontListener is null, which this call ignores.
		removeFocusListener(frontListener);
		dispose();
		getOwner().dispose();
	}

	/**
	 * Put this thread to sleep for a fixed amount of time.
	 */
	private void sleep()
	{
		// If the sleep time, by adding the last value, will go over the
		// destruct time then reduce the time so the timeout will be correct.
		if (useTimedDestroy && totalSleepTime + sleepTime >= DESTROY_TIMEOUT)
			sleepTime = DESTROY_TIMEOUT - totalSleepTime;

		// With a delay of 300 and a timeout of 4000, the sleep after 3900 ms is cut to 100, and
		// the field keeps the shorter value.
		try
		{
			Thread.sleep(sleepTime);
			// An interrupted sleep adds nothing toward the timeout.
			totalSleepTime += sleepTime;
		}
		catch (InterruptedException e)
		{
			Reporter.Error("Interrupted exception in Vendor Banner", e);
		}

		// If the banner has been displayed for the required amount of
		// time then remove it.
		if (useTimedDestroy && totalSleepTime >= DESTROY_TIMEOUT)
			stop();
	}

	/**
	 * Load the logo image file and wait until it has been loaded.
	 * @param logoImageFile The file where the image is stored.
	 */
	private void loadImage(String logoImageFile)
	{
		Toolkit kit = Toolkit.getDefaultToolkit();

		URL url = getClass().getClassLoader().getResource(logoImageFile);
		logo = kit.getImage(url);
      MediaTracker tracker = new MediaTracker(this);
      tracker.addImage(logo, 0);

		screenSize = kit.getScreenSize();

		try
		{
			// Waits until the image has loaded or failed, so its width and height are known; an
			// interrupt ends the wait early and is ignored.
			tracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Paint the logo image on the dialog.
	 * @param g The graphics object to paint on.
	 */
	@Override
	public void paint(Graphics g)
	{
		if (logo != null)
			g.drawImage(logo, 0, 0, width, height, getBackground(), null);
	}

	/**
	 * Update the dialog image. If the buffer is not present then create it
	 * and paint the image on it then copy it to the given graphics object.
	 * @param g The graphics to paint the image on.
	 */
	@Override
	public void update(Graphics g)
	{
		if (bufferImage == null)
			bufferImage = createImage(width, height);

		Graphics bg = bufferImage.getGraphics();
		bg.setColor(getBackground());
		bg.fillRect(0, 0, width, height);
		paint(bg);
		bg.dispose();

		// Copying one finished image avoids the flicker of clearing and drawing on screen.
		g.drawImage(bufferImage, 0, 0, this);
	}

	/**
	 * When the toolkit has started up loading the main application then
	 * this dialog should be taken down.
	 */
	public void toolkitStarted()
	{
		// With a timed destroy this call is ignored and the banner stays until the timeout.
		if (!useTimedDestroy)
			stop();
	}

	/**
	 * Stop this dialog from being updated. Dispose then removes this dialog
	 * from screen.
	 */
	private void stop()
	{
		// Only clears the flag; the repaint thread disposes the dialog after its current sleep, up
		// to sleepTime later.
		run = false;
	}
}
