/*
 * Keeps the layers of one slide as a doubly linked chain sorted by layer number, starting from the
 * root layer numbered 0 that the slide builds with the public constructor. Layers are looked up or
 * inserted by walking the chain from any layer. Activating a layer shows it and all lower layers
 * and hides the higher ones. Each layer owns a list of diagram items and listens to them. It fires
 * item, added-layer and removal events, which the slide turns into sheet and layer changes. Layers
 * inserted as neighbours store no slide and reach it through their lower links.
 */
package lorvonor.presentations;

import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.util.AbstractPropertyChangeSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * A SlideLayer represent different content layers of a
 * Slide. Each slide layer exists
 * with a specific layer number and there are no two layers
 * with the same number in one slide.
 */

public class SlideLayer extends AbstractPropertyChangeSource
   implements PropertyChangeListener, Serializable
{
   private static final long serialVersionUID = -8451033435216516291L;
   /** Visibility of this layer has been changed. */
   public static final String IS_VISIBLE_PROPERTY = "isVisible";
   /** This layer is the active layer. */
   public static final String IS_ACTIVATED_PROPERTY = "isActivated";
   /** Diagram items are added or removed. */
   public static final String DIAGRAM_ITEMS_COLLECTION = "diagramItems";
   /** A new layer has been added as a neighbour.*/
   public static final String ADDED_LAYER = "addedLayer";
   /** This layer has been removed. */
   public static final String HAS_BEEN_REMOVED = "hasBeenRemoved";

   /**
    * Zero marks the root layer, which remove refuses to delete; the lookups reject negative
    * numbers.
    */
   private int layerNumber = 0;
   /**
    * The two neighbour links keep the chain sorted by ascending layer number, and insertion and
    * removal update both sides.
    */
   private SlideLayer nextLowerLayer;
   private SlideLayer nextHigherLayer;
   private Vector items = new Vector();
   private boolean isVisible = true;
   private boolean isActivated = false;
   /**
    * Set by the public constructor and by copies; layers made by createNeighbourLayer leave it
    * null, so callers use getSlide.
    */
   private Slide slide;

   public SlideLayer(Slide aSlide)
   {
      this.slide = aSlide;
   }

   /**
    * Builds a layer to be spliced between two neighbours; it takes the higher neighbour's
    * visibility, and a new topmost layer starts hidden.
    */
   private SlideLayer(SlideLayer lower, SlideLayer higher, int aNumber)
   {
      this.nextLowerLayer = lower;
      this.nextHigherLayer = higher;
      this.layerNumber = aNumber;
      if (higher != null)
      {
         this.isVisible = higher.isVisible();
      }
      else
      {
         this.isVisible = false;
      }
   }

   public int getLayerNumber()
   {
      return layerNumber;
   }

   public SlideLayer getLowerLayer()
   {
      return nextLowerLayer;
   }

   public SlideLayer getHigherLayer()
   {
      return nextHigherLayer;
   }

   /**
    * Walks the lower links down to the layer without a lower neighbour and returns that layer's
    * slide.
    */
   public Slide getSlide()
   {
      if (this.nextLowerLayer == null)
      {
         return slide;
      }
      else
      {
         return this.nextLowerLayer.getSlide();
      }
   }

   public boolean isVisible()
   {
      return isVisible;
   }

   public void activate()
   {
      // This layer and every layer below it become visible and inactive, and every layer above
      // becomes hidden and inactive; then this one alone is marked active and the slide is told.
      SlideLayer lower = this;
      while (lower != null)
      {
         lower.setIsVisible_internal(true);
         lower.setIsActivated_internal(false);
         lower = lower.getLowerLayer();
      }
      SlideLayer higher = this.nextHigherLayer;
      while (higher != null)
      {
         higher.setIsVisible_internal(false);
         higher.setIsActivated_internal(false);
         higher = higher.getHigherLayer();
      }
      this.setIsActivated_internal(true);
      this.getSlide().setActiveLayer(this);
   }

   public boolean isActivated()
   {
      return isActivated;
   }

   private void setIsActivated_internal(boolean aIsActivated)
   {
      boolean old = isActivated;
      this.isActivated = aIsActivated;
      this.firePropertyChange(IS_ACTIVATED_PROPERTY, old, isActivated);
   }

   private void setIsVisible_internal(boolean aIsVisible)
   {
      boolean old = isVisible;
      this.isVisible = aIsVisible;
      this.firePropertyChange(IS_VISIBLE_PROPERTY, old, isVisible);
   }

   /**
    * Walks toward aNumber from this layer and gives up once the next neighbour would overshoot it;
    * with layers 0, 2 and 5, finding 3 from the root recurses to 2, sees 5 > 3 and returns null.
    */
   SlideLayer findLayer(int aNumber)
   {
      if (aNumber < 0)
      {
         throw new IndexOutOfBoundsException("Illegal layer number "+aNumber);
      }
      if (this.layerNumber == aNumber)
      {
         return this;
      }
      else if (this.layerNumber < aNumber)
      {
         if (this.nextHigherLayer != null)
         {
            if (this.nextHigherLayer.getLayerNumber() > aNumber)
            {
               return null;
            }
            else
            {
               return this.nextHigherLayer.findLayer(aNumber);
            }
         }
         else
         {
            return null;
         }
      }
      else
      {
         if (this.nextLowerLayer != null)
         {
            if (this.nextLowerLayer.getLayerNumber() < aNumber)
            {
               return null;
            }
            else
            {
               return this.nextLowerLayer.findLayer(aNumber);
            }
         }
         else
         {
            return null;
         }
      }
   }

   /**
    * Same walk as findLayer, but the gap where the search stops gets a new layer; with layers 0, 2
    * and 5, asking for 3 inserts it between 2 and 5, visible only if 5 is.
    */
   SlideLayer findOrCreateLayer(int aNumber)
   {
      if (aNumber < 0)
      {
         throw new IndexOutOfBoundsException("Illegal layer number "+aNumber);
      }
      if (this.layerNumber == aNumber)
      {
         return this;
      }
      else if (this.layerNumber < aNumber)
      {
         if (this.nextHigherLayer != null)
         {
            if (this.nextHigherLayer.getLayerNumber() > aNumber)
            {
               return createNeighbourLayer(aNumber);
            }
            else
            {
               return this.nextHigherLayer.findOrCreateLayer(aNumber);
            }
         }
         else
         {
            return createNeighbourLayer(aNumber);
         }
      }
      else
      {
         if (this.nextLowerLayer != null)
         {
            if (this.nextLowerLayer.getLayerNumber() < aNumber)
            {
               return createNeighbourLayer(aNumber);
            }
            else
            {
               return this.nextLowerLayer.findOrCreateLayer(aNumber);
            }
         }
         else
         {
            return createNeighbourLayer(aNumber);
         }
      }
   }

   private SlideLayer createNeighbourLayer(int aNumber)
   {
      SlideLayer newLayer = null;
      // The new layer gets both neighbours at construction, then the old neighbour on that side
      // and this layer are pointed at it.
      if (this.layerNumber < aNumber)
      {
         newLayer = new SlideLayer(this, this.nextHigherLayer, aNumber);
         if (this.nextHigherLayer != null)
         {
            this.nextHigherLayer.nextLowerLayer = newLayer;
         }
         this.nextHigherLayer = newLayer;
      }
      else
      {
         newLayer = new SlideLayer(this.nextLowerLayer, this, aNumber);
         if (this.nextLowerLayer != null)
         {
            this.nextLowerLayer.nextHigherLayer = newLayer;
         }
         this.nextLowerLayer = newLayer;
      }
      // The slide hears this event and starts listening to the new layer, which is how that
      // layer's later item events reach the slide.
      this.firePropertyChange(ADDED_LAYER, null, newLayer);
      return newLayer;
   }

   public void addDiagramItem(DiagramItem aItem)
   {
      this.registerDiagramItem(aItem);
   }

   private void registerDiagramItem(DiagramItem aItem)
   {
      // Sets the item's layer and listens to it; the fired event lets the slide put the item's
      // graphic on its sheet.
      this.items.add(aItem);
      aItem.setSlideLayer(this);
      aItem.addPropertyChangeListener(this);
      this.firePropertyChange(DIAGRAM_ITEMS_COLLECTION, null, aItem);
   }

   private void unregisterDiagramItem(DiagramItem aItem)
   {
      this.items.remove(aItem);
      aItem.removePropertyChangeListener(this);
      // Fires with the item as the old value, which the slide turns into removing its graphic from
      // the sheet.
      this.firePropertyChange(DIAGRAM_ITEMS_COLLECTION, aItem, null);
   }

   public Collection getDiagramItems()
   {
      // Returns the list itself, so changes made through it skip registration and fire no events.
      return items;
   }

   public void moveDiagramItemsTo(SlideLayer aLayer)
   {
      // iterate over a copy, since unregistering removes from items
      Iterator itemsIt = new Vector(this.items).iterator();
      while (itemsIt.hasNext())
      {
         DiagramItem item = (DiagramItem)itemsIt.next();
         // Each item fires a removal from this layer and then an addition to aLayer, so listening
         // slides take its graphic off the sheet and put it back.
         this.unregisterDiagramItem(item);
         aLayer.addDiagramItem(item);
      }
   }

   public void clean()
   {
      // A copy is walked so that unregistering through propertyChange during the loop does not
      // disturb the iteration.
      Iterator itemsIt = new Vector(this.items).iterator();
      while (itemsIt.hasNext())
      {
         DiagramItem item = (DiagramItem)itemsIt.next();
         item.remove();
      }
   }

   public void remove()
   {
      // Layer 0 throws; any other layer first removes its items, then is unlinked by joining its
      // two neighbours to each other.
      if (this.layerNumber == 0)
      {
         throw new IndexOutOfBoundsException("Cannot remove the root layer");
      }
      else
      {
         this.clean();
         if (this.nextLowerLayer != null)
         {
            this.nextLowerLayer.nextHigherLayer = this.nextHigherLayer;
         }
         if (this.nextHigherLayer != null)
         {
            this.nextHigherLayer.nextLowerLayer = this.nextLowerLayer;
         }
         // The slide stops listening to this layer on this event; the layer's own neighbour links
         // are left as they were.
         this.firePropertyChange(HAS_BEEN_REMOVED, this, null);
      }
   }

   public void propertyChange(PropertyChangeEvent event)
   {
      String prop = event.getPropertyName();
      Object oldVal = event.getOldValue();
      // Items report their removal under this name, and the layer then drops the item from its
      // list and stops listening to it.
      if (prop.equals(HAS_BEEN_REMOVED))
      {
         this.unregisterDiagramItem((DiagramItem)oldVal);
      }
   }

   /**
    * Copies this layer and every layer above it for aSlide; layers below are not copied, so the
    * copy of this layer becomes the lowest.
    */
   public SlideLayer copyForSlide(Slide aSlide)
   {
      return this.copyForSlideAndParent(aSlide, null);
   }

   private SlideLayer copyForSlideAndParent(Slide aSlide, SlideLayer parent)
   {
      SlideLayer layer = new SlideLayer(aSlide);
      layer.isActivated = this.isActivated;
      layer.isVisible = this.isVisible;
      layer.nextLowerLayer = parent;
      if (this.nextHigherLayer != null)
      {
         // The recursion builds the chain upward, passing the new copy as the lower link of the
         // next one.
         layer.nextHigherLayer = this.nextHigherLayer.copyForSlideAndParent(aSlide, layer);
      }
      layer.layerNumber = this.layerNumber;
      // Item references are shared with the source layer; the copy fires no events, adds no
      // listeners and leaves each item's layer pointing at the source.
      layer.items.addAll(this.items);
      return layer;
   }

   private void writeObject(ObjectOutputStream out) throws IOException
   {
      // All non-transient fields are written, so the neighbour links carry the whole chain and the
      // slide along.
      out.defaultWriteObject();
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
      in.defaultReadObject();
      // Subscribes again to each item so that its removal events reach this layer after reading.
      for (int i=0; i<this.items.size(); i++)
      {
         DiagramItem item = (DiagramItem)this.items.get(i);
         item.addPropertyChangeListener(this);
      }
   }
}
