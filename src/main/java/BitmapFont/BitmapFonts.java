/*
 * One font size as 128 glyph bitmaps, one for each character code below 128: generate renders them
 * through AWT, or read loads them in the order write stores them (height, ascent, descent, then
 * each glyph). After either, setupGL compiles them into GL display lists, and charWidth gives each
 * glyph's advance.
 */
package BitmapFont;

import gl4java.GLFunc;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/* one size of a font family: 128 character bitmaps */
public class BitmapFonts {
    public int height;
    public int ascent;
    public int descent;
    BitmapFont_2 chars[] = new BitmapFont_2[128];

    public void generate(String fname, int fsize) {
	Font font = new Font(fname, Font.PLAIN, fsize);
	BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	FontMetrics fm = bi.createGraphics().getFontMetrics(font);
	this.height  = fm.getHeight();
	this.ascent  = fm.getAscent();
	this.descent = fm.getDescent();

	/* one image big enough for any glyph of this size */
	int w = 1;
	// Starting at 1 keeps the image at least one pixel wide even if every character width is zero.
	for (int c=0; c < chars.length; c++)
	    w = Math.max(w, fm.charWidth((char) c));
	// One image and one int buffer sized for the widest character are reused for every glyph, so
	// each glyph's generate sees the same dimensions.
	bi = new BufferedImage(w, height, BufferedImage.TYPE_INT_RGB);
	int buf[] = new int[w*height];
	Graphics2D g = bi.createGraphics();
	g.setFont(font);

	for (int c=0; c < chars.length; c++) {
	    g.setColor(Color.BLACK);
	    // The image is reused, so clearing it to black stops the previous glyph's white pixels
	    // leaking into this one.
	    g.fillRect(0, 0, w, height);
	    g.setColor(Color.WHITE);
	    // The baseline sits descent pixels above the bottom, so descenders fit inside the image.
	    g.drawString(String.valueOf((char) c), 0, height - descent);
	    chars[c] = new BitmapFont_2((char) c);
	    chars[c].generate(bi, buf, fm);
	}
	g.dispose();
    }

    /**
     * Reads exactly what write emits, in the same order, replacing every glyph with a fresh one.
     */
    public void read(DataInputStream dis) throws IOException {
	this.height  = dis.readInt();
	this.ascent  = dis.readInt();
	this.descent = dis.readInt();
	for (int c=0; c < chars.length; c++) {
	    chars[c] = new BitmapFont_2();
	    chars[c].read(dis);
	}
    }

    /**
     * Needs generate or read to have filled chars first.
     */
    public void write(DataOutputStream dos) throws IOException {
	dos.writeInt(this.height);
	dos.writeInt(this.ascent);
	dos.writeInt(this.descent);
	for (int c=0; c < chars.length; c++) {
	    chars[c].write(dos);
	}
    }

    public void print(boolean printBits) {
	System.out.println("height: " + height + " ascent: " + ascent + " descent: " + descent);
	for (int c=0; c < chars.length; c++) {
	    chars[c].print(printBits);
	}
    }

    /* one display list a character, lists lb to lb+127 */
    public void setupGL(GLFunc gl, int lb) {
	for (int c=0; c < chars.length; c++) {
	    BitmapFont_2 bf = chars[c];
	    gl.glNewList(lb + c, gl.GL_COMPILE);
	    // A y origin of descent puts the baseline at the raster position, and the x move of the
	    // glyph width advances it for the next character.
	    gl.glBitmap(bf.width, bf.height, 0, descent, bf.width, 0, bf.data);
	    gl.glEndList();
	}
    }

    /**
     * c must be below 128, the size of chars.
     */
    public int charWidth(char c) {
	return chars[c].width;
    }

    public int getDescent() {
	return descent;
    }
}
