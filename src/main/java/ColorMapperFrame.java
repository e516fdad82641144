/*
 * A fixed-size AWT window for editing the colour list held in a Parameters object. Three vertical
 * scrollbars set the red, green and blue of one selected entry, a horizontal scrollbar sets the
 * colour span, and a ColourCanvas draws the list. Every scrollbar move goes through
 * adjustmentValueChanged into updateColours, which writes r, g, b into entry col and the span into
 * fParams, then repaints the canvas. r, g and b must first be loaded from entry col by setSliders,
 * or that entry is overwritten. Buttons and menu items all pass through actionPerformed, which
 * loads map files, spreads colours or re-renders the main image through fGui.
 */
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class ColorMapperFrame extends Frame implements WindowListener, AdjustmentListener, ActionListener {
  /**
   * Built with fParams and this frame; spreadColors reads its mouseStart and mouseEnd to find the
   * range to blend.
   */
  private ColourCanvas canvasColours = null;
  private Button cmdCancel = null;
  private Button cmdUse = null;
  private Button cmdOk = null;
  private Button cmdSpread = null;
  private Button cmdSaveAs = null;
  private Label lblBlue = null;
  private Label lblColourSpan = null;
  private Label lblGreen = null;
  private Label lblRed = null;
  private Scrollbar sBarBlue = null;
  private Scrollbar sBarGreen = null;
  private Scrollbar sBarRed = null;
  private Scrollbar scrlColorSpan = null;
  private Checkbox chkUseFor3D = null;
 
  /**
   * Replaced by a new dialog on each load or saveAs call and read right after it closes.
   */
  private FileDialog fDialog;

  /**
   * The Parameters whose list and colour span this frame edits in place. Changes are written into
   * it as the sliders move, not when Ok is pressed.
   */
  Parameters fParams;
  /**
   * col is the index of the edited entry in fParams.list, and r, g, b are its components as last
   * set. span mirrors scrlColorSpan.
   */
  int col, r, g, b, span;
  boolean bSpreading;

  /**
   * Gives access to mainApp, its own fParams and renderBuffer, and to the frame-centring and
   * updateAll helpers.
   */
  FractalGUI fGui;
  /**
   * initialize has to run before scrlColorSpan is used, because that getter is what first creates
   * the scrollbar.
   */
  public ColorMapperFrame(Parameters fp, FractalGUI fg, String title, Image image) {
    super(title);
    //set the icon image
    if (image != null ) 
      this.setIconImage( image );

    //set the parameters and GUI elements
    fParams = fp;
    initialize();
    fGui = fg;
    
    //set the color span
    span = fParams.getColourSpan();
    // A programmatic setValue on an AWT Scrollbar fires no AdjustmentEvent, so this does not reach
    // updateColours.
    scrlColorSpan.setValue(span);
  }

  private void onWindowClosing(WindowEvent wevent){
    // Called only for closing events whose source is this frame, as filtered in windowClosing.
    dispose();
  }

  /**
   * Each getter below builds its component once, on first call, and returns the cached field
   * afterwards. The layout is null, so setBounds gives the absolute pixel position and size within
   * the frame.
   */
  private Checkbox getchkUseFor3D(){
    if (chkUseFor3D == null) {
      try {
        chkUseFor3D = new Checkbox();
        chkUseFor3D.setName("chkUseFor3D");
        chkUseFor3D.setBounds(185, 150, 80, 22);
        chkUseFor3D.setLabel("Use for 3D");
      } catch (java.lang.Throwable ivjExc) {
        // handleException is empty, so a failure while building leaves the field null, and the
        // getter returns null.
        handleException(ivjExc);
      }
    }
    return chkUseFor3D;
  }
  private Canvas getcanvasColours() {
    if (canvasColours == null) {
      try {
        canvasColours = new ColourCanvas(fParams, this);
        canvasColours.setName("canvasColours");
        canvasColours.setBounds(20, 50, 255, 45);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return canvasColours;
  }
  private Button getcmdCancel() {
    if (cmdCancel == null) {
      try {
        cmdCancel = new Button();
        cmdCancel.setName("cmdCancel");
        cmdCancel.setBounds(225, 205, 60, 22);
        cmdCancel.setActionCommand("cmdCancel");
        cmdCancel.setLabel("Cancel");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return cmdCancel;
  }
  private Button getcmdOk() {
    if (cmdOk == null) {
      try {
        cmdOk = new Button();
        cmdOk.setName("cmdOk");
        cmdOk.setBounds(15, 205, 60, 22);
        cmdOk.setActionCommand("cmdOk");
        cmdOk.setLabel("Ok");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return cmdOk;
  }
  private Button getcmdSpread() {
    if (cmdSpread == null) {
      try {
        cmdSpread = new Button();
        cmdSpread.setName("cmdSpread");
        cmdSpread.setBounds(115, 150, 60, 22);
        cmdSpread.setActionCommand("cmdSpread");
        cmdSpread.setLabel("Spread");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return cmdSpread;
  }
  private Button getcmdUse(){
    if (cmdUse == null) {
      try {
        cmdUse = new Button();
        cmdUse.setName("cmdUse");
        cmdUse.setBounds(85, 205, 60, 22);
        cmdUse.setActionCommand("cmdUse");
        cmdUse.setLabel("Use");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return cmdUse;
  }
  private Button getcmdSaveAs() {
    if (cmdSaveAs == null) {
      try {
        cmdSaveAs = new Button();
        cmdSaveAs.setName("cmdSaveAs");
        cmdSaveAs.setBounds(155, 225, 60, 22);
        cmdSaveAs.setActionCommand("cmdSaveAs");
        cmdSaveAs.setLabel("Save As");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return cmdSaveAs;
  }
  private Label getlblBlue() {
    if (lblBlue == null) {
      try {
        lblBlue = new Label();
        lblBlue.setName("lblBlue");
        lblBlue.setAlignment(Label.CENTER);
        lblBlue.setText("B");
        lblBlue.setBounds(78, 176, 13, 17);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return lblBlue;
  }
  private Label getlblColourSpan() {
    if (lblColourSpan == null) {
      try {
        lblColourSpan = new Label();
        lblColourSpan.setName("lblColourSpan");
        lblColourSpan.setText("Colour Spanning");
        lblColourSpan.setBounds(166, 121, 146, 11);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return lblColourSpan;
  }
  private Label getlblGreen() {
    if (lblGreen == null) {
      try {
        lblGreen = new Label();
        lblGreen.setName("lblGreen");
        lblGreen.setAlignment(Label.CENTER);
        lblGreen.setText("G");
        lblGreen.setBounds(51, 175, 7, 19);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return lblGreen;
  }
  private Label getlblRed() {
    if (lblRed == null) {
      try {
        lblRed = new Label();
        lblRed.setName("lblRed");
        lblRed.setAlignment(Label.CENTER);
        lblRed.setText("R");
        lblRed.setBounds(19, 176, 13, 17);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return lblRed;
  }
  private Scrollbar getsBarBlue() {
    if (sBarBlue == null) {
      try {
        // With a visible amount of 1 and a maximum of 255, the largest reachable value is 254.
        // Values given to setValue are clamped into 0..254.
        sBarBlue = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 255);
        sBarBlue.setName("sBarBlue");
        sBarBlue.setBounds(74, 102, 20, 69);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return sBarBlue;
  }
  private Scrollbar getsBarGreen() {
    if (sBarGreen == null) {
      try {
        sBarGreen = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 255);
        sBarGreen.setName("sBarGreen");
        sBarGreen.setBounds(44, 102, 20, 69);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return sBarGreen;
  }
  private Scrollbar getsBarRed() {
    if (sBarRed == null) {
      try {
        sBarRed = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 255);
        sBarRed.setName("sBarRed");
        sBarRed.setBounds(15, 102, 20, 69);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return sBarRed;
  }
  private Scrollbar getscrlColorSpan() {
    if (scrlColorSpan == null) {
      try {
        // The span ranges from 1 to 254 for the same reason as the colour sliders. The
        // setOrientation call repeats the orientation already given to the constructor.
        scrlColorSpan = new Scrollbar(Scrollbar.HORIZONTAL, 1, 1, 1, 255);
        scrlColorSpan.setName("scrlColorSpan");
        scrlColorSpan.setBounds(100, 104, 180, 13);
        scrlColorSpan.setOrientation(Scrollbar.HORIZONTAL);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return scrlColorSpan;
  }

  private void handleException(Throwable exception) {
  }

  private void initialize() {
    // The window is not resizable, and the layout is null, so the hard-coded component bounds stay
    // valid.
    this.setName("ColorMapperForm");
    this.setBackground(SystemColor.text);
    this.setLayout(null);
    this.setSize(300, 245);
    this.setResizable(false);
    
    //create the menu
    MenuBar bMenu = new MenuBar();
    Menu mFile, mPresets;
    MenuItem miFileLoad, miFileSave, miPmetalic, miPgold, miPrainbow, miPred, miPgreen, miPblue, miPwhite, miPnewton, miPgray, miPBlackWhite;
    mFile = new Menu("File");
    // No menu item sets an action command, so AWT reports each item's label instead.
    // actionPerformed matches these labels, and renaming an item would break its case.
    miFileLoad = new MenuItem("Load");
    miFileLoad.addActionListener(this);
    mFile.add(miFileLoad);
    miFileSave = new MenuItem("Save As");
    miFileSave.addActionListener(this);
    mFile.add(miFileSave);

    mPresets = new Menu("Presets");
    miPmetalic = new MenuItem("Metalic");
    miPmetalic.addActionListener(this);
    mPresets.add(miPmetalic);
    miPgold = new MenuItem("Gold");
    miPgold.addActionListener(this);
    mPresets.add(miPgold);
    miPrainbow = new MenuItem("Rainbow");
    miPrainbow.addActionListener(this);
    mPresets.add(miPrainbow);
    miPred = new MenuItem("Red");
    miPred.addActionListener(this);
    mPresets.add(miPred);
    miPgreen = new MenuItem("Green");
    miPgreen.addActionListener(this);
    mPresets.add(miPgreen);
    miPblue = new MenuItem("Blue");
    miPblue.addActionListener(this);
    mPresets.add(miPblue);
    miPwhite = new MenuItem("White");
    miPwhite.addActionListener(this);
    mPresets.add(miPwhite);
    miPnewton = new MenuItem("Quick Change");
    miPnewton.addActionListener(this);
    mPresets.add(miPnewton);
    miPgray = new MenuItem("Gray Scale");
    miPgray.addActionListener(this);
    mPresets.add(miPgray);
    miPBlackWhite = new MenuItem("Black/White Stripes");
    miPBlackWhite.addActionListener(this);
    mPresets.add(miPBlackWhite);
    
    bMenu.add(mFile);
    bMenu.add(mPresets);
    this.setMenuBar(bMenu);
    
    // Each add call triggers its getter, which sets the field. This is why the listener
    // registrations below can use the fields directly.
    add(getsBarRed(), getsBarRed().getName());
    add(getcanvasColours(), getcanvasColours().getName());
    add(getsBarGreen(), getsBarGreen().getName());
    add(getsBarBlue(), getsBarBlue().getName());
    add(getlblRed(), getlblRed().getName());
    add(getlblGreen(), getlblGreen().getName());
    add(getlblBlue(), getlblBlue().getName());
    add(getscrlColorSpan(), getscrlColorSpan().getName());
    add(getcmdOk(), getcmdOk().getName());
    add(getcmdCancel(), getcmdCancel().getName());
    add(getlblColourSpan(), getlblColourSpan().getName());
    add(getcmdSpread(), getcmdSpread().getName());
    add(getcmdUse(), getcmdUse().getName());
    add(getchkUseFor3D(), getchkUseFor3D().getName());
    
    // The frame listens to its own controls, so every handler in this class is an entry point from
    // AWT events.
    sBarRed.addAdjustmentListener(this);
    sBarGreen.addAdjustmentListener(this);
    sBarBlue.addAdjustmentListener(this);
    scrlColorSpan.addAdjustmentListener(this);

    cmdCancel.addActionListener(this);
    cmdOk.addActionListener(this);
    cmdUse.addActionListener(this);
    cmdSpread.addActionListener(this);
    addWindowListener(this);
  }

  private void drawColours() {
      canvasColours.repaint();
  }

  /**
   * Selects which entry the sliders edit. Because setValue fires no events, nothing is written
   * back here. A component of 255 puts the slider at 254, but r, g or b keeps 255 until the slider
   * is moved.
   */
  public void setSliders(int colour) {
    col = colour; //set the coulour
    Color ctemp = fParams.list[col];
    r = ctemp.getRed();
    g = ctemp.getGreen();
    b = ctemp.getBlue();
    sBarRed.setValue(r);
    sBarGreen.setValue(g);
    sBarBlue.setValue(b);
    return;
  }
  
  /**
   * Blends linearly between the colours already stored at the canvas's mouseStart and mouseEnd,
   * overwriting every entry between them. It returns false, and changes nothing, when the two
   * indices are equal.
   */
  public boolean spreadColors() {
    double dr, dg, db;
    int id, di;
    dr = fParams.list[canvasColours.mouseStart].getRed() - fParams.list[canvasColours.mouseEnd].getRed();
    dg = fParams.list[canvasColours.mouseStart].getGreen() - fParams.list[canvasColours.mouseEnd].getGreen();
    db = fParams.list[canvasColours.mouseStart].getBlue() - fParams.list[canvasColours.mouseEnd].getBlue();
    id = canvasColours.mouseStart - canvasColours.mouseEnd;
    // di is the index step, moving toward mouseEnd whichever end was selected first.
    if (canvasColours.mouseStart > canvasColours.mouseEnd) di = -1; else di = 1; 
    if (id != 0) {
      // The per-step delta is kept in doubles, so the walk ends on the end colour. For example,
      // start 10 with red 200 and end 20 with red 100 gives dr = 100, id = -10 and di = 1, so dr =
      // 100 / -10 * 1 = -10.
      dr = (dr/id*di);
      dg = (dg/id*di);
      db = (db/id*di);
      // These doubles shadow the int fields, so fractional steps accumulate without truncation.
      // The fields r, g, b keep the slider colour.
      double r = fParams.list[canvasColours.mouseStart].getRed(), 
          g = fParams.list[canvasColours.mouseStart].getGreen(), 
          b = fParams.list[canvasColours.mouseStart].getBlue(); 
      // The walk runs from mouseStart through mouseEnd inclusive. The step is added after each
      // store, so in the example entry 10 stays 200 and entry 20 becomes 100.
      for (int i = canvasColours.mouseStart; i != canvasColours.mouseEnd+di; i+=di) {
        Color coltemp;
        try {
          // Each rounded value lies between the two endpoint components, each within 0..255. The
          // catch prints the running values and leaves that entry unchanged.
          coltemp = new Color((int)Math.round(r), (int)Math.round(g), (int)Math.round(b));
          fParams.list[i] = coltemp;
        } catch (IllegalArgumentException e) {
          System.out.println("gone wrong dr " + r + " dg " + g + " db " + b);
        }
        r += dr; g += dg; b += db;
      }
      // This also writes the slider colour r, g, b into entry col, so if col lies inside the
      // spread range, that entry ends up as the slider colour rather than the blend.
      updateColours();
      return true;
    }
    else return false;
  }
  
  /**
   * Runs after every slider move, every spread and every load. It pushes both the current r, g, b
   * and the span into fParams, so any adjustment rewrites entry col.
   */
  private void updateColours() {
    //update parameters
    fParams.list[col] = new Color(r,g,b);
    fParams.setColourSpan(span);
    //refresh image
    canvasColours.repaint();
    return;
  }

  /**
   * Only the component that fired is read. Because updateColours runs for any source, moving the
   * span slider also rewrites entry col with r, g, b.
   */
  public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
    if (adjustmentEvent.getAdjustable() == sBarRed) {
       r = sBarRed.getValue();
    } else if (adjustmentEvent.getAdjustable() == sBarGreen) {
       g = sBarGreen.getValue();
    } else if (adjustmentEvent.getAdjustable() == sBarBlue) {
       b = sBarBlue.getValue();
    } else if (adjustmentEvent.getAdjustable() == scrlColorSpan) {
      span = scrlColorSpan.getValue();
    }
    updateColours();
  } 
  public void actionPerformed(ActionEvent actionEvent) {
    //remove the form
    String strCmd = actionEvent.getActionCommand();
    // Ok and Cancel both just hide the window. Edits are already written into fParams, so Cancel
    // does not undo them.
    if (strCmd == "cmdOk") {
      setVisible(false);
    } 
    else if (strCmd == "cmdCancel") {
      setVisible(false);
    } 
    else if (strCmd == "cmdUse") {
      //use the colours
      fGui.mainApp.fParams.setColorsFor3D(chkUseFor3D.getState());
      fGui.mainApp.renderBuffer();
    } 
    else if (strCmd == "cmdSpread") {
      spreadColors();
    } else if (strCmd == "Load") {//menu items
      load();
    } else if (strCmd == "Metalic") {
      // Preset paths are relative to the working directory and use backslash separators.
      loadColours(".\\examples\\METALIC.map");
    } else if (strCmd == "Gold") {
      loadColours(".\\examples\\gold.map");
    } else if (strCmd == "Rainbow") {
      loadColours(".\\default.map");
    } else if (strCmd == "Red") {
      loadColours(".\\examples\\red.map");
    } else if (strCmd == "Green") {
      loadColours(".\\examples\\green.map");
    } else if (strCmd == "Blue") {
      loadColours(".\\examples\\blue.map");
    } else if (strCmd == "White") {
      loadColours(".\\examples\\White.map");
    } else if (strCmd == "Quick Change") {
      loadColours(".\\examples\\Newton.map");
    } else if (strCmd == "Gray Scale") {
        loadColours(".\\examples\\greyscale.map");
    } else if (strCmd == "Black/White Stripes") {
      loadColours(".\\examples\\blackwhite.map");
    } else if (strCmd == "Save As") {
       saveAs();
    }
  }
  
  /**
   * The colour file is loaded first. The sliders then read entry col of the loaded map, so
   * updateColours() keeps it, and only then is the image re-rendered.
   */
  private void loadColours(String fn) {
    fGui.mainApp.fParams.setColourFile(fn);
    setSliders(col);
    updateColours();
    fGui.mainApp.renderBuffer();
  }
    
// asks for a colour map file and applies it
  public boolean load() {
    // An invisible owner frame is made the size of this window and centred, so the dialog appears
    // there. The show call blocks until the user picks a file or cancels.
    Frame owner =new Frame();
    owner.setSize(this.getSize().width,this.getSize().height);
    fGui.centerThisFrame(owner, false);
    String FName;
    fDialog = new FileDialog(owner);
    fDialog.setMode(FileDialog.LOAD);
    fDialog.show();
    // The dialog keeps the chosen names, so its owner can go now.
    owner.dispose();
    // The name is joined before the check but only used when a file was chosen. getFile is null on
    // cancel.
    FName = fDialog.getDirectory()+ fDialog.getFile();
    if ( fDialog.getFile()!=null && fDialog.getFile() !="" ) {
        fGui.mainApp.fParams.setColourFile(FName);
      
      //notify the GUI elements
      fGui.updateAll(fGui.mainApp.fParams);
      updateColours();
      fGui.mainApp.renderBuffer();
      return true;
    }
    else
      return false;
    }
        
// asks for a file name and saves the current colours to it
  private boolean saveAs(){
    // Same owner-frame and dialog pattern as load, but in save mode.
    Frame owner =new Frame();
    owner.setSize(this.getSize().width,this.getSize().height);
    fGui.centerThisFrame(owner, false);
    String FName;
    fDialog = new FileDialog(owner);
    fDialog.setMode(FileDialog.SAVE);
    fDialog.show();
    owner.dispose();
    FName = fDialog.getDirectory()+fDialog.getFile();
    if ( fDialog.getFile()!=null && fDialog.getFile() !="" ){
      // Returns whatever saveColours reports. A cancelled dialog returns false without saving.
      return fGui.mainApp.fParams.saveColours(FName);
    }
    else
      return false;
  }
  /**
   * The 3D checkbox and the colour span are taken from fp. The sliders read entry col of this
   * frame's own fParams, which updateColours() then writes back unchanged.
   */
  public void loadValues(Parameters fp) {
    chkUseFor3D.setState(fp.getColorsFor3D());
    span = fp.getColourSpan();
    scrlColorSpan.setValue(span);
    setSliders(col);
    updateColours();
  }

  //windowListener functions
  public void windowClosed(WindowEvent event){
    // Only hides the frame. Disposal happens in onWindowClosing.
    this.setVisible(false);
  }
  /**
   * Reacts only to closing events for this frame itself, which it disposes.
   */
  public void windowClosing(WindowEvent Event){
    if (Event.getSource()==this){
      onWindowClosing(Event);
    }
  }
  /**
   * The remaining WindowListener methods are required by the interface and do nothing.
   */
  public void windowActivated(WindowEvent Event){
   } 

  public void windowDeactivated(WindowEvent Event){
   } 

  public void windowIconified(WindowEvent Event){
   }

  public void windowDeiconified(WindowEvent Event){
   }

  public void windowOpened(WindowEvent Event){
  }
}
