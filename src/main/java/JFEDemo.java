/*
 * Starts the program, as an applet or from main, by creating the MainApplication.
 */
import java.applet.Applet;

public class JFEDemo extends Applet
{
	public static void main(String[] args)
	{
		new JFEDemo().init();
	}
	public void init()
    {
        new MainApplication();
    }
}
