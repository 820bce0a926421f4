/*
 * Turns one character drawn in a BufferedImage into a one-bit bitmap, prints it as text, and moves
 * it through binary streams. Rows are stored bottom-up, ceil(width/8) bytes each, with the
 * leftmost pixel in the high bit.
 */
package BitmapFont;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BitmapFont_2 {

	/* character */
	char ch;
	/* bitmap width */
	int width;
	/* bitmap height */
	int height;
	/* bitmap data */
    byte data[];

    public BitmapFont_2()
    {
	// for reading
    }
    public BitmapFont_2(char ch) {
	this.ch = ch;
    }
	
    /* print font info */
    public void print(boolean printBits) {
	// Bytes per row, rounded up: width 10 gives 2, and width 0 still gives 1.
	int w = (width-1)/8 + 1;
	System.out.println("characters: " + ch + " width: " + width + " height: " + height );
	if (!printBits)
	    return;
	// Data row height-1 holds the image's top row, so walking down prints the glyph upright;
	// padding bits print as dots.
	for(int i= height-1; i>=0; i--) {
	    for(int j = 0; j<w; j++) {
		int b = data[i*w + j];
		for(int bit=0; bit < 8; bit++) {
		    if ((b & 128)!=0) {
			System.out.print("X");
		    } else {
			System.out.print(".");
		    }
		    b <<= 1;
		}
	    }
	    System.out.println();
	}
    }


    /* load bitmap for container BufferedImage */
    public void generate(BufferedImage bi, int[] buf, FontMetrics fm) {
	int w = bi.getWidth();
	int h = bi.getHeight();

	Raster ra = bi.getData();
	ra.getDataElements(0,0,w,h,buf);

	this.width  = fm.charWidth(ch);
	this.height = fm.getHeight() /* leading + ascent + descent */;

	data = new byte[(((this.width-1)/8)+1)*height];
	int c = 0;
	int b; // byte
	
	for (int i = height-1; i >= 0; i--) {
	    b = 0;
	    int bit;
	    for (bit=0; bit < width; bit++) {
		b <<= 1;
		// A pixel counts as set when any of bits 8 to 15 of its value is nonzero.
		if ((buf[i*w + bit] & 0xff00) != 0) b |= 1;
		if (bit % 8 == 7) {
		    // write byte
		    data[c] = (byte) b;
		    b = 0;
		    c++;
		} 
	    }
	    // Left-aligns a partial last byte: for width 10 the loop ends with bit at 10, so the two
	    // leftover bits shift left by 6 into the top of the byte.
	    if (bit % 8 != 0) {
		b <<= (7 - (bit-1) % 8);
		data[c] = (byte) b;
		c++;
	    }
	}
    }

    public void read(DataInputStream dis) throws IOException {
	this.ch = dis.readChar();
	this.width = dis.readInt();
	this.height = dis.readInt();
	int l = (((this.width-1)/8)+1)*this.height;
	this.data = new byte[l];
	dis.readFully(this.data,0,l);
    }

    public void write(DataOutputStream dos) throws IOException {
	dos.writeChar(this.ch);
	dos.writeInt(this.width);
	dos.writeInt(this.height);
	dos.write(this.data,0,this.data.length);
    }

}
