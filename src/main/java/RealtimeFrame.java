/*
 * Runs a fixed-size AWT window with a small fractal preview and a panel of controls that edit one
 * private Parameters object while a realtime animation plays. Each constructor builds that
 * Parameters, then a Fractal and a FractalCanvas over it, and only then calls initialize, which
 * reads the canvas size to place every control at absolute pixel positions, registers the frame as
 * the listener for them, and copies the current parameter values into the controls. After that,
 * the listener callbacks write user changes straight back into the shared Parameters, which the
 * fractal reads while it animates. The first activation of the window starts realtime rendering
 * into the canvas image, and closing stops the calculation before disposing the frame;
 * newParameters reloads a parameter set and re-syncs the controls.
 */
import java.awt.Image;

class RealtimeFrame extends java.awt.Frame implements java.awt.event.WindowListener, java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.AdjustmentListener
{
    private java.awt.Choice chcPixSize;
    private java.awt.Label lblPixSize;
    private java.awt.Choice chcScreenSize;
    private java.awt.Label lblScreenSize;
    private java.awt.Checkbox chk3D;
    private java.awt.Choice chcPower;
    private java.awt.Label lblPower;
    private java.awt.Checkbox chkJuliaMorph;
    private java.awt.Checkbox chkRandom;
    private java.awt.Checkbox chkRotateX;
    private java.awt.Choice lblRotateXSpeed;
    private java.awt.Choice chcRotateXSpeed;
    private java.awt.Checkbox lblRotateY;
    private java.awt.Checkbox chkRotateY;
    private java.awt.Choice lblRotateYSpeed;
    private java.awt.Choice chcRotateYSpeed;
    private java.awt.Checkbox lblRotateZ;
    private java.awt.Checkbox chkRotateZ;
    private java.awt.Choice lblRotateZSpeed;
    private java.awt.Choice chcRotateZSpeed;
    /**
     * Created by their getters: the three rotation bars span 1 to 500 and the four parameter bars
     * 1 to 250, with a visible amount of 1. So the largest reachable values are 499 and 249.
     */
    private java.awt.Scrollbar scrlXSpeed;
    private java.awt.Scrollbar scrlYSpeed;
    private java.awt.Scrollbar scrlZSpeed;
    private java.awt.Scrollbar scrlRealSpeed;
    private java.awt.Scrollbar scrlISpeed;
    private java.awt.Scrollbar scrlJSpeed;
    private java.awt.Scrollbar scrlKSpeed;
    private java.awt.Scrollbar scrlDepthRes;
    private java.awt.Button cmdStart;
    private java.awt.Button cmdStop;
    private java.awt.Button cmdRealReset;
    private java.awt.Button cmdIReset;
    private java.awt.Button cmdJReset;
    private java.awt.Button cmdKReset;

    /**
     * The canvas and the fractal are both built over demoParams, so a setter called from a
     * listener is seen by the rendering without any further wiring.
     */
    FractalCanvas demoCanvas;
    Fractal demoFractal;
    Parameters demoParams;
    FractalGUI fGui;
    /**
     * Set by the first activation that starts rendering and cleared on deactivation or closing, so
     * repeated activation events within one activation cycle do not start rendering again.
     */
    private boolean bActivated;


    /**
     * Fractal subclass that keeps a reference to its owning frame and builds the base class with
     * its no-argument constructor; it adds no behavior beyond holding that reference.
     */
    static class DemoFractal extends Fractal
    {
        private RealtimeFrame frame;

        public DemoFractal(RealtimeFrame frame)
        {
            super();
            this.frame = frame;
        }
    }


