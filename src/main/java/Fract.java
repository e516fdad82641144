import java.rmi.Remote;
import java.rmi.RemoteException;
import javax.swing.ImageIcon;

public interface Fract extends Remote {
	/**
	 * This is a remote call, so the parameters and the canvas cross the RMI boundary, and the
	 * image comes back in a serializable ImageIcon, as an AWT Image cannot be marshalled.
	 */
	ImageIcon generate2DPlane(Parameters p, FractalCanvas canvas) throws RemoteException;	
}
