package BitmapFont;

import static org.junit.Assert.*;

import gl4java.StandInGL;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import org.junit.BeforeClass;
import org.junit.Test;

public class BitmapFontsFamilyTest {
    static BitmapFontsFamily written, family;

    /* generate SansSerif 10 to 20 step 5, write it and read it back */
    @BeforeClass
    public static void generateWriteRead() throws Exception {
	File f = File.createTempFile("SansSerif", "");
	f.deleteOnExit();
	written = new BitmapFontsFamily("SansSerif");
	written.generate(10, 20, 5);
	// The family is generated under the font name, then pointed at the temporary path so write
	// goes to the file.
	written.fname = f.getPath();
	written.write();
	family = new BitmapFontsFamily(f.getPath());
	family.read();
    }

    static String output(Runnable r) {
	PrintStream out = System.out;
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	System.setOut(new PrintStream(bytes));
	try {
	    r.run();
	} finally {
	    System.setOut(out);
	}
	return bytes.toString();
    }

    @Test
    public void readBackMeasuresText() {
	assertEquals(written.nofonts, family.nofonts);
	assertEquals(written.maxHeight, family.maxHeight);
	int last = 0;
	for (int n=0; n < family.nofonts; n++) {
	    int h = family.fonts[n].height;
	    int sum = 0;
	    // The widths of the five characters of "hello" must sum to stringWidth, and each larger
	    // size must be strictly wider.
	    for (int i=0; i < 5; i++)
		sum += family.charWidth("hello", h, i);
	    assertEquals(sum, family.stringWidth("hello", h));
	    assertTrue(sum > last);
	    last = sum;
	}
    }

    /* glyph data that arrives in two pieces, as from a stream that returns short reads */
    @Test
    public void readTakesGlyphDataInPieces() throws Exception {
	BitmapFont_2 g = family.fonts[2].chars['W'];
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	DataOutputStream dos = new DataOutputStream(bytes);
	g.write(dos);
	dos.writeInt(1234);
	byte all[] = bytes.toByteArray();
	// SequenceInputStream serves a read only from its current piece, so a read across byte 12
	// returns short, and read must keep reading; the trailing 1234 proves it consumed exactly the
	// glyph's bytes.
	int cut = 12;
	DataInputStream dis = new DataInputStream(new SequenceInputStream(
	    new ByteArrayInputStream(all, 0, cut), new ByteArrayInputStream(all, cut, all.length - cut)));
	BitmapFont_2 r = new BitmapFont_2();
	r.read(dis);
	assertArrayEquals(g.data, r.data);
	assertEquals(1234, dis.readInt());
    }

    @Test
    public void heightsTakeSmallerSizeAndAreClamped() {
	BitmapFonts small = family.fonts[0], mid = family.fonts[1];
	// A request takes the largest height not above it, and clamps to the smallest or to maxHeight
	// outside the range; one below mid gives small.
	assertEquals(small.height, family.fontPixelHeight(mid.height - 1));
	assertEquals(mid.height, family.fontPixelHeight(mid.height));
	assertEquals(small.height, family.fontPixelHeight(small.height - 1));
	assertEquals(small.height, family.fontPixelHeight(-3));
	assertEquals(family.maxHeight, family.fontPixelHeight(1000));
	assertEquals(family.stringWidth("hello", family.maxHeight), family.stringWidth("hello", 1000));
	assertEquals(mid.ascent, family.getAscent(mid.height + 1));
	assertEquals(mid.getDescent(), family.getDescent(mid.height + 1));
    }

    @Test
    public void generatePacksBottomRowFirstHighBitLeft() {
	// White pixels at (0,0), (9,0) and (1,1), each row packed into two bytes: the bottom row comes
	// first as 0x40 0x00 for x=1, then the top row as 0x80 for x=0 and 0x40 for x=9.
	BufferedImage bi = new BufferedImage(10, 2, BufferedImage.TYPE_INT_RGB);
	bi.setRGB(0, 0, 0xffffff);
	bi.setRGB(9, 0, 0xffffff);
	bi.setRGB(1, 1, 0xffffff);
	FontMetrics fm = new FontMetrics(null) {
	    public int charWidth(char c) { return 10; }
	    public int getHeight() { return 2; }
	};
	final BitmapFont_2 g = new BitmapFont_2('A');
	g.generate(bi, new int[20], fm);
	assertArrayEquals(new byte[] { 0x40, 0, (byte) 0x80, 0x40 }, g.data);
	String rows = output(new Runnable() { public void run() { g.print(true); } });
	// print lists the rows top first, 16 columns each, with X for a set bit.
	assertTrue(rows.endsWith("X........X......\n.X..............\n"));
    }

    @Test
    public void printShowsGlyphRows() {
	String out = output(new Runnable() { public void run() { family.print(true); } });
	assertTrue(out.contains("font number: 3 maxHeight: " + family.maxHeight));
	assertTrue(out.contains("height: " + family.fonts[2].height + " ascent: "));
	assertTrue(out.contains("characters: H width: " + family.fonts[2].charWidth('H')));
	assertTrue(out.contains("XXXX"));
    }

    @Test
    public void drawStringCallsOneListPerCharacter() {
	final StandInGL gl = new StandInGL();
	family.setupGL(gl);
	// One above mid's height still selects the mid font.
	final int h = family.fonts[1].height + 1;
	String out = output(new Runnable() { public void run() { family.drawString(gl, "hi", h); } });
	String lines[] = out.split("\n");
	assertEquals(2, lines.length);
	for (int i=0; i < 2; i++) {
	    char c = "hi".charAt(i);
	    /* the stand-in's glGenLists hands out lists from 1 */
	    assertEquals(family.fontOffsets[h] + c, 1 + family.indexByHeight[h]*128 + c);
	    assertTrue(lines[i].startsWith("list " + (family.fontOffsets[h] + c) + " "));
	    // Each list's move must equal that character's width.
	    assertTrue(lines[i].endsWith(" move " + family.charWidth("hi", h, i) + " 0"));
	}
    }
}