    /**
     * Order matters: demoParams must exist before the Fractal and canvas that take it, and before
     * initialize, whose getters read it for initial checkbox states and whose layout reads its
     * width and height. Copying the max pixel size into the min pins rendering to one block size,
     * matching how itemStateChanged sets both from one choice.
     */
    public RealtimeFrame(String title, Image image)
    {
        super();
        if(image!=null) setIconImage(image);
        demoParams = new Parameters();
        demoParams.setMinPixSize(demoParams.getMaxPixSize());
        demoFractal = new Fractal(demoParams);
        demoCanvas = new FractalCanvas(demoParams, demoFractal);
        initialize();
    }

    /**
     * Same construction as the other constructor, except that it sets the icon without a null
     * check and first resizes the view to 240 by 160. The 40 goes in the slot that the depth bar
     * writes, so initialize lays the controls out around a 240 by 160 canvas.
     */
    public RealtimeFrame(String title, Image image, Parameters parameters)
    {
        super();
        setIconImage(image);
        demoParams = new Parameters();
        demoParams.view.resize(240, 160, 40, true);
        demoParams.setMinPixSize(demoParams.getMaxPixSize());
        demoFractal = new Fractal(demoParams);
        demoCanvas = new FractalCanvas(demoParams, demoFractal);
        initialize();
    }

    /**
     * Loads the set named by the other object's filename into this frame's own demoParams rather
     * than sharing that object. It then forces both pixel sizes to 8 and the 240 by 160 view, so
     * whatever the loaded set held for those is overridden. setupGUI runs last so the controls
     * show the final values, for example pixel size "8".
     */
    public void newParameters(Parameters parameters)
    {

        demoParams.loadSet("", parameters.getFilename());
        demoParams.setMinPixSize(8);
        demoParams.setMaxPixSize(8);
        demoParams.view.resize(240, 160, 40, true);
        setupGUI();
    }


