/*
 * Dialog for editing the shared fractal parameters: formula type, Julia constants, iteration
 * limit, Z and T start values, and the Julia, Quaternion and 3D flags. Getter methods build the
 * components lazily and place them at fixed positions. A small preview, drawn from its own
 * parameter set, is redrawn when the formula type changes. Ok and Use copy the fields into the
 * shared parameters through saveChanges, and loadValues then refreshes the fields. The parameters
 * must be stored before initialize, because the text getters read them.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class ParameterFrame extends Frame implements WindowListener,
											   ActionListener,
											   ItemListener {

	private Button cmdOk;
	private Button cmdCancel;
	private Button cmdUse;

	private Label lblConstants;
	private Label lblIterations;

	private List lstType;
	private Label lblType;
	private Label lblReal;
	private Label lblImag;
	private Label lblImag2;
	private Label lblImag3;

	private TextField txtReal;
	private TextField txtImag;
	private TextField txtImag2;
	private TextField txtImag3;
	private TextField txtZ;
	private Label lblZ;
	private TextField txtT;
	private Label lblT;
	private TextField txtIterations;
	private Checkbox chkJulia;
	private Checkbox chkQuaternion;
	private Checkbox chk3D;
	/**
	 * Set true when the window is first opened and false once it has closed.
	 */
	private boolean bActivated;

	/**
	 * The preview canvas and engine draw pMandel, never the parameters being edited.
	 */
	FractalCanvas mandCanvas;
	Fractal mandFractal;

	/**
	 * These preview settings are kept apart from parameters, so only the formula type, copied in
	 * by itemStateChanged and saveChanges, follows the user's edits.
	 */
	Parameters pMandel;

	/**
	 * Shared with the caller, so saveChanges and setConstants change the caller's object directly.
	 */
	Parameters parameters;
	FractalGUI fGui;

	/**
	 * If icon is null, the frame keeps its default icon.
	 */
	public ParameterFrame(Parameters parameters, FractalGUI frm, String title, Image icon) {
		super(title);
		this.parameters = parameters;
		if( icon != null ){
			setIconImage( icon );
		}

		// Uses the default parameters for the mandelbrot generator
		pMandel = new Parameters();
		// The preview reads default.dat itself instead of copying parameters, so the constants,
		// flags and iteration limit typed in the dialog do not change it.
		pMandel.loadSet("", "default.dat");
		pMandel.view.resize( 100, 100 , 100, true );
		// Colour scheme 0 is used for the preview whatever default.dat holds.
		pMandel.setColourScheme( 0 );


		// The preview engine and canvas must exist before initialize, because initialize adds the
		// canvas to the frame.
		mandFractal = new Fractal( pMandel ) ;	// Create the fractal engine
		mandCanvas = new FractalCanvas( pMandel, this, mandFractal );

		// Use and setConstants send their updates to this GUI.
		fGui = frm; // the main driver


		// initialize builds every field first. loadValues then replaces the getters' starting text
		// with the current values and sets which fields are enabled.
		initialize ();
		loadValues(this.parameters );

	}

	/**
	 * This constructor builds no components, so the fields that loadValues, saveChanges and
	 * updateGui use stay null.
	 */
	public ParameterFrame(String title) {
		super(title);
	}
	/**
	 * Called to close parameter frame application
	 * @param Window event
	 */
	private void conn0(java.awt.event.WindowEvent newEvent) {
		// Disposing releases the frame's native resources, which leads to the windowClosed event.
		try {
			this.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Each getter builds its component on the first call and returns the same object after that.
	 * This is why initialize can call a getter twice in one add without making two components. The
	 * name set here is also the constraint passed to add.
	 */
	private Button getcmdOk() {
		if (cmdOk == null) {
			try {
				cmdOk = new Button();
				cmdOk.setName("cmdOk");
				cmdOk.setBounds(26, 326, 73, 22);
				cmdOk.setActionCommand("cmdOk");
				cmdOk.setLabel("Ok");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cmdOk;
	}

	private Button getcmdCancel() {
		if (cmdCancel == null) {
			try {
				cmdCancel = new Button();
				cmdCancel.setName("cmdCancel");
				cmdCancel.setBounds(214, 326, 73, 22);
				cmdCancel.setActionCommand("cmdCancel");
				cmdCancel.setLabel("Cancel");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cmdCancel;
	}

	private Button getcmdUse() {
		if (cmdUse == null) {
			try {
				cmdUse = new Button();
				cmdUse.setName("cmdOk");
				cmdUse.setBounds(120, 326, 73, 22);
				// actionPerformed tells this button apart from Ok by its action command, not by
				// its component name.
				cmdUse.setActionCommand("cmdUse");
				cmdUse.setLabel("Use");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cmdUse;
	}

	private Label getlblConstants() {
		if (lblConstants == null) {
			try {
				lblConstants = new Label();
				lblConstants.setName("lblConstants");
				lblConstants.setAlignment(Label.CENTER);
				lblConstants.setText("Julia Constants");
				lblConstants.setBounds(179, 30, 118, 22);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblConstants;
	}

	private Label getlblReal() {
		if (lblReal == null) {
			try {
				lblReal = new Label();
				lblReal.setName("lblReal");
				lblReal.setText("Real");
				lblReal.setBounds(137, 52, 51, 21);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblReal;
	}

	private Label getlblImag() {
		if (lblImag == null) {
			try {
				lblImag = new Label();
				lblImag.setName("lblImag");
				lblImag.setText("I   ");
				lblImag.setBounds(137, 80, 51, 21);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblImag;
	}

	private Label getlblImag2() {
		if (lblImag2 == null) {
			try {
				lblImag2 = new Label();
				lblImag2.setName("lblImag2");
				lblImag2.setText("J");
				lblImag2.setBounds(137, 108, 51, 21);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblImag2;
	}

	private Label getlblImag3() {
		if (lblImag3 == null) {
			try {
				lblImag3 = new Label();
				lblImag3.setName("lblImag3");
				lblImag3.setText("K");
				lblImag3.setBounds(137, 136, 51, 21);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblImag3;
	}

	private Label getlblIterations() {
		if (lblIterations == null) {
			try {
				lblIterations = new Label();
				lblIterations.setName("lblIterations");
				lblIterations.setAlignment(Label.RIGHT);
				lblIterations.setText("Max. Iterations");
				lblIterations.setBounds(70, 225, 80, 22);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblIterations;
	}

	private Label getlblType() {
		if (lblType == null) {
			try {
				lblType = new Label();
				lblType.setName("lblType");
				lblType.setAlignment(Label.CENTER);
				lblType.setText("Formula Type");
				lblType.setBounds(14, 30, 80, 22);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblType;
	}

	private List getlstType() {
		if (lstType == null) {
			try {
				lstType = new List();
				lstType.setName("lstType");
				lstType.setBackground(java.awt.SystemColor.textHighlightText);
				lstType.setBounds(14, 52, 107, 110);
				// Each entry's position is the type index passed to setType. Inserting or
				// reordering entries changes which formula a stored type selects.
				lstType.add( "Z^2 + Z0" );
				lstType.add( "Z^3 + Z0" );
				lstType.add( "Z^4 + Z0" );
				lstType.add( "Z^5 + Z0" );
				lstType.add( "Z^6 + Z0" );
				lstType.add( "Z^7 + Z0" );
				lstType.add( "Z^8 + Z0" );
				lstType.add( "Z^9 + Z0" );
				lstType.add( "Z^10 + Z0" );
				lstType.add( "Newton Z^3 - 1" );
				lstType.add( "Newton Z^4 - 1" );
				lstType.add( "Newton Z^5 - 1" );
				lstType.add( "Newton Z^6 - 1" );
				lstType.add( "Newton Z^7 - 1" );
				lstType.add( "Newton Z^8 - 1" );
				lstType.add( "Newton Z^9 - 1" );
				lstType.add( "Newton z^3 - 0.75*z + lambda^2 - lambda^2*z - 0.25" );
				lstType.add( "Newton z^3 + (c-1)*z + c - 1" );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lstType;
	}

	private TextField gettxtReal() {
		if (txtReal == null) {
			try {
				txtReal = new TextField();
				txtReal.setName("txtReal");
				txtReal.setBackground(java.awt.SystemColor.textHighlightText);
				txtReal.setBounds(179, 52, 120, 21);
				// parameters must already be set when this runs; the main constructor sets it
				// before initialize.
				txtReal.setText(String.valueOf(parameters.getReal() ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtReal;
	}

	private TextField gettxtImag() {
		if (txtImag == null) {
			try {
				txtImag = new TextField();
				txtImag.setName("txtImag");
				txtImag.setBackground(java.awt.SystemColor.textHighlightText);
				txtImag.setBounds(179, 80, 120, 21);
				txtImag.setText(String.valueOf(parameters.getI() ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtImag;
	}

	private TextField gettxtImag2() {
		if (txtImag2 == null) {
			try {
				txtImag2 = new TextField();
				txtImag2.setName("txtImag2");
				txtImag2.setBackground(java.awt.SystemColor.textHighlightText);
				txtImag2.setBounds(179, 108, 120, 21);
				txtImag2.setText(String.valueOf(parameters.getJ() ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtImag2;
	}

	private TextField gettxtImag3() {
		if (txtImag3 == null) {
			try {
				txtImag3 = new TextField();
				txtImag3.setName("txtImag3");
				txtImag3.setBackground(java.awt.SystemColor.textHighlightText);
				txtImag3.setBounds(179, 136, 120, 21);
				txtImag3.setText(String.valueOf(parameters.getK() ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtImag3;
	}

	private TextField gettxtIterations() {
		if (txtIterations == null) {
			try {
				txtIterations = new TextField();
				txtIterations.setName("txtIterations");
				txtIterations.setBackground(java.awt.SystemColor.textHighlightText);
				txtIterations.setBounds(14, 225, 50, 21);
				txtIterations.setText(String.valueOf(parameters.getMaxIterations() ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtIterations;
	}

	private TextField gettxtZ() {
		if (txtZ == null) {
			try {
				txtZ = new TextField();
				txtZ.setName("txtZ");
				txtZ.setText(String.valueOf( 0) );
				txtZ.setBackground(java.awt.SystemColor.textHighlightText);
				txtZ.setBounds(14, 255, 50, 21);
				// loadValues, which the constructor runs after initialize, replaces this text with
				// view.getStartZ.
				txtZ.setText(String.valueOf( parameters.getK() ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtZ;
	}

	private Label getlblZ() {
		if (lblZ == null) {
			try {
				lblZ = new Label();
				lblZ.setName("lblZ");
				lblZ.setAlignment(Label.RIGHT);
				lblZ.setText("Z componant.");
				lblZ.setBounds(70, 255, 80, 21);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblZ;
	}

	private TextField gettxtT() {
		if (txtT == null) {
			try {
				txtT = new TextField();
				txtT.setName("txtT");
				txtT.setText(String.valueOf( 0) );
				txtT.setBackground(java.awt.SystemColor.textHighlightText);
				txtT.setBounds(14, 285, 50, 21);
				// loadValues, which the constructor runs after initialize, replaces this text with
				// view.getStartT.
				txtT.setText(String.valueOf( parameters.getK() ) );
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtT;
	}

	private Label getlblT() {
		if (lblT == null) {
			try {
				lblT = new Label();
				lblT.setName("lblT");
				lblT.setAlignment(Label.RIGHT);
				lblT.setText("T componant.");
				lblT.setBounds(70, 285, 80, 21);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblT;
	}

	/**
	 * The Julia, Quaternion and 3D boxes start unchecked, and loadValues then sets their stored
	 * states.
	 */
	private Checkbox getchkJulia() {
		if (chkJulia == null) {
			try {
				chkJulia = new Checkbox();
				chkJulia.setName("chkJulia");
				chkJulia.setBounds(14, 175, 50, 21);
				chkJulia.setLabel("Julia");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return chkJulia;
	}

	private Checkbox getchkQuaternion() {
		if (chkQuaternion == null) {
			try {
				chkQuaternion = new Checkbox();
				chkQuaternion.setName("chkQuaternion");
				chkQuaternion.setBounds(70, 175, 75, 21);
				chkQuaternion.setLabel("Quaternion");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return chkQuaternion;
	}

	private Checkbox getchk3D() {
		if (chk3D == null) {
			try {
				chk3D = new Checkbox();
				chk3D.setName("chk3D");
				chk3D.setBounds(14, 200, 75, 21);
				chk3D.setLabel("3D");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return chk3D;
	}

	private void handleException(Throwable exception) {
	}

	private void initConnections() {
		this.addWindowListener(this);
	}

	private void initialize() {
		// With no layout manager, the setBounds calls in the getters fix every position. The fixed
		// 314 by 364 size, with resizing turned off, keeps them inside the frame.
		setLayout(null);
		setBackground(java.awt.SystemColor.text);
		setSize(314, 364);
		setResizable(false);
		add(getlstType(),  getlstType().getName()  );
		add(gettxtIterations(),  gettxtIterations().getName()  );
		add(getlblIterations(),  getlblIterations().getName()  );
		add(getcmdOk(),  getcmdOk().getName()  );
		add(getcmdCancel(),  getcmdCancel().getName()  );
		add(getlblConstants(),  getlblConstants().getName()  );
		add(getlblType(),  getlblType().getName()  );
		add(gettxtReal(),  gettxtReal().getName()  );
		add(getlblReal(),  getlblReal().getName()  );
		add(gettxtImag(),  gettxtImag().getName()  );
		add(getlblImag(),  getlblImag().getName()  );
		add(gettxtImag2(),  gettxtImag2().getName()  );
		add(getlblImag2(),  getlblImag2().getName()  );
		add(gettxtImag3(),  gettxtImag3().getName()  );
		add(getlblImag3(),  getlblImag3().getName()  );
		add(gettxtZ(),  gettxtZ().getName()  );
		add(getlblZ(),  getlblZ().getName()  );
		add(gettxtT(),  gettxtT().getName()  );
		add(getlblT(),  getlblT().getName()  );
		add(getcmdUse(),  getcmdUse().getName()  );
		add(getchkJulia(),  getchkJulia().getName()  );
		add(getchkQuaternion(),  getchkQuaternion().getName()  );
		add(getchk3D(),  getchk3D().getName()  );

		// Listeners are added through the fields, which are not null here only because the getters
		// above have already built them.
		cmdOk.addActionListener(this);
		cmdCancel.addActionListener(this);
		cmdUse.addActionListener(this);
		// Action events from the list, fired on double-click, reach actionPerformed, which acts
		// only on the three button commands.
		lstType.addActionListener(this);

		chk3D.addItemListener(this);
		chkJulia.addItemListener(this);
		lstType.addItemListener(this);
		chkQuaternion.addItemListener( this );

		// The preview sits right of the checkboxes and below the constant fields; its size is not
		// set here.
		add( mandCanvas );
		mandCanvas.setLocation( 190, 180 );

		initConnections();
	}
	/**
	 * Saves all the changes to the parameter object and redraws the
	 * preview when the formula type has changed.
	 */
	private void saveChanges(){
		// Every field is parsed before anything is set, so text that is not a number throws
		// NumberFormatException out of this method with the parameters unchanged.
		Integer.parseInt( txtIterations.getText() );
		TextField[] values = { txtImag2, txtImag3, txtReal, txtImag, txtZ, txtT };
		for( int i = 0; i < values.length; i++ )
			new Double( values[i].getText() );
		// Disabled fields are still read and saved, because updateGui only stops them from being
		// edited.
		parameters.setMaxIterations(Integer.parseInt( txtIterations.getText() ));

		Double tmpDouble = new Double( txtImag2.getText());
		parameters.setJ( tmpDouble.doubleValue() );

		tmpDouble = new Double( txtImag3.getText());
		parameters.setK( tmpDouble.doubleValue() );

		tmpDouble = new Double( txtReal.getText());
		parameters.setReal( tmpDouble.doubleValue() );

		tmpDouble = new Double( txtImag.getText());
		parameters.setI( tmpDouble.doubleValue() );

		tmpDouble = new Double( txtZ.getText());
		parameters.view.setStartZ( tmpDouble.doubleValue() );

		tmpDouble = new Double( txtT.getText() );
		parameters.view.setStartT( tmpDouble.doubleValue() );

		// With nothing selected, List.getSelectedIndex returns -1, and that value is stored as the
		// type.
		parameters.setType( lstType.getSelectedIndex() );

		// itemStateChanged already copies each list selection to pMandel, so this branch
		// re-renders the preview only when the two types differ at save time.
		if( parameters.getType() != pMandel.getType() ){
			pMandel.setType( lstType.getSelectedIndex() );
			mandFractal.startStandardCreation( mandCanvas.getRenderedImage(true) );
		}



		parameters.setQuaternion( chkQuaternion.getState() );
		parameters.setJulia( chkJulia.getState() );
		parameters.set3D( chk3D.getState() );
	}

	public void setConstants( double real, double i ){




		txtReal.setText( String.valueOf( real ) );
		txtImag.setText( String.valueOf( i ) );
		parameters.setReal( real );
		parameters.setI( i );
		fGui.update( parameters );
	}

	public void makeImage(){
		// Renders the preview into a fresh image from its own canvas. windowOpened calls this.
		mandFractal.startStandardCreation( mandCanvas.getRenderedImage(true) );
	}

	public void loadValues( Parameters params ){
		// The fields are filled from params, but the list selection comes from this frame's own
		// parameters.
		txtReal.setText(String.valueOf( params.getReal() ) );
		txtImag.setText(String.valueOf( params.getI() ) );
		txtImag2.setText(String.valueOf( params.getJ() ) );
		txtImag3.setText(String.valueOf( params.getK() ) );
		txtIterations.setText( String.valueOf( params.getMaxIterations() ));
		txtZ.setText( String.valueOf( params.view.getStartZ() ));
		txtT.setText( String.valueOf( params.view.getStartT() ));
		chkQuaternion.setState( params.getQuaternion() );
		chkJulia.setState( params.getJulia() );
		chk3D.setState( params.get3D() );
		lstType.select( parameters.getType() );
		// Runs last so that the enabled states match the checkbox states just loaded.
		updateGui();
	}

	private void updateGui(){
		// Make enable / disable certain controls according to various checkboxes.
		if( chkJulia.getState() ){
			txtReal.setEnabled( true );
			txtImag.setEnabled( true );
			if( chkQuaternion.getState()){
				txtImag2.setEnabled( true );
				txtImag3.setEnabled( true );
			} else {
				txtImag2.setEnabled( false );
				txtImag3.setEnabled( false );
			}
		} else {
			txtReal.setEnabled( false );
			txtImag.setEnabled( false );
			if( !chkQuaternion.getState() ){
				txtImag2.setEnabled( false );
				txtImag3.setEnabled( false );
			}
		}
		if( chkQuaternion.getState() ){
			txtZ.setEnabled( true );
			txtT.setEnabled( true );
		} else {
			txtZ.setEnabled( false );
			txtT.setEnabled( false );
		}
	}

	public void windowClosing(java.awt.event.WindowEvent window) {
		// Only closing this frame leads to dispose.
		if (window.getSource() == this)
			conn0(window);
	}



	public void actionPerformed(ActionEvent anEvent){
		String strCmd = anEvent.getActionCommand();

		try {
		// Ok saves and hides the dialog. Use saves, keeps the dialog open and sends the parameters
		// to the main GUI. Cancel hides the dialog without saving and leaves the typed text in
		// place until the next loadValues.
		if(strCmd == "cmdOk" ) {
			saveChanges();
			setVisible( false );
			 // Reloading after a save shows the values as they were parsed; for example, typing
			 // 1e1 is stored as 10.0 and then shown as "10.0".
			 loadValues( parameters );
		} else if( strCmd == "cmdCancel" ) {
			setVisible( false );
		} else if( strCmd == "cmdUse" ){
			// saveChanges runs first, so a bad number throws before fGui.update and the main GUI
			// keeps its earlier parameters.
			saveChanges();
			fGui.update( parameters );
			loadValues( parameters );
		}
		} catch( NumberFormatException e ) {
			// Text that is not a number changes nothing: the dialog stays, showing the stored values.
			loadValues( parameters );
		}
	}
	/** itemStateChange
	  * Event for list of 'Checkboxes'
	  */
	public void itemStateChanged( ItemEvent e ){
		Object source = e.getSource();
		if( source == chkJulia ){
			updateGui();
		} else if( source == lstType ){
			// A new list selection redraws the preview at once, but parameters change only on Ok
			// or Use.
			pMandel.setType(  lstType.getSelectedIndex() );
			mandFractal.startStandardCreation( mandCanvas.getRenderedImage(true) );
		} else if( source == chkQuaternion ){
			updateGui();
		} else if( source == chk3D  ){
			updateGui();
		}
		// A garbage collection is requested after every item event, whichever control sent it.
		System.gc();
	}

	public void windowActivated(java.awt.event.WindowEvent window) {
		if( bActivated == true ) {
			bActivated=true;
		}
	}

	public void windowClosed(java.awt.event.WindowEvent window) {
		bActivated=false;
		this.setVisible(false);
	}

	public void windowDeactivated(java.awt.event.WindowEvent window) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent window) {
	}

	public void windowIconified(java.awt.event.WindowEvent window) {
	}

	public void windowOpened(java.awt.event.WindowEvent window) {
		// The preview is first drawn here, when the window is first shown, because the constructor
		// does not render it.
		makeImage();
		bActivated = true;
	}
}
