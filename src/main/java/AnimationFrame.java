import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Dialog for setting up a rotation movie. The user picks a start parameter file and an end
 * parameter file, a frame count and rotation axes, and the choices are handed to the main
 * application.
 */
class AnimationFrame extends Frame implements WindowListener, ActionListener
{
	/**
	 * pStart is the caller's object and is changed in place, so loads and rotation flags made here
	 * show up on the caller's side.
	 */
	Parameters pStart, pEnd;
	FractalGUI fGui;
	private TextField txtStartP;
	private TextField txtEndP;
	private TextField txtNumberOfFrames;
	private Label lblNumberOfFrames;
	private Label lblEnd;
	private Label lblStart;
	private Checkbox chkRotateX;
	private Checkbox chkRotateY;
	private Checkbox chkRotateZ;
	private Button cmdGo;
	private Button cmdCancel;
	private Button cmdStartPath;
	private Button cmdEndPath;
	private FileDialog  fDialog;
	/**
	 * Once an end file is picked explicitly this stays true, and later start picks no longer
	 * overwrite the end set.
	 */
	private boolean bEndChosen;

	/**
	 * Sets the title, icon and references, then builds the controls with initialize().
	 */
	public AnimationFrame( Parameters pS, FractalGUI parent, String name, Image image)
	{
		super( name);
		setIconImage( image);

		pStart = pS;
		fGui = parent;
		// The end set holds the default set until a start or end file is chosen.
		pEnd = new Parameters();
		initialize();
	}


