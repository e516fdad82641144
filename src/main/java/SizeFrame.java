/*
 * A fixed-size AWT dialog edits the output width, height and depth, the minimum and maximum pixel
 * sizes, and whether the image snaps to the window size, all held in the shared parameters. The
 * constructor builds the lazily created components, several of which read their starting value
 * from parameters, and loadValues then copies the stored values into them. Ok and Use go through
 * saveChanges, which parses the fields, resizes parameters.view, stores the pixel sizes and snap
 * flag, and asks fGUI to refit and redraw. Cancel and rejected input reload the stored values
 * instead, and losing activation sets the snap checkbox back to the stored flag.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class SizeFrame 
     extends Frame
     implements WindowListener, ActionListener
{
  /**
   * Each component is created on first use by its getter; loadValues and saveChanges reach them
   * through these fields, so initialize must have run first.
   */
  private Checkbox chkSnapToWin = null;
  private Button cmdCancel = null;
  private Button cmdOk = null;
  private Label lblDepth = null;
  private Label lblHeight = null;
  private Label lblWidth = null;
  private Label lblMinPix = null;             
  private Label lblMaxPix = null;             
  private TextField txtDepth = null;
  private TextField txtHeight = null;
  private TextField txtWidth = null;
  /**
   * Both choices offer the pixel sizes 1, 2, 4, 8, 16 and 32 as text; saveChanges parses the
   * selected text back to an int.
   */
  private Choice pixelChoiceMin = null;
  private Choice pixelChoiceMax = null;
  private Button  cmdUse = null;

  /**
   * Read when the components are built, copied into them by loadValues and written by saveChanges.
   */
  private Parameters  parameters;
  private FractalGUI fGUI;
  
  
/* Plain Old Costructor */
public SizeFrame(Parameters parameters, FractalGUI fGUI, String strName, Image im)
{
    // parameters must be stored before initialize, because the getters for the size fields and the
    // snap checkbox read it. loadValues must come after, because it writes into those components.
    super(strName);
    
    if (im !=null)
       setIconImage(im);
       
    this.parameters = parameters;
    this.fGUI = fGUI;
    
	initialize();
	
	loadValues(parameters);
}

/* Plain Old Costructor */
public SizeFrame(String strName)
{
    // Only titles the frame: no components, parameters or listeners are set, so loadValues,
    // saveChanges and windowDeactivated need the other constructor.
    super(strName);
}

private
void conn0(WindowEvent arg1)
{
    try
    {
        // Reached from windowClosing; windowClosed has an empty body here, so nothing more follows
        // the dispose.
        dispose();
        return;
    } catch (java.lang.Throwable ivjExc)
    {
        handleException(ivjExc);
    }
}

////////////////////////////////////////////////////////////////////////

