/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.mqif;

/**
 * Reads messages from a message queue. No queue manager is installed with this project, so no
 * member is called.
 */
public interface MqMgrIf
{
}
