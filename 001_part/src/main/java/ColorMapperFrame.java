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
import java.awt.event.WindowEvent;

/**
 * Editor for the palette in fParams.list: the canvas picks an entry, the R, G and B sliders
 * rewrite that entry, and the span scrollbar feeds the colour span. Every slider event writes back
 * through updateColours.
 */
class ColorMapperFrame extends java.awt.Frame implements java.awt.event.WindowListener, java.awt.event.AdjustmentListener, java.awt.event.ActionListener {
  private ColourCanvas canvasColours =  null;
  private java.awt.Button cmdCancel =  null;
  private java.awt.Button cmdUse =  null;
  private java.awt.Button cmdOk =  null;
  private java.awt.Button cmdSpread =  null;
  private java.awt.Button cmdSaveAs = null;
  private java.awt.Label Label1 =  null;
  private java.awt.Label lblColourSpan =  null;
  private java.awt.Label lblGreen =  null;
  private java.awt.Label lblRed =  null;
  private java.awt.Scrollbar sBarBlue =  null;
  private java.awt.Scrollbar sBarGreen =  null;
  private java.awt.Scrollbar sBarRed =  null;
  private java.awt.Scrollbar scrlColorSpan =  null;
  private java.awt.Checkbox chkUseFor3D =  null;
  private java.awt.FileDialog fDialog;
  Parameters fParams;
  int col, r, g, b, span;
  boolean bSpreading;
  FractalGUI fGui;

public ColorMapperFrame(Parameters fParams, FractalGUI fGui, String title, Image icon) {
  super(title);
  setIconImage(icon);
  this.fParams = fParams;
  // fParams must be assigned first, because initialize() hands it to the ColourCanvas it creates.
  initialize();
  this.fGui = fGui;
  // Span starts from the parameters. updateColours stores span on every slider move, so a red,
  // green or blue change writes this value back rather than zero.
  span = this.fParams.getColourSpan();
}

private void conn0(java.awt.event.WindowEvent arg1) {}

private Checkbox getchkUseFor3D() {
	if (chkUseFor3D == null) {
		try {
			chkUseFor3D = new java.awt.Checkbox();
			chkUseFor3D.setName("chkUseFor3D");
			chkUseFor3D.setBounds(185, 150, 80, 22);
			chkUseFor3D.setLabel("Use for 3D");
		} catch (java.lang.Throwable e) {
			handleException(e);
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
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return canvasColours;
}

private Button getcmdCancel() {
	if (cmdCancel == null) {
		try {
			cmdCancel = new java.awt.Button();
			cmdCancel.setName("cmdCancel");
			cmdCancel.setBounds(225, 205, 60, 22);
			cmdCancel.setActionCommand("cmdCancel");
			cmdCancel.setLabel("Cancel");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return cmdCancel;
}

private Button getcmdOk() {
	if (cmdOk == null) {
		try {
			cmdOk = new java.awt.Button();
			cmdOk.setName("cmdOk");
			cmdOk.setBounds(15, 205, 60, 22);
			cmdOk.setActionCommand("cmdOk");
			cmdOk.setLabel("Ok");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return cmdOk;
}

private Button getcmdSpread() {
	if (cmdSpread == null) {
		try {
			cmdSpread = new java.awt.Button();
			cmdSpread.setName("cmdSpread");
			cmdSpread.setBounds(115, 150, 60, 22);
			cmdSpread.setActionCommand("cmdSpread");
			cmdSpread.setLabel("Spread");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return cmdSpread;
}

private Button getcmdUse() {
	if (cmdUse == null) {
		try {
			cmdUse = new java.awt.Button();
			cmdUse.setName("cmdUse");
			cmdUse.setBounds(85, 205, 60, 22);
			cmdUse.setActionCommand("cmdUse");
			cmdUse.setLabel("Use");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return cmdUse;
}
/**
 * This method initializes the "Save As" button
 *
 * @return java.awt.Button
 */
private Button getcmdSaveAs() {
	if (cmdSaveAs == null) {
		try {
			cmdSaveAs = new java.awt.Button();
			cmdSaveAs.setName("cmdSaveAs");
			cmdSaveAs.setBounds(155, 225, 60, 22);
			cmdSaveAs.setActionCommand("cmdSaveAs");
			cmdSaveAs.setLabel("Save As");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return cmdSaveAs;
}

private Label getLabel1() {
	if (Label1 == null) {
		try {
			Label1 = new java.awt.Label();
			Label1.setName("Label1");
			Label1.setAlignment(java.awt.Label.CENTER);
			Label1.setText("B");
			Label1.setBounds(78, 176, 13, 17);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return Label1;
}

private Label getlblColourSpan() {
	if (lblColourSpan == null) {
		try {
			lblColourSpan = new java.awt.Label();
			lblColourSpan.setName("lblColourSpan");
			lblColourSpan.setText("Colour Spanning");
			lblColourSpan.setBounds(166, 121, 146, 11);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return lblColourSpan;
}

private Label getlblGreen() {
	if (lblGreen == null) {
		try {
			lblGreen = new java.awt.Label();
			lblGreen.setName("lblGreen");
			lblGreen.setAlignment(java.awt.Label.CENTER);
			lblGreen.setText("G");
			lblGreen.setBounds(51, 175, 7, 19);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return lblGreen;
}

private Label getlblRed() {
	if (lblRed == null) {
		try {
			lblRed = new java.awt.Label();
			lblRed.setName("lblRed");
			lblRed.setAlignment(java.awt.Label.CENTER);
			lblRed.setText("R");
			lblRed.setBounds(19, 176, 13, 17);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return lblRed;
}

private Scrollbar getsBarBlue() {
	if (sBarBlue == null) {
		try {
			// The first argument 1 is Scrollbar.VERTICAL, followed by value 0, visible amount 1,
			// minimum 0 and maximum 255.
			sBarBlue = new java.awt.Scrollbar(1, 0, 1, 0, 255);
			sBarBlue.setName("sBarBlue");
			sBarBlue.setBounds(74, 102, 20, 69);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return sBarBlue;
}

private Scrollbar getsBarGreen() {
	if (sBarGreen == null) {
		try {
			sBarGreen = new java.awt.Scrollbar(1, 0, 1, 0, 255);
			sBarGreen.setName("sBarGreen");
			sBarGreen.setBounds(44, 102, 20, 69);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return sBarGreen;
}

private Scrollbar getsBarRed() {
	if (sBarRed == null) {
		try {
			sBarRed = new java.awt.Scrollbar(1, 0, 1, 0, 255);
			sBarRed.setName("sBarRed");
			sBarRed.setBounds(15, 102, 20, 69);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return sBarRed;
}

private Scrollbar getscrlColorSpan() {
	if (scrlColorSpan == null) {
		try {
			// The minimum is 1, so a span read from this bar is never below 1.
			scrlColorSpan = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 255);
			scrlColorSpan.setName("scrlColorSpan");
			scrlColorSpan.setBounds(100, 104, 180, 13);
			scrlColorSpan.setOrientation(java.awt.Scrollbar.HORIZONTAL);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return scrlColorSpan;
}

private void handleException(java.lang.Throwable exception) {
}

/**
 * initialize the class
 */
private void initialize() {
	setName("ColorMapperForm");
	setBackground(java.awt.SystemColor.text);
	setLayout(null);
 	setSize(300, 245);
 	setResizable(false);
    MenuBar mainMenu = new MenuBar();
    Menu file = new Menu("File");
    MenuItem load = new MenuItem("Load");
    load.addActionListener(this);
    file.add(load);
    MenuItem save = new MenuItem("Save As");
    save.addActionListener(this);
    file.add(save);
    Menu colours = new Menu("Presets");
    MenuItem metalic = new MenuItem("Metalic");
    metalic.addActionListener(this);
    colours.add(metalic);
    MenuItem gold = new MenuItem("Gold");
    gold.addActionListener(this);
    colours.add(gold);
    MenuItem rainbow = new MenuItem("Rainbow");
    rainbow.addActionListener(this);
    colours.add(rainbow);
    MenuItem red = new MenuItem("Red");
    red.addActionListener(this);
    colours.add(red);
    MenuItem green = new MenuItem("Green");
    green.addActionListener(this);
    colours.add(green);
    MenuItem blue = new MenuItem("Blue");
    blue.addActionListener(this);
    colours.add(blue);
    MenuItem white = new MenuItem("White");
    white.addActionListener(this);
    colours.add(white);
    MenuItem quickChange = new MenuItem("Quick Change");
    quickChange.addActionListener(this);
    colours.add(quickChange);
    MenuItem gray = new MenuItem("Gray Scale");
    gray.addActionListener(this);
    colours.add(gray);
    MenuItem binary = new MenuItem("Black/White Stripes");
    binary.addActionListener(this);
    colours.add(binary);
    mainMenu.add(file);
    mainMenu.add(colours);
    setMenuBar(mainMenu);
    add(getsBarRed(), getsBarRed().getName());
    add(getcanvasColours(), getcanvasColours().getName());
    add(getsBarGreen(), getsBarGreen().getName());
    add(getsBarBlue(), getsBarBlue().getName());
    add(getlblRed(), getlblRed().getName());
    add(getlblGreen(), getlblGreen().getName());
    add(getLabel1(), getLabel1().getName());
    add(getscrlColorSpan(), getscrlColorSpan().getName());
    add(getcmdOk(), getcmdOk().getName());
    add(getcmdCancel(), getcmdCancel().getName());
    add(getlblColourSpan(), getlblColourSpan().getName());
    add(getcmdSpread(), getcmdSpread().getName());
    add(getcmdUse(), getcmdUse().getName());
    add(getchkUseFor3D(), getchkUseFor3D().getName());
	sBarRed.addAdjustmentListener(this);
	sBarGreen.addAdjustmentListener(this);
	sBarBlue.addAdjustmentListener(this);
	scrlColorSpan.addAdjustmentListener(this);
	cmdCancel.addActionListener(this);
	cmdOk.addActionListener(this);
	cmdUse.addActionListener(this);
	cmdSpread.addActionListener(this);
}
/**
 * Lets draw some colours!
 */
private void drawColours() {
  canvasColours.repaint();
}

/**
 * Move the sliders to colours at pointer
 */
public void setSliders(int colour) {
  // col is the entry that later slider moves overwrite.
  col = colour;
  Color c = fParams.list[col];
  r = c.getRed();
  g = c.getGreen();
  b = c.getBlue();
  // Scrollbar.setValue fires no adjustment event, so r, g and b are loaded into the fields
  // directly above.
  sBarRed.setValue(r);
  sBarGreen.setValue(g);
  sBarBlue.setValue(b);
}

/**
 * Replaces the entries from mouseStart to mouseEnd, inclusive, with a straight ramp. For example,
 * markers at 10 (red 0) and 20 (red 100) give stepr 10. With the markers swapped, way is -1 and
 * stepr is -10, so the walk still moves from the start colour toward the end colour.
 */
public boolean spreadColors() {
  // interpolate between each colour
  int dr = fParams.list[canvasColours.mouseStart].getRed() - fParams.list[canvasColours.mouseEnd].getRed();
  int dg = fParams.list[canvasColours.mouseStart].getGreen() - fParams.list[canvasColours.mouseEnd].getGreen();
  int db = fParams.list[canvasColours.mouseStart].getBlue() - fParams.list[canvasColours.mouseEnd].getBlue();
  // This is the signed distance. Dividing by it and multiplying by way turns each delta into a
  // per-entry step in the walk's direction.
  int span = canvasColours.mouseStart - canvasColours.mouseEnd;
  int way;
  if (canvasColours.mouseStart > canvasColours.mouseEnd)
    way=-1;
  else
    way=1;

  // Both markers on the same entry means there is nothing to spread and the palette is left alone.
  if (span != 0) {
    // calculate step
    double stepr = ((double) dr / span) * way;
    double stepg = ((double) dg / span) * way;
    double stepb = ((double) db / span) * way;

    // spread them
    Color c;
    double r = fParams.list[canvasColours.mouseStart].getRed();
    double g = fParams.list[canvasColours.mouseStart].getGreen();
    double b = fParams.list[canvasColours.mouseStart].getBlue();

    // Stopping at mouseEnd+way includes mouseEnd itself, whichever way the walk runs.
    for (int i=canvasColours.mouseStart; i != canvasColours.mouseEnd+way; i+=way) {
      r+=stepr;
      g+=stepg;
      b+=stepb;
      try {
        c=new Color((int)r, (int)g, (int)b);
        fParams.list[i]=c;
      } catch (IllegalArgumentException iae) {
        System.out.println("gone wrong dr "+r+" dg "+g+" db "+b);
      }
    }
    // recolour to reflect change
    updateColours();
    return true;
  }
  return false;
}

private void updateColours() {
  // insert new colour into palette
  fParams.list[col] = new Color(r,g,b);
  fParams.setColourSpan(span);
  // allow colours to be redrawn
  canvasColours.repaint();
}

public void adjustmentValueChanged(java.awt.event.AdjustmentEvent event) {
  event.paramString();

  // update relevent values depending on which slider changed & update colours
  if (event.getAdjustable() == sBarRed)
      r = sBarRed.getValue();
  else if (event.getAdjustable() == sBarGreen)
      g = sBarGreen.getValue();
  else if (event.getAdjustable() == sBarBlue)
    b = sBarBlue.getValue();
  else if (event.getAdjustable() == scrlColorSpan)
    span = scrlColorSpan.getValue();
  // This runs for a span change too, so entry col is rewritten then as well.
  updateColours();
}

public void actionPerformed(java.awt.event.ActionEvent event) {
  String buttonPressed = event.getActionCommand();
  if (buttonPressed == "cmdOk")
    setVisible(false);
  else if (buttonPressed == "cmdCancel") {
    setVisible(false);
  }
  else if (buttonPressed == "cmdUse") {
    // The checkbox is read only when Use is pressed. Ticking it alone changes nothing.
    fGui.mainApp.fParams.setColorsFor3D(chkUseFor3D.getState());
    fGui.mainApp.renderBuffer();
  }
  else if (buttonPressed == "cmdSpread") {
    spreadColors();
  }
  else if (buttonPressed == "Load") {
    load();
  }
  else if (buttonPressed == "Metalic") {
    // Preset paths are relative to the working directory.
    loadColours(".\\examples\\METALIC.map");
  }
  else if (buttonPressed == "Gold") {
    loadColours(".\\examples\\gold.map");
  }
  else if (buttonPressed == "Rainbow") {
    loadColours(".\\default.map");
  }
  else if (buttonPressed == "Red") {
    loadColours(".\\examples\\red.map");
  }
  else if (buttonPressed == "Green") {
    loadColours(".\\examples\\green.map");
  }
  else if (buttonPressed =="Blue") {
    loadColours(".\\examples\\blue.map");
  }
  else if (buttonPressed == "White") {
    loadColours(".\\examples\\White.map");
  }
  else if (buttonPressed == "Quick Change") {
    loadColours(".\\examples\\Newton.map");
  }
  else if (buttonPressed == "Gray Scale") {
    loadColours(".\\examples\\greyscale.map");
  }
  else if (buttonPressed == "Black/White Stripes") {
    loadColours(".\\examples\\blackwhite.map");
  }
  else if (buttonPressed == "Save As") {
    saveAs();
  }

}


private void loadColours(String fileName) {
  fGui.mainApp.fParams.setColourFile(fileName);
  updateColours();
  fGui.mainApp.renderBuffer();
}

public boolean load() {
  String fileN="";
  // The dialog is owned by a throwaway frame sized like this window and passed to centerThisFrame.
  Frame dummy = new Frame();
  dummy.setSize(getSize().width, getSize().height);
  fGui.centerThisFrame(dummy, false);
  fDialog = new java.awt.FileDialog(dummy);
  fDialog.setMode(FileDialog.LOAD);
  // show() blocks until the dialog closes. getFile() is null when the user cancels.
  fDialog.show();
  fileN = fDialog.getDirectory()+fDialog.getFile();
  // Only a chosen file reloads the palette, refreshes the GUI and re-renders.
  if (fDialog.getFile()!=null && fDialog.getFile()!="") {
    fGui.mainApp.fParams.setColourFile(fileN);
    fGui.updateAll(fGui.mainApp.fParams);
    updateColours();
    fGui.mainApp.renderBuffer();
    return true;
  }
  return false;
}

private boolean saveAs() {
  String fileN="";
  Frame dummy = new Frame();
  dummy.setSize(getSize().width, getSize().height);
  fGui.centerThisFrame(dummy, false);
  fDialog = new java.awt.FileDialog(dummy);
  fDialog.setMode(FileDialog.SAVE);
  fDialog.show();
  fileN = fDialog.getDirectory()+fDialog.getFile();
  // Cancelling saves nothing and returns false.
  if (fDialog.getFile()!=null && fDialog.getFile()!="") {
    fGui.mainApp.fParams.saveColours(fileN);
    return true;
  }
   else {
    return false;
  }
}

public void loadValues(Parameters fParams) {
  // Only the 3D checkbox is taken from the given parameters; the palette itself is just redrawn.
  chkUseFor3D.setState(fParams.getColorsFor3D());
  updateColours();
}

public void windowClosed(WindowEvent e) {
  setVisible(false);
}

public void windowActivated(WindowEvent e) {
}
public void windowDeactivated(WindowEvent e) {
}

public void windowDeiconified(WindowEvent e) {
}

public void windowIconified(WindowEvent e) {
}

public void windowOpened(WindowEvent e) {
}

public void windowClosing(WindowEvent event) {
		Object object = event.getSource();
		if (object == ColorMapperFrame.this)
		conn0(event);
}

}
