/*
 * A small dialog for starting Julia map creation. initialize places its widgets at fixed pixel
 * positions, and each widget getter creates its component on the first call and returns that same
 * one afterwards. Ok reads the chosen scale and hands it, together with the canvas's current
 * image, to the fractal engine. Cancel hides the window and the close box disposes of it. A
 * separate load method opens a file dialog centred over the main window and loads a parameter set
 * into the parameters it is given.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * A fixed-layout dialog for choosing a Julia map scaling factor. The Ok button hides the dialog
 * and draws the map over the current image.
 */
class JuliaMapFrame extends Frame implements WindowListener, ActionListener
{
    private Button cmdCancel;
    private Button cmdOk;
    private Choice choiceScale;
    private Label lblNumImages;
    private Label lblScale;
    /**
     * Gives Ok access to the fractal engine and the canvas.
     */
    private MainApplication mainApp;
    /**
     * Main window, used by load to centre the owner of its file dialog.
     */
    private FractalGUI fGui;
    private FileDialog fDialog;

    public JuliaMapFrame(MainApplication app, 
                         FractalGUI gui, 
                         String strTitle,
						 Image icon)
    {
        super(strTitle);
        setIconImage(icon);
        mainApp = app;
        fGui = gui;
        initialize();
    }

    /**
     * Disposes of the window when its close box is used; any failure goes to handleException.
     */
    private void conn0(WindowEvent arg1)
    {
        try
        {
        dispose(); return;
        }
            catch (Throwable e)
        {
             handleException(e);
        }
    }

    /**
     * Built on the first call and cached, so the later calls in initialize return the same button.
     */
    private Button getcmdCancel()
    {
        if (cmdCancel == null)
        {
            try
            {
                cmdCancel = new Button();
                cmdCancel.setName("cmdCancel");
                cmdCancel.setBounds(136, 90, 80, 22);
                cmdCancel.setActionCommand("cmdCancel");
                cmdCancel.setLabel("Cancel");
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return cmdCancel;
    }

    private Button getcmdOk()
    {
        if (cmdOk == null)
        {
            try
            {
                cmdOk = new Button();
                cmdOk.setName("cmdOk");
                cmdOk.setBounds(28, 90, 80, 22);
                // actionPerformed matches on this action command, not on the label.
                cmdOk.setActionCommand("cmdOk");
                cmdOk.setLabel("Ok");
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return cmdOk;
    }

    private Label getlblNumImages()
    {
        if (lblNumImages == null)
        {
            try
            {
                lblNumImages = new Label();
                lblNumImages.setName("lblNumImages");
                lblNumImages.setAlignment(Label.CENTER);
                lblNumImages.setText("Number of Images");
                lblNumImages.setBounds(40, 110, 187, 22);
            }
            catch (Throwable e)
            {
                 handleException(e);
            }
        }
        return lblNumImages;
    }

    private Label getlblScale()
    {
        if (lblScale == null)
        {
            try
            {
                lblScale = new Label();
                lblScale.setName("lblScale");
                lblScale.setAlignment(Label.RIGHT);
                lblScale.setText("Scaling Factor");
                lblScale.setBounds(17, 40, 95, 22);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return lblScale;
    }

    private Choice getchoiceScale()
    {
        if (choiceScale == null)
        {
            try
            {
                choiceScale = new Choice();
                choiceScale.setName("choiceScale");
                choiceScale.setBounds(134, 40, 40, 24);

                // Offers the scaling factors 2 to 99 as strings; the first entry, 2, is selected
                // by default.
                for (int i=2;i<100;i++)
                    choiceScale.add(String.valueOf(i));
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return choiceScale;
    }

    private void handleException(Throwable e)
    {
    }

    private void initConnections()
    {
        addWindowListener(this);
    }

    private void initialize()
    {
        setName("JuliaMapFrame");
        setTitle("Create Julia Map");
        // With a null layout, each component keeps the bounds set in its getter, inside a fixed
        // 246x127 window.
        setLayout(null);
        setBackground(SystemColor.text);
        setSize(246, 127);
        setResizable(false);
        // Each getter is called twice here and returns the cached component both times, so the
        // component and its name match.
        add(getcmdOk(), getcmdOk().getName());
        add(getcmdCancel(), getcmdCancel().getName());
        add(getchoiceScale(), getchoiceScale().getName());
        add(getlblScale(), getlblScale().getName());
        cmdOk.addActionListener(this);
        cmdCancel.addActionListener(this);

        initConnections();
    }

    public void actionPerformed(ActionEvent ae)
    {
        String strArg=ae.getActionCommand();

        if (strArg=="cmdOk")
        {

			setVisible(false);
			// The selected entry parses as an integer from 2 to 99; the canvas image is fetched at
			// the moment Ok is pressed.
			mainApp.fractal.startJuliaMapCreation(Integer.parseInt(choiceScale.getSelectedItem()), mainApp.fCanvas.getRenderedImage(false));
        }
        else
        if (strArg=="cmdCancel")
        {
            setVisible(false);
        }
    }

    /**
     * Opens a modal file dialog centred over the main window and, unless it is cancelled, loads
     * the chosen parameter set into fParams; returns whether a file was chosen.
     */
    public boolean load(Parameters fParams)
    {
        Frame owner=new Frame();
        owner.setSize(getSize().width,getSize().height);

        fGui.centerThisFrame(owner,false);

        fDialog = new FileDialog(owner);

        fDialog.setMode(FileDialog.LOAD);
        fDialog.show();
        // The dialog keeps the chosen names, so its owner can go now.
        owner.dispose();

        String savefn="";

        savefn=fDialog.getDirectory();
        savefn=savefn+fDialog.getFile();

        // The printed path is built before the cancel check, so on cancel it contains the text
        // "null".
        System.out.println("Chosen file "+savefn);

        if (fDialog.getFile()!=null && 
            fDialog.getFile()!="")
        {
            fParams.loadSet(fDialog.getDirectory(),
                            fDialog.getFile());

            return true;
        }
        else return false;
    }

    public void windowClosing(WindowEvent arg1)
    {
        // Only close events from this window itself lead to disposal.
        if (arg1.getSource() == this) conn0(arg1);
    }

    public void windowClosed(WindowEvent arg1) {}
    public void windowOpened(WindowEvent arg1) {}
    public void windowIconified(WindowEvent arg1) {}
    public void windowDeiconified(WindowEvent arg1) {}
    public void windowActivated(WindowEvent arg1) {}
    public void windowDeactivated(WindowEvent arg1) {}
}
