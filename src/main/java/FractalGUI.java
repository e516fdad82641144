/*
 * The main window of the fractal program. It holds the menu bar, puts the canvas in the centre,
 * and turns each menu command into calls on the shared MainApplication, its Parameters object and
 * the canvas. The tool dialogs are built once in the constructor and reused by showing and hiding
 * them. Parameter changes go out through updateAll, which refreshes the file-type ticks and the
 * parameter, size and colour dialogs, then resizes the window. Window resizes go through
 * resetPositions. Depending on the snap flag, it either rescales the view to the new size and
 * renders again, or keeps the image size and centres the canvas.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class FractalGUI extends Frame 
                        implements WindowListener, 
                                   ComponentListener, 
                                   ItemListener, 
                                   ActionListener 
{
    /**
     * Lower limits on the window size in pixels; resetPositions raises a smaller window back to
     * these.
     */
    final int MIN_WIDTH=50;
    final int MIN_HEIGHT=50;
	/**
	 * Upper limits that resetPositions applies to the view when it snaps in applet mode.
	 */
	final int MAX_WIDTH=250;
	final int MAX_HEIGHT=250;
    /**
     * Canvas that draws and saves the image; it sits in the border layout's centre and
     * resetPositions moves it directly.
     */
    FractalCanvas fCanvas;
	/**
	 * Shared application object; its fParams holds the parameters that every dialog reads and
	 * writes.
	 */
	MainApplication mainApp;
    private ParameterFrame paramFrame;
    private SizeFrame sizeFrame;
	private PosterFrame posterFrame;
	private RotateFrame rotateFrame;
    private ColorMapperFrame cmFrame;
    private AnimationFrame animationFrame;
    private JuliaMapFrame juliaMapFrame;
    private RealtimeFrame realtimeFrame;
    /**
     * Public popup with the single "Zoom in..." item, whose action passes the parameters to the
     * canvas through update.
     */
    public PopupMenu zoomMenu;
    /**
     * Starts disabled and is enabled after a successful Load or Save As; Save writes to the
     * filename stored in the parameters.
     */
    private MenuItem mItemSave;
    /**
     * Holds the most recent load or save dialog; each call creates a new one.
     */
    private FileDialog fDialog;
    /**
     * These two checkbox items work as a radio pair that changeFileType keeps in step.
     */
    private CheckboxMenuItem mItemJpg;
    private CheckboxMenuItem mItemBmp;
	public Image fractalIcon;
	/**
	 * Vertical space in pixels that the window has beyond the image height. The constructor sets
	 * 44, window sizes add it to the image height, and resetPositions subtracts it.
	 */
	private int nYoffset;

    /**
     * When true, resizing the window resizes the fractal view to match and renders again; when
     * false, the image keeps its size and is centred in the window.
     */
    private boolean bSnap;
	
    public FractalGUI(MainApplication mainApp,
                      FractalCanvas fCanvas, 
                      String title)
    {
        addWindowListener(this);

		this.mainApp=mainApp;
		this.fCanvas=fCanvas;

		nYoffset=44;

		// Start with the snap setting stored in the parameters.
		bSnap=mainApp.fParams.getWinSnap();

		// The window is the image size plus the fixed vertical offset, e.g. a 320x240 image gives
		// a 320x284 window.
		setSize(mainApp.fParams.getWidth(),
				mainApp.fParams.getHeight()+nYoffset);

		setBackground(Color.black);

        setupGUI();

		// Outside applet mode the icon is read from a file in the working directory; in applet
		// mode the dialogs receive a null icon.
		if (mainApp.fParams.getApplet()==false)
		{
			System.out.println("loading icon");
			fractalIcon=Toolkit.getDefaultToolkit().getImage("fractalicon.gif");
			setIconImage(fractalIcon);
		}
		else
		{
			fractalIcon=null;
		}
        // These frames are built after setupGUI so the menu bar and canvas exist first.
        paramFrame=new 
            ParameterFrame(mainApp.fParams,
                           this,
                           title,
                           fractalIcon);
        sizeFrame=new 
            SizeFrame(mainApp.fParams,
                      this,
                      title,
                      fractalIcon);

		rotateFrame=new
            RotateFrame(mainApp.fParams,
                        this,
                        title,
                        fractalIcon);

        cmFrame=new
            ColorMapperFrame(mainApp.fParams,
                             this,
                             title,
                             fractalIcon);

        posterFrame=new PosterFrame(mainApp, this, title, fractalIcon);
        animationFrame=new AnimationFrame(mainApp.fParams, this, title, fractalIcon);
        juliaMapFrame=new JuliaMapFrame(mainApp, this, title, fractalIcon);
        // RealtimeFrame gets no reference to this window; each time before it is shown, it is
        // handed the current parameters through newParameters.
        realtimeFrame=new RealtimeFrame(title, fractalIcon, mainApp.fParams);

        // Centre the window on the screen, e.g. a 1024x768 screen and a 320x284 window give the
        // location (352, 242).
        Toolkit toolkit=Toolkit.getDefaultToolkit(); 
        Dimension d=toolkit.getScreenSize(); 
        Dimension pf=getSize(); 

        setLocation(d.width/2-pf.width/2,d.height/2-pf.height/2);
        // Resizes are followed only from here on: componentResized needs the frames built above.
        addComponentListener(this);
    }

    /**
     * Both checkbox items share this listener; the clicked item's label becomes the file type.
     */
    public void itemStateChanged(ItemEvent ie)
    {
        mainApp.fParams.setFileType(((CheckboxMenuItem)ie.getSource()).getLabel());
        // changeFileType then sets both ticks again, so clicking the item that is already ticked
        // leaves it ticked instead of clearing it.
        changeFileType();
    }

    /**
     * Ticks the item of the current type: ".bmp", or ".jpg" for anything else. Both checkbox
     * states are set explicitly so exactly one stays ticked.
     */
    private void changeFileType()
    {
        if (mainApp.fParams.getFileType().compareTo(".bmp")==0)
        {
            mItemJpg.setState(false);
            mItemBmp.setState(true);
        }
        else
        {
            mItemJpg.setState(true);
            mItemBmp.setState(false);
        }
    }

    /**
     * Dispatches on the command string, which for these menu items is the item label, so renaming
     * an item in setupGUI means changing the matching branch here as well.
     */
    public void actionPerformed(ActionEvent ae)
    {
        String strArg=ae.getActionCommand();

        if (strArg=="Load")
        {
            // Save becomes usable once a file has been loaded, because Save writes to the filename
            // held in the parameters.
            if (load()==true)
            {
                mItemSave.setEnabled(true);
            }
        }
        else
        if (strArg=="Save")
        {
            // Writes straight to the stored filename with no dialog.
            save(mainApp.fParams);
        }
        else
        if (strArg=="Quit")
        {
            quit();
        }
        else
        if (strArg=="Set Parameters")
        {
            // Refresh the dialog from the current parameters before showing it, so it reflects
            // changes made elsewhere.
            paramFrame.loadValues(mainApp.fParams);
            paramFrame.setVisible(true);
        }
        else
        if (strArg=="Set image size")
        {	
			// Shown as it stands; updateAll keeps this dialog in step with the parameters.
			sizeFrame.setVisible(true);
        }
        else
        if (strArg=="Set Colour Mapping")
        {
            cmFrame.setVisible(true);
        }
        else
        if (strArg=="Start Calculation")
        {
            // The canvas takes its zoom window from the parameters before the application renders
            // a new image.
            fCanvas.setZoomWindow(mainApp.fParams);
            mainApp.makeImage();
        }
		else
		if (strArg=="Stop Calculation")
		{
			// The application owns the render, so the stop request goes to it.
			mainApp.stopCalculation();
		}
        else
        if (strArg=="Save As")
        {
            if (saveAs()==true)
            {
                mItemSave.setEnabled(true);
            }
        }
        else
        if (strArg=="Zoom in...")
        {
            // Passes the current parameters to the canvas through update; the view itself is not
            // changed here.
            update(mainApp.fParams);
        }
		else
		if (strArg=="Zoom in")
		{
			// Both branches make the identical call with the factor 0.9 of a left double-click;
			// the 3D flag currently changes nothing.
			if (mainApp.fParams.get3D())
			{
				mainApp.fParams.view.zoom3D(mainApp.fParams.getWidth()/2,
								  mainApp.fParams.getHeight()/2,
								  0.9);
			}
			else
			{
			mainApp.fParams.view.zoom3D(mainApp.fParams.getWidth()/2,
							  mainApp.fParams.getHeight()/2,
							  0.9);
			}

			update(mainApp.fParams);
		}
		else
		if (strArg=="Zoom out")
		{
			// Zoom out uses the factor 1.1 about the image midpoint, e.g. (160, 120) for a 320x240
			// image.
			if (mainApp.fParams.get3D())
			{
				mainApp.fParams.view.zoom3D(mainApp.fParams.getWidth()/2,
								  mainApp.fParams.getHeight()/2,
								  1.1);
			}
			else
			{
			mainApp.fParams.view.zoom3D(mainApp.fParams.getWidth()/2,
							  mainApp.fParams.getHeight()/2,
							  1.1);
			}
			update(mainApp.fParams);
		}
		else
		if (strArg=="Net Render")
		{
			System.out.println("Not implemented yet");
		}
		else
		if (strArg=="Create Poster")
		{
			// The poster dialog is refreshed from the parameters before it is shown, as the
			// parameter dialog is.
			posterFrame.loadValues(mainApp.fParams);
			posterFrame.setVisible(true);
		}
		else
		if (strArg=="Rotate Fractal")
		{
			// The rotate, movie and Julia map dialogs are shown without a refresh from the
			// parameters.
			rotateFrame.setVisible(true);
		}
		else
	    if (strArg=="Create Movie")
        {
            animationFrame.setVisible(true);
        }
        else
        if (strArg=="Create Julia Map")
        {
            juliaMapFrame.setVisible(true);
        }
        else
        if (strArg=="Realtime Render")
        {
			// Stop any running render before the realtime window takes over the same parameters.
			mainApp.fractal.stopCalculation();
			realtimeFrame.newParameters(mainApp.fParams);
			realtimeFrame.setVisible(true);
        }
        else
        if (strArg=="Default")
        {
            // The default preset is read from the working directory; the others come from the
            // examples folder, written with backslash separators.
            loadExample("","default.dat");
        }
        else
        if (strArg=="Spiral Sea")
        {
            loadExample(".\\examples\\","SpiralSea.dat");
        }
        else
        if (strArg=="Molton Quaternion")
        {
            loadExample(".\\examples\\","MoltonQuat.dat");
        }
		else
        if (strArg=="Metalic Bug")
        {
			loadExample(".\\examples\\","METALIC.dat");
        }
        else
        if (strArg=="Sphere")
        {
            loadExample(".\\examples\\","Sphere.dat");
        }
        else
        if (strArg=="Shiny Blue")
        {
            loadExample(".\\examples\\","ShinyBlue.dat");
        }
		else
        if (strArg=="Golden")
        {
            loadExample(".\\examples\\","GOLD.dat");
        }
        else
        if (strArg=="Green close-up")
        {
            loadExample(".\\examples\\","Greencloseup.dat");
        }
        else
        if (strArg=="Newton Bug")
        {
            loadExample(".\\examples\\","Newton.dat");
        }
		else
        if (strArg=="Bug in a Web")
        {
            loadExample(".\\examples\\","buginaweb.dat");
        }
		else
		if (strArg=="3D Mandelbrot")
		{
			loadExample(".\\examples\\","3DMand.dat");
		}
        else
        if (strArg=="Dark Julia")
        {
            loadExample(".\\examples\\","GreyQJulia.dat");
        }
    }

    /**
     * Loads a preset parameter file through the application, then pushes the new parameters into
     * the menus, dialogs and window size.
     */
    private void loadExample(String dir, String fn)
    {
		mainApp.load(dir,
					 fn);

		bSnap=true;

		updateAll(mainApp.fParams);
    }

    /**
     * Passes the parameters to the canvas without touching the menus, dialogs or window size;
     * updateAll is the wider refresh.
     */
    public void update(Parameters fParams)
    {
        fCanvas.updateFractal(fParams);
    }

    /**
     * Pushes every parameter change into the menus and open dialogs and resizes the window to fit
     * the image. changeFileType ticks the current file type.
     */
    public void updateAll(Parameters fParams)
    {
        changeFileType();
		// Take the snap mode from the new parameters, so a loaded file decides whether later
		// resizes rescale the view.
		bSnap=fParams.getWinSnap(); 
        paramFrame.loadValues(fParams);
		sizeFrame.loadValues(fParams);
		cmFrame.loadValues(fParams);

		// resize is the older AWT form of setSize; when the size changes, AWT fires
		// componentResized, which runs resetPositions, and in snap mode that calls updateAll
		// again.
		resize(fParams.getWidth(),
			   fParams.getHeight()+nYoffset);
  
    }

    /**
     * Centres a dialog over this window, refreshes all dialogs from the parameters, then shows it.
     * For example, a 320x284 window at (100, 50) and a 200x100 dialog place the dialog at (160,
     * 142).
     */
    private void showThisFrame(Frame showFrame)
    {
        Dimension s=getSize();
        Dimension pf=showFrame.getSize();

        Point p=getLocationOnScreen();

        showFrame.setLocation(p.x+(s.width-pf.width)/2,
                              p.y+(s.height-pf.height)/2);

        updateAll(mainApp.fParams);

        showFrame.setVisible(true);
    }

    /**
     * Does the same centring as showThisFrame without the refresh; passing false for bShow only
     * positions the frame for later. getLocationOnScreen throws if this window is not showing, so
     * call this only after the window is visible.
     */
    public void centerThisFrame(Frame showFrame,
                                boolean bShow)
    {
       Dimension s=getSize();
       Dimension pf=showFrame.getSize();

        Point p=getLocationOnScreen();

        showFrame.setLocation(p.x+(s.width-pf.width)/2,
                              p.y+(s.height-pf.height)/2);

        showFrame.setVisible(bShow);
    }

    /**
     * Opens a load dialog on a temporary owner frame the size of this window, centred over it.
     * Returns true after the application loads the chosen file and the GUI is refreshed, and false
     * when the dialog is cancelled.
     */
    public boolean load()
    {
        Frame owner=new Frame();
        owner.setSize(getSize().width,
                      getSize().height);

        centerThisFrame(owner,false);

        fDialog=new FileDialog(owner);

        fDialog.setMode(FileDialog.LOAD);
        // show blocks until the user closes the dialog, because a FileDialog is modal.
        fDialog.show();
        // The dialog keeps the chosen names, so its owner can go now.
        owner.dispose();

        // getFile returns null when the dialog is cancelled.
        if (fDialog.getFile()!=null && 
            fDialog.getFile()!="")
        {
        
            mainApp.load(fDialog.getDirectory(),
                         fDialog.getFile());

            updateAll(mainApp.fParams);
			
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Positions the parameter, size and rotate dialogs over this window while leaving them hidden;
     * this window must already be showing.
     */
    public void initFrames()
    {
        centerThisFrame(paramFrame,false);
        centerThisFrame(sizeFrame,false);
        centerThisFrame(rotateFrame,false);
    }

    /**
     * Uses the same temporary-owner dialog as load, in save mode. The chosen path receives both
     * the image, written by the canvas, and the parameters, written by the application.
     */
    private boolean saveAs()
    {
        Frame owner=new Frame();
        owner.setSize(getSize().width,
                      getSize().height);

        centerThisFrame(owner,false);

        fDialog=new FileDialog(owner);

        fDialog.setMode(FileDialog.SAVE);
        fDialog.show();
        owner.dispose();

        String savefn="";

        savefn=fDialog.getDirectory();
        savefn=savefn+fDialog.getFile();

        if (fDialog.getFile()!=null && 
            fDialog.getFile()!="")
        {
            fCanvas.saveImage(mainApp.fParams,
                              savefn);

            mainApp.save(savefn);

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Writes the image and the parameters to the filename stored in the parameters without asking,
     * and returns true unconditionally.
     */
    public boolean save(Parameters fParams)
    {
        fCanvas.saveImage(fParams,
                          fParams.getFilename());

        fParams.save(fParams.getFilename());

        return true;
    }


    /**
     * Builds the zoom popup and the File, Edit, Pre-sets and Render menus, registers this window
     * as the listener on every item, then puts the canvas in the centre of a border layout.
     * changeFileType uses the checkbox items created here, so it cannot run before this method.
     */
    private void setupGUI()
    {
        MenuBar topBar;
        Menu menuFile;
        Menu menuEdit;
        Menu menuRun;
        Menu menuPre;

        MenuItem mItemClose;
        MenuItem mItemSetParams;
        MenuItem mItemSetColour;
        MenuItem mItemSetImageSize;
        MenuItem mItemLoad;
        MenuItem mItemSaveAs;
        
        MenuItem mItemStartCalc;
		MenuItem mItemStopCalc;
        MenuItem mItemNetRendering;

        MenuItem mItemRotate;
        MenuItem mItemPoster;
        MenuItem mItemCreateMovie;
        MenuItem mItemBuildJuliaMap;
        MenuItem mItemRealtime;
		MenuItem mItemMoveIn;
		MenuItem mItemMoveOut;

        MenuItem mItemDefault;
        MenuItem mItemSpiralSea;
        MenuItem mItemMoltonQuat;
		MenuItem mItemMetalic;
        MenuItem mItemSphere;
        MenuItem mItemShinyBlue;
		MenuItem mItemGolden;
        MenuItem mItemGreenCloseUp;
        MenuItem mItemNewton;
        MenuItem mItemBugInAWeb;
		MenuItem m3DMand;
        MenuItem mItemDarkJulia;

		zoomMenu=new PopupMenu("Zoom");
		MenuItem mItemZoom=new MenuItem("Zoom in...");
		zoomMenu.add(mItemZoom);
		mItemZoom.addActionListener(this);

		// A popup menu has to be added to a component before it can be shown over it.
		add(zoomMenu);

        topBar=new MenuBar();

            menuFile=new Menu("File");
			// In applet mode the File menu, and further down the Pre-sets menu, are disabled, so
			// no file dialog or preset load can start from them.
			if (mainApp.fParams.getApplet())
			{
				menuFile.setEnabled(false);
			}
                mItemLoad=new MenuItem("Load");
                mItemLoad.addActionListener(this);
                menuFile.add(mItemLoad);

                mItemSave=new MenuItem("Save");
                mItemSave.addActionListener(this);
                mItemSave.setEnabled(false);
                menuFile.add(mItemSave);

                mItemSaveAs=new MenuItem("Save As");
                mItemSaveAs.addActionListener(this);
                menuFile.add(mItemSaveAs);

                // AWT draws a menu item labelled "-" as a separator.
                menuFile.add(new MenuItem("-"));

                mItemJpg=new CheckboxMenuItem(".jpg");
                mItemJpg.addItemListener(this);
                menuFile.add(mItemJpg);

                mItemBmp=new CheckboxMenuItem(".bmp");
                mItemBmp.addItemListener(this);
                menuFile.add(mItemBmp);

                menuFile.add(new MenuItem("-"));

                // The first tick follows the same rule as changeFileType: ".bmp" ticks the bmp
                // item, and any other type ticks the jpg item.
                if (mainApp.fParams.getFileType().compareTo(".bmp")==0)
                {
                    mItemBmp.setState(true);
                }
                else
                {
                    mItemJpg.setState(true);
                }

                mItemClose=new MenuItem("Quit");
                mItemClose.addActionListener(this);
                menuFile.add(mItemClose);

            menuEdit=new Menu("Edit");
                mItemSetParams=new MenuItem("Set Parameters");
                mItemSetParams.addActionListener(this);
                menuEdit.add(mItemSetParams);

                mItemSetImageSize=new MenuItem("Set image size");
                mItemSetImageSize.addActionListener(this);
                menuEdit.add(mItemSetImageSize);

                mItemSetColour=new MenuItem("Set Colour Mapping");
                mItemSetColour.addActionListener(this);
                menuEdit.add(mItemSetColour); 

				mItemRotate=new MenuItem("Rotate Fractal");
				mItemRotate.addActionListener(this);
				menuEdit.add(mItemRotate);

            menuPre=new Menu("Pre-sets");
			if (mainApp.fParams.getApplet())
			{
				menuPre.setEnabled(false);
			}
                mItemDefault=new MenuItem("Default");
                mItemDefault.addActionListener(this);
                menuPre.add(mItemDefault);

                mItemSpiralSea=new MenuItem("Spiral Sea");
                mItemSpiralSea.addActionListener(this);
                menuPre.add(mItemSpiralSea);

				mItemMetalic=new MenuItem("Metalic Bug");
                mItemMetalic.addActionListener(this);
                menuPre.add(mItemMetalic);
				
				mItemMoltonQuat=new MenuItem("Molton Quaternion");
                mItemMoltonQuat.addActionListener(this);
                menuPre.add(mItemMoltonQuat);

				mItemSphere=new MenuItem("Sphere");
                mItemSphere.addActionListener(this);
                menuPre.add(mItemSphere);

				mItemShinyBlue=new MenuItem("Shiny Blue");
                mItemShinyBlue.addActionListener(this);
                menuPre.add(mItemShinyBlue);

				mItemGolden=new MenuItem("Golden");
                mItemGolden.addActionListener(this);
                menuPre.add(mItemGolden);
				
                mItemGreenCloseUp=new MenuItem("Green close-up");
                mItemGreenCloseUp.addActionListener(this);
                menuPre.add(mItemGreenCloseUp);

				mItemNewton=new MenuItem("Newton Bug");
				mItemNewton.addActionListener(this);
                menuPre.add(mItemNewton);

                mItemBugInAWeb=new MenuItem("Bug in a Web");
                mItemBugInAWeb.addActionListener(this);
                menuPre.add(mItemBugInAWeb);

				m3DMand=new MenuItem("3D Mandelbrot");
                m3DMand.addActionListener(this);
                menuPre.add(m3DMand);

                mItemDarkJulia=new MenuItem("Dark Julia");
                mItemDarkJulia.addActionListener(this);
                menuPre.add(mItemDarkJulia);

            menuRun=new Menu("Render");
                mItemStartCalc=new MenuItem("Start Calculation");
                mItemStartCalc.addActionListener(this);
                menuRun.add(mItemStartCalc);

				mItemStopCalc=new MenuItem("Stop Calculation");
				mItemStopCalc.addActionListener(this);
                menuRun.add(mItemStopCalc);

				mItemMoveIn=new MenuItem("Zoom in");
				mItemMoveIn.addActionListener(this);
                menuRun.add(mItemMoveIn);

				mItemMoveOut=new MenuItem("Zoom out");
				mItemMoveOut.addActionListener(this);
                menuRun.add(mItemMoveOut);

                menuRun.add(new MenuItem("-"));

                mItemNetRendering=new MenuItem("Net Render");
				mItemNetRendering.addActionListener(this);
                mItemNetRendering.setEnabled(false);
                menuRun.add(mItemNetRendering);

                mItemPoster=new MenuItem("Create Poster");
                mItemPoster.addActionListener(this);
                menuRun.add(mItemPoster);

                mItemCreateMovie=new MenuItem("Create Movie");
                mItemCreateMovie.addActionListener(this);
                menuRun.add(mItemCreateMovie);

                mItemBuildJuliaMap=new MenuItem("Create Julia Map");
                mItemBuildJuliaMap.addActionListener(this);
                menuRun.add(mItemBuildJuliaMap);

                mItemRealtime=new MenuItem("Realtime Render");
                mItemRealtime.addActionListener(this);
                menuRun.add(mItemRealtime);


            topBar.add(menuFile);
            topBar.add(menuEdit);
            topBar.add(menuPre);
            topBar.add(menuRun);
            setMenuBar(topBar);

            // The canvas fills the centre slot; after that, resetPositions moves and sizes it
            // directly.
            setLayout(new BorderLayout());
            add(fCanvas,"Center");
    }

    /**
     * Runs for every size change, including the ones made by updateAll and by resetPositions
     * itself, and in snap mode it starts a new render.
     */
    public void componentResized(ComponentEvent ce)
    {
		resetPositions(true);
    }

	/**
	 * Enforces the minimum window size, then either snaps the view to the window or centres the
	 * fixed-size canvas; bRedraw decides whether a snap also starts a render. The local nXoffset
	 * and nYoffset hold the canvas position, and the local nYoffset hides the field, which is
	 * reached as this.nYoffset.
	 */
	public void resetPositions(boolean bRedraw)
	{
        Dimension s=getSize();

        int nWidth=s.width;
        int nHeight=s.height;
        int nXoffset,nYoffset;

        boolean bResized=false;

        // Example: a 30x400 window becomes 50x400, and setSize then fires a new resize event.
        if (nWidth<MIN_WIDTH)
        {
            bResized=true;
            nWidth=MIN_WIDTH;
        }
        
        if (nHeight<MIN_HEIGHT)
        {
            bResized=true;
            nHeight=MIN_HEIGHT;
        }

        if (bResized==true)
        {
            setSize(nWidth,nHeight);
        }
 
		if (bSnap)
		{
			// In applet mode the view is capped while the window is not shrunk, e.g. a 400x400
			// window gives a 250x206 view (250 minus the 44 offset).
			if (mainApp.fParams.getApplet())
			{
				System.out.println("applet mode!");
				if (nWidth>MAX_WIDTH)
				{
					nWidth=MAX_WIDTH;
				}
				if (nHeight>MAX_HEIGHT)
				{
					nHeight=MAX_HEIGHT;
				}
			}

			// The view takes the window width and the window height less the offset, at the
			// current depth, e.g. a 400x344 window gives a 400x300 view.
			mainApp.fParams.view.resize(nWidth,
									    nHeight-this.nYoffset,
									    mainApp.fParams.getDepth(),
									    true);
			// updateAll then sizes the window from the new parameters, so the window and the image
			// agree.
			updateAll(mainApp.fParams);

			// In snap mode the canvas sits at the left edge, directly below the offset.
			nXoffset=0;
			nYoffset=this.nYoffset;

			if (bRedraw)
			{
				mainApp.makeImage();
			}
		}
		else
		{
			// Without snap, the canvas keeps the image size from the parameters and is centred in
			// the space below the offset when that space is larger.
			fCanvas.setSize(mainApp.fParams.getWidth(),
						    mainApp.fParams.getHeight());

			if (mainApp.fParams.getHeight()<nHeight-this.nYoffset)
			{
				// For example, a 500x400 window with a 320x240 image leaves 356 pixels of height,
				// so y = (356-240)/2+44 = 102, and x = (500-320)/2 = 90.
				nYoffset=(nHeight-this.nYoffset-fCanvas.getHeight())/2+this.nYoffset;
			}
			else
			{
				nYoffset=this.nYoffset;
			}

			if (mainApp.fParams.getWidth()<nWidth)
			{
				nXoffset=(s.width-fCanvas.getWidth())/2;
			}
			else
			{
				nXoffset=0;
			}
        }

        fCanvas.setLocation(nXoffset,nYoffset);
	}

    /**
     * Changes only the flag; nothing is laid out again until the next resize or resetPositions
     * call.
     */
    public void setSnap(boolean b)
    {
        bSnap=b;
    }

	/**
	 * Stops the render before disposing of the window and ending the JVM.
	 */
	private void quit()
	{
 		mainApp.stopCalculation();
		dispose();
		System.exit(0);
	}

    /**
     * Closing the main window ends the whole program, not just this window.
     */
    public void windowClosing(WindowEvent we)
    {
        quit();
    }

    public void componentMoved(ComponentEvent ce) {}
    public void componentShown(ComponentEvent ce) {}
    public void componentHidden(ComponentEvent ce) {}
    public void windowClosed(WindowEvent we) {}
    public void windowOpened(WindowEvent we) {}
    public void windowIconified(WindowEvent we) {}
    public void windowDeiconified(WindowEvent we) {}
    public void windowActivated(WindowEvent we) {}
    public void windowDeactivated(WindowEvent we) {}
    public void keyReleased(KeyEvent ke){}
}
