/*
 * Holds bitmap fonts of several pixel heights and serves text drawing and measuring by requested
 * height. main generates fonts for a size range and writes them to a file. read loads them back
 * and builds indexByHeight, which setupGL turns into per-height display-list bases for drawString.
 * The measuring methods and setupGL depend on indexByHeight, which only read fills, so a family is
 * read before use.
 */
package BitmapFont;

import gl4java.GLFunc;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapFontsFamily {
    public String fname;
    public int nofonts;
    public int maxHeight;
    BitmapFonts fonts[];
    int /* font lb numbers */ fontOffsets[];
    public int /* fontIndex */ indexByHeight[];

    public BitmapFontsFamily(String fname) {
	this.fname = fname;
    }

    public void read() throws IOException {
	DataInputStream f;
	// Class.getResourceAsStream is tried first, so a classpath resource wins over a file with the
	// same name.
	InputStream jarf = this.getClass().getResourceAsStream(fname);
	if (jarf != null) {	    
	    f = new DataInputStream(new BufferedInputStream(jarf));
	    System.out.println("found font in jar: " + jarf);
	} else {
	    FileInputStream filef = new FileInputStream(fname);
	    System.out.println("looking for font on filesystem");
	    f = new DataInputStream(filef);
	}
    	// The header is the font count, then the maximum height, in the order write emits them;
    	// the height table is not stored and is rebuilt below.
    	this.nofonts = f.readInt();
	this.maxHeight = f.readInt();
	this.indexByHeight = new int[this.maxHeight+1];
	this.fonts = new BitmapFonts[this.nofonts];

	int h;
	for(h=0; h <= this.maxHeight; h++) {
	    this.indexByHeight[h] = 0;
	}

	// read fonts
	for (int n=0; n < this.nofonts; n++) {
	    BitmapFonts bf = new BitmapFonts();
	    bf.read(f);
	    this.fonts[n] = bf;
	    // A later font with the same height overwrites an earlier one here.
	    this.indexByHeight[bf.height] = n;

	}

	// fill gaps in indexByHeight
	int ibh=0;
	// Each unset height takes the index of the nearest lower filled height: fonts of heights 10,
	// 14 and 20 at indices 0, 1 and 2 give 0 for heights 0 to 13, 1 for 14 to 19, and 2 for 20.
	// Index 0 and unset share the value 0.
	for(h=0; h <= this.maxHeight; h++) {
	    if (this.indexByHeight[h] == 0)
		this.indexByHeight[h] = ibh;
	    else
		ibh = this.indexByHeight[h];
	}
	f.close();
    }

    public void write() throws IOException {

	DataOutputStream f = new DataOutputStream(new FileOutputStream(this.fname));
	
	f.writeInt(this.nofonts);
	f.writeInt(this.maxHeight);

	for (int i=0; i < this.nofonts; i++) {
	    BitmapFonts bf = this.fonts[i];
	    bf.write(f);
	}
	f.close();
    }


    public void generate(int fmin,int fmax, int fstep) throws Exception {
	// The font count comes from the range: 10, 20, 5 gives 3 fonts, of sizes 10, 15 and 20.
	this.nofonts   = (fmax-fmin)/fstep +1;
	this.maxHeight = 0;
	this.fonts     = new BitmapFonts[this.nofonts];

	int in = 0;
	for(int fsize=fmin; fsize <= fmax; fsize += fstep) {
	    BitmapFonts bf = new BitmapFonts();
	    System.out.println("fmin " + fmin + " fmax " + fmax + " fstep " + fstep + " nofonts " + this.nofonts + " fsize " + fsize);
	    bf.generate(this.fname, fsize);
	    this.fonts[in++] = bf;
	    if (this.maxHeight < bf.height)
		this.maxHeight = bf.height;
	}
    }

    public void print(boolean printBits) {
	System.out.println(fname + " font number: " + nofonts + " maxHeight: " + this.maxHeight);
	for (int i=0; i < nofonts; i++) {
	    BitmapFonts bf = fonts[i];
	    bf.print(printBits);
	}
    }

    public void setupGL(GLFunc gl) {
	// allocate char/font display lists
	int maxchar = 128;

	// One block of 128 lists per font; font i's lists start at base + i*128, one per 7-bit
	// character code.
	int base = gl.glGenLists(nofonts*maxchar);

	// Bitmap rows handed to GL are read byte-packed, with no row padding.
	gl.glPixelStorei(gl.GL_UNPACK_ALIGNMENT, 1);

	int fontBase[] = new int[nofonts];
	for (int i=0; i < nofonts; i++) {
	    BitmapFonts bf = fonts[i];
	    int lb = base + i*maxchar;
	    fontBase[i] = lb;
	    bf.setupGL(gl,lb);
	}

	// compute font_height to lb mapping
	this.fontOffsets = new int[this.maxHeight+1];
	for (int h=0; h <= this.maxHeight; h++) {
	    this.fontOffsets[h] = fontBase[this.indexByHeight[h]];
	}
    }

    public void drawString(GLFunc gl, String s, int h) {
	// The height is clamped to 0..maxHeight before indexing, as in the methods below.
	if (h > this.maxHeight) h = this.maxHeight;
	if (h < 0) h = 0;	

	// Saving GL_LIST_BIT restores the previous list base afterwards. Each string byte then selects
	// list base + byte value.
	gl.glPushAttrib(gl.GL_LIST_BIT);
	gl.glListBase(this.fontOffsets[h]);
	gl.glCallLists(s.length(), gl.GL_UNSIGNED_BYTE, s.getBytes());
	gl.glPopAttrib();
    }

    public int stringWidth(String s, int h) {
	if (h > this.maxHeight) h = this.maxHeight;
	if (h < 0) h = 0;
	BitmapFonts bf = fonts[indexByHeight[h]];

	int width = 0;
	for (int i=0; i < s.length(); i++) {
	    width += bf.charWidth(s.charAt(i));
	}
	return width;
    }

    public int charWidth(String s, int h, int i) {
	if (h > this.maxHeight) h = this.maxHeight;
	if (h < 0) h = 0;
	BitmapFonts bf = this.fonts[indexByHeight[h]];
	return bf.charWidth(s.charAt(i));
    }

    public int getDescent(int h) {
	if (h > this.maxHeight) h = this.maxHeight;
	if (h < 0) h = 0;
	BitmapFonts bf = this.fonts[indexByHeight[h]];
	return bf.getDescent();	
    }

    public int fontPixelHeight(int h) {
	if (h > this.maxHeight) h = this.maxHeight;
	if (h < 0) h = 0;
	BitmapFonts bf = this.fonts[indexByHeight[h]];
	return bf.height;
    }

    public int getAscent(int h) {
	if (h > this.maxHeight) h = this.maxHeight;
	if (h < 0) h = 0;
	BitmapFonts bf = this.fonts[indexByHeight[h]];
	return bf.ascent;
    }


    public static void main(String argv[]) throws Exception {
	String fname = argv[0]; // file name
	int fmin = Integer.parseInt(argv[1]);
	int fmax = Integer.parseInt(argv[2]);
	int fstep = Integer.parseInt(argv[3]);

	BitmapFontsFamily bff = new BitmapFontsFamily(fname);
	bff.generate(fmin, fmax, fstep);
	bff.write();
    }
}
