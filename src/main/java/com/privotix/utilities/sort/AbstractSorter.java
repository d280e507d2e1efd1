package com.privotix.utilities.sort;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * This is the abstract superclass for an array sorting system.
 *
 * @see Sorter
 */
public abstract class AbstractSorter implements Sorter
{

/**
 * Adapts natural ordering to the Comparator sorting path; an element that is not Comparable throws
 * ClassCastException only when it is first compared.
 */
protected static Comparator comparableComparator = new Comparator()
{
    public int compare(Object o1, Object o2)
    {
        //we are simply relying on the objects natural compare operation
        int c = ((Comparable) o1).compareTo(o2);
        // Clamped to the COMP_ constants for the same reason as compare below.
        return (c < 0 ? COMP_LESS : (c > 0 ? COMP_GRTR : COMP_EQUAL));
    }
};

public AbstractSorter()
{
}

/**
 * The two-argument forms always sort ascending.
 */
public void sort(Object[] list, Comparator comparator)
{
    sort(list, comparator, true);
}

public abstract void sort(Object[] list, Comparator comparator,
                          boolean ascending);

public void sort(Object[] list)
{
    sort(list, true);
}

/**
 * This sorter is only applicable if the array is of a type that
 * has a natural comparison operation.
 *
 * @param ascending true result in ascending order; false in descending
 */
public void sort(Object[] list, boolean ascending)
{
    sort(list, comparableComparator, ascending);
}

/**
 * Ensures the use of a consistent compare result.
 *
 * @param comparator the comparator used
 * @param o1         first object to compare
 * @param o2         second object to compare
 * @return result of comparison (COMP_LESS, COMP_EQUAL, or COMP_GRTR)
 */
protected static int compare(Comparator comparator, Object o1, Object o2)
{
    // A comparator may return any int, e.g. 7 or -42; sorters test the result with == against
    // COMP_GRTR or COMP_LESS, so it must be clamped to -1, 0 or 1 first.
    int c = comparator.compare(o1, o2);
    return (c < 0 ? COMP_LESS : (c > 0 ? COMP_GRTR : COMP_EQUAL));
}

protected static void swap(Object[] array, int i, int j)
{
    Object temp = array[i];
    array[i] = array[j];
    array[j] = temp;
}

public void sort(ArrayList list, Comparator comparator)
{
    sort(list, comparator, true);
}

public abstract void sort(ArrayList list, Comparator comparator,
                          boolean ascending);

public void sort(ArrayList list)
{
    sort(list, true);
}

/**
 * This sorter is only applicable if the array is of a type that
 * has a natural comparison operation.
 *
 * @param ascending true result in ascending order; false in descending
 */
public void sort(ArrayList list, boolean ascending)
{
    sort(list, comparableComparator, ascending);
}

/**
 * Both indices must be in range; set replaces in place, so the list size never changes.
 */
protected static void swap(ArrayList array, int i, int j)
{
    Object temp = array.get(i);
    array.set(i, array.get(j));
    array.set(j, temp);
}
}
