/*
 * Declares one public integer constant, _all, whose value is zero.
 */
package org.elvotec.portals_of_prayer;

public class BR {
  public static final int _all = 0;
}
