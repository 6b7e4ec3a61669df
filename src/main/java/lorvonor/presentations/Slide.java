package lorvonor.presentations;

import lorvonor.editor.modes.DiagramSatinSheet;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.EllipseItem;
import lorvonor.util.AbstractPropertyChangeSource;

import edu.berkeley.guir.lib.satin.SatinConstants;
import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The Slide object is a the basic displayable content holder
 * within a presentation. It contains one or more SlideLayer objects
 * which contain the actual diagram items.
 */

public class Slide extends AbstractPropertyChangeSource
   implements PropertyChangeListener, Serializable, Transferable,
   SatinConstants
{
   private static final long serialVersionUID = 3052377458910096759L;
   /** The parent slide has changed */
   public static final String PARENT_SLIDE_PROPERTY = "parentSlide";
   /** The active layer had changed */
   public static final String ACTIVE_LAYER_PROPERTY = "activeLayer";
   /** Diagram items are added or removed */
   public static final String DIAGRAM_ITEMS_COLLECTION = "diagramItemsCollection";
   /** Some of the slide layers changed */
   public static final String SLIDE_LAYERS_COLLECTION = "slideLayers";
   /** The slide has been removed from the presentation */
   public static final String HAS_BEEN_REMOVED = "hasBeenRemoved";
   /** The slide icon has changed (change has a value of type Icon) */
   public static final String ICON_HAS_CHANGED = "iconHasChanged";

   /** The width of a slide icon in pixels */
   public static final int ICON_WIDTH = 100;
   /** The height of a slide icon in pixels */
   public static final int ICON_HEIGHT = 100;

   private Integer uniqueID;
   private String creator;
   private transient Presentation presentation;
   private SlideLayer rootLayer = new SlideLayer(this);
   private SlideLayer activeLayer = rootLayer;
   private transient Sheet sheet;
   private transient RendererThread imageRenderer;
   private transient ImageIcon icon;

   /**
    * The root layer is wired before layer 0 is fetched so that activating it reaches this slide.
    */
   public Slide(Integer aUniqueID, Presentation pre)
   {
      this.uniqueID = aUniqueID;
      this.rootLayer.addPropertyChangeListener(this);
      this.getLayer(0, true).activate();
      // The presentation must be set before init, which reads its editor.
      this.presentation = pre;
      this.addPropertyChangeListener(this.presentation);
      this.init();
   }

   /**
    * Starts a render thread per slide that draws the first icon at once.
    * As a daemon thread it does not keep the program running once the window is closed.
    */
   private void init()
   {
      this.sheet = new DiagramSatinSheet(this.presentation.getEditor());
      this.sheet.setSize(ICON_WIDTH, ICON_HEIGHT);
      this.sheet.setBackground(Color.WHITE);
      this.imageRenderer = new RendererThread(this);
      this.imageRenderer.setPriority(Thread.NORM_PRIORITY - 1);
      this.imageRenderer.setDaemon(true);
      this.imageRenderer.start();
   }

   public Presentation getPresentation()
   {
      return presentation;
   }

   /**
    * A read slide has no presentation, sheet or render thread: it gets them here as a new slide
    * does, and its sheet is given the items of its layers.
    */
   void setPresentation(Presentation aPresentation)
   {
      this.presentation = aPresentation;
      if (this.sheet == null)
      {
         this.addPropertyChangeListener(this.presentation);
         this.init();
         for (SlideLayer layer = this.rootLayer; layer != null; layer = layer.getHigherLayer())
         {
            Object[] items = layer.getDiagramItems().toArray();
            for (int i = 0; i < items.length; i++)
            {
               this.propertyChange(new PropertyChangeEvent(layer, SlideLayer.DIAGRAM_ITEMS_COLLECTION,
                  null, items[i]));
            }
         }
      }
   }

   /**
    * Listeners are not serialized, so the read slide listens to its layers again.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
      in.defaultReadObject();
      for (SlideLayer layer = this.rootLayer; layer != null; layer = layer.getHigherLayer())
      {
         layer.addPropertyChangeListener(this);
      }
   }

   public Sheet getSatinSheet()
   {
      return this.sheet;
   }

   public Integer getUniqueID()
   {
      return uniqueID;
   }

   /**
    * A sheet with zero width or height falls back to a 100 by 100 image, so the scaled icon always
    * has a size.
    */
   public void renderIcon()
   {
      BufferedImage image;
      Graphics graphics;
      Rectangle2D currentSize = this.sheet.getBounds2D();
      if (currentSize.getWidth() == 0.0 || currentSize.getHeight() == 0.0)
      {
         image = new BufferedImage(ICON_WIDTH, ICON_HEIGHT,
                                BufferedImage.TYPE_INT_RGB);
         graphics = image.getGraphics();
         graphics.setColor(this.sheet.getBackground());
         graphics.fillRect(0, 0, ICON_WIDTH, ICON_HEIGHT);
      }
      else
      {
         // Sizes are truncated to int; a 250.7 by 120.2 sheet gives a 250 by 120 image.
         image = new BufferedImage((int) currentSize.getWidth(), (int) currentSize.getHeight(),
                                   BufferedImage.TYPE_INT_RGB);
         graphics = image.getGraphics();
         graphics.setColor(this.sheet.getBackground());
         graphics.fillRect(0, 0, (int) currentSize.getWidth(), (int) currentSize.getHeight());
      }
      this.sheet.paintAll(graphics);
      graphics.dispose();
      // The result is always scaled to ICON_WIDTH by ICON_HEIGHT, whatever the sheet size.
      this.icon = new ImageIcon(image.getScaledInstance(ICON_WIDTH, ICON_HEIGHT, Image.SCALE_SMOOTH));
      this.firePropertyChange(ICON_HAS_CHANGED, null, this.icon);
   }

   /**
    * Renders on first use when the background thread has not produced an icon yet.
    */
   public ImageIcon getIcon()
   {
      if (this.icon == null)
      {
         this.renderIcon();
      }
      return this.icon;
   }

   /**
    * Switches the presentation to the given slide before announcing this slide's removal; the
    * removed slide's render thread ends.
    */
   public void removeThisAndShow(Slide toShow)
   {
      this.presentation.setCurrentSlide(toShow);
      this.imageRenderer.interrupt();
      this.firePropertyChange(HAS_BEEN_REMOVED, this, null);
   }

   void setActiveLayer(SlideLayer aLayer)
   {
      SlideLayer old = this.activeLayer;
      this.activeLayer = aLayer;
      this.firePropertyChange(ACTIVE_LAYER_PROPERTY, old, activeLayer);
   }

   public SlideLayer getActiveLayer()
   {
      return activeLayer;
   }

   /**
    * With create true a missing layer number is inserted into the chain; with false it yields
    * null.
    */
   public SlideLayer getLayer(int aNumber, boolean create)
   {
      if (create)
      {
         return this.rootLayer.findOrCreateLayer(aNumber);
      }
      else
      {
         return this.rootLayer.findLayer(aNumber);
      }
   }

   public SlideLayer getRootLayer()
   {
      return rootLayer;
   }

   public void propertyChange(PropertyChangeEvent event)
   {
      String prop = event.getPropertyName();
      Object oldVal = event.getOldValue();
      Object newVal = event.getNewValue();
      // Items at exactly (-1, -1) keep the sheet's default place, except ellipses which are moved
      // to (0, 0); others go to their stored coordinates.
      if (prop.equals(SlideLayer.DIAGRAM_ITEMS_COLLECTION))
      {
         // The render thread paints the sheet while it holds its own lock, so the sheet is changed
         // under that lock too; then the thread is woken so the icon is redrawn after the change.
         synchronized (imageRenderer)
         {
            if (newVal != null)
            {
               DiagramItem ditem = (DiagramItem)newVal;
               if (ditem.getX() == -1 && ditem.getY() == -1)
               {
                  if (ditem instanceof EllipseItem)
                  {
                     this.sheet.add(ditem.getGOBWrapper()).moveTo(12, 0, 0);
                     System.out.println("Ellipse bound: "+ditem.getGOBWrapper().getBounds2D(12));
                  }
                  else
                  {
                     this.sheet.add(ditem.getGOBWrapper());
                  }
               }
               else
               {
                  this.sheet.add(ditem.getGOBWrapper()).moveTo(12, ditem.getX(),
                     ditem.getY());
               }
            }
            if (oldVal != null)
            {
               this.sheet.remove(((DiagramItem)oldVal).getGOBWrapper());
            }
            this.imageRenderer.notify();
         }
         // Forwards the change under this slide's own property name for the presentation.
         this.firePropertyChange(DIAGRAM_ITEMS_COLLECTION, oldVal, newVal);
      }
      else if (prop.equals(SlideLayer.ADDED_LAYER))
      {
         ((SlideLayer)newVal).addPropertyChangeListener(this);
         this.firePropertyChange(SLIDE_LAYERS_COLLECTION, oldVal, newVal);
      }
      else if (prop.equals(SlideLayer.HAS_BEEN_REMOVED))
      {
         ((SlideLayer)oldVal).removePropertyChangeListener(this);
         this.firePropertyChange(SLIDE_LAYERS_COLLECTION, oldVal, newVal);
      }
   }
   
   // From here on, Drag and Drop stuff
   private Collection children = new Vector();
   public final static DataFlavor SLIDE_DATA_FLAVOR = new DataFlavor(Slide.class, "Slide");
   public static DataFlavor[] SUPPORTED_FLAVORS =
   {
      SLIDE_DATA_FLAVOR,
   };
   
   public Collection getChildrenSlides()
   {
      return this.children;
   }
   
   public DataFlavor[] getTransferDataFlavors()
   {
      return SUPPORTED_FLAVORS;
   }
   
   public boolean isDataFlavorSupported(DataFlavor df)
   {
      return df.equals(SLIDE_DATA_FLAVOR);
   }
   
   public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException
   {
      if (this.isDataFlavorSupported(df))
      {
         return this;
      }
      else
      {
         throw new UnsupportedFlavorException(df);
      }
   }
   
   /**
    * Renders once, then waits; each notify from the slide triggers one more render.
    */
   private static class RendererThread extends Thread
   {
      final Slide slide;
      
      RendererThread(Slide slide)
      {
         this.slide = slide;
      }
      
      public void run()
      {
         while(true)
         {
            synchronized (this)
            {
               this.slide.renderIcon();
               try
               {
                  // An interrupt ends the thread, as a host that stops the program asks.
                  this.wait();
               }
               catch (InterruptedException e)
               {
                  return;
               }
            }
         }  
      }
   }
}
