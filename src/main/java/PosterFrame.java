/*
 * Builds the "Create Poster" window, which collects a scaling factor from 2 to 99 and a
 * parameter-set file, then passes both to mainApp.createPoster. The constructor calls initialize,
 * which creates each component through a lazy getter, places it at fixed pixel bounds and
 * registers this frame as the listener. pForSplit is the state shared by loadValues, the "..."
 * file chooser and the Ok handler, and txtPath shows its filename. Ok and Cancel only hide the
 * frame so it can be shown again, while closing the window disposes it.
 */
import java.awt.Button;
import java.awt.Choice;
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

class PosterFrame extends Frame implements WindowListener, ActionListener
{
   private MainApplication mainApp;
   private FractalGUI fGui;
   private FileDialog fDialog;
   /**
    * Holds the parameter set that Ok hands to createPoster; load fills it from a file and txtPath
    * mirrors its filename.
    */
   Parameters pForSplit;


    public PosterFrame(MainApplication mainApp, FractalGUI fGui,String title,  Image iconApp)
    {
	super(title);
	if (iconApp!=null)
	    setIconImage(iconApp);
	this.mainApp=mainApp;
	this.fGui=fGui;
	// The poster's parameter file starts as the current one (loadValues); "..." loads another.
	pForSplit=new Parameters();
	// Runs after mainApp is assigned, because gettxtPath reads mainApp.fParams for the starting
	// path text.
	initialize();
    }

    public void loadValues(Parameters params)
    {
	// Only the filename is copied; the rest of params is not transferred into pForSplit.
	pForSplit.setFilename(params.getFilename());
	txtPath.setText(String.valueOf(pForSplit.getFilename()));
    }

    private Button cmdCancel = null;

    private Button cmdOk = null;

    private Label lblNumImages = null;

    private Choice choiceScale = null;

    private Label lblScale = null;

    private TextField txtPath = null;

    private Button cmdPath = null;

    private void closeWindow(WindowEvent e)
    {
	try
	    {
		// Disposing releases the window's resources, unlike Ok and Cancel, which just hide it.
		dispose();
	    }
	catch(Throwable exception)
	    {
		handleException(exception);
	    }
    }

    private Button getcmdPath()
    {
	// Each getter builds its component on the first call only and returns the same instance
	// afterwards.
	if (cmdPath==null)
	    try
		{
		    cmdPath=new Button();
		    cmdPath.setName("cmdPath");
		    cmdPath.setBounds(180, 70, 40, 24);
		    cmdPath.setActionCommand("cmdPath");
		    cmdPath.setLabel("...");


		}
	    catch (Throwable exception)
		{
		    handleException(exception);
		}
	return cmdPath;
    }

    private TextField gettxtPath()
    {
	if (txtPath==null)
	    try
		{
		    txtPath=new TextField();
		    txtPath.setName("txtPath");
		    txtPath.setText(String.valueOf(mainApp.fParams.getFilename()));
		    txtPath.setBackground(SystemColor.textHighlightText);
		    txtPath.setBounds(44, 70, 130, 22);
		}
	    catch(Throwable exception)
		{
		    handleException(exception);
		}
	return txtPath;
    }


    private Button getcmdCancel()
    {
	if (cmdCancel == null)
	    try
		{
		    cmdCancel = new Button();
		    cmdCancel.setName("cmdCancel");
		    cmdCancel.setBounds(136, 131, 80, 22);
		    cmdCancel.setActionCommand("cmdCancel");
		    cmdCancel.setLabel("Cancel");

		}
	    catch (Throwable exception)
		{
		    handleException(exception);
		}
	return cmdCancel;
    }

    private Button getcmdOk()
    {
	if (cmdOk == null)
	    try
		{
		    cmdOk = new Button();
		    cmdOk.setName("cmdOk");
		    cmdOk.setBounds(28, 131, 80, 22);
		    cmdOk.setActionCommand("cmdOk");
		    cmdOk.setLabel("Ok");

		}
	    catch (Throwable exception)
		{
		    handleException(exception);
		}
	return cmdOk;
    }

    private Label getlblNumImages()
    {
	if (lblNumImages == null)
	    try
		{
		    lblNumImages = new Label();
		    lblNumImages.setName("lblNumImages");
		    lblNumImages.setAlignment(Label.CENTER);
		    lblNumImages.setText("Number of Images");
		    lblNumImages.setBounds(40, 110, 187, 22);

		}
	    catch (Throwable exception)
		{
		    handleException(exception);
		}
	return lblNumImages;
    }

