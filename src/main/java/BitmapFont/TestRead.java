/*
 * Reads the font family file named by the first argument and prints the width of "hello" for
 * heights 10 to 64.
 */
package BitmapFont;

public class TestRead {
    public static void main(String argv[]) throws Exception {
	String fname = argv[0];
	BitmapFontsFamily bff = new BitmapFontsFamily(fname);
	bff.read();
	
	for (int i=10; i <= 64; i++) {
	    String s = "hello";
	    System.out.println(bff.stringWidth(s,i));
	}

    }
}
