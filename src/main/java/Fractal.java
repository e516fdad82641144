/*
 * Renders escape-time fractal images into a caller-supplied Image on a background worker, either
 * in 2D or in 3D, where each pixel gets a depth that is then shaded by lighting. Each public start
 * method records the target image and a mode in nState, drops any previous worker and starts a new
 * one. run then dispatches on that mode: a single progressive image, a re-shade of the stored
 * buffer, a rotation movie saved frame by frame, a tiled poster, a grid of Julia sets, or a
 * continuous animation. Every mode funnels into generateImage, which fills the shared zBuffer in
 * passes of halving pixel size. bRunning, cleared by stopCalculation, is polled between points and
 * frames so any mode can stop early.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.rmi.RemoteException;

public class Fractal extends Thread
{
	/**
	 * fParams is the set every mode draws from; fParamsStart and fParamsEnd hold the movie's end
	 * points.
	 */
	Parameters fParams, fParamsStart, fParamsEnd;
	MainApplication mainApp;
	public boolean bFinishedRender;
	private Thread thisThread;
	private Image img;
	double totalSoFar, total;
	long refresh = 500;
	/**
	 * Per-pixel result: an iteration count in 2D, or in 3D a depth, where 255 means the ray hit
	 * nothing; zero means not yet computed for the current image.
	 */
	private double[][] zBuffer;

	/**
	 * numFrames is used by the movie; nImages is the tiles per side for the poster and the Julia
	 * map.
	 */
	private int nState, numFrames, nImages;
	private final int MOVIE=0, POSTER=1,RENDERBUFFER=2, ZOOMING=3,JULIAMAP=4, REALTIME=5;
	/**
	 * bFinished becomes true only when generateImage completes every pass, and stays false if it
	 * was stopped.
	 */
	private boolean bRunning, bFinished;
	/**
	 * Coarse (ddepth) and one-tenth (depth) steps along the view's depth direction, set at the
	 * start of each image for traceIntoZ.
	 */
	private double depthDx, depthDy, depthDz, ddepthDx, ddepthDy, ddepthDz;
	private ViewCube view;
	private Image fractalImage;

 public Fractal()
 {}
 public Fractal (Parameters p, MainApplication ap)
 {
	 fParams = p;
	 mainApp = ap;
	 view = p.view;
	 setupBuffer(p.getApplet());
 }
 /**
  * mainApp stays null here, so generate skips the completion message.
  */
 public Fractal(Parameters fractalParameters)
 {
	  fParams = fractalParameters;
	  setupBuffer(fParams.getApplet());
 }
 private void setupBuffer(boolean applet)
 {
	 // The buffer is indexed [x][y]; clearBuffer enlarges it for an image bigger than this.
	 if(!applet)
		 zBuffer = new double[1024][768];
	 else
		 zBuffer = new double[250][260];
 }
 public void stopCalculation()
 {
  bRunning=false;
  // The worker is kept, so the next start stops it if it has not yet seen the flag.
 }
 /**
  * Every start method follows the same order: record image and mode, stop and drop any old worker,
  * then startCalculation, which creates a thread only while thisThread is null.
  */
 public void startStandardCreation(Image img)
 {

  fractalImage = img;
  nState = ZOOMING;
	bRunning = true;
	if(thisThread!=null)
	{
	 thisThread.stop();
	 thisThread=null;
	}
	startCalculation();
}
 /**
  * bRunning is not set here because realtimeAnimation sets it itself.
  */
 public void startRealtime(Image img)
 {

  fractalImage = img;
  nState = REALTIME;
	if(thisThread!=null)
	{
	 thisThread.stop();
	 thisThread=null;
	}
	startCalculation();
}

