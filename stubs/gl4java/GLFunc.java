/* Stand-in for GL4Java's GLFunc interface (GL4Java is not served by
 * Maven Central): only the constants and calls that BitmapFont uses. */
package gl4java;

public interface GLFunc {
    int GL_UNPACK_ALIGNMENT = 0x0CF5;
    int GL_LIST_BIT = 0x00020000;
    int GL_UNSIGNED_BYTE = 0x1401;
    int GL_COMPILE = 0x1300;

    int glGenLists(int range);
    void glPixelStorei(int pname, int param);
    void glPushAttrib(int mask);
    void glListBase(int base);
    void glCallLists(int n, int type, byte lists[]);
    void glPopAttrib();
    void glNewList(int list, int mode);
    void glBitmap(int width, int height, float xorig, float yorig,
		  float xmove, float ymove, byte bitmap[]);
    void glEndList();
}
