/*
 * Growable stack of short values on an array that starts at 15 slots. top holds the index of the
 * last pushed value, so -1 means empty.
 */
package unnamed;

public final class ShortStack {

    int top = -1;
    private short[] elements = new short[15];

    /**
     * Popping an empty stack throws ArrayIndexOutOfBoundsException; the popped slot is not
     * cleared.
     */
    public final short pop() {
        return this.elements[this.top--];
    }

    public final void push(short p) {
        // Doubles capacity when full: pushing a 16th value grows 15 slots to 30.
        if (this.elements.length == this.top + 1) {
            short[] newElements = new short[2 * this.elements.length];
            System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
            this.elements = newElements;
        }

        this.elements[++this.top] = p;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<ShortStack vector:[");

        // Prints every slot, unused ones included, with the top value wrapped in >> and <<.
        for (int i = 0; i < this.elements.length; ++i) {
            if (i != 0) {
                sb.append(" ");
            }

            if (i == this.top) {
                sb.append(">>");
            }

            sb.append(this.elements[i]);
            if (i == this.top) {
                sb.append("<<");
            }
        }

        sb.append("]>");
        return sb.toString();
    }

}