public void startMovie(Parameters p1, Parameters p2, int n, Image img)
{
  fractalImage = img;
	nState = MOVIE;
	fParamsStart = p1; fParamsEnd = p2;
	numFrames = n;
	bRunning=true;
	if(thisThread!=null)
	{
	 thisThread.stop();
	 thisThread=null;
	}
	startCalculation();
}
public void startPoster(Parameters p, int n, Image img)
{
	fractalImage = img;
	nState = POSTER;
	fParamsStart = p;
	nImages = n;
	bRunning = true;
	if(thisThread!=null)
	{
	 thisThread.stop();
	 thisThread=null;
	}
	startCalculation();
}
public void startJuliaMapCreation(int n, Image img)
{
	fractalImage = img;
	nState = JULIAMAP;
	nImages = n;
	bRunning = true;
	if(thisThread!=null)
	{
	 thisThread.stop();
	 thisThread=null;
	}
	startCalculation();
}
 public void startRenderingBuffer(Image img)
 {
	 fractalImage = img;
	 nState = RENDERBUFFER;
	 if(thisThread!=null)
	  {
		thisThread.stop();
		thisThread=null;
	 }
	 // A completed buffer is only re-shaded without recalculating; otherwise a full progressive
	 // render is started.
	 if(bFinished)
	 {
		 startCalculation();
	 }
	 else
	 {
	   startStandardCreation(fractalImage);
	 }

 }
 private void startCalculation()
 {
	if(thisThread==null)
	{
	 // The worker runs this object's run method.
	 thisThread = new Thread(this);
	 thisThread.start();
	}
 }
 public void run()
  {
		Thread.currentThread().setPriority(MIN_PRIORITY);
		// The view is taken from the parameters each run, as a load that falls back to the
		// defaults gives them a new one.
		view = fParams.view;
   switch(nState)
   {
    case MOVIE:makeRotationMovie(fParamsStart, fParamsEnd, numFrames);break;
    case POSTER: posterImage(fParams, nImages);break;
    case RENDERBUFFER:renderWholeBuffer();break;
    case ZOOMING:generate(fParams, 0,0);break;
	case JULIAMAP:makeJMap(nImages); break;
	case REALTIME:realtimeAnimation();break;
   }
  }
  private void renderWholeBuffer()
  {
   renderPartOfBuffer(fractalImage.getGraphics(),fParams.getMinPixSize(), 
    0, fParams.getHeight(),0,0);
  }
 private boolean generate(Parameters p, int x_offset, int y_offset)
 {
   if(p!=null)
    fParams = p;
   long tms = System.currentTimeMillis();
	boolean b;
   try
   {
	// Offsets pass through unless neither is positive, in which case the image is drawn at the
	// origin.
	if(x_offset>0 || y_offset>0)
	 b = generateImage(x_offset, y_offset);
	else
	 b = generateImage(0,0);

	if(b)
	{
	if(mainApp != null)
	 mainApp.setCompleteMessage(System.currentTimeMillis() - tms);
	 return true;
	}
	else
	 return false;
	}
	catch(RemoteException ex)
	{
	 System.out.println("remote exception error");
	 // A remote failure is reported as finished, so callers carry on.
	 return true;
	}


 }
 private boolean generateImage(int x_offset, int y_offset)throws RemoteException
 {
  //generate fractal by cycling through raster, plot minPx size
  Graphics offGraphics = fractalImage.getGraphics();
  // pixSize starts at twice the maximum and halves before each pass; with maximum 8 and minimum 1
  // the passes use 8, 4, 2 and 1.
  int pixSize = fParams.getMaxPixSize()*2, minPixSize = fParams.getMinPixSize();
  depthDx = view.getDepthDx()/10; depthDy = view.getDepthDy()/10; depthDz = view.getDepthDz()/10;
  ddepthDx = view.getDepthDx(); ddepthDy = view.getDepthDy(); ddepthDz = view.getDepthDz();

  clearBuffer();

  int ddepthcounter=0;
  bFinished = false;
  while(pixSize >minPixSize)
   {
	pixSize/=2;

	int xmax = fParams.getWidth() - pixSize ;
	int ymax = fParams.getHeight() - pixSize ;
	totalSoFar = 0;
	total = xmax * ymax/pixSize;
	// The rows above this one are shaded in this pass.
	int shaded = 0;
	for(int y=0;y< ymax+pixSize; y+=pixSize)
	{
	 for(int x = 0; x < xmax+pixSize; x+= pixSize)
	 {
	  // Each pass's grid contains the previous one's points, because multiples of 2p are multiples
	  // of p, so a nonzero entry from a coarser pass is kept and each point is calculated once.
	  if(zBuffer[x][y] == 0)
	  {
	   double dx = view.getX(x,y, 0);
	   double dy = view.getY(x,y, 0);
	   if(fParams.get3D())
	   {
		if(fParams.getQuaternion())
		{
		 double dz = view.getZ(x,y,0);
		 zBuffer[x][y] = traceIntoZ(dx,dy,dz);
		}
      else
	   {
	 	// Without quaternions, the iteration count serves as the height; nothing is drawn here, as
	 	// the shading pass draws it.
	 	zBuffer[x][y] = fParams.getFormula().calculate(dx, dy);
	 	offGraphics.setColor(getColour2D((int)zBuffer[x][y]));
	   }
	   }
	   else
	   {
		if(fParams.getQuaternion())
		 zBuffer[x][y] = fParams.getFormula().calculate(dx, dy, view.getStartZ(), view.getStartT());
    else
	   {
		zBuffer[x][y] = fParams.getFormula().calculate(dx, dy);
	   }
		offGraphics.setColor(getColour2D((int)zBuffer[x][y]));
		// Filling a whole pixSize square lets coarse passes show a blocky preview that later
		// passes refine.
		offGraphics.fillRect(x + x_offset, y +y_offset,pixSize, pixSize);
	   }

	 }
	 if(!bRunning)
		 return false;

	 totalSoFar+=pixSize;
	}
	if(fParams.get3D())
	{
	 if(nState!=REALTIME)
	 {
		 //shade the rows computed so far, two rows at a time
		 ddepthcounter++;
		// ddepthcounter is declared outside the pass loop, so it carries over between passes;
		// starting from zero with pixSize 4, the calls shade rows [0,4) after row 4 and [4,12)
		// after row 12.
		if(ddepthcounter==2)
		{
		 // Shades the rows from the first one not yet shaded down to the row above this one,
		 // from the top row on.
		 renderPartOfBuffer(offGraphics,pixSize, shaded, y, x_offset, y_offset);
		 shaded = y;
	 ddepthcounter=0;
		}


	 }

	}

  }
	// The rows after the last pair are shaded once the pass is traced, down to ymax: like the
	// right edge, the bottom row has no neighbour to light it by.
	if(fParams.get3D() && nState!=REALTIME)
	 renderPartOfBuffer(offGraphics,pixSize, shaded, ymax, x_offset, y_offset);
  }

  // Real-time frames skip the row-by-row shading and shade the whole buffer once at the end.
  if(nState==REALTIME && fParams.get3D())
   renderWholeBuffer();
  bFinished = true;
  return true;
  }
  /**
   * Marches up to getDepth coarse steps; at the first point that reaches maxIterations it backs
   * off one step and walks forward in tenth steps until inside again, returning that z, or 255 if
   * no step hits.
   */
  private double traceIntoZ(double x, double y, double z)
  {
	for(int i=0;i<fParams.getDepth();i++)
	 {
	  double c;
	  c = fParams.getFormula().calculate(x,y,z, view.getStartT());
	  if(c==fParams.getMaxIterations())
	  {
	   x-= ddepthDx;
	   y-= ddepthDy;
	   z-= ddepthDz;
	   double z1=z;
	   while(fParams.getFormula().calculate(x,y,z1, view.getStartT())!=fParams.getMaxIterations())
	   {
		x+= depthDx;
		y+= depthDy;
		z1+= depthDz;
	   }
	   return z1;
	  }
	  x+=ddepthDx; y+=ddepthDy; z+= ddepthDz;
	 }
	 return 255;
	 }
	 /**
	  * Rows run from y_start up to y_stop, exclusive. Columns stop before width minus pixSize, so
	  * getColor3D's right neighbour x + pixSize stays inside the image.
	  */
	 private boolean renderPartOfBuffer(Graphics g, int pixSize,
		int y_start, int y_stop, int x_off, int y_off)
  {
   bFinishedRender = false;
   int xmax = fParams.getWidth() - pixSize ;
   for(int y=y_start;y< y_stop; y+= pixSize)
   {
   for(int x = 0;x < xmax; x+= pixSize)
   {
	if(fParams.get3D())
	{
	 // Any exception from the colour lookup, such as a neighbour index past the buffer or a
	 // component Color rejects, is ignored, and the pixel is then filled in the colour last set.
	 try{
		g.setColor(getColor3D(x,y, pixSize));
	  }catch(Exception ex){}
	 }
	 else
	 {
	 try
	  {
	 g.setColor(getColour2D((int)zBuffer[x][y]));
	 }catch(Exception ex){}
	 }


	 //draw rectangle size of PixSize
	if(zBuffer[x][y]!=0)
	 g.fillRect(x + x_off,y + y_off,pixSize, pixSize) ;
 }
 }
 bFinishedRender = true;
 return true;
 }

 /**
  * Lights a point by the cosine between the surface normal and the direction to the light. The
  * normal comes from this point's depth and the depths of its lower and right neighbours at
  * pixSize distance.
  */
 private Color getColor3D(int x, int y, int pixSize)
 {
  double z = zBuffer[x][y];
  Color c;
  if(z!=255)
  {
   _3DVector light = view.getLightVector();
   // a copy, as minus and setToUnitVector below change it in place
   light = new _3DVector(light.x, light.y, light.z);
   _3DVector p1 = new _3DVector(view.getX(x,y, 0),view.getY(x,y, 0), z);
   _3DVector p2 = new _3DVector(view.getX(x,y + pixSize, 0),view.getY(x,y + pixSize, 0), zBuffer[x][y + pixSize]);
   _3DVector p3 = new _3DVector(view.getX(x + pixSize,y, 0),view.getY(x + pixSize,y, 0), zBuffer[x + pixSize][y]);
   // Both edges are taken from the lower neighbour: p3 becomes right minus lower, and p1 becomes
   // this point minus lower.
   p3.minus(p2);
   light.minus(p1);

   light.setToUnitVector();
   p1.minus(p2);
   _3DVector normal = p3.crossProduct(p1);
   normal.setToUnitVector();
   // Example: angle 0.5 gives index and lum 127 and lum2 15, since 0.5 to the fourth power is
   // 0.0625, so a coloured surface adds 12 plus 15 to list[127].
   double angle = light.getDotProduct(normal);
   int index =0, lum=0,lum2=0;
   if(angle>0)
   {
	index = (int)(255 * angle);
	lum = (int)(255 * angle);
	lum2 = (int)(255 * Math.pow(angle, 4));
   }
   else
   {
	index = 0;
	lum = 0;
	lum2 = 0;
   }

   int r,g,b;

   if(fParams.getColorsFor3D())
   {
    r = lum/10 + fParams.list[index].getRed() + lum2;
    g = lum/10 + fParams.list[index].getGreen() + lum2;
    b = lum/10 + fParams.list[index].getBlue() + lum2;
	}
	else
	{
	 r = fParams.getAmbientRed() + lum;
	 g = fParams.getAmbientGreen() + lum;
	 b = fParams.getAmbientBlue() + lum;
	}

   // Components are capped at 255, because the sums can exceed the range Color accepts.
   if(r > 255) r = 255;
   if(g> 255) g = 255;
   if(b>255) b=255;

   c = new Color(r,g,b);
  }
 else
  c = Color.black;
  return c;
 }
