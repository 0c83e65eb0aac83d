package app.data;

/** Two values held together; kind tells what they are (29: a brand item's root view and its picture). */
public final class Tuple {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public Tuple(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
