package lorvonor.editor.shared.commands;

import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.presentations.Presentation;
import lorvonor.presentations.Slide;
import lorvonor.presentations.SlideLayer;

/**
 * This command inserts a new item.
 *
 */
public class InsertNewDiagramItemCommand extends AbstractNetworkCommand {
  
  private static final long serialVersionUID = -1682382825230755692L;

  /**
   * The UniqueID of the slide.
   */
  private Integer slideID;
  
  /**
   * The ID of the layer within the slide.
   */
  private int layerID;  
  
  /**
   * The DiagramItem that will be added.
   */
  private DiagramItem item;  

  /**
   * Creates an instance of this command.
   * 
   * @param layer The layer to add the item to.
   * @param aItem The item to be added.
   */
  public InsertNewDiagramItemCommand(SlideLayer layer, DiagramItem aItem) {
    // The slide ID is recorded, so execute inserts only while that slide is current on the
    // executing side.
    this.slideID = layer.getSlide().getUniqueID();
    this.layerID = layer.getLayerNumber();
    this.item = aItem;
  }

  public void execute() {
    Presentation pres = (Presentation)getContext();
    Slide slide = pres.getCurrentSlide();
    // The presentation knows no slide but its current one; an item for another slide is
    // reported and skipped rather than put on the wrong slide.
    if (slide == null || !slide.getUniqueID().equals(slideID)) {
      System.out.println("DiagramItem cannot be inserted: slide UniqueID = " + slideID);
      return;
    }
    // The second argument to getLayer is true, so the requested layer is presumably created if the
    // slide lacks it.
    SlideLayer layer = slide.getLayer(layerID, true);
    layer.addDiagramItem(item);
  }

  /**
   * Items inserted into layer 2 are not sent over the network.
   */
  public boolean shouldSendOverNetwork() {
    // Inserts into layer 2 stay local and are never broadcast; every other layer is sent.
    if (layerID == 2) {
      return false;
    } else {
      return true;
    }
  }
}