    /**
     * Lays out controls absolutely: each row is 26 below the last, so the right column's rows sit
     * at y 20, 46, 72, 98, 124, 150, 176, 202 and 228. For a 240 by 160 canvas, the right column
     * starts at x 260 with second items at 325, and the four rows below the canvas sit at y 180,
     * 206, 232 and 258.
     */
    private void initialize()
    {
        this.setName("Reatime JFE");
        // With no layout manager, the setBounds calls below are the only thing giving components a
        // size and position; without them the controls would not appear.
        this.setLayout(null);
        this.setBackground(java.awt.SystemColor.text);

        // Fixed at 455 by 300 and not resizable, because the absolute positions above assume this
        // size.
        this.setSize(455, 300);
        this.setResizable(false);

        int labelOffset = 65;

        int rowHeight = 26;
        int width = 55;

        int oneCheckboxRow = rowHeight;

        int rightColumnX = demoParams.getWidth() + 20;

        int pixSizeY = 20;
        int screenSizeY = pixSizeY + (rowHeight * 1);
        int renderModeY = screenSizeY + (rowHeight * 1);
        int powerY = renderModeY + (rowHeight * 1);
        int morphY = powerY + (rowHeight * 1);
        int rotateXY = morphY + (rowHeight * 1);
        int rotateYY = rotateXY + (oneCheckboxRow * 1);
        int rotateZY = rotateYY + (oneCheckboxRow * 1);
        int startButtonY = rotateZY + (oneCheckboxRow * 1);

        int parameter1X = 10;
        int parameterOneY = demoParams.getHeight() + 20;
        int parameterTwoY = parameterOneY + (oneCheckboxRow * 1);
        int parameterThreeY = parameterTwoY + (oneCheckboxRow * 1);
        int parameterFourY = parameterThreeY + (oneCheckboxRow * 1);

        // The canvas is placed at 10,18; rightColumnX and parameterOneY add 20 to its size, so the
        // controls clear it.
        this.add(demoCanvas);
        demoCanvas.setLocation(10, 18);


        // Controls to the right of the canvas
        this.add(this.getchcPixSize(), this.getchcPixSize().getName());
        // Each getter is called twice per add, once for the component and once for its name; the
        // lazy getters return the same instance both times.
        this.add(this.getlblPixSize(), this.getlblPixSize().getName());
        // The getters above have just filled the fields, so setBounds can use them directly;
        // calling setBounds on a field before its getter ran would hit null.
        chcPixSize.setBounds(rightColumnX, pixSizeY, width, rowHeight);
        lblPixSize.setBounds(rightColumnX + labelOffset, pixSizeY, width, rowHeight);
        this.add(this.getchcScreenSize(), this.getchcScreenSize().getName());
        this.add(this.getlblScreenSize(), this.getlblScreenSize().getName());
        chcScreenSize.setBounds(rightColumnX, screenSizeY, width, rowHeight);
        lblScreenSize.setBounds(rightColumnX + labelOffset, screenSizeY, width, rowHeight);

        this.add(this.getchk3D(), this.getchk3D().getName());
        chk3D.setBounds(rightColumnX, renderModeY, width, rowHeight);
        this.add(this.getscrlDepthRes(), this.getscrlDepthRes().getName());
        // The depth bar and the speed bars are 25 wider than the other controls in the right
        // column.
        scrlDepthRes.setBounds(rightColumnX + labelOffset, renderModeY, width + 25, rowHeight);
        this.add(this.getchcPower(), this.getchcPower().getName());
        this.add(this.getlblPower(), this.getlblPower().getName());
        chcPower.setBounds(rightColumnX, powerY, width, rowHeight);
        lblPower.setBounds(rightColumnX + labelOffset, powerY, width, rowHeight);

        this.add(this.getchkJuliaMorph(), this.getchkJuliaMorph().getName());
        chkJuliaMorph.setBounds(rightColumnX, morphY, width, rowHeight);
        this.add(this.getchkRotateX(), this.getchkRotateX().getName());
        chkRotateX.setBounds(rightColumnX, rotateXY, width, rowHeight);
        this.add(this.getscrlXSpeed(), this.getscrlXSpeed().getName());
        scrlXSpeed.setBounds(rightColumnX + labelOffset, rotateXY, width + 25, rowHeight);

        this.add(this.getchkRotateY(), this.getchkRotateY().getName());
        chkRotateY.setBounds(rightColumnX, rotateYY, width, rowHeight);
        this.add(this.getscrlYSpeed(), this.getscrlYSpeed().getName());
        scrlYSpeed.setBounds(rightColumnX + labelOffset, rotateYY, width + 25, rowHeight);

        this.add(this.getchkRotateZ(), this.getchkRotateZ().getName());
        chkRotateZ.setBounds(rightColumnX, rotateZY, width, rowHeight);
        this.add(this.getscrlZSpeed(), this.getscrlZSpeed().getName());
        scrlZSpeed.setBounds(rightColumnX + labelOffset, rotateZY, width + 25, rowHeight);

        this.add(this.getcmdStart(), this.getcmdStart().getName());
        cmdStart.setBounds(rightColumnX, startButtonY, width, rowHeight);
        this.add(this.getcmdStop(), this.getcmdStop().getName());
        cmdStop.setBounds(rightColumnX + labelOffset, startButtonY, width, rowHeight);


        // Parameter speed controls below the canvas
        this.add(this.getscrlRealSpeed(), this.getscrlRealSpeed().getName());
        // Below the canvas, each row pairs a speed bar for one component with the button that
        // resets that component's value.
        scrlRealSpeed.setBounds(parameter1X, parameterOneY, width + 25, rowHeight);
        this.add(this.getcmdRealReset(), this.getcmdRealReset().getName());
        cmdRealReset.setBounds(parameter1X + labelOffset, parameterOneY, width + 25, rowHeight);

        this.add(this.getscrlISpeed(), this.getscrlISpeed().getName());
        scrlISpeed.setBounds(parameter1X, parameterTwoY, width + 25, rowHeight);
        this.add(this.getcmdIReset(), this.getcmdIReset().getName());
        cmdIReset.setBounds(parameter1X + labelOffset, parameterTwoY, width + 25, rowHeight);

        this.add(this.getscrlJSpeed(), this.getscrlJSpeed().getName());
        scrlJSpeed.setBounds(parameter1X, parameterThreeY, width + 25, rowHeight);
        this.add(this.getcmdJReset(), this.getcmdJReset().getName());
        cmdJReset.setBounds(parameter1X + labelOffset, parameterThreeY, width + 25, rowHeight);

        this.add(this.getscrlKSpeed(), this.getscrlKSpeed().getName());
        scrlKSpeed.setBounds(parameter1X, parameterFourY, width + 25, rowHeight);
        this.add(this.getcmdKReset(), this.getcmdKReset().getName());
        cmdKReset.setBounds(parameter1X + labelOffset, parameterFourY, width + 25, rowHeight);


        // The frame is the single listener for every control it registers, and each callback picks
        // its action by comparing the event source or the action command.
        cmdStart.addActionListener(this);
        cmdStop.addActionListener(this);
        cmdRealReset.addActionListener(this);
        cmdIReset.addActionListener(this);
        cmdJReset.addActionListener(this);
        cmdKReset.addActionListener(this);
        chk3D.addItemListener(this);
        chcPower.addItemListener(this);
        chkJuliaMorph.addItemListener(this);
        chcPixSize.addItemListener(this);
        chkRotateX.addItemListener(this);
        chkRotateY.addItemListener(this);
        chkRotateZ.addItemListener(this);

        // Adjustment events fire repeatedly while a bar is dragged, so the parameters change
        // continuously during the drag rather than only on release.
        scrlXSpeed.addAdjustmentListener(this);
        scrlYSpeed.addAdjustmentListener(this);
        scrlZSpeed.addAdjustmentListener(this);

        scrlDepthRes.addAdjustmentListener(this);
        scrlRealSpeed.addAdjustmentListener(this);
        scrlISpeed.addAdjustmentListener(this);
        scrlJSpeed.addAdjustmentListener(this);
        scrlKSpeed.addAdjustmentListener(this);

        // Syncs the controls only after all of them exist; AWT does not raise listener events for
        // programmatic setValue, setState or select, so this sync does not feed back into
        // demoParams.
        setupGUI();
        initConnections();
    }


