package lorvonor.editor.shared.commands;

import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.presentations.Presentation;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * This command deletes a collection of items.
 *
 */
public class DeleteDiagramItemsCommand extends AbstractNetworkCommand {
  
  private static final long serialVersionUID = -1682382825230755692L;

  /**
   * Only the unique IDs are stored, not the items, so the command stays small when serialized and
   * resolves items at the receiving end.
   */
  private Vector ids = new Vector();

  /**
   * Creates a delete diagram items command for the given collection of items.
   *
   * @param items A collection of items that should be deleted
   */
  public DeleteDiagramItemsCommand(Collection items) {
    Iterator itemsIt = items.iterator();
    while (itemsIt.hasNext()) {
      DiagramItem item = (DiagramItem)itemsIt.next();
      ids.add(item.getUniqueID());
    }
  }

  public void execute() {
    Presentation pres = (Presentation)getContext();
    for (int i = 0; i < ids.size(); i++) { 
      Integer id = (Integer)(ids.get(i));
      DiagramItem item = pres.getDiagramItem(id);
      // An ID with no item, for example one already deleted, is reported and skipped so the
      // remaining items are still deleted.
      if (item != null) {
        item.remove();
      } else {
        System.out.println("DiagramItem cannot be deleted: UniqueID = " + id);
      }
    }
  }

}
