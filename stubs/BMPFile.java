/*
 * Stand-in for the BMPFile writer the program was built with, which no registry serves: it
 * writes the image as a 24-bit BMP through the JDK's javax.imageio.
 */
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class BMPFile {
	public void saveBitmap(String file, Image image, int width, int height) throws IOException {
		BufferedImage rgb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		rgb.getGraphics().drawImage(image, 0, 0, null);
		if (!ImageIO.write(rgb, "bmp", new File(file)))
			throw new IOException("no BMP writer");
	}
}