    /**
     * Mirrors demoParams into the controls; it is called by initialize and again by newParameters
     * after a reload. Round trip example: a depth of 40 puts the bar at 38, and
     * adjustmentValueChanged reads 38 - 1 + 3 = 40 back.
     */
    private void setupGUI()
    {
        // Each bar is placed where adjustmentValueChanged reads the stored value back: depth d at
        // d - 2, and a speed at its thousandths plus 1.
        scrlDepthRes.setValue(demoParams.getDepth() - 2);
        // Speeds are stored as doubles and shown as thousandths. The product is truncated toward
        // zero, so 0.2509 shows as 251. AWT clamps a value outside the bar's range to its nearest
        // end.
        scrlXSpeed.setValue((int)(demoParams.getRotateXSpeed()*1000.0d) + 1);
        scrlYSpeed.setValue((int)(demoParams.getRotateYSpeed()*1000.0d) + 1);
        scrlZSpeed.setValue((int)(demoParams.getRotateZSpeed()*1000.0d) + 1);
        scrlRealSpeed.setValue((int)(demoParams.getRealSpeed()*1000.0d) + 1);
        scrlISpeed.setValue((int)(demoParams.getISpeed()*1000.0d) + 1);
        scrlJSpeed.setValue((int)(demoParams.getJSpeed()*1000.0d) + 1);
        scrlKSpeed.setValue((int)(demoParams.getKSpeed()*1000.0d) + 1);

        chkRotateX.setState(demoParams.getRotateX());
        chkRotateY.setState(demoParams.getRotateY());
        chkRotateZ.setState(demoParams.getRotateZ());
        chk3D.setState(demoParams.get3D());
        chkJuliaMorph.setState(demoParams.getMorph());
        // Selects by item text, so a max pixel size of 8 selects "8"; the choice only offers the
        // powers of two from 1 to 32.
        chcPixSize.select(String.valueOf(demoParams.getMaxPixSize()));
        // Power items start at "2", so type 0 selects "2" and type 8 selects "10";
        // itemStateChanged subtracts the same 2.
        chcPower.select(String.valueOf(demoParams.getType() + 2));
    }

