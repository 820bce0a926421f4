/* Stand-in GL context, not a renderer: it keeps what each display list's
 * glBitmap holds and the list base, and glCallLists prints for each byte
 * the list it calls with that list's bitmap size and move. */
package gl4java;

import java.util.ArrayDeque;
import java.util.HashMap;

public class StandInGL implements GLFunc {
    int nextList = 1;
    int base;
    int current;
    ArrayDeque<Integer> saved = new ArrayDeque<Integer>();
    /* list -> width, height, xorig, yorig, xmove, ymove */
    HashMap<Integer, float[]> bitmaps = new HashMap<Integer, float[]>();

    public int glGenLists(int range) {
	int first = nextList;
	nextList += range;
	return first;
    }
    public void glPixelStorei(int pname, int param) {
    }
    /**
     * Saves only the list base, whatever the mask; GL saves every group the mask names.
     */
    public void glPushAttrib(int mask) {
	saved.push(base);
    }
    public void glPopAttrib() {
	base = saved.pop();
    }
    public void glListBase(int base) {
	this.base = base;
    }
    public void glNewList(int list, int mode) {
	current = list;
    }
    public void glBitmap(int width, int height, float xorig, float yorig,
			 float xmove, float ymove, byte bitmap[]) {
	bitmaps.put(current, new float[] { width, height, xorig, yorig, xmove, ymove });
    }
    public void glEndList() {
    }
    public void glCallLists(int n, int type, byte lists[]) {
	for (int i=0; i < n; i++) {
	    int list = base + (lists[i] & 0xff);
	    float b[] = bitmaps.get(list);
	    if (b == null)
		System.out.println("list " + list + " empty");
	    else
		System.out.println("list " + list + " bitmap " + (int) b[0] + "x" + (int) b[1]
				   + " move " + (int) b[4] + " " + (int) b[5]);
	}
    }
}