private Color getColour2D(int c)
{
 Color t;
 switch(fParams.getColourScheme())
 {
  case 0:
   if(c==fParams.getMaxIterations())
    t = Color.black;
   else
   {
    // For non-negative c this is c mod 256; c = 200 gives (260&255, 270&255, 400&255) = (4, 14,
    // 144).
    int i = c - c/256*256;
    t = new Color((60 + i)& 255, (70+i)& 255, (200+i)&255);
   }
   break;
  case 1:
   if(c==fParams.getMaxIterations())
    t = Color.black;
   else
    t = Color.white;
   break;
  case 2:
   if(c==fParams.getMaxIterations())
    t = Color.black;
   else
   {
   //choose between 255 colour range in cycle
   c /= fParams.getColourSpan();
   // Example: span 2 and c = 600 give c = 300, q = 45 and list[46]; indexes stay within 1 to 255.
   int q = c % 255;
   t = fParams.list[q+1];
   }
   break;
  default: t = Color.white; break;
 }
 return t;
}
 private boolean makeRotationMovie(Parameters p1, Parameters p2, int n)
 {
  double xIncr,yIncr,zIncr,rIncr, iIncr, kIncr, jIncr;
  //defines how starting point differs from end point
  //divide movie into n frames
  if(p1.getRotateX())
   xIncr = Math.PI*2/n;
  else
   xIncr = 0;
  if(p1.getRotateY())
   yIncr = Math.PI*2/n;
  else
   yIncr = 0;
  if(p1.getRotateZ())
   zIncr = Math.PI*2/n;
  else
   zIncr = 0;
  // Frame k uses p1 plus k increments, so the last of the n frames reaches p2's values; p1 itself
  // is changed.
  if(p2!=null)
  {
   rIncr = (p2.getReal() - p1.getReal())/n;
   iIncr = (p2.getI() - p1.getI())/n;
   jIncr = (p2.getJ() - p1.getJ())/n;
   kIncr = (p2.getK() - p1.getK())/n;
  }
  else
   rIncr=iIncr=jIncr=kIncr=0;


  String type = ".bmp";
  p1.setFileType(type);
  String filename = p1.getFilename();
  // Frames are numbered from 1000 to 999 + n; filename is captured once, so the suffixes don't
  // accumulate.
  int counter = 1000;
  while(counter < n + 1000)
   {
    view.rotatePoints3D(xIncr,yIncr,zIncr);
    System.out.println("Makeing movie");
    p1.setReal(p1.getReal() + rIncr);
    p1.setI(p1.getI() + iIncr);
    p1.setJ(p1.getJ() + jIncr);
    p1.setK(p1.getK() + kIncr);
	fParams = p1;
	try
	 {
	  generateImage(0,0);
	 }
	 catch(RemoteException ex)
	 {
	  System.out.println("Remote exception");
	 }

    p1.setFilename(filename + counter);
    mainApp.fCanvas.saveImage(p1, p1.getFilename());

    counter++;
   // The stop flag is checked after saving, so the frame in progress is still written.
   if(!bRunning)
	   return false;
   }
   System.out.println("finished movie");
   return true;
  }
  private boolean posterImage(Parameters p, int n)
  {
   int counter = 0;
   // Each tile is the full image size over 1/n of the view's width and height; the view is
   // restored afterwards.
   _3DVector start = view.vStart, stepX = view.dx, stepY = view.dy;
   // Scaling the per-pixel steps by 1/n makes each full-size tile cover 1/n of the view in each
   // direction.
   view.dx = new _3DVector(stepX.x / n, stepX.y / n, stepX.z / n);
   view.dy = new _3DVector(stepY.x / n, stepY.y / n, stepY.z / n);
   try
   {
    for(int y_share = 0; y_share < n; y_share ++)
     {
      double x = 0;
      for(int x_share = 0; x_share < n; x_share ++)
      {
       counter++;
       // Each tile shifts from a fresh copy of the original start, not from the previous tile's
       // position.
       view.vStart = new _3DVector(start.x, start.y, start.z);
       view.shiftX(x_share * p.getWidth());
       view.shiftY(y_share * p.getHeight());
       generate(p, 0, 0);
       // Tiles are numbered row by row from 1; with n = 2, tile 3 is the left tile of the second
       // row.
       mainApp.fCanvas.saveImage(p, p.getFilename() + counter);
	if(!bRunning)
		  return false;
    }
     }
   }
   finally
   {
    view.vStart = start;
    view.dx = stepX;
    view.dy = stepY;
   }

  return true;
 }
