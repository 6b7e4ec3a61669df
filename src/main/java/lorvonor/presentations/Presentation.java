package lorvonor.presentations;

import lorvonor.editor.Editor;
import lorvonor.editor.modes.FreeDrawEditorMode;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.util.AbstractPropertyChangeSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A Presentation consists of a number of slides with certain
 * properties.
 */

public abstract class Presentation extends AbstractPropertyChangeSource
   implements Serializable, PropertyChangeListener
{
   /** A referenced slide is about to become the current one */
   public static final String CURRENT_SLIDE_PROPERTY = "currentSlide";
   /** Slides are added or removed from the collection */
   public static final String SLIDES_COLLECTION = "slidesCollection";
   /** Diagram items are added or removed */
   public static final String DIAGRAM_ITEMS_COLLECTION  = "diagramItemsCollection";
   /** A new chapter has been opened */
   public static final String OPENED_NEW_CHAPTER = "openedNewChapter";
   /** The current presentation will stop exist */
   public static final String HAS_BEEN_CLOSED = "hasBeenClosed";
   /** This presentation has been changed and must be saved */
   public static final String NEEDS_SAVE = "needsSave";
   /** The presentation title has changed */
   public static final String PRESENTATION_TITLE = "presentationTitle";
   /** Pen locations have changed */
   public static final String PEN_LOCATIONS_COLLECTION = "penLocations";
   /** Show or hide vCards */
   public static final String SHOW_V_CARDS = "showVCards";
   
   private transient Slide currentSlide;
   private transient Hashtable objectByUniqueIDMap;
   private int objectID;
   private transient Hashtable lastKnownLocations;
   private transient Editor editor;

   /**
    * Builds the editor and a first slide right away, so every presentation starts with a current
    * slide.
    */
   public Presentation()
   {
      this.init();
   }
   
   private void init()
   {
      this.objectID = 0;
      this.objectByUniqueIDMap = new Hashtable();
      this.lastKnownLocations = new Hashtable();
      // The editor must exist before the slide, because the slide's sheet is built from this
      // editor.
      this.editor = new Editor(this);
      // The slide registers this presentation as its listener, so item changes on it reach this
      // object.
      this.currentSlide = new Slide(new Integer(1), this);
      this.editor.setEditorMode(new FreeDrawEditorMode());
   }

   /**
    * The maps, the editor and the slide are not serialized, so a read presentation builds them as a
    * new one does; the ID counter goes on from where it was.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
      in.defaultReadObject();
      int lastObjectID = this.objectID;
      this.init();
      this.objectID = lastObjectID;
   }
   
   public void updatePenLocation(PenLocation aLocation)
   {
      // Every update is stored under the Integer 1, so only the latest location is kept.
      this.lastKnownLocations.put(new Integer(1),aLocation);
      this.firePropertyChange(PEN_LOCATIONS_COLLECTION, null, aLocation);
   }
   
   /**
    * Only the latest location is kept, under the Integer 1, so that is the key looked up.
    */
   public PenLocation getPenLocation(String aVCardID)
   {
      return (PenLocation)this.lastKnownLocations.get(new Integer(1));
   }
   
   public Editor getEditor()
   {
      return this.editor;
   }

   /**
    * Passes this as the old value and null as the new one, so listeners see the presentation going
    * away.
    */
   public void close()
   {
      this.firePropertyChange(HAS_BEEN_CLOSED, this, null);
   }

   public Slide getCurrentSlide()
   {
      return currentSlide;
   }

   public void setCurrentSlide(Slide aSlide)
   {
      Slide old = currentSlide;
      currentSlide = aSlide;
      this.firePropertyChange(CURRENT_SLIDE_PROPERTY, old, currentSlide);
   }

   /**
    * Listens to the item, indexes it by its unique ID and then tells listeners; an item with an ID
    * already held replaces the earlier entry.
    */
   private void registerDiagramItem(DiagramItem aItem)
   {
      aItem.addPropertyChangeListener(this);
      this.objectByUniqueIDMap.put(aItem.getUniqueID(), aItem);
      this.firePropertyChange(DIAGRAM_ITEMS_COLLECTION, null, aItem);
   }

   private void unregisterDiagramItem(DiagramItem aItem)
   {
      this.objectByUniqueIDMap.remove(aItem.getUniqueID());
      aItem.removePropertyChangeListener(this);
      this.firePropertyChange(DIAGRAM_ITEMS_COLLECTION, aItem, null);
   }

   public DiagramItem getDiagramItem(Integer aID)
   {
      Object obj = this.getObjectByUniqueID(aID);
      if (obj != null && obj instanceof DiagramItem)
      {
         return (DiagramItem)obj;
      }
      return null;
   }

   /**
    * Ids start at 1 because the counter is reset to 0 in init and increments before use.
    */
   public Integer createObjectID()
   {
      this.objectID++;
      return new Integer(this.objectID);
   }

   public Object getObjectByUniqueID(Integer aID)
   {
      return this.objectByUniqueIDMap.get(aID);
   }

   /**
    * The enumeration comes straight from the live table.
    */
   public Enumeration getUniqueIDs()
   {
      return this.objectByUniqueIDMap.keys();
   }

   /**
    * Only slide events about diagram items are handled; old values are unregistered before new
    * ones are registered.
    */
   public void propertyChange(PropertyChangeEvent event)
   {
      String prop = event.getPropertyName();
      Object oldVal = event.getOldValue();
      Object newVal = event.getNewValue();
      if (event.getSource() instanceof Slide)
      {
         if (prop.equals(Slide.DIAGRAM_ITEMS_COLLECTION))
         {
            if (oldVal != null)
            {
               this.unregisterDiagramItem((DiagramItem)oldVal);
            }
            if (newVal != null)
            {
               this.registerDiagramItem((DiagramItem)newVal);
            }
         }
      }
   }

}
