/*
 * A fixed-size AWT dialog lets the user type or step rotation angles, in whole degrees, about the
 * X, Y and Z axes, and applies them to parameters.view through rotatePoints3D. Each component is
 * built lazily by its own getter and placed at absolute bounds by initialize. Button clicks reach
 * actionPerformed, which either steps one field through addTo or calls doRotate; doRotate converts
 * the field texts to radians and rotates the view. Use, and steps made with Instant effect ticked,
 * then ask fGui to redraw with update. The X and Y angles take effect only when parameters.get3D()
 * is true, which matches the fields that windowActivated enables.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Registers itself as the listener for its own window and its nine buttons, so those events come
 * to the methods below.
 */
class RotateFrame 
     extends Frame 
     implements WindowListener, ActionListener
{
  /**
   * Shared with the rest of the program: doRotate reads get3D() and rotates its view, and the same
   * object is handed to fGui.update.
   */
  Parameters  parameters;
  /**
   * Receives update(parameters) after Use or an instant step, so the rotated view is drawn.
   */
  FractalGUI fGui;

  
  /**
   * When ticked, each +/- step applies the rotation at once, as addTo shows; it starts unticked.
   */
  private Checkbox chkInstant = null;
  private Button cmdCancel = null;
  private Button  cmdOk = null;
  /**
   * The six step buttons each change one field by one degree; their action commands are the names
   * tested in actionPerformed.
   */
  private Button cmdRotateXdec = null;
  private Button cmdRotateXinc = null;
  private Button cmdRotateYdec = null;
  private Button cmdRotateYinc = null;
  private Button cmdRotateZdec = null;
  private Button cmdRotateZinc = null;
  private Button cmdUse = null;
  private Label lblRotateX = null;
  private Label lblRotateY = null;
  private Label lblRotateZ = null;
  /**
   * The angle fields hold whole degrees as text and start at "0"; clearValues sets them back to
   * "0", and windowActivated enables X and Y only in 3D.
   */
  private TextField txtRotateX  = null;
  private TextField txtRotateY  = null;
  private TextField txtRotateZ  = null;

/**
 * Stores the shared parameters and fGui, then builds the components; nothing here shows the frame,
 * so the caller must make it visible. A null image leaves the default icon.
 */
public RotateFrame(Parameters parameters, FractalGUI fGui, String strName, Image im)
{
    super(strName);
    if (im !=null)
       setIconImage(im);
       
    this.parameters = parameters;
     this.fGui = fGui;
	initialize();
}

/**
 * Called from windowClosing; dispose releases the native window, after which AWT sends
 * windowClosed. A Throwable goes to handleException.
 */
private void conn0(WindowEvent arg1)
{
    try
    {
        this.dispose();
        return;
    }
    catch (java.lang.Throwable ivjExc)
    {
        handleException(ivjExc);
    }
}
////////////////////////////////////////////////////////////////////////
private
Checkbox getchkInstant()
{
   // Builds the component only on the first call and returns the same instance afterward, so
   // initialize may call it twice in one add statement.
   if (chkInstant == null)
	try {chkInstant = new Checkbox() ;
			chkInstant.setName ("chkInstant");
			chkInstant.setBounds (80, 129, 114, 21) ;
			chkInstant.setLabel ("Instant effect.") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return chkInstant;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdCancel ()
{
   if (cmdCancel == null)
	try {cmdCancel = new Button() ;
			cmdCancel.setName ("cmdCancel");
			cmdCancel.setBounds (182, 160, 52, 24) ;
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
			cmdOk.setBounds (26, 160, 52, 24) ;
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
Button getcmdRotateXdec ()
{
   if (cmdRotateXdec == null)
	try {cmdRotateXdec = new Button() ;
			cmdRotateXdec.setName ("cmdRotateXdec");
			// Each axis row shares a y position (25, 55, 84): minus button at x 19, field at 44,
			// plus button at 86 and label near 120.
			cmdRotateXdec.setBounds (19, 25, 22, 22) ;
			cmdRotateXdec.setActionCommand ("cmdRotateXdec");
			cmdRotateXdec.setLabel ("-") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdRotateXdec;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdRotateXinc ()
{
   if (cmdRotateXinc == null)
	try {cmdRotateXinc = new Button() ;
			cmdRotateXinc.setName ("cmdRotateXinc");
			cmdRotateXinc.setBounds (86, 25, 22, 22) ;
			cmdRotateXinc.setActionCommand ("cmdRotateXinc");
			cmdRotateXinc.setLabel ("+") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdRotateXinc;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdRotateYdec ()
{
   if (cmdRotateYdec == null)
	try {cmdRotateYdec = new Button() ;
			cmdRotateYdec.setName ("cmdRotateYdec");
			cmdRotateYdec.setBounds (19, 55, 22, 22) ;
			cmdRotateYdec.setActionCommand ("cmdRotateYdec");
			cmdRotateYdec.setLabel ("-") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdRotateYdec;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdRotateYinc ()
{
   if (cmdRotateYinc == null)
	try {cmdRotateYinc = new Button() ;
			cmdRotateYinc.setName ("cmdRotateYinc");
			cmdRotateYinc.setBounds (86, 55, 22, 22) ;
			cmdRotateYinc.setActionCommand ("cmdRotateYinc");
			cmdRotateYinc.setLabel ("+") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdRotateYinc;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdRotateZdec ()
{
   if (cmdRotateZdec == null)
	try {cmdRotateZdec = new Button() ;
			cmdRotateZdec.setName ("cmdRotateZdec");
			cmdRotateZdec.setBounds (19, 84, 22, 22) ;
			cmdRotateZdec.setActionCommand ("cmdRotateZdec");
			cmdRotateZdec.setLabel ("-") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdRotateZdec;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdRotateZinc ()
{
   if (cmdRotateZinc == null)
	try {cmdRotateZinc = new Button() ;
			cmdRotateZinc.setName ("cmdRotateZinc");
			cmdRotateZinc.setBounds (86, 84, 22, 22) ;
			cmdRotateZinc.setActionCommand ("cmdRotateZinc");
			cmdRotateZinc.setLabel ("+") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdRotateZinc;
}

////////////////////////////////////////////////////////////////////////
private
Button getcmdUse ()
{
   if (cmdUse == null)
	try {cmdUse = new Button() ;
			cmdUse.setName ("cmdUse");
			cmdUse.setBounds (104, 160, 52, 24) ;
			cmdUse.setActionCommand ("cmdUse");
			cmdUse.setLabel ("Use") ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return cmdUse;
}

////////////////////////////////////////////////////////////////////////
private
Label getlblRotateX ()
{
   if (lblRotateX == null)
	try {lblRotateX = new Label() ;
			lblRotateX.setName ("lblRotateX");
			lblRotateX.setText ("Rotation around X axis") ;
			lblRotateX.setBounds (120, 25, 148, 22) ;
			lblRotateX.setForeground (java.awt.SystemColor.infoText) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblRotateX;
}

////////////////////////////////////////////////////////////////////////
private
Label getlblRotateY ()
{
   if (lblRotateY == null)
	try {lblRotateY = new Label() ;
			lblRotateY.setName ("lblRotateY");
			lblRotateY.setText ("Rotation around Y axis") ;
			lblRotateY.setBackground (java.awt.SystemColor.text) ;
			lblRotateY.setBounds (120, 55, 148, 22) ;
			lblRotateY.setForeground (java.awt.SystemColor.textText) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblRotateY;
}

////////////////////////////////////////////////////////////////////////
private
Label getlblRotateZ ()
{
   if (lblRotateZ == null)
	try {lblRotateZ = new Label() ;
			lblRotateZ.setName ("lblRotateZ");
			lblRotateZ.setText ("Rotation around Z axis") ;
			lblRotateZ.setBounds (119, 84, 148, 22) ;
			lblRotateZ.setForeground (java.awt.SystemColor.textText) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return lblRotateZ;
}

/*
*   -----------------
*   Text Fields
*   -----------------
*/
////////////////////////////////////////////////////////////////////////
private
TextField gettxtRotateX ()
{
   if (txtRotateX == null)
	try {txtRotateX = new TextField() ;
			txtRotateX.setName ("txtRotateX");
			// Starting at "0" means a first + click gives 1 and a first - click gives -1.
			txtRotateX.setText ("0") ;
			txtRotateX.setBackground (java.awt.SystemColor.textHighlightText) ;
			txtRotateX.setBounds (44, 25, 39, 22) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return txtRotateX;
}

////////////////////////////////////////////////////////////////////////
private
TextField gettxtRotateY ()
{
   if (txtRotateY == null)
	try {txtRotateY = new TextField() ;
			txtRotateY.setName ("txtRotateY");
			txtRotateY.setText ("0") ;
			txtRotateY.setBackground (java.awt.SystemColor.textHighlightText) ;
			txtRotateY.setBounds (44, 55, 39, 22) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return txtRotateY;
}

////////////////////////////////////////////////////////////////////////
private
TextField gettxtRotateZ ()
{
   if (txtRotateZ == null)
	try {txtRotateZ = new TextField() ;
			txtRotateZ.setName ("txtRotateZ");
			txtRotateZ.setText ("0") ;
			txtRotateZ.setBackground (java.awt.SystemColor.textHighlightText) ;
			txtRotateZ.setBounds (44, 84, 39, 22) ;
		}
	catch (Throwable ivjExc)
		{
		handleException (ivjExc);
		}
   return txtRotateZ;
}


/**
 * Has an empty body, so a Throwable raised while a getter builds its component, or in conn0, stops
 * here, and the getter returns whatever its field then holds.
 */
private void handleException(Throwable exc)
{
}

/**
 * Only the window listener is added here; the button listeners are added in initialize.
 */
private void initConnections()
{
    addWindowListener(this);
}

/*
*   Initialises All Components and Data
*/
private void initialize()
{
    setName("RotateFrame");
    // With no layout manager, each component keeps the absolute bounds set in its getter, inside
    // the 260 by 201 frame.
    setLayout(null);
    setBackground(java.awt.SystemColor.scrollbar);
    setSize(260, 201);
    // Each getter is called twice per line; the lazy null check makes both calls return the one
    // component, whose name becomes its constraint string.
    add(getcmdOk(), getcmdOk().getName());
    add(getcmdUse(), getcmdUse().getName());
    add(getcmdCancel(), getcmdCancel().getName());
    add(gettxtRotateX(), gettxtRotateX().getName());
    add(getcmdRotateYinc(), getcmdRotateYinc().getName());
    add(getcmdRotateYdec(), getcmdRotateYdec().getName());
    add(getcmdRotateXinc(), getcmdRotateXinc().getName());
    add(getcmdRotateXdec(), getcmdRotateXdec().getName());
    add(getcmdRotateZinc(), getcmdRotateZinc().getName());
    add(getcmdRotateZdec(), getcmdRotateZdec().getName());
    add(gettxtRotateZ(), gettxtRotateZ().getName());
    add(getchkInstant(), getchkInstant().getName());
    add(gettxtRotateY(), gettxtRotateY().getName());
    add(getlblRotateX(), getlblRotateX().getName());
    add(getlblRotateY(), getlblRotateY().getName());
    add(getlblRotateZ(), getlblRotateZ().getName());
    initConnections();
    // These calls use the fields directly, so they must stay after the add calls whose getters
    // created the buttons.
    cmdRotateXinc.addActionListener(this);
    cmdRotateXdec.addActionListener(this);
    cmdRotateYinc.addActionListener(this);
    cmdRotateYdec.addActionListener(this);
    cmdRotateZinc.addActionListener(this);
    cmdRotateZdec.addActionListener(this);
    cmdOk.addActionListener(this);
    cmdCancel.addActionListener(this);
    cmdUse.addActionListener(this);
    setResizable(false);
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
    //Do The Appropriate Task
    try
    {
    // Commands are compared with ==, which matches because each button's command is set from the
    // same string literal tested here; a new button must follow that pattern.
    if (arg == "cmdOk")                
    {
        // Ok applies the typed angles, hides the frame and resets the fields to 0, so the next
        // opening starts from zero; it calls no fGui.update here.
        doRotate();
        setVisible(false);
        clearValues();
    } else   
    if (arg == "cmdCancel")      
    {
        // Cancel hides the frame and resets the fields without calling doRotate, so it leaves the
        // view as Use or instant steps last set it.
        setVisible(false);
        clearValues();
    } else
    if (arg == "cmdUse")                
    {
        // Use applies the angles and redraws, but keeps the frame open and the fields unchanged,
        // so pressing Use twice calls rotatePoints3D twice with the same angles.
        doRotate();
        fGui.update(parameters);
    } else 
    // Events To Step The Rotation Values
    if (arg == "cmdRotateXinc")   
    {
        // With Instant effect ticked, addTo also rotates and redraws after the step.
        addTo(txtRotateX, 1);        
    } else
    if (arg == "cmdRotateXdec")
    {
       addTo(txtRotateX, -1);
    } else
    if (arg == "cmdRotateYinc")
    {
       addTo(txtRotateY, 1);        
    } else
    if (arg == "cmdRotateYdec")
    {
       addTo(txtRotateY, -1); 
    } else
    if (arg == "cmdRotateZinc")
    {
       addTo(txtRotateZ, 1);        
    } else
    if (arg == "cmdRotateZdec")
    {
       addTo(txtRotateZ, -1);
    }
    } catch (NumberFormatException ex)
    {
        // An angle that is not a whole number turns nothing: the dialog stays, with the fields
        // back at 0.
        clearValues();
    }
}

/**
 * Steps the field and writes the new value back; only if Instant effect is ticked does it then
 * rotate, using all three current field values rather than just the step. For example, in 3D with
 * X at 5 and Y and Z at 0, a + on X writes 6 and passes 6 degrees in radians as X.
 */
private void addTo(TextField txtBox, int  val)
{
 // parseInt throws NumberFormatException on empty or non-numeric text, which actionPerformed catches.
 // No wrap or clamp: 359 plus 1 gives 360.
 int i =  Integer.parseInt(txtBox.getText());
    
    i += val;
       
    txtBox.setText(String.valueOf(i));
    
    if (chkInstant.getState())
  	{
		doRotate();
    fGui.update(parameters);
	}
}

/**
 * Converts the whole-degree texts to radians and passes them to parameters.view.rotatePoints3D;
 * for example, Z "90" gives 90 × π/180 ≈ 1.5708.
 */
private void doRotate()
{
    double  X =  0;
    double  Y =  0;
    
    final double DEGREES_TO_RADIANS = Math.PI/180;

    
	// Outside 3D, X and Y stay 0 and their fields are not parsed at all, so text in them can
	// neither throw nor take effect.
	if (parameters.get3D())
	      X =  Integer.parseInt(txtRotateX.getText()) *DEGREES_TO_RADIANS;
	if (parameters.get3D())
	      Y =  Integer.parseInt(txtRotateY.getText()) *DEGREES_TO_RADIANS;
    // Z is always read, so its field must hold an integer in both modes or parseInt throws, and
    // nothing is turned.
    double  Z =  Integer.parseInt(txtRotateZ.getText()) *DEGREES_TO_RADIANS;
    
    parameters.view.rotatePoints3D(X, Y, Z);
}

/**
 * Restores the fields to their initial 0 after Ok or Cancel, or an angle that is not a whole
 * number.
 */
private void clearValues()
{
    txtRotateX.setText(String.valueOf(0));
    txtRotateY.setText(String.valueOf(0));
    txtRotateZ.setText(String.valueOf(0));
}

/**
 * Runs each time the frame gains activation, so a switch between 2D and 3D shows up the next time
 * the frame is activated. Disabled X and Y fields can still be stepped by their buttons, but
 * doRotate ignores them outside 3D.
 */
public void windowActivated(WindowEvent e)
{
    //enable only if in 3d

    if (parameters.get3D())
    {
        txtRotateX.setEnabled(true);
        txtRotateY.setEnabled(true);
    } else
    {
        txtRotateX.setEnabled(false);
        txtRotateY.setEnabled(false);
    }
}

public void windowClosed(WindowEvent p1)
{
  // Hides the frame once dispose has taken it down.
  setVisible(false);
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

public void windowDeactivated(WindowEvent windowEvent)
{

}
}