/*
*   -----------------
*   CheckBoxes
*   -----------------
*/
private
Checkbox getchkSnapToWin ()
{
   if (chkSnapToWin == null)
	try {chkSnapToWin = new Checkbox() ;
			chkSnapToWin.setName ("chkSnapToWin");
			chkSnapToWin.setBounds (47, 115, 212, 24) ;
			// The checkbox starts from the stored snap flag; loadValues and windowDeactivated
			// later set it back to that flag.
			chkSnapToWin.setState(parameters.getWinSnap ());
			chkSnapToWin.setLabel ("Set width & height to window size") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return chkSnapToWin;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdCancel ()
{
   if (cmdCancel == null)
	try {cmdCancel = new Button() ;
			cmdCancel.setName ("cmdCancel");
			cmdCancel.setBounds (193, 148, 73, 24) ;
			// The action command set here must be the exact literal that actionPerformed compares
			// with ==.
			cmdCancel.setActionCommand ("cmdCancel");
			cmdCancel.setLabel ("Cancel") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdCancel;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdOk ()
{
   if (cmdOk == null)
	try {cmdOk = new Button() ;
			cmdOk.setName ("cmdOk");
			cmdOk.setBounds (28, 148, 73, 24) ;
			cmdOk.setActionCommand ("cmdOk");
			cmdOk.setLabel ("Ok") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdOk;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdUse ()
{
   if (cmdUse == null)
	try {cmdUse = new Button() ;
			cmdUse.setName ("cmdUse");
			cmdUse.setBounds (111, 148, 73, 24) ;
			cmdUse.setActionCommand ("cmdUse");
			cmdUse.setLabel ("Use") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdUse;
}


private Label getlblWidth ()
{
   if (lblWidth == null)
	try {lblWidth = new Label() ;
			lblWidth.setName ("lblWidth");
			lblWidth.setAlignment (Label.RIGHT) ;
			lblWidth.setText ("Width") ;
			lblWidth.setBounds (4, 30, 90, 24) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblWidth;
}

////////////////////////////////////////////////////////////////////////
private
Label getlblHeight ()
{
   if (lblHeight == null)
	try {lblHeight = new Label() ;
			lblHeight.setName ("lblHeight");
			lblHeight.setAlignment (Label.RIGHT) ;
			lblHeight.setText ("Height") ;
			lblHeight.setBounds (4, 57, 90, 24) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblHeight;
}

////////////////////////////////////////////////////////////////////////
private
Label getlblDepth ()
{
   if (lblDepth == null)
	try {lblDepth = new Label() ;
			lblDepth.setName ("lblDepth");
			lblDepth.setAlignment (Label.RIGHT) ;
			lblDepth.setText ("Depth (3D only)") ;
			lblDepth.setBounds (4, 83, 90, 24) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblDepth;
}

/*
*   -----------------
*   Text Fields
*   -----------------
*/
////////////////////////////////////////////////////////////////////////
private
TextField gettxtWidth ()
{
   if (txtWidth == null)
	try {txtWidth = new TextField() ;
			txtWidth.setName ("txtWidth");
			txtWidth.setBackground (java.awt.SystemColor.textHighlightText) ;
			txtWidth.setBounds (100, 30, 43, 24) ;
			// Starts with the stored width; the height and depth fields below do the same with
			// their own values.
			txtWidth.setText(String.valueOf(parameters.getWidth ()));
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return txtWidth;
}

////////////////////////////////////////////////////////////////////////
private
TextField gettxtHeight ()
{
   if (txtHeight == null)
		try {txtHeight = new TextField() ;
			txtHeight.setName ("txtHeight");
			txtHeight.setBackground (java.awt.SystemColor.textHighlightText) ;
			txtHeight.setBounds (100, 57, 43, 24) ;
			txtHeight.setText(String.valueOf(parameters.getHeight ()));
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return txtHeight;
}

////////////////////////////////////////////////////////////////////////
private
TextField gettxtDepth ()
{
   if (txtDepth == null)
		try {txtDepth = new TextField() ;
			txtDepth.setName ("txtDepth");
			txtDepth.setBackground (java.awt.SystemColor.textHighlightText) ;
			txtDepth.setBounds (100, 84, 43, 24) ;
			txtDepth.setText(String.valueOf(parameters.getDepth ()));
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return txtDepth;
}

////////////////////////////////////////////////////////////////////////
private
Label getlblMinPix ()
{
   if (lblMinPix == null)
		try {lblMinPix = new Label() ;
			lblMinPix.setName ("lblMinPix");
			lblMinPix.setAlignment (Label.RIGHT) ;
			lblMinPix.setText ("Min Pixel Size") ;
			lblMinPix.setBounds (155, 30, 75, 24) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblMinPix;
}

////////////////////////////////////////////////////////////////////////
private
Label getlblMaxPix ()
{
   if (lblMaxPix == null)
		try {lblMaxPix = new Label() ;
			lblMaxPix.setName ("lblMaxPix");
			lblMaxPix.setAlignment (Label.RIGHT) ;
			lblMaxPix.setText ("Max Pixel Size") ;
			lblMaxPix.setBounds (155, 57, 75, 24) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblMaxPix;
}


////////////////////////////////////////////////////////////////////////
private
Choice getPixelChoiceMin ()
{
   if (pixelChoiceMin == null) {
	try {
		pixelChoiceMin = new Choice() ;
			pixelChoiceMin.setName ("pixelChoiceMin");
				pixelChoiceMin.setBounds (235, 30, 40, 24) ;
			// Only these six sizes can be chosen, so the parse in saveChanges always gets digits.
			pixelChoiceMin.add("1");    //Add the pixel sizes to the choice box
			pixelChoiceMin.add("2");
			pixelChoiceMin.add("4");
			pixelChoiceMin.add("8");
			pixelChoiceMin.add("16");
			pixelChoiceMin.add("32");
		}
	catch (Throwable ivjExc) {
		handleException (ivjExc);
		}
	}
	return pixelChoiceMin;
}

////////////////////////////////////////////////////////////////////////
private
Choice getPixelChoiceMax ()
{
   if (pixelChoiceMax == null) {
	try {
		pixelChoiceMax = new Choice() ;
			pixelChoiceMax.setName ("pixelChoiceMax");
				pixelChoiceMax.setBounds (235, 57, 40, 24) ;
			pixelChoiceMax.add("1");    //Add the pixel sizes to the choice box
			pixelChoiceMax.add("2");
			pixelChoiceMax.add("4");
			pixelChoiceMax.add("8");
			pixelChoiceMax.add("16");
			pixelChoiceMax.add("32");
		}
	catch (Throwable ivjExc) {
		handleException (ivjExc);
		}
	}
	return pixelChoiceMax;
}



/* Uncaught Error Handler */
private void handleException(Throwable exc)
{
}

private void initConnections()
{
    addWindowListener(this);
}
/*
*   Initialises All Components and Data
*/
private void initialize()
{
    setName("SizeFrame");
    // No layout manager: each component keeps the bounds set in its getter, inside the 288 by 196
    // frame.
    setLayout(null);
    setBackground(java.awt.SystemColor.text);
    setSize(288, 196);

    setResizable(false);

    // Each getter is called twice; its null check returns the same instance both times.
    add(getlblMinPix(), getlblMinPix().getName());
    add(getlblMaxPix(), getlblMaxPix().getName());
    add(gettxtWidth(), gettxtWidth().getName());
    add(gettxtHeight(), gettxtHeight().getName());
    add(gettxtDepth(), gettxtDepth().getName());
    
    add(getlblWidth(), getlblWidth().getName());
    add(getlblHeight(), getlblHeight().getName());
    add(getlblDepth(), getlblDepth().getName());

    add(getPixelChoiceMin(), getPixelChoiceMin().getName());
    add(getPixelChoiceMax(), getPixelChoiceMax().getName());
    add(getchkSnapToWin(), getchkSnapToWin().getName());

    add(getcmdOk(), getcmdOk().getName());
    add(getcmdUse(), getcmdUse().getName());
    add(getcmdCancel(), getcmdCancel().getName());

    // The fields are used directly here, so these lines must follow the add calls that created the
    // buttons.
    cmdOk.addActionListener(this);
    cmdUse.addActionListener(this);
    cmdCancel.addActionListener(this);
    initConnections();
}

/*
* check for window destroy
*/
public void windowClosing(WindowEvent e)
{
    // Only a close request on this frame disposes it.
    if (e.getSource() == this)
        conn0(e);
}

/*
* Process Action Events For This Window
*/
public void actionPerformed(ActionEvent e)
{
    // Extract The Clicked Item's Label
    String arg = e.getActionCommand();

    try
    {
    // Use saves and keeps the frame open for further edits.
    if (arg == "cmdUse")
    {
        saveChanges();
    } else
    {
        // Ok saves, then hides; if a parse fails, saveChanges throws before setVisible, so the
        // frame stays open.
        if (arg == "cmdOk")
        {
            saveChanges();
            setVisible(false);
        } else
        {
            // Cancel hides the frame and reloads the stored values, so unsaved edits are gone when
            // it is next shown.
            if (arg == "cmdCancel")
            {
                setVisible(false);
                loadValues(parameters);
            }
        }
    }
    } catch (NumberFormatException ex)
    {
        // A size that is not a whole number changes nothing: the dialog stays, showing the stored
        // values.
        loadValues(parameters);
    }
}

/*
* ----------------------------------------------------
* Set Values
* ----------------------------------------------------
*/
public void loadValues(Parameters parameters)
{
    //Load Values on to Interface
    this.txtDepth.setText(String.valueOf(parameters.getDepth()));
    // Overwrites whatever was typed with the stored values; it needs the components that
    // initialize built.
    this.txtWidth.setText(String.valueOf(parameters.getWidth()));
    this.txtHeight.setText(String.valueOf(parameters.getHeight()));
    
    // select matches by item text, so a stored size of 8 selects the item "8".
    this.pixelChoiceMin.select(String.valueOf(parameters.getMinPixSize()));
    this.pixelChoiceMax.select(String.valueOf(parameters.getMaxPixSize()));
    this.chkSnapToWin.setState(parameters.getWinSnap());

}

/**
 * Reads the three sizes, warns about large settings, then resizes the view, stores the snap flag
 * and pixel sizes, and asks fGUI to refit its windows and redraw.
 */
private void saveChanges()
{
    // All three fields are parsed before anything is changed, so text that parseInt rejects throws
    // NumberFormatException, which actionPerformed catches, with no partial update applied.
    int width = Integer.parseInt(this.txtWidth.getText());
    int height = Integer.parseInt(this.txtHeight.getText());
    int depth = Integer.parseInt(this.txtDepth.getText());

    // Both dimensions must exceed the limit: 1280 by 1024 shows the message, but 1280 by 768 does
    // not, because 768 is not greater than 768. The message does not stop the save.
    if (width > 1024 && height > 768)
    {
       new msgBox(this, "You have chosen a display setting larger than 1024*768. The on-screen Image will be scaled down to 640*480.");

    }
    
    System.out.println("remmeber cool feature..");
    
    parameters.view.resize(width, height, depth, true);
    parameters.setSnapToWindow(chkSnapToWin.getState());
    // The selected text is one of the six listed sizes, so this parse cannot fail.
    parameters.setMinPixSize(Integer.parseInt(this.pixelChoiceMin.getSelectedItem()));
    parameters.setMaxPixSize(Integer.parseInt(this.pixelChoiceMax.getSelectedItem()));
    
    // fGUI is given the same checkbox state just stored in parameters.
    fGUI.setSnap(chkSnapToWin.getState());
    // The window is fitted to the new size first, so a snap to it keeps that size.
    fGUI.updateAll(parameters);
    fGUI.resetPositions(true);
    fGUI.update(parameters);
}


/**
 * Left empty: the frame was already disposed by conn0.
 */
public void windowClosed(WindowEvent p1)
{
    
}

public void windowOpened(WindowEvent windowEvent)
{
}

public void  windowIconified(WindowEvent windowEvent)
{
}

public void windowDeiconified(WindowEvent windowEvent)
{
}

public void windowActivated(WindowEvent windowEvent)
{

}

public void windowDeactivated(WindowEvent windowEvent)
{
    // When focus leaves the frame, the checkbox is set back to the stored flag, so a tick not yet
    // saved with Ok or Use is lost; the text fields and choices keep their edits.
    chkSnapToWin.setState(parameters.getWinSnap());
}

}