private void makeJMap(int n)
{
	Parameters tempParams = new Parameters();
	int j = 0;
	//current settings are saved and restored afterwards
	String filename = fParams.getFilename();
	// The settings are written to a temporary file and read back into tempParams, which keeps the
	// original view for mapping tile centres.
	mainApp.save(".\\temp");
	tempParams.loadSet("",".\\temp.dat");
	// Each tile is drawn at its place, over the whole view, as the Julia set of the view's point
	// at the tile's centre.
	fParams.setJulia(true);
	fParams.view.resize(tempParams.getWidth()/n, tempParams.getHeight()/n, tempParams.getDepth(), true);
	int counter=1000;
	for(int i_share=0;i_share<n;i_share++)
	{
		int i=0;
		for(int i_share2=0;i_share2<n;i_share2++)
		{
			counter++;
			// Example: at 640×480 with n = 4, the tile in column 1 and row 2 has offset (160, 240)
			// and takes its constant from pixel (240, 300).
			fParams.setReal(tempParams.view.getX(i + tempParams.getWidth()/n/2, j + tempParams.getHeight()/n/2, 0));
			fParams.setI(tempParams.view.getY(i + tempParams.getWidth()/n/2, j + tempParams.getHeight()/n/2, 0));
			generate(fParams, i, j);
			if(!bRunning)
				break;
			i+= tempParams.getWidth()/n;
		}
		j+= tempParams.getHeight()/n;
	}
	// Reloading undoes the Julia flag and the resize; the filename is then put back.
	fParams.loadSet("",".\\temp.dat");
	fParams.setFilename(filename);
}
private void realtimeAnimation()
{
	//change julia set variation
	double realExtent=0.8,iExtent = realExtent, jExtent = realExtent, kExtent = realExtent;
	double realDirection = fParams.getReal();
	double iDirection = fParams.getI();
	double jDirection = fParams.getJ();
	double kDirection = fParams.getK();
	// Whatever the current values, real starts moving up and i, j and k start moving down.
	realDirection = iDirection = jDirection = kDirection = 1;
	iDirection = jDirection = kDirection = -1;

	bRunning = true;
	do
	{
		double xIncrement = 0,yIncrement = 0,zIncrement = 0;
		if(fParams.getRotateX())
			xIncrement = fParams.getRotateXSpeed();
		if(fParams.getRotateY())
			yIncrement = fParams.getRotateYSpeed();
		if(fParams.getRotateZ())
			zIncrement = fParams.getRotateZSpeed();
		
		if(fParams.getRotateX() || fParams.getRotateY() || fParams.getRotateZ())
		{
				view.rotatePoints3D(xIncrement, yIncrement, zIncrement);
		}
		if(fParams.getMorph())
		{
			// A component outside ±0.8 reverses: real at 0.81 with speed 0.02 flips to −1 and
			// moves back to 0.79.
			if(fParams.getReal() > realExtent || fParams.getReal() < -realExtent)
			 realDirection = realDirection * -1;
			if(fParams.getI() > iExtent || fParams.getI() < -iExtent)
			  iDirection = iDirection * -1;
			if(fParams.getJ() > jExtent || fParams.getJ() < -jExtent)
			 jDirection = jDirection * -1;
			
			if(fParams.getK() > kExtent || fParams.getK() < -kExtent)
			 kDirection = kDirection * -1;
			
			fParams.setReal(fParams.getReal()+ fParams.getRealSpeed() * realDirection );
		 fParams.setI(fParams.getI() + fParams.getISpeed() * iDirection);
		 fParams.setJ(fParams.getJ() + fParams.getJSpeed() * jDirection);
		 fParams.setK(fParams.getK() + fParams.getKSpeed() * kDirection);
		}

		// At least one frame is drawn; a stop mid-frame makes generate return false and ends the
		// loop.
		generate(fParams, 0,0);
	} while (bRunning);

}
 private void clearBuffer()
 {
  System.gc();
  // The buffer grows to fit a larger image but never shrinks; a new array is already all zero.
  if(zBuffer.length < fParams.getWidth() || zBuffer[0].length < fParams.getHeight())
   zBuffer = new double[fParams.getWidth()][fParams.getHeight()];
  // Only points on the minimum-pixel grid are zeroed, and these include every point
  // generateImage's passes test.
  for(int x =0; x < fParams.getWidth(); x+=fParams.getMinPixSize())
	for(int y = 0; y < fParams.getHeight(); y+= fParams.getMinPixSize())
	 zBuffer[x][y] = 0;
 }

}
