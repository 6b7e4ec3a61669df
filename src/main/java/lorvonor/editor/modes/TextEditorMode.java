/*
 * Keeps the text items of this mode and tracks which one is selected. The selected item gets a
 * yellow background, and an item that loses selection gets the editor's current background color
 * back. addTextItem selects each new item, updateCurrentTextItem reselects by a point, and
 * appendCharacter types into the selection. A listener on each item drops it from both the
 * collection and the selection once it reports removal.
 */
package lorvonor.editor.modes;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.interpreters.RootGestureInterpreterDispatcher;
import lorvonor.editor.shared.interpreters.RootInkInterpreterDispatcher;
import lorvonor.editor.shared.interpreters.TextBoxInterpreter;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.TextItem;

import edu.berkeley.guir.lib.satin.SatinConstants;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The text editor mode
 * 
 */
public class TextEditorMode extends EditorMode implements SatinConstants {

  /**
   * TextItem that is currently selected
   */
  private TextItem currentTextItem = null;

  /**
   * Creates the Text mode object
   */
  public TextEditorMode() {
    super("text mode", LorvonorResourceConstants.TEXT_EDITOR_MODE_ICON, null);
    // Constructing this mode also registers it as the editor's default mode.
    Editor.setDefaultEditorMode(this);
    textItems = new Vector();
  }

  public Interpreter createInkInterpreter() {
    // Ink strokes go through the root dispatcher, with a TextBoxInterpreter added to it for this
    // mode.
    RootInkInterpreterDispatcher dispatcher = new RootInkInterpreterDispatcher(this);
    dispatcher.add(new TextBoxInterpreter(this));
    return dispatcher;
  }

  public Interpreter createGestureInterpreter() {
    return new RootGestureInterpreterDispatcher();
  }

  /**
   * Registers a TextItem and makes it the currently selected one.
   */
  public void addTextItem(TextItem item) {
    // The old selection gets the editor's background color as it is now, not whatever color it had
    // before being highlighted.
    if (currentTextItem != null) {
      currentTextItem.setBackground(getPresentation().getEditor().getCurrentBackgroundColor());
    }
    // A new listener is attached on every call, so adding the same item twice stores two entries
    // and two listeners; one removal event then removes both entries.
    item.addPropertyChangeListener(DiagramItem.HAS_BEEN_REMOVED, new RemovedListener());
    textItems.add(item);
    currentTextItem = item;
    currentTextItem.setBackground(CURRENTITEM_BACKGROUND_COLOR);
  }

  /**
   * Appends a character to the currently selected TextItem, if any.
   */
  public void appendCharacter(char ch) {
    if (currentTextItem != null) {
      currentTextItem.appendCharacter(ch);
      // Repaints the current slide's sheet so the new character shows; with no selection nothing
      // is appended or repainted.
      getPresentation().getCurrentSlide().getSatinSheet().damage(20);
    }
  }

  /**
   * Selects the TextItem containing the given point, or none if no item contains it.
   */
  public void updateCurrentTextItem(Point2D pnt) {
    Iterator iter = textItems.iterator();
    TextItem item = null;
    boolean found = false;
    // Items are checked in insertion order and the first whose bounds contain the point wins, so
    // where items overlap the older one is picked.
    while (iter.hasNext()) {
      item = (TextItem) (iter.next());
      if (item.getGOBWrapper().getBounds2D(12).contains(pnt)) {
        found = true;
        break;
      }
    }
    if (found) {
      // A point inside the already selected item leaves all colors unchanged.
      if (currentTextItem == item) {
        return;
      }
      item.setBackground(CURRENTITEM_BACKGROUND_COLOR);
      if (currentTextItem != null) {
        currentTextItem.setBackground(getPresentation().getEditor().getCurrentBackgroundColor());
      }
      currentTextItem = item;
    } else {
      // No item contains the point, so the selection is cleared; item still holds the last one
      // iterated, but found keeps it from being used.
      if (currentTextItem != null) {
        currentTextItem.setBackground(getPresentation().getEditor().getCurrentBackgroundColor());
        currentTextItem = null;
      }
    }
  }

  /**
   * Listener that is notified when a TextItem is removed
   */
  private class RemovedListener implements PropertyChangeListener {
    
    RemovedListener() {
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
      if (!evt.getPropertyName().equals(DiagramItem.HAS_BEEN_REMOVED)) {
        return;
      }
      TextItem item = (TextItem) (evt.getSource());
      // The removed item's background is not restored here; it is only dropped from the selection
      // and from the collection.
      if (currentTextItem == item) {
        currentTextItem = null;
      }
      textItems.remove(item);
    }
  }

  /**
   * TextItems that are editable in the editor
   */
  private Collection textItems;

  /**
   * The color for the currently edited TextItem
   */
  private static final Color CURRENTITEM_BACKGROUND_COLOR = Color.YELLOW;

}
