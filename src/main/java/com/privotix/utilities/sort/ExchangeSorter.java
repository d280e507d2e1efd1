package com.privotix.utilities.sort;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * This sorter is an implementation of the "Bubble" sort algorithm.
 *
 * @see Sorter
 * @see AbstractSorter
 */
public class ExchangeSorter extends AbstractSorter
{

public void sort(Object[] list, Comparator comparator, boolean ascending)
{
    // A pair swaps only on a strict mismatch, so equal elements never swap and keep their relative
    // order.
    int comp = (ascending ? COMP_GRTR : COMP_LESS);
    int k;
    boolean sorted = false;

    // passes repeat until one completes without a swap
    k = list.length - 1;
    // Empty and one-element inputs give k <= 0 and skip sorting. Example ascending [3,1,2]: pass
    // one gives [1,2,3], pass two swaps nothing and stops.
    while (k > 0 && !sorted)
    {
        sorted = true;
        for (int j = 0; j <= k - 1; j++)
            if (compare(comparator, list[j], list[j + 1]) == comp)
            {
                swap(list, j, j + 1);
                sorted = false;
            }
    }
}

public void sort(ArrayList list, Comparator comparator, boolean ascending)
{
    int comp = (ascending ? COMP_GRTR : COMP_LESS);
    int k;
    boolean sorted = false;

    // passes repeat until one completes without a swap
    k = list.size() - 1;
    while (k > 0 && !sorted)
    {
        sorted = true;
        for (int j = 0; j <= k - 1; j++)
            if (compare(comparator, list.get(j), list.get(j + 1)) == comp)
            {
                swap(list, j, j + 1);
                sorted = false;
            }
    }
}
}
