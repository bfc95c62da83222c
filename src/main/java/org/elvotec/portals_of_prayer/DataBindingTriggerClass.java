package org.elvotec.portals_of_prayer;

/**
 * Trigger class for data binding annotation processor.
 */
@SuppressWarnings("ALL")
public class DataBindingTriggerClass {
}
