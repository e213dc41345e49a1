package com.norronix.modules;

/**
 * Defines the interface for payment modules<br>
 */
public interface PaymentModuleInterface extends ModuleInterface
{
}
