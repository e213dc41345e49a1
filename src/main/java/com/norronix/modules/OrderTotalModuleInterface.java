package com.norronix.modules;

/**
 * Defines the interface for order total modules<br>
 */
public interface OrderTotalModuleInterface extends ModuleInterface
{
}
