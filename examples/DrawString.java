/* Draws text with a font family through the stand-in GL context of stubs/gl4java:
 * java -cp target/classes examples/DrawString.java NAME HEIGHT TEXT */
import BitmapFont.BitmapFontsFamily;
import gl4java.StandInGL;

public class DrawString {
    public static void main(String argv[]) throws Exception {
	BitmapFontsFamily bff = new BitmapFontsFamily(argv[0]);
	bff.read();
	StandInGL gl = new StandInGL();
	bff.setupGL(gl);
	// HEIGHT must be a decimal integer, or parseInt throws NumberFormatException before anything
	// is drawn.
	bff.drawString(gl, argv[2], Integer.parseInt(argv[1]));
    }
}
