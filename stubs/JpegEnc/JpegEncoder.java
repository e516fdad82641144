/*
 * Stand-in for the JpegEncoder the program was built with, which no registry serves: it
 * encodes the image as a JPEG of the given quality (0 to 100) through the JDK's javax.imageio.
 */
package JpegEnc;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JpegEncoder {
	private Image image;
	private int quality;
	private OutputStream out;

	public JpegEncoder(Image image, int quality, OutputStream out) {
		this.image = image;
		this.quality = quality;
		this.out = out;
	}

	public void Compress() throws IOException {
		BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
		rgb.getGraphics().drawImage(image, 0, 0, null);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality / 100f);
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		writer.setOutput(ios);
		writer.write(null, new IIOImage(rgb, null, null), param);
		ios.flush();
		writer.dispose();
	}
}