    private Label getlblScale()
    {
	if (lblScale==null)
	    try
		{
		    lblScale=new Label();
		    lblScale.setName("lblScale");
		    lblScale.setAlignment(Label.RIGHT);
		    lblScale.setText("Scaling Factor");
		    lblScale.setBounds(17, 40, 95, 22);
		}
	    catch(Throwable exception)
		{
		    handleException(exception);
		}
	return lblScale;
    }

    private Choice getchoiceScale()
    {
	if (choiceScale==null)
	    try
		{
		    choiceScale=new Choice();
		    choiceScale.setName("choiceScale");
		    choiceScale.setBounds(134, 40, 40, 24);
		    // Adds 98 items, "2" through "99"; the first one added, "2", is selected until the
		    // user picks another.
		    for (int i=2;i<100;i++)
			{
			    choiceScale.add(String.valueOf(i));
			}
		}
		catch (Throwable exception)
		    {
			handleException(exception);
		    }
	return choiceScale;
    }

    // Exceptions raised while building the components are ignored.
    private void handleException(Throwable exception)
    {
    }

    private void initConnections()
    {
	this.addWindowListener(this);
    }

    private void initialize()
    {
	setName("PosterForm");
	setTitle("Create Poster");
	// With no layout manager, the setBounds calls in the getters decide every component's pixel
	// position.
	setLayout(null);
	setBackground(SystemColor.text);
	setSize(246,167);
	setResizable(false);
	// Calling a getter twice here yields one component, because the second call returns the
	// instance made by the first.
	add(getcmdOk(), getcmdOk().getName());
	add(getcmdCancel(), getcmdCancel().getName());
	add(getchoiceScale(), getchoiceScale().getName());
	add(getlblScale(), getlblScale().getName());
	add(gettxtPath(), gettxtPath().getName());
	add(getcmdPath(),getcmdPath().getName());
	// The listeners are attached after the getters run, so the fields are non-null, and
	// actionPerformed dispatches on the action commands set in those getters.
	cmdOk.addActionListener(this);
	cmdCancel.addActionListener(this);
	cmdPath.addActionListener(this);
	initConnections();
    }

    public void actionPerformed(ActionEvent ae)
    {
	String strArg=ae.getActionCommand();
	if (strArg=="cmdOk")
	    {
		setVisible(false);
		// Scale comes from the choice, whose items are the strings "2" to "99", so parseInt always
		// gets a whole number in that range; the split parameters are pForSplit.
		mainApp.createPoster(Integer.parseInt(choiceScale.getSelectedItem()),pForSplit);
	    }
	else if (strArg=="cmdCancel")
	    {
		setVisible(false);
	    }
	else if (strArg=="cmdPath")
	    {
		// The boolean result is ignored; if the dialog is cancelled, pForSplit is not reloaded and
		// the text is refreshed to the same name.
		load(pForSplit);
		txtPath.setText(String.valueOf(pForSplit.getFilename()));
	    }
    }


    public boolean load(Parameters params)
    {
	// A temporary frame, sized like this one and centred through fGui, serves as the dialog's
	// parent so the chooser opens over the same screen area.
	Frame parent = new Frame();
	parent.setSize(getSize().width, getSize().height);
	fGui.centerThisFrame(parent,false);
	fDialog = new FileDialog(parent);
	fDialog.setMode(FileDialog.LOAD);
	// The file dialog is modal, so this call returns only after the user picks a file or cancels.
	fDialog.show();
	// The dialog keeps the chosen names, so its parent can go now.
	parent.dispose();
	// On cancel getFile is null, so this concatenated path is only printed and never loaded.
	String theFile = fDialog.getDirectory() + fDialog.getFile();
	System.out.println("Chosen file " + theFile);
	// Loads the chosen set into params and returns true only when a non-null file name came back;
	// otherwise params is left as it was.
	if ((fDialog.getFile()!=null)&&(fDialog.getFile()!=""))
	    {
		params.loadSet(fDialog.getDirectory(), fDialog.getFile());
		return true;
	    }
	return false;
    }




    public void windowClosing(WindowEvent e)
    {
	// Only close events whose source is this frame dispose it.
	if (e.getSource() == this)
	    closeWindow(e);
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

}
