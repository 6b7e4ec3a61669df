package lorvonor.ui.controls;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.util.ImageUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button that pins and unpins a Pinnable. It shows a closed pin while the pinnable is pinned
 * and an open one while it is not.
 */
public class PinButton extends JButton implements ActionListener {

	private static final long serialVersionUID = -4001329770526834617L;

	private final Pinnable pinnable;
	/**
	 * Both images load when the button is built. A missing resource makes loadImage throw, so
	 * construction fails.
	 */
	private final ImageIcon pinClosed = new ImageIcon(ImageUtils.loadImage(LorvonorResourceConstants.PIN_CLOSED));
	private final ImageIcon pinOpen = new ImageIcon(ImageUtils.loadImage(LorvonorResourceConstants.PIN_OPEN));

	public PinButton(Pinnable aPinnable) {
		pinnable = aPinnable;
		setBorderPainted(false);
		setToolTipText("Pin or unpin this panel");
		addActionListener(this);
		// The first icon shows the pinnable's state as it is now.
		updateIcon();
	}

	public void actionPerformed(ActionEvent evt) {
		pinnable.setPinned(!pinnable.isPinned());
		// The icon is read back from the pinnable after toggling, so it shows the state the
		// pinnable actually holds.
		updateIcon();
	}

	private void updateIcon() {
		setIcon(pinnable.isPinned() ? pinClosed : pinOpen);
	}
}
