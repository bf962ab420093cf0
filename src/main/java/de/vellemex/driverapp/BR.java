package de.vellemex.driverapp;

/**
 * Variable ids of the data binding layouts. 0 stands for a change of any property.
 */
public class BR {
  public static final int _all = 0;

  public static final int assignmentState = 1;

  public static final int checkpoint = 2;

  public static final int viewModel = 3;
}
