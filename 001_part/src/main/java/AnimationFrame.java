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
 * Dialog that picks a start and end parameter set and a frame count, then asks the main
 * application for a rotation movie.
 */
class AnimationFrame extends Frame implements WindowListener,
		ActionListener {
	Parameters pStart;
	Parameters pEnd;
	FractalGUI fGui;
	private TextField txtStartP = null;
	private TextField txtEndP = null;
	private TextField txtNumberOfFrames = null;
	private Label lblNumberOfFrames = null;
	private Label lblEnd = null;
	private Label lblStart = null;
	private Checkbox chkRotateX = null;
	private Checkbox chkRotateY = null;
	private Checkbox chkRotateZ = null;
	private Button cmdGo = null;
	private Button cmdCancel = null;
	private Button cmdStartPath = null;
	private Button cmdEndPath = null;
	private FileDialog fDialog;
	private boolean bEndChosen;

	public AnimationFrame(Parameters start, FractalGUI gui,String s,Image icon) {
		super(s);
		this.setIconImage(icon);
		pStart = start;
		fGui = gui;
		// The end set starts empty and stays so until a start or end file is chosen.
		pEnd = new Parameters();
		initialize();
	}

	/**
	 * Components use absolute bounds, so every widget must be created by its getter before being
	 * added.
	 */
	private void initialize() {
		setName("Create Animation");
		setLayout(null);
		setBackground(java.awt.SystemColor.scrollbar);
		setSize(260, 200);
		setResizable(false);
		add(gettxtStartP(), gettxtStartP().getName());
		add(gettxtEndP(), gettxtEndP().getName());
		add(getcmdGo(), getcmdGo().getName());
		add(getcmdCancel(), getcmdCancel().getName());
		add(getcmdStartPath(), getcmdStartPath().getName());
		add(getcmdEndPath(), getcmdEndPath().getName());
		add(getchkRotateX(), getchkRotateX().getName());
		add(getchkRotateY(), getchkRotateY().getName());
		add(getchkRotateZ(), getchkRotateZ().getName());
		add(gettxtNumberOfFrames(), gettxtNumberOfFrames().getName());
		add(getlblNumberOfFrames(), getlblNumberOfFrames().getName());
		add(getlblStart(), getlblStart().getName());
		add(getlblEnd(), getlblEnd().getName());
		// The fields are used directly here, which relies on the getters above having created
		// them.
		this.cmdGo.addActionListener(this);
		this.cmdCancel.addActionListener(this);
		this.cmdStartPath.addActionListener(this);
		this.cmdEndPath.addActionListener(this);
		addWindowListener(this);
	}

	private TextField gettxtStartP() {
		if (txtStartP == null) {
			try {
				txtStartP = new java.awt.TextField();
				txtStartP.setName("txtStartP");
				// String.valueOf prints "null" when pStart has no file name yet.
				txtStartP.setText(String.valueOf(this.pStart.getFilename()));
				txtStartP.setBackground(java.awt.SystemColor.textHighlightText);
				txtStartP.setBounds(44, 55, 130, 22);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return txtStartP;
	}

	private TextField gettxtEndP() {
		if (txtEndP == null) {
			try {
				txtEndP = new java.awt.TextField();
				txtEndP.setName("txtEndP");
				txtEndP.setText("");
				txtEndP.setBackground(java.awt.SystemColor.textHighlightText);
				txtEndP.setBounds(44, 85, 130, 22);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return txtEndP;
	}

	private TextField gettxtNumberOfFrames() {
		if (txtNumberOfFrames == null) {
			try {
				txtNumberOfFrames = new java.awt.TextField();
				txtNumberOfFrames.setName("txtNumberOfFrames");
				// Default frame count; the field is only 22 pixels wide, so longer numbers scroll
				// out of view.
				txtNumberOfFrames.setText("90");
				txtNumberOfFrames.setBackground(java.awt.SystemColor.textHighlightText);
				txtNumberOfFrames.setBounds(44, 30, 22, 22);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return txtNumberOfFrames;
	}

	private Label getlblNumberOfFrames() {
		if (lblNumberOfFrames == null) {
			try {
				lblNumberOfFrames = new java.awt.Label();
				lblNumberOfFrames.setName("lblNumberOfFrames");
				lblNumberOfFrames.setText("Number of Frames");
				lblNumberOfFrames.setBounds(70, 30, 146, 22);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lblNumberOfFrames;
	}

	private Label getlblStart() {
		if (lblStart == null) {
			try {
				lblStart = new java.awt.Label();
				lblStart.setAlignment(java.awt.Label.RIGHT);
				lblStart.setName("getlblStart");
				lblStart.setText("Start");
				lblStart.setBounds(10, 55, 25, 22);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lblStart;
	}

	private Label getlblEnd() {
		if (lblEnd == null) {
			try {
				lblEnd = new java.awt.Label();
				lblEnd.setAlignment(java.awt.Label.RIGHT);
				lblEnd.setName("lblEnd");
				lblEnd.setText("End");
				lblEnd.setBounds(10, 85, 25, 22);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return lblEnd;
	}

	private Button getcmdGo() {
		if (cmdGo == null) {
			try {
				cmdGo = new java.awt.Button();
				cmdGo.setName("cmdGo");
				cmdGo.setBounds(60, 160, 52, 24);
				cmdGo.setActionCommand("cmdGo");
				cmdGo.setLabel("Go");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return cmdGo;
	}

	private Button getcmdCancel() {
		if (cmdCancel == null) {
			try {
				cmdCancel = new java.awt.Button();
				cmdCancel.setName("cmdCancel");
				cmdCancel.setBounds(130, 160, 52, 24);
				cmdCancel.setActionCommand("cmdCancel");
				cmdCancel.setLabel("Cancel");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return cmdCancel;
	}

	private Button getcmdStartPath() {
		if (cmdStartPath == null) {
			try {
				cmdStartPath = new java.awt.Button();
				cmdStartPath.setName("cmdStartPath");
				cmdStartPath.setBounds(180, 55, 55, 22);
				cmdStartPath.setActionCommand("cmdStartPath");
				cmdStartPath.setLabel("Set Start");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return cmdStartPath;
	}

	private Button getcmdEndPath() {
		if (cmdEndPath == null) {
			try {
				cmdEndPath = new java.awt.Button();
				cmdEndPath.setName("cmdEndPath");
				cmdEndPath.setBounds(180, 85, 55, 22);
				cmdEndPath.setActionCommand("cmdEndPath");
				cmdEndPath.setLabel("Set End");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return cmdEndPath;
	}

	private Checkbox getchkRotateX() {
		if (chkRotateX == null) {
			try {
				chkRotateX = new java.awt.Checkbox();
				chkRotateX.setName("chkRotateX");
				chkRotateX.setBounds(30, 130, 70, 21);
				chkRotateX.setLabel("Rotate X");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return chkRotateX;
	}

	private Checkbox getchkRotateY() {
		if (chkRotateY == null) {
			try {
				chkRotateY = new java.awt.Checkbox();
				chkRotateY.setName("chkRotateY");
				chkRotateY.setBounds(100, 130, 70, 21);
				chkRotateY.setLabel("Rotate Y");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return chkRotateY;
	}

	private Checkbox getchkRotateZ() {
		if (chkRotateZ == null) {
			try {
				chkRotateZ = new java.awt.Checkbox();
				chkRotateZ.setName("chkRotateZ");
				chkRotateZ.setBounds(170, 130, 70, 21);
				chkRotateZ.setLabel("Rotate Z");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return chkRotateZ;
	}

	/**
	 * Opens a load dialog and fills p from the chosen file; returns true only when a file name
	 * came back.
	 */
	public boolean load(Parameters p) {
		// Allow the user to choose the file to load
		Frame frame = new Frame();
		frame.setSize(this.getSize().width, this.getSize().height);
		fGui.centerThisFrame(frame, false);
		fDialog = new FileDialog(frame);
		fDialog.setMode(FileDialog.LOAD);//set the mode to load (makes the save button into a load button)
		// Blocks until the user picks a file or cancels.
		fDialog.show();//show the dialog
		// On cancel both parts are null, so this prints "nullnull"; only the check below decides
		// whether to load.
		String stChosen = fDialog.getDirectory()+fDialog.getFile();//combine the selected directory and filename, and print it
		System.out.println("Chosen file " + stChosen);

		// Do not attempt to call the parse subroutine if a valid file was not chosen
		if (fDialog.getFile() != null && fDialog.getFile() != "") {
			// Then load the file(from the chosen directory)
			p.loadSet(fDialog.getDirectory(), fDialog.getFile());
			return true;
		}
		return false;
	}

	public void actionPerformed(java.awt.event.ActionEvent event) {
		String s = event.getActionCommand();
		event.paramString();
		System.out.println(s);
		// Action commands are compared by reference; this matches because each button's command is
		// set from the same string literal as these checks.
		if (s == "cmdGo") {
			//handle the settings
			int n = Integer.parseInt(txtNumberOfFrames.getText());
			this.pStart.setRotateX(chkRotateX.getState());
			this.pStart.setRotateY(chkRotateY.getState());
			this.pStart.setRotateZ(chkRotateZ.getState());
			// The rotation flags are copied into pStart and saved before the movie call, so the
			// saved start set holds the chosen axes.
			this.pStart.save();
			fGui.mainApp.makeRotationMovie(pStart, pEnd, n);
		} else if (s == "cmdCancel") {
			this.setVisible(false);
		} else if (s == "cmdStartPath") {
			load(pStart);
			// Until an end set is picked, the end follows the start, so a movie can run from one
			// set to itself.
			if (bEndChosen == false){
				// An empty directory is passed because pStart.getFilename() is used as the whole
				// location here.
				pEnd.loadSet("",pStart.getFilename());
				this.txtEndP.setText(String.valueOf(this.pEnd.getFilename()));
			}
			txtStartP.setText(String.valueOf(this.pStart.getFilename()));
		} else if (s == "cmdEndPath") {
			load(pEnd);
			// Set even when the dialog is cancelled, so later start choices no longer overwrite
			// the end.
			this.bEndChosen = true;
			txtEndP.setText(String.valueOf(this.pEnd.getFilename()));
		}
	}

	/**
	 * Errors raised while building components are swallowed, leaving that field null.
	 */
	private void handleException(Throwable e) {
	}

	/**
	 * Only closing this frame itself disposes it; events from other sources are ignored.
	 */
	public void windowClosing(java.awt.event.WindowEvent event) {
		Object _source = event.getSource();
		if (_source == this) {
			conn0(event);
		}
	}

	private void conn0(java.awt.event.WindowEvent event) {
		try {
			dispose();
		} catch (Throwable e) {
			handleException(e);
		}
	}

	public void windowClosed(java.awt.event.WindowEvent event) {
		setVisible(false);
	}

	public void windowOpened(java.awt.event.WindowEvent event) {
	}

	public void windowIconified(java.awt.event.WindowEvent event) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent event) {
	}

	public void windowActivated(java.awt.event.WindowEvent event) {
	}

	public void windowDeactivated(java.awt.event.WindowEvent event) {
	}

}