    /**
     * Registers the frame as its own window listener, so activation starts rendering and closing
     * stops it.
     */
    private void initConnections()
    {
        this.addWindowListener(this);
    }


    /**
     * Receives throwables caught by the getters and conn0; with an empty body, a caught throwable
     * ends here and the caller carries on.
     */
    private void handleException(Throwable e)
    {
    }

    //////////////////////
    // GUI Constructors //
    //////////////////////
    private java.awt.Choice getchcPixSize()
    {
        // Lazy creation: the first call builds and configures the control, and later calls return
        // the stored instance.
        if (chcPixSize == null)
        {
            try
            {
                chcPixSize = new java.awt.Choice();
                chcPixSize.setName("chcPixSize");
                // Pixel sizes are offered as powers of two from 1 to 32; itemStateChanged parses
                // the chosen text back into an int.
                chcPixSize.add("1");
                chcPixSize.add("2");
                chcPixSize.add("4");
                chcPixSize.add("8");
                chcPixSize.add("16");
                chcPixSize.add("32");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chcPixSize;
    }

    private java.awt.Label getlblPixSize()
    {
        if (lblPixSize == null)
        {
            try
            {
                lblPixSize = new java.awt.Label();
                lblPixSize.setName("lblPixSize");
                lblPixSize.setAlignment(java.awt.Label.RIGHT);
                lblPixSize.setText("Pixel Size");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return lblPixSize;
    }

    private java.awt.Choice getchcScreenSize()
    {
        if (chcScreenSize == null)
        {
            try
            {
                chcScreenSize = new java.awt.Choice();
                chcScreenSize.setName("chcScreenSize");
                chcScreenSize.add("Small");
                chcScreenSize.add("Medium");
                chcScreenSize.add("Large");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chcScreenSize;
    }

    private java.awt.Label getlblScreenSize()
    {
        if (lblScreenSize == null)
        {
            try
            {
                lblScreenSize = new java.awt.Label();
                lblScreenSize.setName("lblScreenSize");
                lblScreenSize.setAlignment(java.awt.Label.RIGHT);
                lblScreenSize.setText("Screen Size");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return lblScreenSize;
    }

    private java.awt.Checkbox getchk3D()
    {
        if (chk3D == null)
        {
            try
            {
                chk3D = new java.awt.Checkbox();
                chk3D.setName("chk3D");
                // Reads demoParams at creation time, so the getter is only usable after a
                // constructor has built demoParams.
                chk3D.setState(demoParams.get3D());
                chk3D.setLabel("3D Mode");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chk3D;
    }

    private java.awt.Choice getchcPower()
    {
        if (chcPower == null)
        {
            try
            {
                chcPower = new java.awt.Choice();
                chcPower.setName("chcPower");
                // Nine powers from 2 to 10, which map to types 0 to 8 in itemStateChanged and
                // setupGUI.
                chcPower.add("2");
                chcPower.add("3");
                chcPower.add("4");
                chcPower.add("5");
                chcPower.add("6");
                chcPower.add("7");
                chcPower.add("8");
                chcPower.add("9");
                chcPower.add("10");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chcPower;
    }

    private java.awt.Label getlblPower()
    {
        if (lblPower == null)
        {
            try
            {
                lblPower = new java.awt.Label();
                lblPower.setName("lblPower");
                lblPower.setText("Power");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return lblPower;
    }

    private java.awt.Checkbox getchkJuliaMorph()
    {
        if (chkJuliaMorph == null)
        {
            try
            {
                chkJuliaMorph = new java.awt.Checkbox();
                chkJuliaMorph.setName("chkJuliaMorph");
                // Starts from the stored morph flag; setupGUI sets it again after a reload.
                chkJuliaMorph.setState(demoParams.getMorph());
                chkJuliaMorph.setLabel("Morph");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chkJuliaMorph;
    }

    private java.awt.Checkbox getchkRandom()
    {
        if (chkRandom == null)
        {
            try
            {
                chkRandom = new java.awt.Checkbox();
                chkRandom.setName("chkRandom");
                chkRandom.setLabel("Random Start");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chkRandom;
    }

    private java.awt.Checkbox getchkRotateX()
    {
        if (chkRotateX == null)
        {
            try
            {
                chkRotateX = new java.awt.Checkbox();
                chkRotateX.setName("chkRotateX");
                chkRotateX.setLabel("RotateX");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chkRotateX;
    }

    private java.awt.Checkbox getchkRotateY()
    {
        if (chkRotateY == null)
        {
            try
            {
                chkRotateY = new java.awt.Checkbox();
                chkRotateY.setName("chkRotateY");
                chkRotateY.setLabel("RotateY");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chkRotateY;
    }

    private java.awt.Checkbox getchkRotateZ()
    {
        if (chkRotateZ == null)
        {
            try
            {
                chkRotateZ = new java.awt.Checkbox();
                chkRotateZ.setName("chkRotateZ");
                chkRotateZ.setLabel("RotateZ");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return chkRotateZ;
    }

    private java.awt.Button getcmdStart()
    {
        if (cmdStart == null)
        {
            try
            {
                cmdStart = new java.awt.Button();
                cmdStart.setName("cmdStart");
                // actionPerformed dispatches on this command string, so it has to match the string
                // tested there.
                cmdStart.setActionCommand("cmdStart");
                cmdStart.setLabel("Start");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return cmdStart;
    }

    private java.awt.Button getcmdStop()
    {
        if (cmdStop == null)
        {
            try
            {
                cmdStop = new java.awt.Button();
                cmdStop.setName("cmdStop");
                cmdStop.setActionCommand("cmdStop");
                cmdStop.setLabel("Stop");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return cmdStop;
    }

    private java.awt.Button getcmdRealReset()
    {
        if (cmdRealReset == null)
        {
            try
            {
                cmdRealReset = new java.awt.Button();
                cmdRealReset.setName("cmdRealReset");
                cmdRealReset.setActionCommand("cmdRealReset");
                // All four reset buttons share the label "Reset" and are told apart only by their
                // action commands.
                cmdRealReset.setLabel("Reset");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return cmdRealReset;
    }

    private java.awt.Button getcmdIReset()
    {
        if (cmdIReset == null)
        {
            try
            {
                cmdIReset = new java.awt.Button();
                cmdIReset.setName("cmdIReset");
                cmdIReset.setActionCommand("cmdIReset");
                cmdIReset.setLabel("Reset");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return cmdIReset;
    }

    private java.awt.Button getcmdJReset()
    {
        if (cmdJReset == null)
        {
            try
            {
                cmdJReset = new java.awt.Button();
                cmdJReset.setName("cmdJReset");
                cmdJReset.setActionCommand("cmdJReset");
                cmdJReset.setLabel("Reset");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return cmdJReset;
    }

    private java.awt.Button getcmdKReset()
    {
        if (cmdKReset == null)
        {
            try
            {
                cmdKReset = new java.awt.Button();
                cmdKReset.setName("cmdKReset");
                cmdKReset.setActionCommand("cmdKReset");
                cmdKReset.setLabel("Reset");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return cmdKReset;
    }

    private java.awt.Scrollbar getscrlXSpeed()
    {
        if (scrlXSpeed == null)
        {
            try
            {
                // Arguments are orientation, initial value 1, visible amount 1, minimum 1 and
                // maximum 500. The value tops out at maximum minus visible, 499, which
                // adjustmentValueChanged turns into a speed of 0.498.
                scrlXSpeed = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 500);
                scrlXSpeed.setName("scrlXSpeed");
                scrlXSpeed.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlXSpeed;
    }

    private java.awt.Scrollbar getscrlYSpeed()
    {
        if (scrlYSpeed == null)
        {
            try
            {
                scrlYSpeed = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 500);
                scrlYSpeed.setName("scrlYSpeed");
                scrlYSpeed.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlYSpeed;
    }

    private java.awt.Scrollbar getscrlZSpeed()
    {
        if (scrlZSpeed == null)
        {
            try
            {
                scrlZSpeed = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 500);
                scrlZSpeed.setName("scrlZSpeed");
                scrlZSpeed.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlZSpeed;
    }

    private java.awt.Scrollbar getscrlRealSpeed()
    {
        if (scrlRealSpeed == null)
        {
            try
            {
                // Range 1 to 250 with visible amount 1 gives values 1 to 249, so these speeds run
                // from 0.0 to 0.248.
                scrlRealSpeed = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 250);
                scrlRealSpeed.setName("scrlRealSpeed");
                scrlRealSpeed.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlRealSpeed;
    }

    private java.awt.Scrollbar getscrlISpeed()
    {
        if (scrlISpeed == null)
        {
            try
            {
                scrlISpeed = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 250);
                scrlISpeed.setName("scrlISpeed");
                scrlISpeed.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlISpeed;
    }

    private java.awt.Scrollbar getscrlJSpeed()
    {
        if (scrlJSpeed == null)
        {
            try
            {
                scrlJSpeed = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 250);
                scrlJSpeed.setName("scrlJSpeed");
                scrlJSpeed.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlJSpeed;
    }

    private java.awt.Scrollbar getscrlKSpeed()
    {
        if (scrlKSpeed == null)
        {
            try
            {
                scrlKSpeed = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 250);
                scrlKSpeed.setName("scrlKSpeed");
                scrlKSpeed.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlKSpeed;
    }

    private java.awt.Scrollbar getscrlDepthRes()
    {
        if (scrlDepthRes == null)
        {
            try
            {
                // Values 1 to 999 map through adjustmentValueChanged to depths 3 to 1001.
                scrlDepthRes = new java.awt.Scrollbar(java.awt.Scrollbar.HORIZONTAL, 1, 1, 1, 1000);
                scrlDepthRes.setName("scrlDepthRes");
                scrlDepthRes.setOrientation(java.awt.Scrollbar.HORIZONTAL);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrlDepthRes;
    }

    public void windowClosed(java.awt.event.WindowEvent event)
    {
    }

    public void windowOpened(java.awt.event.WindowEvent event)
    {
    }

    public void windowIconified(java.awt.event.WindowEvent event)
    {
    }

    public void windowDeiconified(java.awt.event.WindowEvent event)
    {
    }

    /**
     * Starts realtime rendering into the canvas's rendered image only on the first activation
     * since the flag was last cleared.
     */
    public void windowActivated(java.awt.event.WindowEvent event)
    {
        if(!bActivated)
        {
            demoFractal.startRealtime(demoCanvas.getRenderedImage(true));
            bActivated = true;
        }
    }

    public void windowDeactivated(java.awt.event.WindowEvent event)
    {
        // Clearing the flag lets the next activation start rendering again.
        bActivated = false;
    }

    /**
     * Stops the calculation before disposing, so the fractal is no longer drawing into a canvas
     * whose window is going away.
     */
    public void windowClosing(java.awt.event.WindowEvent event)
    {
        demoFractal.stopCalculation();
        bActivated = false;
        // Disposes only when the event came from this frame.
        if (event.getSource() == this) conn0(event);
    }

    /**
     * Disposes the frame; anything thrown goes to handleException.
     */
    private void conn0(java.awt.event.WindowEvent event)
    {
        try
        {
            this.dispose();
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Routes each item event to the Parameters setter for its source control.
     */
    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
        java.lang.Object source = event.getSource();
        if (source == chk3D)
            demoParams.set3D(chk3D.getState());
        else if (source == chcPixSize)
        {
            // Min and max pixel size are both set from the same item, so choosing "16" pins both
            // to 16.
            demoParams.setMinPixSize(Integer.parseInt(chcPixSize.getSelectedItem()));
            demoParams.setMaxPixSize(Integer.parseInt(chcPixSize.getSelectedItem()));
        }
        else if (source == chkJuliaMorph)
        {
            demoParams.setMorph(chkJuliaMorph.getState());
            // Julia mode is set true whenever the morph box changes, whether it was checked or
            // cleared.
            demoParams.setJulia(true);
        }
        else if (source == chkRotateX)
            demoParams.setRotateX(chkRotateX.getState());
        else if (source == chkRotateY)
            demoParams.setRotateY(chkRotateY.getState());
        else if (source == chkRotateZ)
            demoParams.setRotateZ(chkRotateZ.getState());
        else if (source == chcPower)
            demoParams.setType(Integer.parseInt(chcPower.getSelectedItem()) - 2);
        // Requests a garbage collection after every item event, whichever control sent it.
        java.lang.System.gc();
    }

    /**
     * Shifts the bar value down by 1 and, for a speed bar, divides by 1000, so a bar at 251 stores
     * 0.25 and the minimum 1 stores 0.0. For the depth bar, a value of 38 gives i = 37 and a depth
     * of 40, and the view keeps its current width and height.
     */
    public void adjustmentValueChanged(java.awt.event.AdjustmentEvent event)
    {
        int i = event.getAdjustable().getValue() - 1;
        if (event.getAdjustable() == scrlXSpeed)
            demoParams.setRotateXSpeed(i / 1000.0d);
        else if (event.getAdjustable() == scrlYSpeed)
            demoParams.setRotateYSpeed(i / 1000.0d);
        else if (event.getAdjustable() == scrlZSpeed)
            demoParams.setRotateZSpeed(i / 1000.0d);
        else if (event.getAdjustable() == scrlRealSpeed)
            demoParams.setRealSpeed(i / 1000.0d);
        else if (event.getAdjustable() == scrlISpeed)
            demoParams.setISpeed(i / 1000.0d);
        else if (event.getAdjustable() == scrlJSpeed)
            demoParams.setJSpeed(i / 1000.0d);
        else if (event.getAdjustable() == scrlKSpeed)
            demoParams.setKSpeed(i / 1000.0d);
        else if (event.getAdjustable() == scrlDepthRes)
            demoParams.view.resize(demoParams.getWidth(), demoParams.getHeight(), (i + 3), true);
    }

    /**
     * Dispatches on the command strings set in the button getters. Start triggers the same
     * realtime call as window activation, and each reset puts one component of the parameters back
     * to 0.0 while leaving its speed unchanged.
     */
    public void actionPerformed(java.awt.event.ActionEvent event)
    {

        java.lang.String strCmd = event.getActionCommand();
        if (strCmd == "cmdStart")
            demoFractal.startRealtime(demoCanvas.getRenderedImage(true));
        else if (strCmd == "cmdStop")
            demoFractal.stopCalculation();
        else if (strCmd == "cmdRealReset")
            demoParams.setReal(0.0d);
        else if (strCmd == "cmdIReset")
            demoParams.setI(0.0d);
        else if (strCmd == "cmdJReset")
            demoParams.setJ(0.0d);
        else if (strCmd == "cmdKReset")
            demoParams.setK(0.0d);
    }

}
