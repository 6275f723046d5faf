package me.gall.verdandi;

/**
 * Obtained through APIBridge.getControl().
 */
public interface IControl {
}
