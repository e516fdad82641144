import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote interface that NetFractal serves under the name "FractalServer".
 */
public interface FractalServer extends Remote {
	/**
	 * Returns the iteration counts of 'divisions' pixel rows from row 'position', row by row.
	 */
	public double[] calculate(Parameters parameters, int divisions, int position, int hres) throws RemoteException;
}