	/**
	 * Builds the frame's controls and registers the listeners.
	 */
	private void initialize()
	{

		setName( "Create Animation");
		// With a null layout, each control's setBounds is its final position. The 260x200 size is
		// chosen so the lowest buttons, which end at y=184, still fit.
		setLayout( null);
		setBackground( SystemColor.scrollbar);
		setSize( 260, 200);
		setResizable( false);
		// Each getter builds its control on first call, so the second call in each add returns the
		// same instance.
		add( gettxtStartP(), gettxtStartP().getName());
		add( gettxtEndP(), gettxtEndP().getName());
		add( getcmdGo(), getcmdGo().getName());
		add( getcmdCancel(), getcmdCancel().getName());
		add( getcmdStartPath(), getcmdStartPath().getName());
		add( getcmdEndPath(), getcmdEndPath().getName());
		add( getchkRotateX(), getchkRotateX().getName());
		add( getchkRotateY(), getchkRotateY().getName());
		add( getchkRotateZ(), getchkRotateZ().getName());
		add( gettxtNumberOfFrames(), gettxtNumberOfFrames().getName());
		add( getlblNumberOfFrames(), getlblNumberOfFrames().getName());
		add( getlblStart(), getlblStart().getName());
		add( getlblEnd(), getlblEnd().getName());

		// Register listener
		cmdGo.addActionListener( this);
		// Register listener
		cmdCancel.addActionListener( this);
		// Register listener
		cmdStartPath.addActionListener( this);
		// Register listener
		cmdEndPath.addActionListener( this);

		addWindowListener( this);

	}
/**
 * Return the txtStartP property value.
 * @return TextField
 */
private TextField gettxtStartP()
{
	// The control is created once and cached. If construction throws, handleException swallows the
	// error and the field may still be null.
	if( txtStartP == null)
		try
		{

			txtStartP = new TextField();
			txtStartP.setName( "txtStartP");
			// String.valueOf shows a null filename as the text "null" rather than failing.
			txtStartP.setText( String.valueOf( pStart.getFilename()));
			txtStartP.setBackground( SystemColor.textHighlightText);
			txtStartP.setBounds( 44, 55, 130, 22);
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return txtStartP;
}
/**
 * Return the txtEndP property value.
 * @return TextField
 */
private TextField gettxtEndP()
{
	if( txtEndP == null)
		try
		{

			txtEndP = new TextField();
			txtEndP.setName( "txtEndP");
			txtEndP.setText( "");
			txtEndP.setBackground( SystemColor.textHighlightText);
			txtEndP.setBounds( 44, 85, 130, 22);
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return txtEndP;
}
/**
 * Return the txtNumberOfFrames property value.
 * @return TextField
 */
private TextField gettxtNumberOfFrames()
{
	if( txtNumberOfFrames == null)
		try
		{

			txtNumberOfFrames = new TextField();
			txtNumberOfFrames.setName( "txtNumberOfFrames");
			txtNumberOfFrames.setText( "90");
			txtNumberOfFrames.setBackground( SystemColor.textHighlightText);
			// The 22-pixel width leaves room for only about two or three digits. The default is 90
			// frames.
			txtNumberOfFrames.setBounds( 44, 30, 22, 22);
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return txtNumberOfFrames;
}
/**
 * Return the lblNumberOfFrames property value.
 * @return Label
 */
private Label getlblNumberOfFrames()
{
	if( lblNumberOfFrames == null)
		try
		{

			lblNumberOfFrames = new Label();
			lblNumberOfFrames.setName( "lblNumberOfFrames");
			lblNumberOfFrames.setText( "Number of Frames");
			lblNumberOfFrames.setBounds( 70, 30, 146, 22);
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return lblNumberOfFrames;
}
/**
 * Return the lblStart property value.
 * @return Label
 */
private Label getlblStart()
{
	if( lblStart == null)
		try
		{

			lblStart = new Label();
			lblStart.setAlignment( java.awt.Label.RIGHT);
			lblStart.setName( "lblStart");
			lblStart.setText( "Start");
			lblStart.setBounds( 10, 55, 25, 22);
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return lblStart;
}
/**
 * Return the lblEnd property value.
 * @return Label
 */
private Label getlblEnd()
{
	if( lblEnd == null)
		try
		{

			lblEnd = new Label();
			lblEnd.setAlignment( java.awt.Label.RIGHT);
			lblEnd.setName( "lblEnd");
			lblEnd.setText( "End");
			lblEnd.setBounds( 10, 85, 25, 22);
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return lblEnd;
}
/**
 * Return the cmdGo property value.
 * @return Button
 */
private Button getcmdGo()
{
	if( cmdGo == null)
		try
		{

			cmdGo = new Button();
			cmdGo.setName( "cmdGo");
			cmdGo.setBounds( 60, 160, 52, 24);
			cmdGo.setActionCommand( "cmdGo");
			cmdGo.setLabel( "Go");
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return cmdGo;
}
/**
 * Return the cmdCancel property value.
 * @return Button
 */
private Button getcmdCancel()
{
	if( cmdCancel == null)
		try
		{

			cmdCancel = new Button();
			cmdCancel.setName( "cmdCancel");
			cmdCancel.setBounds( 130, 160, 52, 24);
			cmdCancel.setActionCommand( "cmdCancel");
			cmdCancel.setLabel( "Cancel");
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return cmdCancel;
}
/**
 * Return the cmdStartPath property value.
 * @return Button
 */
private Button getcmdStartPath()
{
	if( cmdStartPath == null)
		try
		{

			cmdStartPath = new Button();
			cmdStartPath.setName( "cmdStartPath");
			cmdStartPath.setBounds( 180, 55, 55, 22);
			cmdStartPath.setActionCommand( "cmdStartPath");
			cmdStartPath.setLabel( "Set Start");
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return cmdStartPath;
}
/**
 * Return the cmdEndPath property value.
 * @return Button
 */
private Button getcmdEndPath()
{
	if( cmdEndPath == null)
		try
		{

			cmdEndPath = new Button();
			cmdEndPath.setName( "cmdEndPath");
			cmdEndPath.setBounds( 180, 85, 55, 22);
			cmdEndPath.setActionCommand( "cmdEndPath");
			cmdEndPath.setLabel( "Set End");
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return cmdEndPath;
}
/**
 * Return the chkRotateX property value.
 * @return Checkbox
 */
private Checkbox getchkRotateX()
{
	if( chkRotateX == null)
		try
		{

			chkRotateX = new Checkbox();
			chkRotateX.setName( "chkRotateX");
			chkRotateX.setBounds( 30, 130, 70, 21);
			chkRotateX.setLabel( "Rotate X");
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return chkRotateX;
}
/**
 * Return the chkRotateY property value.
 * @return Checkbox
 */
private Checkbox getchkRotateY()
{
	if( chkRotateY == null)
		try
		{

			chkRotateY = new Checkbox();
			chkRotateY.setName( "chkRotateY");
			chkRotateY.setBounds( 100, 130, 70, 21);
			chkRotateY.setLabel( "Rotate Y");
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return chkRotateY;
}
/**
 * Return the chkRotateZ property value.
 * @return Checkbox
 */
private Checkbox getchkRotateZ()
{
	if( chkRotateZ == null)
		try
		{

			chkRotateZ = new Checkbox();
			chkRotateZ.setName( "chkRotateZ");
			chkRotateZ.setBounds( 170, 130, 70, 21);
			chkRotateZ.setLabel( "Rotate Z");
		}
		catch( java.lang.Throwable ivjExc)
		{
			handleException( ivjExc);
		}
	return chkRotateZ;
}

public boolean load( Parameters p1)
{
	// A throwaway frame the size of this one is positioned by centerThisFrame and used as the
	// dialog's owner.
	Frame temp = new Frame();
	temp.setSize( this.getSize().width, this.getSize().height);

	fGui.centerThisFrame( temp, false);

	fDialog = new FileDialog( temp);
	fDialog.setMode( FileDialog.LOAD);
	// FileDialog is modal, so this blocks until the user picks a file or cancels.
	fDialog.show();
	// The dialog keeps the chosen names, so its owner can go now.
	temp.dispose();
	String filePath;
	// When the user cancels, getFile() is null and this path contains "null". It is only printed.
	filePath = fDialog.getDirectory() + fDialog.getFile();
	System.out.println( "Chosen file " + filePath);
	// Returns false on cancel, and p1 is left untouched. Returns true only after loadSet has been
	// called with the chosen directory and file.
	if( fDialog.getFile() != null && fDialog.getFile() != "")
	{
		p1.loadSet( fDialog.getDirectory(), fDialog.getFile());
		return true;
	}
	else
		return false;
}

public void actionPerformed( ActionEvent evt)
{
	String event = evt.getActionCommand( );
	System.out.println( event);
//cmdGo
	if( event == "cmdGo")
	{
		// Throws NumberFormatException for empty or non-numeric text. It is not caught here, so
		// the movie is not started.
		int numberOfFrames = Integer.parseInt( txtNumberOfFrames.getText());
		// The rotation flags are written to pStart and saved before the movie is made, so the
		// saved set matches what is rendered.
		pStart.setRotateX( chkRotateX.getState());
		pStart.setRotateY( chkRotateY.getState());
		pStart.setRotateZ( chkRotateZ.getState());
		pStart.save();
		fGui.mainApp.makeRotationMovie( pStart, pEnd, numberOfFrames);
		return;
	}

//cmdCancel
	if( event == "cmdCancel")
	{
		setVisible( false);
		return;
	}

//cmdStartPath
	if( event == "cmdStartPath")
	{
		// The result is ignored. After a cancel the start set is unchanged, but the text fields
		// are refreshed anyway.
		load( pStart);
		if( !bEndChosen)
		{
			// Until an end file is chosen, the end set mirrors the start file. It is loaded with
			// an empty directory and the start's filename.
			pEnd.loadSet( "", pStart.getFilename());
			txtEndP.setText( String.valueOf( pEnd.getFilename()));
		}
		txtStartP.setText( String.valueOf( pStart.getFilename()));
		return;
	}

//cmdEndPath
	if( event == "cmdEndPath")
	{
		load( pEnd);
		// This is set even if the dialog was cancelled, which stops later start picks from copying
		// into the end set.
		bEndChosen = true;
		txtEndP.setText( String.valueOf( pEnd.getFilename()));
		return;
	}
	}
/**
 * Swallows exceptions raised while building the controls or closing the frame.
 * @param exception java.lang.Throwable
 */
private void handleException( Throwable exception)
{
}
/**
 * Indicates that the user has requested that a window be closed.
 * This interface is intended to be implemented by objects interested in
 * system events from Windows.
 * @param e WindowEvent The event object describing the user request.
 */
public void windowClosing( WindowEvent e)
{
	// Only closing requests for this frame itself are acted on.
	if( e.getSource() == this) closeWindow( e);

}
/**
 * Disposes the frame. Any error is passed to handleException, which ignores it.
 */
private void closeWindow( WindowEvent e){
  try {
    // Disposing releases the native window and leads to windowClosed being delivered.
    dispose();
  }
  catch (Throwable exception) {
    handleException(exception);
  }
  
}
/**
 * Indicates that a window closing operation has completed.
 * This interface is intended to be implemented by objects interested in
 * system events from Windows.
 * @param e WindowEvent The event object describing window status.
 */
public void windowClosed( WindowEvent e)
{
  // Runs after dispose, so the frame is also marked hidden.
  setVisible(false);
}
/**
 * Indicates that a window opening operation was requested.
 * This interface is intended to be implemented by objects interested in
 * system events from Windows.
 * @param e WindowEvent The event object describing window status.
 */
public void windowOpened( WindowEvent e)
{}
/**
 * Indicates that a window iconification operation was requested.
 * This interface is intended to be implemented by objects interested in
 * system events from Windows.
 * @param e WindowEvent The event object describing window status.
 */
public void windowIconified( WindowEvent e)
{}
/**
 * Indicates that a window deminiaturization operation has been requested.
 * This interface is intended to be implemented by objects interested in
 * system events from Windows.
 * @param e WindowEvent The event object describing window status.
 */
public void windowDeiconified( WindowEvent e)
{}
/**
 * Called by the native system to indicate that the specified window has
 * become active.  Specific window behavior when a window becomes active
 * is system dependent.
 * This interface is intended to be implemented by objects interested in
 * system events from Windows.
 * @param e WindowEvent The event object describing window status.
 */
public void windowActivated( WindowEvent e)
{}
/**
 * Called by the native system to indicate that the specified window has
 * become inactive.
 * This interface is intended to be implemented by objects interested in
 * system events from Windows.
 * @param e WindowEvent The event object describing window status.
 */
public void windowDeactivated( WindowEvent e)
{}
}
