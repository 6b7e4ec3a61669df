/*
 * A diagram item group with no behaviour of its own, passing its id and wrapped group straight to
 * DiagramItemGroup.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroup;

public class ItemsGroup extends DiagramItemGroup {

	private static final long serialVersionUID = -5050169965111695318L;

	public ItemsGroup(Integer aUniqueID, GraphicalObjectGroup group) {
		super(aUniqueID, group);
	}

}
