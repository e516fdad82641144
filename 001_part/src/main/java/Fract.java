import java.awt.Image;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Fract extends Remote {
	/**
	 * This is a remote call, so the parameters and the canvas cross the RMI boundary.
	 */
	Image generate2DPlane(Parameters p, FractalCanvas canvas) throws RemoteException;	
}
