package me.gall.verdandi;

/**
 * Obtained through APIBridge.getPayment().
 */
public interface IPayment {
}
