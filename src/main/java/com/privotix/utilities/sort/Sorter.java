package com.privotix.utilities.sort;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * This interface defines a set of methods used by
 * components that sort arrays.
 */
public interface Sorter
{

/*
Definitions:
 Implied comparable means that it is implied that all objects within the
array are comparable.  Also, it is implied that the comparable object provides
the comparison implementation.
*/

/**
 * This comparison value is used to describe a relationship between two
 * objects, O1 and O2, such that O1 is "less than" O2.
 */
public static final int COMP_LESS = -1;

/**
 * This comparison value is used to describe a relationship between two
 * objects, O1 and O2, such that O1 is "equal to" O2.
 */
public static final int COMP_EQUAL = 0;

/**
 * This comparison value is used to describe a relationship between two
 * objects, O1 and O2, such that O1 is "greater than" O2.
 */
public static final int COMP_GRTR = 1;

/**
 * Sorts the "list" array using the "comparator" comparison operation
 * and in ascending order.
 */
public void sort(Object[] list, Comparator<?> comparator);

/**
 * Sorts the "list" array using the "comparator" comparison operation.
 *
 * @param ascending true result in ascending order; false in descending
 */
public void sort(Object[] list, Comparator<?> comparator, boolean ascending);

/**
 * Sorts the "list" array using the comparable object's implied 
 * comparison operation and in ascending order.
 */
public void sort(Object[] list);

/**
 * Sorts the "list" array using the comparable object's implied
 * comparison operation.
 *
 * @param ascending true result in ascending order; false in descending
 */
public void sort(Object[] list, boolean ascending);

/**
 * Sorts the "list" list using the "comparator" comparison operation
 * and in ascending order.
 */
public void sort(ArrayList<?> list, Comparator<?> comparator);

/**
 * Sorts the "list" list using the "comparator" comparison operation.
 *
 * @param ascending true result in ascending order; false in descending
 */
public void sort(ArrayList<?> list, Comparator<?> comparator, boolean ascending);

/**
 * Sorts the "list" list using the comparable object's implied
 * comparison operation and in ascending order.
 */
public void sort(ArrayList<?> list);

/**
 * Sorts the "list" list using the comparable object's implied
 * comparison operation.
 *
 * @param ascending true result in ascending order; false in descending
 */
public void sort(ArrayList<?> list, boolean ascending);
}
