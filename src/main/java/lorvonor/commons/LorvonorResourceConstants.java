/*
 * Central table of resource paths and file names: icon paths, icon prefixes that get suffixes
 * added, image arrays and gesture files. prefetchResources loads a fixed subset of these images on
 * a background thread so later lookups find them already loaded. The constants are otherwise only
 * read by other classes.
 */
package lorvonor.commons;

import lorvonor.util.ImageUtils;

public class LorvonorResourceConstants {
	/**
	 * No initializer, so this stays null until some code assigns it.
	 */
	public static String USER_HOME;
	
	public static final String LORVONOR_FILE_EXTENSION = "bchd";
	
	public static final String LORVONOR_PRESENTATIONS_FOLDER = "lorvonor_presentations";

	/* icon paths */
	public static final String LORVONOR_LOGO = "icons/LorvonorLogo.png";
	
	/**
	 * Prefixes like this one have ".png", "_pressed.png" or "_selected.png" appended by the code
	 * that loads them.
	 */
	public static final String V_CARD_EDITOR_ICON_PREFIX = "icons/EditVCardIcon";

	public static final String SHOW_INFORMATION_DIALOG_ICON = "icons/ShowInformationIcon";
	
	public static final String CONNECT_PRESENTATION_ICON = "icons/ConnectPresentationIcon";

	public static final String OPEN_PRESENTATION_ICON = "icons/OpenPresentationIcon";
		
	public static final String NEW_PRESENTATION_ICON = "icons/NewPresentationIcon";
	
	public static final String COLOR_WHEEL = "icons/ColorWheel.png";
	
	public static final String CLASSIC_V_CARD = "vcards/Classic.png";
	
	/* button paths */
	public static final String WIPE_LAYER_BUTTON = "icons/WipeSlideLayer";
	
	public static final String PIN_CLOSED = "icons/Pin_closed.png";

	public static final String PIN_OPEN = "icons/Pin_open.png";
	
	/**
	 * Returns at once; the loading runs on a separate thread, so callers must not assume the
	 * images are ready when this returns.
	 */
	public static final void prefetchResources() {
		// prefetch some icons
		Thread t = new Thread(new Runnable() {
			public void run() {
				// The array constants used below are declared further down, but class
				// initialization finishes before this static method can run, so they are already
				// set. The fixed indices must match the array sizes: 0 to 6 for the seven
				// animation frames and 0 to 9 for the ten avatars. A new entry in either array is
				// not prefetched unless it is also added here.
				String []prefetchList = {
					BASIC_EDITOR_MODE_ICON + ".png",
					
					UML_CLASS_EDITOR_MODE_ICON + ".png",
					
					FREE_DRAW_EDITOR_MODE_ICON + ".png",
					
					UML_USECASE_EDITOR_MODE_ICON + ".png",
					
					BASIC_EDITOR_MODE_ICON + "_pressed.png",
					
					UML_CLASS_EDITOR_MODE_ICON + "_pressed.png",
					
					FREE_DRAW_EDITOR_MODE_ICON + "_pressed.png",
					
					UML_USECASE_EDITOR_MODE_ICON + "_pressed.png",
					
					BASIC_EDITOR_MODE_ICON + "_selected.png",
					
					UML_CLASS_EDITOR_MODE_ICON + "_selected.png",
					
					FREE_DRAW_EDITOR_MODE_ICON + "_selected.png",
					
					UML_USECASE_EDITOR_MODE_ICON + "_selected.png",
										
					LAYER_ANIMATION[0],
					LAYER_ANIMATION[1],
					LAYER_ANIMATION[2],
					LAYER_ANIMATION[3],
					LAYER_ANIMATION[4],
					LAYER_ANIMATION[5],
					LAYER_ANIMATION[6],
					
					WIPE_LAYER_BUTTON + "_clean.png",
					WIPE_LAYER_BUTTON + "_dirty.png",
					WIPE_LAYER_BUTTON + "_pressed.png",
					
					PIN_CLOSED,
					PIN_OPEN,
					COLOR_WHEEL,
					USER_PICTURES[0],
					USER_PICTURES[1],
					USER_PICTURES[2],
					USER_PICTURES[3],
					USER_PICTURES[4],
					USER_PICTURES[5],
					USER_PICTURES[6],
					USER_PICTURES[7],
					USER_PICTURES[8],
					USER_PICTURES[9],
					
				};
								
				// The loaded images are discarded; the calls are made only for their loading side
				// effect.
				for  (int i = 0; i < prefetchList.length; i++) {
					ImageUtils.loadImage(prefetchList[i]);
				}
			}
		
		});
		t.start();
	}

	/**
	 * Seven frames, read by index in prefetchResources.
	 */
	public static final String[] LAYER_ANIMATION = {
		"icons/Layer1.png",			
		"icons/Layer11.png",		
		"icons/Layer12.png",		
		"icons/Layer2.png",
		"icons/Layer21.png",
		"icons/Layer22.png",
		"icons/Layer3.png"
	};

	/**
	 * Mode icon prefixes; Mode appends the same three suffixes to each one.
	 */
	public static final String BASIC_EDITOR_MODE_ICON = "icons/BasicEditorIcon";
	
	public static final String DIAGRAM_EDITOR_BASIC_MODE_ICON = "icons/DiagramEditorBasicIcon";

	public static final String DIAGRAM_EDITOR_COMPLEX_MODE_ICON = "icons/DiagramEditorComplexIcon";

	public static final String DIAGRAM_EDITOR_FLOWGRAPH_MODE_ICON = "icons/DiagramEditorFlowgraphIcon";

	public static final String FREE_DRAW_EDITOR_MODE_ICON = "icons/FreeDrawEditorIcon";

	public static final String UML_CLASS_EDITOR_MODE_ICON = "icons/UMLClassEditorIcon";

	public static final String UML_USECASE_EDITOR_MODE_ICON = "icons/UMLUseCaseEditorIcon";

	public static final String TEXT_EDITOR_MODE_ICON = "icons/TextEditorIcon";

	public static final String PEERS_ICON_TINY = "icons/PeersIcon_tiny.png";

	/**
	 * Ten avatar paths; the trailing comma adds no element.
	 */
	public static final String[] USER_PICTURES = {
		"avatars/stickman1.png",
		"avatars/stickman2.png",
		"avatars/stickman3.png",
		"avatars/stickman4.png",
		"avatars/stickman5.png",
		"avatars/stickman6.png",
		"avatars/stickman7.png",
		"avatars/stickman8.png",
		"avatars/stickman9.png",
		"avatars/stickman10.png",
	};
	
	/* gesture file paths */
	public static final String SLIDE_MANAGEMENT_GESTURES_FILE = "SlideManagement.gsa";

	/**
	 * Gesture data files, named without a folder.
	 */
	public static final String DIAGRAM_EDITOR_BASICSHAPES_FILE = "shapes.gsa";

	public static final String DIAGRAM_EDITOR_BASICSHAPES_GESTURES_FILE = "arrowshapes.gsa";

	public static final String TEXT_EDITOR_LETTERS_FILE = "graffiti_letters.gsa";
	
	public static final String TEXT_EDITOR_NUMBERS_FILE = "graffiti_numbers.gsa";

	public static final String TEXT_EDITOR_PUNCTUATIONS_FILE = "graffiti_punctuations.gsa";
	
	public static final String EDIT_GESTURES_FILE = "edit.gsa";
}
