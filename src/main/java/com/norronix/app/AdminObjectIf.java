/*
 * Contract for objects exposing a readable and writable integer id, plus toString.
 */
package com.norronix.app;

public interface AdminObjectIf {
	
	public int getId();
	
	public void setId(int id);
	
	/**
	 * Object already supplies toString, so implementers need not override it.
	 */
	public String toString();
}
