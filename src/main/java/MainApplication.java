/*
 * Starts the explorer and links the GUI, the fractal engine and the drawing canvas. One shared
 * Parameters object is loaded from default.dat, given to the engine and shown by the GUI. Each
 * render call hands the engine a fresh image from the canvas. Loading, posters, progress and
 * timing messages all pass through here, so the GUI title and the shared parameters stay in step.
 */
import java.net.InetAddress;

class MainApplication {
	public static void main( String[] args ) {
		new MainApplication();
	}

	public Parameters fParams = new Parameters();
	public FractalGUI mainGUI;        // The Main GUI
	public Fractal fractal;           // The main fractal generator
	public FractalCanvas fCanvas;      // Main drawing canvas for images


	public MainApplication() {
		// The parameters are loaded first so that the engine is built from the loaded set.
		fParams.loadSet("", "default.dat");        // Load the default parameters in to params
		fractal = new Fractal(fParams,this) ;	// Create the fractal engine
		fCanvas = new FractalCanvas( this, fractal );
		// Initialise and configure the main GUI
		mainGUI = new FractalGUI( this, fCanvas , "Java Fractal Explorer V0.1");
		// The frame is shown before initFrames and resetPositions run, and the first render starts
		// only once the GUI exists.
		mainGUI.setVisible( true );
		mainGUI.initFrames();
		mainGUI.resetPositions(false);
		makeImage();
	}

	public void createPoster( int posterSize, Parameters params ){
		// Only the filename is taken from params, and the shared set is reloaded from that file,
		// so unsaved values held in params are not used.
		fParams.loadSet("", params.getFilename() );
		mainGUI.updateAll(fParams);
		mainGUI.resetPositions(true);
		fractal.startPoster( fParams, posterSize, fCanvas.getRenderedImage(true) );
	}

	public void makeRotationMovie( Parameters start, Parameters finish, int frames ){
		fractal.startMovie( start, finish, frames, fCanvas.getRenderedImage(true) );
	}

	public void renderBuffer() {
		fractal.startRenderingBuffer( fCanvas.getRenderedImage(true) );
	}

	public void load(String path, String filename ){
		fParams.loadSet( path,  filename );
		makeImage();
	}

	public void save( String filename ) {
		fParams.save( filename );
	}

	public static String localHost() throws Exception  {
		String localHostName = null;
		// try to determine this host's name (complement to InetAddress.getByName())
		localHostName = InetAddress.getLocalHost().getHostName();
		return(localHostName);
	} // localHost

	public void updateGui() {
		mainGUI.updateAll( fParams );
	}


	public void stopCalculation() {
		fractal.stopCalculation();
	}

	public void setPercentDone( String msg ) {
		System.out.println("in setPercentDone");
		mainGUI.setTitle(msg);
	}

	public void setCompleteMessage( long milliseconds ) {
		System.out.println("in setrcompletemessage");
		int h, m, s;
		String title = "Took ";
		int totalSeconds = (int) ( milliseconds/1000 );
		// Integer division turns the time into whole units. For example, 7,384,000 ms gives 7384
		// seconds, 123 minutes and 2 hours, so s = 4 and m = 3 and the title reads "Took 2 hours,
		// 3 minutes and 4 seconds." Once there is an hour, minutes are shown even when they are
		// zero.
		int totalMinutes = totalSeconds*1000/60/1000;
		int totalHours = totalMinutes*60*1000/60/60/1000;
		s = totalSeconds - totalMinutes*60;
		m = totalMinutes-totalHours*60;
		if( totalHours > 0 ) {
			title += totalHours + " hours, " + m + " minutes and " + s + " seconds.";
		} else if( m > 0 ) {
			title += m + " minutes and " + s + " seconds.";
		} else {
			title += s + " seconds.";
		}
		mainGUI.setTitle( title );
	}

	public void makeImage(){
		fractal.startStandardCreation( fCanvas.getRenderedImage(true) );
	}
}
