import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
  * NetFractal.java
  * Creates a Fractal server which calculates fractal data
  * on demand over the network.
  */

public class NetFractal extends UnicastRemoteObject implements FractalServer {


	private Formulas formula;
	private Parameters parameters;
	private String name;
    public static String localHost() throws Exception
    {
      String localHostName = null;
      // try to determine this host's name (complement to InetAddress.getByName())
        localHostName = InetAddress.getLocalHost().getHostName();
      return(localHostName);
    } // localHost

	/**
	 * The server's name is only kept here. The formula and parameters used in a calculation come
	 * from each call's arguments.
	 */
	public NetFractal(String name) throws RemoteException {
		this.name = name;
	}

	public static void main(String args[]){

		// Create and install the security manager
		System.setSecurityManager(new RMISecurityManager());

		try {
		// Create server object
			NetFractal fractalServer = new NetFractal("FractalServer");

			//Bind ther object
			Naming.rebind("//" + localHost() + "/FractalServer", fractalServer);
			System.out.println("FractalServer bound in registry");
		} catch( Exception e ){
			System.out.println("Fractal err: " +e.getMessage() );
			e.printStackTrace();
		}
	}

	/**
	 * Main calculation routine
	 * Calculates 'divisions' pixel rows, starting at the
	 * 'position' pixel row.
	 */
	public double[] calculate(Parameters parameters, int divisions, int position ,int hres )
       throws RemoteException {


		int width = parameters.getWidth();
		// The range is checked in long arithmetic first, so the end row and the array size cannot
		// overflow int.
		if( divisions < 0 || position < 0 || width < 0
				|| (long) position + divisions > Integer.MAX_VALUE
				|| (long) divisions * width > Integer.MAX_VALUE ){
			throw new RemoteException( "Invalid calculation range" );
		}

		// The results are stored row by row, so pixel (x, y) is at index (y - position) * width +
		// x.
		double[] calcData = new double[divisions*width];

		int index = 0;
		for( int y = position; y < position+divisions ; y++ ){	// y axis loop
			for( int x = 0; x < parameters.getWidth(); x++ ){		// x axis loop
				calcData[index]= parameters.getFormula().calculate( // return value
					parameters.view.getX( x, y, 0 ),                      // x position of pixel
					parameters.view.getY( x, y, 0 )                       // y position of pixel converted to real axes
				);
				index++;
			}
		}
		return calcData;
	}

}
