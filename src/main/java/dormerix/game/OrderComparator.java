package dormerix.game;

// The order a QuickSortVector sorts its elements in: greatest first.
public interface OrderComparator {
    boolean isGreater(Object first, Object second);

    boolean isGreaterOrEqual(Object first, Object second);
}
