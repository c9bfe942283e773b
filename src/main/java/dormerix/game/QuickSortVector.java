/*
 * Sorts the vector's own elements in place with quicksort, ordering them by the OrderComparator
 * given at construction; an empty or one-element vector is left unchanged.
 */
package dormerix.game;

import java.util.Vector;

public final class QuickSortVector extends Vector {
    private OrderComparator comparator;

    public QuickSortVector(OrderComparator comparator) {
        this.comparator = comparator;
    }

    public void sort() {
        this.quickSort(0, this.size() - 1);
    }

    /**
     * The last element is the pivot. i stops at the first element not greater than the pivot, and
     * j stops at the next element below that is greater than or equal to it; the two are swapped.
     * Elements rated greater therefore end up before the pivot, giving a largest-first order. The
     * method recurses into the left part and loops on the right part.
     */
    private void quickSort(int left, int right) {
        while (right > left) {
            Object pivot = this.elementAt(right);
            int i = left - 1;
            int j = right;

            while (true) {
                ++i;
                if (!this.comparator.isGreater(this.elementAt(i), pivot)) {
                    // The j > 0 bound keeps the downward scan from passing index 0.
                    while (j > 0) {
                        --j;
                        if (this.comparator.isGreaterOrEqual(this.elementAt(j), pivot)) {
                            break;
                        }
                    }

                    // Once the scans cross, the pivot is swapped into slot i, its final position.
                    if (i >= j) {
                        this.swap(i, right);
                        this.quickSort(left, i - 1);
                        left = i + 1;
                        break;
                    }

                    this.swap(i, j);
                }
            }
        }

    }

    private void swap(int indexA, int indexB) {
        Object temp = this.elementAt(indexA);
        this.setElementAt(this.elementAt(indexB), indexA);
        this.setElementAt(temp, indexB);
    }
}
